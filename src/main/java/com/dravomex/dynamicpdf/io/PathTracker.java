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
    // the box that the strokes' ink covers
    private float strokeLeft = Float.MAX_VALUE;
    private float strokeTop = Float.MAX_VALUE;
    private float strokeRight = -Float.MAX_VALUE;
    private float strokeBottom = -Float.MAX_VALUE;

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
     * A stroke reaches half the line width past the points added, if any, and no further
     * however often they are stroked.
     */
    public void stroke() {
        if (writer == null || left > right) {
            return;
        }
        float half = writer.getGraphicsState().lineWidth / 2;
        strokeLeft = Math.min(strokeLeft, left - half);
        strokeTop = Math.min(strokeTop, top - half);
        strokeRight = Math.max(strokeRight, right + half);
        strokeBottom = Math.max(strokeBottom, bottom + half);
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
        return new Bounds(Math.min(left, strokeLeft), Math.min(top, strokeTop),
                Math.max(right, strokeRight), Math.max(bottom, strokeBottom));
    }
}
