package com.dravomex.dynamicpdf;

/**
 * PageDimensions is the size and margins of a page.
 *
 * <p>
 *
 * Content is laid out in layout coordinates: the origin is the top left corner of the
 * margin box and y grows downwards. getPdfX and getPdfY turn them into PDF coordinates.
 */
public class PageDimensions {
    private final float width;
    private final float height;
    private final float margin;

    /**
     * @param width is the page width in points.
     * @param height is the page height in points.
     * @param margin is the margin on each side in points.
     */
    public PageDimensions(float width, float height, float margin) {
        this.width = width;
        this.height = height;
        this.margin = margin;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getLeftMargin() {
        return margin;
    }

    public float getTopMargin() {
        return margin;
    }

    public float getPdfX(float x) {
        return x + margin;
    }

    public float getPdfY(float y) {
        return height - margin - y;
    }

    /**
     * Returns the edges of the page, measured from its top left corner, y downwards.
     */
    public Bounds getEdge() {
        return new Bounds(0, 0, width, height);
    }

    /**
     * Returns the margin box in layout coordinates.
     */
    public Bounds getBody() {
        return new Bounds(0, 0, width - 2 * margin, height - 2 * margin);
    }
}
