/*
 * Tests how chart parts draw onto a page. Markers draw their symbols, tick marks set their stroke
 * style and draw lines, and a legend wraps its label text to a width. Every test draws through one
 * PageWriter on a 200 by 100 page with no margin, so a y of 20 is written as 80. The content
 * helper then compares the exact operators in the page's stream.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import static org.junit.Assert.assertEquals;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageDimensions;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageResources;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.io.StreamSettings;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ChartDrawingTest
{
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PageWriter writer = new PageWriter( new Page( new PageDimensions( 200, 100, 0)), new PageResources(),
			new DocumentWriter( new Document(), out, null), new StreamSettings(0), 1, 1);

	// The page's content stream, as the page writer draws it into the document.
	private String content()
	{
		writer.draw( writer.getDocumentWriter());
		String pdf = out.toString( StandardCharsets.ISO_8859_1);
		// The 7 skips past the "stream\n" keyword line.
		return pdf.substring( pdf.indexOf( "stream\n") + 7, pdf.indexOf( "\nendstream"));
	}

	@Test
	public void eachMarkerDrawsItsOwnSymbol()
	{
		RgbColor red = new RgbColor( 1, 0, 0);
		// The circle, square, triangle and diamond are filled after rg. The plus, cross, dash and
		// asterisk are stroked after RG. Each colour is written only once, because it repeats.
		Marker[] markers = { Marker.getCircle(10), Marker.getSquare(10), Marker.getTriangle(12), Marker.getDiamond(10),
				Marker.getPlus(10), Marker.getCross(10), Marker.getDash(10), Marker.getAsterisk(10) };
		for ( Marker marker : markers)
		{
			marker.setBorderColor(red);
			marker.draw( writer, 50, 50);
		}
		// The circle of size 10 is four Bézier curves with radius 5 around 50, 50. The cross's
		// 46.464 and 53.535 come from 50 ∓ 3.535, which is 5 times the sine of 45° truncated to
		// three decimals.
		assertEquals( "1 0 0 rg\n50 55 m\n52.761 55 55 52.761 55 50 c\n55 47.238 52.761 45 50 45 c\n"
				+ "47.238 45 45 47.238 45 50 c\n45 52.761 47.238 55 50 55 c\nf\n"
				+ "45 45 10 10 re\nf\n"
				+ "44 46.535 m\n50 56.928 l\n56 46.535 l\n44 46.535 l\nf\n"
				+ "50 55 m\n55 50 l\n50 45 l\n45 50 l\n50 55 l\nf\n"
				+ "1 0 0 RG\n50 55 m\n50 45 l\n45 50 m\n55 50 l\nS\n"
				+ "46.464 46.464 m\n53.535 53.535 l\n46.464 53.535 m\n53.535 46.464 l\nS\n"
				+ "55 50 m\n45 50 l\nS\n"
				+ "46.464 46.464 m\n53.535 53.535 l\n46.464 53.535 m\n53.535 46.464 l\n50 46.464 m\n50 53.535 l\nS\n",
				content());
	}

	@Test
	public void tickMarksSetTheirStrokeStyleAndAddLines()
	{
		TickMarks ticks = new TickMarks() {};
		ticks.setWidth(2);
		ticks.setColor( new Grayscale( 0.5f));
		ticks.setLineStyle( new LineStyle( new float[] { 2, 1 }, 0));
		ticks.applyStrokeStyle(writer);
		// The y values 20 and 25 flip to 80 and 75.
		ticks.drawLine( writer, 10, 20, 10, 25);
		writer.write_S();
		TickMarks unset = new TickMarks() {};
		// A tick mark with no width, colour or style set adds no operators.
		unset.applyStrokeStyle(writer);
		assertEquals( "2 w\n.5 G\n[2 1] 0 d\n0 J\n10 80 m\n10 75 l\nS\n", content());
	}

	@Test
	public void legendLabelIsWrappedToTheWidthAndDrawn()
	{
		PlotAreaElement plotArea = new PlotAreaElement();
		LegendLabel hidden = new LegendLabel( "Hidden", Font.getHelvetica(), 10, null, TextAlign.LEFT);
		hidden.setVisible(false);
		LegendLabel label = new LegendLabel( "Sales per month", Font.getHelvetica(), 10, new RgbColor( 0, 0, 1), TextAlign.LEFT);
		// Before drawing, the required width is that of the whole text on one line.
		assertEquals( 72.81f, label.getRequiredWidth(), 0.001f);
		plotArea.addLegendLabel(hidden);
		plotArea.addLegendLabel(label);
		// The hidden label draws nothing. The visible one wraps to width 50, so "Sales per month"
		// becomes "Sales per" and "month".
		plotArea.drawLegend( writer, 30, 40, 50);
		// After wrapping, the width is that of the widest line, "Sales per".
		assertEquals( 42.24f, label.getRequiredWidth(), 0.001f);
		// Two lines at 1.2 times the font size of 10 give 24.
		assertEquals( 24f, label.getRequiredHeight(), 0.001f);
		// The first baseline is 100 - 40 - 10 = 50, and the next line is 12 lower at 38.
		assertEquals( "BT\n/F1 10 Tf\n0 0 1 rg\n1 0 0 1 30 50 Tm\n(Sales per) Tj\n1 0 0 1 30 38 Tm\n(month) Tj\n", content());
	}
}
