/*
 * Builds one content stream in a ContentBuffer, while subclasses write the operators that name
 * page resources: fonts, XObjects, spot colours and gradients. Each write method formats its
 * operands, converting layout points through PageDimensions where it needs to, and ends in
 * writeOperator, which appends the operands, the operator and a newline. A GraphicsState records
 * the colours, line width, cap, dash style and font last written, so the setters skip operators
 * that change nothing. q and Q push and pop copies of that record, so it follows PDF's save and
 * restore. textMode tracks whether a BT is open, so BT and ET are written only when the mode
 * switches.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.CmykColor;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.ColorSpace;
import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Gradient;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.PageDimensions;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.ResourceType;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.SpotColor;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

/**
 * OperatorWriter writes the operators of a content stream, each as its operands, the
 * operator and a newline.
 *
 * <p>
 *
 * Points are given in layout coordinates and written in PDF coordinates; operators that
 * would not change the known graphics state are left out.
 */
public abstract class OperatorWriter extends Resource {
    static final String text_Filter = "Filter";
    static final String text_FlateDecode = "FlateDecode";
    static final String text_Length = "Length";

    private static final int CHUNK_SIZE = 4096;
    /**
     * The hex digits of the #xx escapes that writeName writes.
     */
    private static final byte[] HEX = "0123456789ABCDEF".getBytes(StandardCharsets.US_ASCII);

    private final DocumentWriter documentWriter;
    private final PageDimensions dimensions;
    private final ContentBuffer content;
    /**
     * Replaced, not modified, when write_Q(true) pops a saved copy, so a reference taken from
     * getGraphicsState goes stale after Q.
     */
    private GraphicsState graphicsState = new GraphicsState();
    /**
     * Holds one copy for each write_q_(true) not yet matched; write_q_(false) pushes nothing, so a
     * later write_Q(true) restores the state of an outer q.
     */
    private final ArrayDeque<GraphicsState> savedStates = new ArrayDeque<>();
    private boolean textMode = false;

    protected OperatorWriter(DocumentWriter documentWriter, StreamSettings settings, PageDimensions dimensions) {
        this.documentWriter = documentWriter;
        this.dimensions = dimensions;
        content = new ContentBuffer(CHUNK_SIZE, settings);
    }

    public abstract ResourceType getResourceType();

    public abstract void write_Do(Resource resource);

    public abstract void write_Tf(Font font, float size);

    public abstract void setFillColorSpace(ColorSpace value);

    public abstract void setStrokeColorSpace(ColorSpace value);

    public abstract void write_scn_(SpotColor value);

    public abstract void write_scn_(Gradient value);

    public abstract void write_SCN(SpotColor value);

    public abstract void write_SCN(Gradient value);

    public Document getDocument() {
        return documentWriter.getDocument();
    }

    public DocumentWriter getDocumentWriter() {
        return documentWriter;
    }

    public PageDimensions getDimensions() {
        return dimensions;
    }

    GraphicsState getGraphicsState() {
        return graphicsState;
    }

    ContentBuffer getPdfContent() {
        return content;
    }

    /**
     * Returns the same buffer as getPdfContent.
     */
    ContentBuffer getContentStream() {
        return content;
    }

    void setStreamSettings(StreamSettings value) {
        // Changes the settings of the buffer already in use, so they apply to the whole stream,
        // including content written before the call.
        content.settings = value;
    }

    /**
     * Returns the licence level that writing content requires.
     */
    int getLicense() {
        return 1;
    }

    /**
     * Begins a text object unless one is open.
     */
    public void setTextMode() {
        if (!textMode) {
            writeOperator("BT", false);
            textMode = true;
        }
    }

    /**
     * Ends the open text object, if any.
     */
    public void setGraphicsMode() {
        if (textMode) {
            writeOperator("ET", false);
            textMode = false;
        }
    }

    public void setFillColor(Color color) {
        // Colours are compared by identity: an equal but distinct Color object is written again.
        // The write_g_, write_rg_ and write_k_ methods record the object they write, so passing
        // that same object again is skipped.
        if (color != null && color != graphicsState.fillColor) {
            color.drawFill(this);
        }
    }

    public void setStrokeColor(Color color) {
        if (color != null && color != graphicsState.strokeColor) {
            color.drawStroke(this);
        }
    }

    /**
     * Sets the line width; a negative width is unset and changes nothing.
     */
    public void setLineWidth(float width) {
        // The state starts at 1.0, PDF's default width, so a first setLineWidth(1) writes nothing;
        // -1 also writes nothing.
        if (width >= 0 && width != graphicsState.lineWidth) {
            writeOperator("w", false, width);
            graphicsState.lineWidth = width;
        }
    }

    public void setLineCap(LineCap cap) {
        if (cap != null && cap != graphicsState.lineCap) {
            // The cap is written as its ordinal, so LineCap's declaration order must match the
            // codes of the J operator.
            writeOperator("J", false, cap.ordinal());
            graphicsState.lineCap = cap;
        }
    }

