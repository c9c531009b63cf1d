package com.dravomex.dynamicpdf;

/**
 * LineStyle is the dash pattern of stroked lines.
 */
public class LineStyle {
    private final float[] dashArray;
    private final float phase;

    /**
     * @param dashArray is the lengths of the dashes and gaps in turn; empty for a solid line.
     * @param phase is the distance into the pattern at which lines start.
     */
    public LineStyle(float[] dashArray, float phase) {
        this.dashArray = dashArray;
        this.phase = phase;
    }

    public float[] getDashArray() {
        return dashArray;
    }

    public float getPhase() {
        return phase;
    }
}
