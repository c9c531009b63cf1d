package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.text.SingleByteEncoder;
import com.dravomex.dynamicpdf.text.TextLineList;

/**
 * Font is a font of text, written in the WinAnsi encoding.
 *
 * <p>
 *
 * The standard Helvetica font covers the Latin-1 characters 32-126 and 160-255; other
 * characters are left out of the text and have no width.
 */
public class Font extends Resource {
    // Helvetica advance widths, in thousandths of the font size, of characters 32-126, then 160-255
    private static final short[] HELVETICA_WIDTHS = {
        278, 278, 355, 556, 556, 889, 667, 191, 333, 333, 389, 584, 278, 333, 278, 278, 556, 556, 556, 556,
        556, 556, 556, 556, 556, 556, 278, 278, 584, 584, 584, 556, 1015, 667, 667, 722, 722, 667, 611, 778,
        722, 278, 500, 667, 556, 833, 722, 778, 667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611, 278,
        278, 278, 469, 556, 333, 556, 556, 500, 556, 556, 278, 556, 556, 222, 222, 500, 222, 833, 556, 556,
        556, 556, 333, 500, 278, 556, 500, 722, 500, 500, 500, 334, 260, 334, 584, 278, 333, 556, 556, 556,
        556, 260, 556, 333, 737, 370, 556, 584, 333, 737, 333, 400, 584, 333, 333, 333, 578, 537, 278, 333,
        333, 365, 556, 834, 834, 834, 611, 667, 667, 667, 667, 667, 667, 1000, 722, 667, 667, 667, 667, 278,
        278, 278, 278, 722, 722, 778, 778, 778, 778, 778, 584, 778, 722, 722, 722, 722, 667, 667, 611, 556,
        556, 556, 556, 556, 556, 889, 500, 556, 556, 556, 556, 278, 278, 278, 278, 556, 556, 556, 556, 556,
        556, 556, 584, 611, 556, 556, 556, 556, 500, 556, 500
    };

    private static final SingleByteEncoder ENCODER = new SingleByteEncoder() {
        @Override
        public byte encode(char c) {
            return index(c) < 0 ? 0 : (byte) c;
        }
    };

    private static final Font HELVETICA = new Font("Helvetica", HELVETICA_WIDTHS);

    private final String baseFont;
    private final short[] widths;

    private Font(String baseFont, short[] widths) {
        this.baseFont = baseFont;
        this.widths = widths;
    }

    public static Font getHelvetica() {
        return HELVETICA;
    }

    /**
     * Returns the encoder of characters to the font's single-byte codes.
     */
    public SingleByteEncoder getEncoder() {
        return ENCODER;
    }

    /**
     * Returns the width of the text at the given font size.
     */
    public float getTextWidth(char[] text, float size) {
        int total = 0;
        for (char c : text) {
            int i = index(c);
            if (i >= 0) {
                total += widths[i];
            }
        }
        return total * size / 1000.0f;
    }

    public float getTextWidth(String text, float size) {
        return getTextWidth(text.toCharArray(), size);
    }

    /**
     * Lays the text out in lines no wider than the given width.
     */
    public TextLineList getTextLines(char[] text, float width, float size) {
        return new TextLineList(text, width, this, size);
    }

    @Override
    public void draw(DocumentWriter writer) {
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName("Type");
        writer.writeName("Font");
        writer.writeName("Subtype");
        writer.writeName("Type1");
        writer.writeName("BaseFont");
        writer.writeName(baseFont);
        writer.writeName("Encoding");
        writer.writeName("WinAnsiEncoding");
        writer.writeDictionaryClose();
        writer.writeEndObject();
    }

    private static int index(char c) {
        if (c >= 32 && c < 127) {
            return c - 32;
        }
        return c >= 160 && c < 256 ? c - 65 : -1;
    }
}