    public void setLineStyle(LineStyle style) {
        if (style != null && style != graphicsState.lineStyle) {
            float[] dashes = style.getDashArray();
            // Reserves 12 bytes for each dash and 3 for the brackets and the space; writeOperator
            // then adds the phase and d.
            ChunkedBuffer buffer = content.reserve(12 * dashes.length + 3);
            DocumentWriter.writeArray(buffer, dashes);
            buffer.writeSpace();
            writeOperator("d", false, style.getPhase());
            graphicsState.lineStyle = style;
        }
    }

    public void setFont(Font font, float size) {
        // A new operator is written when either the font object or the size differs; write_Tf is
        // left to record the new values.
        if (font != graphicsState.font || size != graphicsState.fontSize) {
            write_Tf(font, size);
        }
    }

    public void write(byte[] data) {
        content.reserve(data.length).writeBytes(data);
    }

    public void write(int value) {
        // 11 bytes fit the longest int, -2147483648.
        content.reserve(11).writeInt(value);
    }

    public void writeSpace() {
        content.reserve(1).writeSpace();
    }

    public void writeNewLine() {
        content.reserve(1).writeNewline();
    }

    public void writeName(byte name) {
        writeName(new byte[] { name });
    }

    /**
     * Writes a name, escaping as #xx the bytes that a name cannot hold.
     */
    public void writeName(byte[] name) {
        // Every byte may need escaping, so 3 per byte plus the slash is the worst case.
        ChunkedBuffer buffer = content.reserve(1 + 3 * name.length);
        buffer.writeByte((byte) '/');
        for (byte b : name) {
            // Java bytes are signed, so bytes 0x80 to 0xFF are negative and fall under b < 0x21;
            // the masked shifts still give their two hex digits, for example 0xC3 gives #C3. A
            // space in "A B" gives /A#20B.
            if (b < 0x21 || b > 0x7e || "()<>[]{}/%#".indexOf(b) >= 0) {
                buffer.writeByte((byte) '#');
                buffer.writeByte(HEX[(b >> 4) & 15]);
                buffer.writeByte(HEX[b & 15]);
            } else {
                buffer.writeByte(b);
            }
        }
    }

    /**
     * Ends the tag name written before it, beginning marked content.
     */
    public void writeTagMarker() {
        // Write the tag name with writeName before this call.
        writeOperator("BMC", false);
    }

    public void endMarkedContent() {
        writeOperator("EMC", false);
    }

    public void write_q_() {
        write_q_(true);
    }

    /**
     * Saves the graphics state; with saveState the known state is saved with it.
     */
    public void write_q_(boolean saveState) {
        writeOperator("q", false);
        if (saveState) {
            savedStates.push(graphicsState.copy());
        }
    }

    public void write_Q() {
        write_Q(true);
    }

    /**
     * Restores the graphics state; with restoreState the known state saved by q comes back too.
     */
    public void write_Q(boolean restoreState) {
        writeOperator("Q", false);
        if (restoreState && !savedStates.isEmpty()) {
            graphicsState = savedStates.pop();
        }
    }

    public void write_cm(float a, float b, float c, float d, float e, float f) {
        // The matrix is written as given, with no conversion into PDF coordinates.
        writeOperator("cm", false, a, b, c, d, e, f);
    }

    public void write_cm(float a, float b, float c, float d) {
        write_cm(a, b, c, d, 0, 0);
    }

    public void write_cm(float x, float y) {
        // A pure translation by x and y.
        write_cm(1, 0, 0, 1, x, y);
    }

    public void write_Tm(float a, float b, float c, float d, float e, float f) {
        // Only the translation e, f is converted; the scale and skew entries a to d are written as
        // given.
        writeOperator("Tm", false, a, b, c, d, dimensions.getPdfX(e), dimensions.getPdfY(f));
    }

    /**
     * Shows the text in the current font, written in reverse order if asked.
     */
    public void write_Tj_(char[] text, boolean reverse) {
        // Reserves room for the encoded string and the space; writeOperator reserves its own room
        // for Tj.
        ChunkedBuffer buffer = content.reserve(2 + 2 * text.length + 4);
        // The encoder comes from the font in the known state, so a font must be recorded there
        // before any text is shown, or this call fails on null.
        buffer.writeEncodedChars(graphicsState.font.getEncoder(), text, 0, text.length, reverse);
        buffer.writeSpace();
        writeOperator("Tj", false);
    }

    public void write_BI() {
        writeOperator("BI", false);
    }

    /**
     * Begins the data of an inline image: ID and one white-space byte.
     */
    public void write_ID() {
        // The space is the single white-space byte that must separate ID from the image data.
        write("ID ".getBytes(StandardCharsets.US_ASCII));
    }

