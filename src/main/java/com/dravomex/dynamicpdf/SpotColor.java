package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.OperatorWriter;

/**
 * SpotColor is a tint in a colour space of one component.
 */
public class SpotColor extends Color {
    private final ColorSpace colorSpace;
    private final float tint;

    /**
     * @param colorSpace is the colour space the tint is given in.
     * @param tint is the tint, from 0 to 1.
     */
    public SpotColor(ColorSpace colorSpace, float tint) {
        this.colorSpace = colorSpace;
        this.tint = tint;
    }

    public float getTint() {
        return tint;
    }

    @Override
    public void drawFill(OperatorWriter writer) {
        writer.setFillColorSpace(colorSpace);
        writer.write_scn_(this);
    }

    @Override
    public void drawStroke(OperatorWriter writer) {
        writer.setStrokeColorSpace(colorSpace);
        writer.write_SCN(this);
    }
}
