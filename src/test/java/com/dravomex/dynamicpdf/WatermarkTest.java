/*
 * Tests that writing a page of a new Document adds a watermark to it. The helper writes a 612 by
 * 792 page with a margin of 36 through a PageWriter, calls the prepend and then the append
 * watermark step, and draws the page into an in-memory document. The first test checks that the
 * document reports a watermark only after this. It also checks the drawn text and that the form
 * object appears more than once. The second test checks the marked-content operators that are
 * written when the document is tagged.
 */
package com.dravomex.dynamicpdf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageResources;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.io.StreamSettings;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class WatermarkTest {
    private static String watermarkedPage(Document document) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PageWriter writer = new PageWriter(new Page(new PageDimensions(612, 792, 36)), new PageResources(),
                new DocumentWriter(document, out, null), new StreamSettings(0), 1, 1);
        writer.drawWatermarkPrepend();
        writer.drawWatermarkAppend();
        writer.draw(writer.getDocumentWriter());
        // ISO-8859-1 maps each byte to exactly one char, so substring checks match the written
        // bytes one for one.
        return out.toString(StandardCharsets.ISO_8859_1);
    }

    @Test
    public void unlicensedDocumentsPageGetsTheWatermark() throws Exception {
        Document document = new Document();
        assertFalse(document.hasWatermark());
        String pdf = watermarkedPage(document);
        assertTrue(document.hasWatermark());
        assertTrue(pdf.contains("stream\nq\n1 0 0 1 "));
        assertTrue(pdf.contains(" 10.25 re\nf\nBT\n/F1 10 Tf\n.25 g\n1 0 0 1 12 772 Tm\n("));
        assertTrue(pdf.contains("Tj\n1 0 0 1 12 48 Tm\n() Tj\nET\nq\n1 0 0 1 "));
        // If the first and last positions differ, the form is invoked at least twice.
        assertTrue(pdf.indexOf("/X1 Do\nQ\n") < pdf.lastIndexOf("/X1 Do\nQ\n"));
        // no subclass can pass the licence check
        assertTrue(Modifier.isFinal(Document.class.getModifiers()));
        assertTrue(Modifier.isFinal(PageWriter.class.getMethod("drawWatermarkAppend").getModifiers()));
        assertTrue(Modifier.isFinal(PageWriter.class.getMethod("drawWatermarkPrepend").getModifiers()));
    }

    @Test
    public void taggedDocumentsWatermarkIsMarkedAsArtifactsAndAParagraph() {
        Document document = new Document();
        document.setTag(new StructureElement(TagType.getParagraph()));
        String pdf = watermarkedPage(document);
        assertTrue(pdf.contains("\n/Artifact BMC\n"));
        assertTrue(pdf.contains(" <</MCID 0>> BDC\n"));
        assertTrue(pdf.contains("Q\nEMC\n"));
    }
}
