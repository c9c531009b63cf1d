/*
 * Tests the PageWriter. It turns page coordinates into PDF operators and skips state that is
 * already in force. It writes the content as a stream object that is plain, deflated or encrypted.
 * Each writer uses a 200 by 100 page with a margin of 10, so a point x, y is written as x + 10 and
 * 90 - y. The content helper copies the unencrypted content stream, and draw appends the whole
 * object to out.
 */
package com.dravomex.dynamicpdf.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.Bounds;
import com.dravomex.dynamicpdf.CmykColor;
import com.dravomex.dynamicpdf.ColorSpace;
import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Gradient;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageDimensions;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.SpotColor;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Inflater;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class PageWriterTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private PageWriter writer(int compressionLevel) {
        return new PageWriter(new Page(new PageDimensions(200, 100, 10)), new PageResources(),
                new DocumentWriter(new Document(), out, null), new StreamSettings(compressionLevel), 1, 1);
    }

    private static String content(PageWriter writer) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        writer.getContentStream().writeTo(bytes, null);
        return bytes.toString(StandardCharsets.ISO_8859_1);
    }

    @Test
    public void pageContentIsWrittenAndDrawnAsAnObject() {
        PageWriter writer = writer(0);
        writer.setPathTag(new PathTracker());
        writer.write_m_(0, 0);
        writer.write_l_(20, 10);
        writer.write_re(5, 5, 10, 20);
        writer.setLineWidth(2);
        RgbColor red = new RgbColor(1, 0, 0);
        writer.setStrokeColor(red);
        // The second identical stroke colour writes nothing, but each of the three write_S calls
        // is written.
        writer.setStrokeColor(red);
        writer.write_S();
        writer.write_S();
        writer.write_S();
        writer.setFillColor(new CmykColor(0, 0.5f, 0, 1));
        // The fill is already a CMYK colour, so setting the DeviceCMYK space adds no operator.
        writer.setFillColorSpace(ColorSpace.DEVICE_CMYK);
        writer.setStrokeColor(new SpotColor(ColorSpace.DEVICE_GRAY, 0.5f));
        writer.setFillColor(new Gradient(0, 0, 100, 0, red, new RgbColor(0, 0, 1)));
        writer.setTextMode();
        writer.setFont(Font.getHelvetica(), 12);
        writer.write_Tm(1, 0, 0, 1, 0, 12);
        writer.write_Tj_("a(b)".toCharArray(), false);
        writer.setGraphicsMode();
        writer.writeInlineImage(0, 0, 10, 10, 1, 1, new byte[] { 'z' });
        writer.write_Do(LogoImages.getLogo());
        writer.write_gs(new Resource() {
            @Override
            public void draw(DocumentWriter documentWriter) {
            }
        });
        // Here write_re(5, 5, 10, 20) becomes 15 65: x is 5 + 10, and y is 90 - 5 - 20, because
        // the rectangle's bottom edge is given. The spot colour selects its space with CS and then
        // SCN, and the gradient becomes the pattern P1.
        String expected = "10 90 m\n30 80 l\n15 65 10 20 re\n2 w\n1 0 0 RG\nS\nS\nS\n0 .5 0 1 k\n"
                + "/DeviceGray CS\n.5 SCN\n/Pattern cs\n/P1 scn\n"
                + "BT\n/F1 12 Tf\n1 0 0 1 10 78 Tm\n(a\\(b\\)) Tj\nET\n"
                + "q\n10 0 0 10 10 90 cm\nBI\n/W 1/H 1 \nID z\nEI\nQ\n/X1 Do\n/GS1 gs\n";
        assertEquals(expected, content(writer));
        Bounds bounds = writer.getPathTag().getBounds();
        // The path's points span 0 to 20 across and 0 to 25 down, and each side is pushed out by
        // 1, which gives -1 -1 21 26.
        assertEquals("-1 -1 21 26", (int) bounds.getLeft() + " " + (int) bounds.getTop() + " "
                + (int) bounds.getRight() + " " + (int) bounds.getBottom());

        writer.draw(writer.getDocumentWriter());
        // Nothing is compressed and the text is ASCII, so the Length is the character count of the
        // content.
        assertEquals("1 0 obj\n<</Length " + expected.length() + ">>\nstream\n" + expected
                + "\nendstream\nendobj\n", out.toString(StandardCharsets.ISO_8859_1));
    }

    @Test
    public void compressedContentIsDeflatedAndItsLengthIsTheDeflatedOne() throws Exception {
        PageWriter writer = writer(9);
        writer.write_re(0, 0, 5, 5);
        writer.write_f();
        writer.draw(writer.getDocumentWriter());
        String pdf = out.toString(StandardCharsets.ISO_8859_1);
        // The 7 skips the "stream\n" keyword line, so start is the first byte of the data.
        int start = pdf.indexOf("stream\n") + 7;
        int end = pdf.indexOf("\nendstream");
        // With compression level 9, a FlateDecode filter is added, and the Length counts the
        // deflated bytes rather than the source text.
        assertTrue(pdf.startsWith("1 0 obj\n<</Filter/FlateDecode/Length " + (end - start) + ">>"));
        Inflater inflater = new Inflater();
        inflater.setInput(out.toByteArray(), start, end - start);
        byte[] inflated = new byte[64];
        int length = inflater.inflate(inflated);
        assertEquals("10 85 5 5 re\nf\n", new String(inflated, 0, length, StandardCharsets.US_ASCII));
    }

    @Test
    public void encryptedObjectsLengthIsTheNumberOfBytesWritten() throws Exception {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        PageWriter writer = new PageWriter(new Page(new PageDimensions(200, 100, 10)), new PageResources(),
                new DocumentWriter(new Document(), out, new BlockEncrypter(key)), new StreamSettings(0), 1, 1);
        writer.write_re(0, 0, 5, 5);
        writer.write_f();
        writer.draw(writer.getDocumentWriter());
        LogoImages.getLogo().draw(writer.getDocumentWriter());
        String pdf = out.toString(StandardCharsets.ISO_8859_1);
        // Two objects are checked, the page content and the logo. Each Length must equal the
        // encrypted bytes between the stream keywords, including the 16-byte IV. The value at + 10
        // moves past "\nendstream" to the next object.
        for (int object = 0, at = 0; object < 2; object++) {
            int start = pdf.indexOf("stream\n", at) + 7;
            int end = pdf.indexOf("\nendstream", start);
            int lengthAt = pdf.lastIndexOf("/Length ", start) + 8;
            assertEquals(end - start, Integer.parseInt(pdf.substring(lengthAt, pdf.indexOf(">>", lengthAt))));
            at = end + 10;
        }
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        int start = pdf.indexOf("stream\n") + 7;
        // The IV is the first 16 bytes of the first stream's data, and the ciphertext follows it.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(out.toByteArray(), start, 16));
        assertEquals("10 85 5 5 re\nf\n", new String(aes.doFinal(out.toByteArray(), start + 16,
                pdf.indexOf("\nendstream") - start - 16), StandardCharsets.US_ASCII));
    }

    @Test
    public void knownStateIsSkippedAndRestoredByQ() {
        PageWriter writer = writer(0);
        Grayscale gray = new Grayscale(0.5f);
        writer.setFillColor(gray);
        writer.write_q_();
        // Inside q the fill is still .5 gray, so this call is skipped. So are the null colour and
        // the negative line width.
        writer.setFillColor(gray);
        writer.setFillColor(null);
        writer.setLineWidth(-1);
        writer.setFillColor(new Grayscale(1));
        writer.write_Q();
        // Q brings back the .5 gray in force before q, so setting it again writes nothing.
        writer.setFillColor(gray);
        // The writer is already in graphics mode, so only the switches that change mode write BT
        // or ET.
        writer.setGraphicsMode();
        writer.setTextMode();
        writer.setTextMode();
        writer.setGraphicsMode();
        writer.setLineStyle(new LineStyle(new float[] { 3, 1.5f }, 0));
        writer.setLineCap(LineCap.BUTT);
        writer.setLineCap(LineCap.BUTT);
        // The space and the # in a name are written as #20 and #23, the hex codes of those bytes.
        writer.writeName("a b#".getBytes(StandardCharsets.US_ASCII));
        assertEquals(".5 g\nq\n1 g\nQ\nBT\nET\n[3 1.5] 0 d\n0 J\n/a#20b#23", content(writer));
    }
}
