package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.OperatorWriter;

/**
 * Color is a colour that a content stream can fill or stroke with.
 */
public abstract class Color {
    /**
     * Writes the operators that make this colour the fill colour.
     */
    public abstract void drawFill(OperatorWriter writer);

    /**
     * Writes the operators that make this colour the stroke colour.
     */
    public abstract void drawStroke(OperatorWriter writer);
}
