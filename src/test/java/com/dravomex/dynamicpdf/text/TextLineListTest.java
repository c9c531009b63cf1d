/*
 * Checks how Helvetica text is broken into lines for a width and font size, how the line list
 * reports heights and widths after each change, and how it draws aligned lines into a page's
 * content stream.
 */
package com.dravomex.dynamicpdf.text;

import static org.junit.Assert.assertEquals;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageDimensions;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageResources;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.io.StreamSettings;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class TextLineListTest
{
	private static final Font HELVETICA = Font.getHelvetica();

	@Test
	public void wordsWrapAtTheWidthAndLineBreaksStartLines()
	{
		// "aa bb" is 22.24 wide at size 10, "aa" 11.12
		TextLineList lines = HELVETICA.getTextLines( "aa bb\naa  bb cc\n\nwwwwwwwwww".toCharArray(), 30, 10);
		// The line height is 12, 1.2 times size 10, and there are five lines in all; the ten w's,
		// wider than 30, stay whole on one line, which gives the maximum width of 72.2.
		assertEquals( 5 * 12f, lines.getRequiredHeight(0), 0.001f);
		assertEquals( 2 * 12f, lines.getRequiredHeight(3), 0.001f);
		assertEquals( 72.2f, lines.getMaximumWidth(), 0.001f);
		lines.setText( "aa bb aa");
		assertEquals( 2 * 12f, lines.getHeight(), 0.001f);
		// At width 40 all three words fit on one line. At size 20 "aa" alone is 22.24 wide, so no
		// two words fit in 40, giving three lines of 24.
		lines.setWidth(40);
		assertEquals( 1 * 12f, lines.getHeight(), 0.001f);
		lines.setFontSize(20);
		assertEquals( 3 * 24f, lines.getHeight(), 0.001f);
	}

	@Test
	public void linesAreAlignedInTheWidthAndCutAtTheHeight()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PageWriter writer = new PageWriter( new Page( new PageDimensions( 200, 100, 0)), new PageResources(),
				new DocumentWriter( new Document(), out, null), new StreamSettings(0), 1, 1);
		TextLineList lines = HELVETICA.getTextLines( "aa\nbb\ncc".toCharArray(), 30, 10);
		// A height of 30 holds two lines of 12, so "cc" is not drawn. Right alignment puts "aa"
		// (11.12 wide) at 10 + 30 - 11.12 = 28.88, and centering puts it at 10 + 18.88 / 2 =
		// 19.44. The first baseline is 10 below the top: 100 - 0 - 10 = 90 and 100 - 50 - 10 = 40.
		lines.setHeight(30);
		lines.draw( writer, 10, 0, TextAlign.RIGHT, null, null, 0, false, false, false);
		lines.draw( writer, 10, 50, TextAlign.CENTER, null, null, 0, false, false, false);
		writer.draw( writer.getDocumentWriter());
		// ISO-8859-1 maps each byte to one char; the substring is the body of the page's content
		// stream.
		String pdf = out.toString( StandardCharsets.ISO_8859_1);
		assertEquals( "BT\n/F1 10 Tf\n1 0 0 1 28.88 90 Tm\n(aa) Tj\n1 0 0 1 28.88 78 Tm\n(bb) Tj\n"
				+ "1 0 0 1 19.44 40 Tm\n(aa) Tj\n1 0 0 1 19.44 28 Tm\n(bb) Tj\n",
				pdf.substring( pdf.indexOf( "stream\n") + 7, pdf.indexOf( "\nendstream")));
	}
}
