package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Bounds;

/**
 * PathTracker measures, in layout coordinates, the area that the paths and images drawn
 * while it is set on a page writer cover, for tagged output.
 */
public class PathTracker {
    private PageWriter writer;
    private float left = Float.MAX_VALUE;
    private float top = Float.MAX_VALUE;
    private float right = -Float.MAX_VALUE;
    private float bottom = -Float.MAX_VALUE;

    public void begin(PageWriter writer) {
        this.writer = writer;
    }

    public void addPoint(float x, float y) {
        left = Math.min(left, x);
        top = Math.min(top, y);
        right = Math.max(right, x);
        bottom = Math.max(bottom, y);
    }

    /**
     * A fill stays inside the points added.
     */
    public void fill() {
    }

    /**
     * A stroke reaches half the line width past the points added, if any.
     */
    public void stroke() {
        if (writer == null) {
            return;
        }
        float half = writer.getGraphicsState().lineWidth / 2;
        left -= half;
        top -= half;
        right += half;
        bottom += half;
    }

    public void fillAndStroke() {
        stroke();
    }

    public PathTracker withFillColor() {
        return this;
    }

    public PathTracker withStrokeColor() {
        return this;
    }

    public Bounds getBounds() {
        return new Bounds(left, top, right, bottom);
    }
}
