/*
 * Holds a rectangle as four fixed edges rather than a size. PageDimensions builds it with y
 * growing downward, so top is 0 and bottom is the height for the page edge and for the margin box.
 */
package com.dravomex.dynamicpdf;

/**
 * Bounds is a rectangle given by its edges.
 */
public class Bounds {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public Bounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
