/*
 * Names the resources of one page through four ResourceLists, one for each kind. Each list numbers
 * its resources in the order they are first used, after its prefix: the first font is F1, and the
 * second extended graphics state is GS2.
 */
package com.dravomex.dynamicpdf.io;

/**
 * PageResources names the resources that a page's content uses.
 */
public class PageResources {
    private final ResourceList fonts = new ResourceList("F");
    private final ResourceList xObjects = new ResourceList("X");
    private final ResourceList patterns = new ResourceList("P");
    private final ResourceList extGStates = new ResourceList("GS");

    ResourceList getFonts() {
        return fonts;
    }

    ResourceList getXObjects() {
        return xObjects;
    }

    ResourceList getPatterns() {
        return patterns;
    }

    ResourceList getExtGStates() {
        return extGStates;
    }
}