    public void write_EI() {
        // The leading newline keeps EI apart from the last data byte.
        write("\nEI\n".getBytes(StandardCharsets.US_ASCII));
    }

    public void write_m_(float x, float y) {
        writePoints("m", x, y);
    }

    public void write_l_(float x, float y) {
        writePoints("l", x, y);
    }

    public void write_c(float x1, float y1, float x2, float y2, float x3, float y3) {
        writePoints("c", x1, y1, x2, y2, x3, y3);
    }

    public void write_v(float x2, float y2, float x3, float y3) {
        // v takes the second control point and the end point; the first control point is the
        // current point.
        writePoints("v", x2, y2, x3, y3);
    }

    public void write_y(float x1, float y1, float x3, float y3) {
        // y takes the first control point and the end point; the second control point is the end
        // point itself.
        writePoints("y", x1, y1, x3, y3);
    }

    /**
     * Appends a rectangle whose top left corner is at (x, y).
     */
    public void write_re(float x, float y, float width, float height) {
        // re needs the lower-left corner. In layout coordinates that is (x, y + height), the
        // bottom edge below the top-left corner (x, y). Width and height are lengths, so they are
        // not converted.
        writeOperator("re", false, dimensions.getPdfX(x), dimensions.getPdfY(y + height), width, height);
    }

    public void write_f() {
        writeOperator("f", false);
    }

    public void write_fx() {
        // f* fills using the even-odd rule; write_f uses the nonzero rule.
        writeOperator("f*", false);
    }

    public void write_S() {
        writeOperator("S", false);
    }

    public void write_s_() {
        writeOperator("s", false);
    }

    public void write_B() {
        writeOperator("B", false);
    }

    public void write_Bx() {
        // B* fills with the even-odd rule and then strokes.
        writeOperator("B*", false);
    }

    public void write_b_() {
        // The lowercase b and b* close the path before they fill and stroke it.
        writeOperator("b", false);
    }

    public void write_bx_() {
        writeOperator("b*", false);
    }

    public void write_g_(Grayscale value) {
        // Writes the component with four decimals and records this Grayscale as the fill colour in
        // DEVICE_GRAY.
        writeFill("g", value, ColorSpace.DEVICE_GRAY, value.getGrayLevel());
    }

    public void write_G(Grayscale value) {
        writeStroke("G", value, ColorSpace.DEVICE_GRAY, value.getGrayLevel());
    }

    public void write_rg_(RgbColor value) {
        writeFill("rg", value, ColorSpace.DEVICE_RGB, value.getRed(), value.getGreen(), value.getBlue());
    }

    public void write_RG(RgbColor value) {
        writeStroke("RG", value, ColorSpace.DEVICE_RGB, value.getRed(), value.getGreen(), value.getBlue());
    }

    public void write_k_(CmykColor value) {
        writeFill("k", value, ColorSpace.DEVICE_CMYK,
                value.getCyan(), value.getMagenta(), value.getYellow(), value.getBlack());
    }

    public void write_K(CmykColor value) {
        writeStroke("K", value, ColorSpace.DEVICE_CMYK,
                value.getCyan(), value.getMagenta(), value.getYellow(), value.getBlack());
    }

    /**
     * Records the colour object and its colour space only after the operator is written, so the
     * next setFillColor compares against what the stream holds.
     */
    private void writeFill(String operator, Color color, ColorSpace space, float... components) {
        writeOperator(operator, true, components);
        graphicsState.fillColor = color;
        graphicsState.fillColorSpace = space;
    }

    private void writeStroke(String operator, Color color, ColorSpace space, float... components) {
        writeOperator(operator, true, components);
        graphicsState.strokeColor = color;
        graphicsState.strokeColorSpace = space;
    }

    private void writePoints(String operator, float... points) {
        for (int i = 0; i < points.length; i += 2) {
            // Converts the vararg array in place, taking its entries as x, y pairs; the callers
            // always pass an even count.
            points[i] = dimensions.getPdfX(points[i]);
            points[i + 1] = dimensions.getPdfY(points[i + 1]);
        }
        writeOperator(operator, false, points);
    }

    /**
     * Writes the operands, each followed by a space, then the operator and a newline.
     * Colour components are written with four decimals, other numbers with three.
     */
    private void writeOperator(String operator, boolean components, float... operands) {
        // Assumes that 12 bytes hold one formatted number and its space, plus the operator's bytes
        // and the newline. For example, w with one operand reserves 14 bytes.
        ChunkedBuffer buffer = content.reserve(12 * operands.length + operator.length() + 1);
        for (float operand : operands) {
            if (components) {
                buffer.writeFloat4(operand);
            } else {
                buffer.writeFloat3(operand);
            }
            buffer.writeSpace();
        }
        buffer.writeBytes(operator.getBytes(StandardCharsets.US_ASCII));
        buffer.writeNewline();
    }
}
