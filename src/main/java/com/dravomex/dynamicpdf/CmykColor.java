/*
 * Holds the four DeviceCMYK components as given, without checking them against 0 to 1. It has an
 * OperatorWriter emit them as the fill colour or as the stroke colour.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.OperatorWriter;

/**
 * CmykColor is a colour in the DeviceCMYK colour space.
 */
public class CmykColor extends Color {
    private final float cyan;
    private final float magenta;
    private final float yellow;
    private final float black;

    /**
     * Each component runs from 0 to 1.
     */
    public CmykColor(float cyan, float magenta, float yellow, float black) {
        this.cyan = cyan;
        this.magenta = magenta;
        this.yellow = yellow;
        this.black = black;
    }

    public float getCyan() {
        return cyan;
    }

    public float getMagenta() {
        return magenta;
    }

    public float getYellow() {
        return yellow;
    }

    public float getBlack() {
        return black;
    }

    /**
     * Fill and stroke use separate writer methods, matching PDF's lowercase k for filling and
     * uppercase K for stroking.
     */
    @Override
    public void drawFill(OperatorWriter writer) {
        writer.write_k_(this);
    }

    @Override
    public void drawStroke(OperatorWriter writer) {
        writer.write_K(this);
    }
}
