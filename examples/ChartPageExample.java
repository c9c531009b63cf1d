/*
 * Writes one page's content stream to a file, then computes two date-time axes and prints them. A
 * PageWriter bound to a DocumentWriter on the output stream collects the page's operators in
 * order: the watermark prepend, eight outlined markers, dashed tick lines, a legend, and the
 * watermark append. It then emits all of them through that same DocumentWriter. The stream is
 * closed only after that final draw, so every write must happen inside the try block. The axis
 * part does not touch the file.
 */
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
import com.dravomex.dynamicpdf.pageelements.charting.DateTimeType;
import com.dravomex.dynamicpdf.pageelements.charting.LegendLabel;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.PlotAreaElement;
import com.dravomex.dynamicpdf.pageelements.charting.TickMarks;
import com.dravomex.dynamicpdf.pageelements.charting.axes.Axis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeAxisLabelList;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeYAxis;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The library's example: writes a page's content (the eight chart markers, tick lines, a legend
 * label) to a file as one PDF object, then computes a date-time X and Y axis and prints their range
 * and labels. After `mvn -q compile`:
 * java -cp target/classes examples/ChartPageExample.java page-content.txt
 */
public class ChartPageExample {
    public static void main(String[] args) throws Exception {
        // With no argument the output goes to page-content.txt in the working directory.
        try (OutputStream out = new FileOutputStream(args.length > 0 ? args[0] : "page-content.txt")) {
            // The page is 612 by 792 points with a 36-point margin on every side; the null
            // encrypter makes DocumentWriter write the stream unencrypted.
            PageWriter writer = new PageWriter(new Page(new PageDimensions(612, 792, 36)), new PageResources(),
                    new DocumentWriter(new Document(), out, null), new StreamSettings(0), 1, 1);
            // This comes before any content and is paired with drawWatermarkAppend after the last
            // drawing, so all page content sits between the two calls.
            writer.drawWatermarkPrepend();

            RgbColor red = new RgbColor(1, 0, 0);
            // All eight markers share the size 10, so only their shape differs along the row.
            Marker[] markers = { Marker.getCircle(10), Marker.getSquare(10), Marker.getTriangle(10),
                    Marker.getDiamond(10), Marker.getPlus(10), Marker.getCross(10), Marker.getDash(10),
                    Marker.getAsterisk(10) };
            // Markers go in one row with a 30-unit step: x runs 20, 50, 80, up to 230 for the
            // eighth marker, all at y 20.
            for (int i = 0; i < markers.length; i++) {
                // Only the border colour is set, so each marker is outlined in red.
                markers[i].setBorderColor(red);
                markers[i].draw(writer, 20 + 30 * i, 20);
            }

            // TickMarks has no abstract member: an axis's tick marks are a plain instance of it.
            TickMarks ticks = new TickMarks() {};
            // Gray level 0.5 is mid-gray between black at 0 and white at 1.
            ticks.setColor(new Grayscale(0.5f));
            ticks.setWidth(1);
            // The dash array alternates a 2-unit dash with a 1-unit gap, starting at phase 0.
            ticks.setLineStyle(new LineStyle(new float[] { 2, 1 }, 0));
            // The stroke style is written once before the lines, so all eight segments share the
            // colour, width and dash.
            ticks.applyStrokeStyle(writer);
            for (int i = 0; i < markers.length; i++) {
                // Each tick is a 6-unit vertical segment from y 40 to 46, at the x of the marker
                // below it.
                ticks.drawLine(writer, 20 + 30 * i, 40, 20 + 30 * i, 46);
            }
            // A single PDF S operator strokes every segment added above; without it the tick path
            // would never be painted.
            writer.write_S();

            PlotAreaElement plotArea = new PlotAreaElement();
            // The legend label is left-aligned blue Helvetica text at size 10.
            plotArea.addLegendLabel(new LegendLabel("Orders per month", Font.getHelvetica(), 10,
                    new RgbColor(0, 0, 1), TextAlign.LEFT));
            plotArea.drawLegend(writer, 20, 60, 60);

            writer.drawWatermarkAppend();
            // The writer emits its collected content as an object through the DocumentWriter it
            // was built with, while the file is still open.
            writer.draw(writer.getDocumentWriter());
        }

        DateTimeXAxis xAxis = new DateTimeXAxis();
        // Calendar months are zero-based, so the named constants are used; the X axis spans 15
        // January to 30 June 2024.
        xAxis.setMin(new GregorianCalendar(2024, Calendar.JANUARY, 15));
        xAxis.setMax(new GregorianCalendar(2024, Calendar.JUNE, 30));
        xAxis.setLabelFormat("MMM yyyy");
        // calculateScale must run before the getters below, since they report the interval and
        // labels it derives from min and max.
        xAxis.calculateScale();
        print("DateTimeXAxis", xAxis, xAxis.getDateTimeType(), xAxis.getInterval(), xAxis.getLabels());

        DateTimeYAxis yAxis = new DateTimeYAxis();
        // The Y axis spans twelve hours of a single day, 08:00 to 20:00.
        yAxis.setMin(new GregorianCalendar(2024, Calendar.MARCH, 1, 8, 0));
        yAxis.setMax(new GregorianCalendar(2024, Calendar.MARCH, 1, 20, 0));
        // The Y axis is computed with calculateRange, not calculateScale, before its getters are
        // read.
        yAxis.calculateRange();
        print("DateTimeYAxis", yAxis, yAxis.getDateTimeType(), yAxis.getInterval(), yAxis.getLabels());
    }

    private static void print(String name, Axis axis, DateTimeType type, int interval, DateTimeAxisLabelList labels) {
        // Builds one line such as "name: type from min to max, interval n, labels:", followed by
        // each label as text@position separated by spaces.
        StringBuilder line = new StringBuilder(name + ": " + type + " from " + axis.getMinimum() + " to "
                + axis.getMaximum() + ", interval " + interval + ", labels:");
        for (int i = 0; i < labels.size(); i++) {
            line.append(' ').append(labels.getLabel(i).getText()).append('@').append(labels.getLabel(i).getPosition());
        }
        System.out.println(line);
    }
}
