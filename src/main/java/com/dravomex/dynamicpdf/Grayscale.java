package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.OperatorWriter;

/**
 * Grayscale is a colour in the DeviceGray colour space.
 */
public class Grayscale extends Color {
    private final float gray;

    /**
     * @param gray is the gray level, from 0 (black) to 1 (white).
     */
    public Grayscale(float gray) {
        this.gray = gray;
    }

    public float getGrayLevel() {
        return gray;
    }

    @Override
    public void drawFill(OperatorWriter writer) {
        writer.write_g_(this);
    }

    @Override
    public void drawStroke(OperatorWriter writer) {
        writer.write_G(this);
    }
}
