package com.dravomex.dynamicpdf;

/**
 * TextAlign is the horizontal alignment of lines of text.
 */
public enum TextAlign {
    LEFT,
    CENTER,
    RIGHT
}
