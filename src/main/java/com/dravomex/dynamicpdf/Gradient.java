/*
 * Builds a PDF axial shading pattern on first request and hands it to the operator writer when
 * filling or stroking. getResource converts the two layout endpoints to PDF coordinates through
 * the writer's page dimensions. It wraps them with both colours in a pattern object and caches
 * that object in the pattern field. drawFill and drawStroke select the Pattern colour space first,
 * then pass this gradient to the scn or SCN writer method.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.OperatorWriter;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * Gradient is an axial blend between two RGB colours, painted through a shading pattern.
 */
public class Gradient extends Color {
    private final float x1;
    private final float y1;
    private final float x2;
    private final float y2;
    private final RgbColor color1;
    private final RgbColor color2;
    /**
     * Null until the first getResource call, then reused by every later call, even from a writer
     * whose page has other dimensions.
     */
    private Resource pattern;

    /**
     * The blend runs from color1 at (x1, y1) to color2 at (x2, y2), in layout coordinates.
     */
    public Gradient(float x1, float y1, float x2, float y2, RgbColor color1, RgbColor color2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.color1 = color1;
        this.color2 = color2;
    }

    /**
     * Returns the shading pattern of this gradient, placed on the writer's page.
     */
    public Resource getResource(PageWriter writer) {
        if (pattern == null) {
            PageDimensions d = writer.getDimensions();
            // On a 792-point-high page with 36-point margins, the layout point (100, 200) becomes
            // PDF (136, 556): x plus 36, and 792 minus 36 minus 200.
            float[] coords = { d.getPdfX(x1), d.getPdfY(y1), d.getPdfX(x2), d.getPdfY(y2) };
            pattern = new Resource() {
                @Override
                public void draw(DocumentWriter w) {
                    // The object number is assigned by the DocumentWriter when the pattern is
                    // drawn, not when it is created.
                    w.writeBeginObject();
                    w.writeDictionaryOpen();
                    // PatternType 2 marks a shading pattern, and ShadingType 2 below makes it
                    // axial along the Coords line.
                    w.writeName("PatternType");
                    w.writeNumber(2);
                    w.writeName("Shading");
                    w.writeDictionaryOpen();
                    w.writeName("ShadingType");
                    w.writeNumber(2);
                    w.writeName("ColorSpace");
                    w.writeName("DeviceRGB");
                    w.writeName("Coords");
                    w.writeArray(coords);
                    w.writeName("Function");
                    w.writeDictionaryOpen();
                    // FunctionType 2 with N 1 interpolates linearly from C0 to C1 across the
                    // domain 0 to 1.
                    w.writeName("FunctionType");
                    w.writeNumber(2);
                    w.writeName("Domain");
                    w.writeArray(0, 1);
                    w.writeName("C0");
                    w.writeArray(color1.getRed(), color1.getGreen(), color1.getBlue());
                    w.writeName("C1");
                    w.writeArray(color2.getRed(), color2.getGreen(), color2.getBlue());
                    w.writeName("N");
                    w.writeNumber(1);
                    // These three closes end the function, shading and pattern dictionaries,
                    // innermost first.
                    w.writeDictionaryClose();
                    w.writeDictionaryClose();
                    w.writeDictionaryClose();
                    w.writeEndObject();
                }
            };
        }
        return pattern;
    }

    @Override
    public void drawFill(OperatorWriter writer) {
        // The colour space must be set before scn, since scn's operands are read in the current
        // fill colour space.
        writer.setFillColorSpace(ColorSpace.PATTERN);
        writer.write_scn_(this);
    }

    @Override
    public void drawStroke(OperatorWriter writer) {
        writer.setStrokeColorSpace(ColorSpace.PATTERN);
        writer.write_SCN(this);
    }
}
