package com.dravomex.dynamicpdf;

/**
 * LineCap is the shape of the ends of stroked lines, in the order of the PDF values 0 to 2.
 */
public enum LineCap {
    BUTT,
    ROUND,
    PROJECTING_SQUARE
}
