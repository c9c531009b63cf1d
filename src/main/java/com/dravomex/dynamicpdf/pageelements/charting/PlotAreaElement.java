package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.series.SeriesList;

import java.util.ArrayList;
import java.util.List;

/**
 * The plot area of a chart: it holds the series that its axes show and the labels of its legend.
 */
public class PlotAreaElement
{
	private final SeriesList series = new SeriesList();
	private final List<LegendLabel> legendLabels = new ArrayList<LegendLabel>();

	public SeriesList getSeries()
	{
		return series;
	}

	public void addLegendLabel( LegendLabel label)
	{
		label.setPlotArea(this);
		legendLabels.add(label);
	}

	/**
	 * Draws the visible legend labels one under another from x, y down, each laid out to the width.
	 */
	public void drawLegend( PageWriter pageWriter, float x, float y, float width)
	{
		for ( LegendLabel label : legendLabels)
		{
			if ( label.getVisible())
			{
				label.setWidth(width);
				label.draw( pageWriter, x, y);
				y += label.getRequiredHeight();
			}
		}
	}

	/**
	 * Marker.draw returns after each symbol when this is not 0: every marker draws its own symbol only.
	 */
	static int getFlag()
	{
		return 1;
	}
}
