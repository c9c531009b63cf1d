package com.dravomex.dynamicpdf;

/**
 * ResourceType tells the kinds of resource a writer produces.
 */
public enum ResourceType {
    PAGECONTENTS
}
