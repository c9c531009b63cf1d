package com.dravomex.dynamicpdf.pageelements.charting.series;

import java.util.ArrayList;
import java.util.List;

/**
 * Series stacked on one another: its dates are those of all its members, recomputed on demand.
 */
public class StackedSeries extends XYSeries
{
	private final List<XYSeries> members = new ArrayList<XYSeries>();

	public void add( XYSeries series)
	{
		members.add(series);
	}

	public void calculateMinimum()
	{
		minimumDate = null;
		for ( XYSeries series : members)
		{
			minimumDate = earliest( minimumDate, series.getMinimumDate());
		}
	}

	public void calculateMaximum()
	{
		maximumDate = null;
		for ( XYSeries series : members)
		{
			maximumDate = latest( maximumDate, series.getMaximumDate());
		}
	}
}
