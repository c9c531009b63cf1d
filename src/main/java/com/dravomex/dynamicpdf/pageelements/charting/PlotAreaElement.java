package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.pageelements.charting.series.SeriesList;

/**
 * The plot area of a chart: it holds the series that its axes show.
 */
public class PlotAreaElement
{
	private final SeriesList series = new SeriesList();

	public SeriesList getSeries()
	{
		return series;
	}

	/**
	 * Marker.draw returns after each symbol when this is not 0: every marker draws its own symbol only.
	 */
	static int c()
	{
		return 1;
	}
}
