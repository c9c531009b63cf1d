package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.ColorSpace;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineStyle;

/**
 * GraphicsState is what a writer knows of the PDF graphics state, so that it can skip
 * operators that would change nothing. Null is unknown.
 */
class GraphicsState implements Cloneable {
    ColorSpace fillColorSpace;
    ColorSpace strokeColorSpace;
    Color fillColor;
    Color strokeColor;
    Font font;
    float fontSize;
    float lineWidth = 1.0f;
    LineCap lineCap;
    LineStyle lineStyle;

    GraphicsState copy() {
        try {
            return (GraphicsState) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
