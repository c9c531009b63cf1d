/*
 * Holds three DeviceRGB components as given, unchecked against 0 to 1, and has an OperatorWriter
 * emit them as the fill or stroke colour. Gradient reads the getters to build its C0 and C1
 * arrays.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.OperatorWriter;

/**
 * RgbColor is a colour in the DeviceRGB colour space.
 */
public class RgbColor extends Color {
    private final float red;
    private final float green;
    private final float blue;

    /**
     * Each component runs from 0 to 1.
     */
    public RgbColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }

    /**
     * Filling and stroking go through separate writer methods, matching PDF's lowercase rg and
     * uppercase RG operators.
     */
    @Override
    public void drawFill(OperatorWriter writer) {
        writer.write_rg_(this);
    }

    @Override
    public void drawStroke(OperatorWriter writer) {
        writer.write_RG(this);
    }
}
