package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeXAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeYAxis;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The series of a plot area. Its axes share them, so the axis that asks for the earliest or latest
 * date gets those of all the series.
 */
public class SeriesList
{
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public void add( XYSeries xySeries)
	{
		series.add(xySeries);
	}

	public Calendar getMinimumDate( DateTimeXAxis axis)
	{
		Calendar date = null;
		for ( XYSeries xySeries : series)
		{
			date = XYSeries.earliest( date, xySeries.getMinimumDate());
		}
		return date;
	}

	public Calendar getMaximumDate( DateTimeXAxis axis)
	{
		Calendar date = null;
		for ( XYSeries xySeries : series)
		{
			date = XYSeries.latest( date, xySeries.getMaximumDate());
		}
		return date;
	}

	public Calendar getMinDate( DateTimeYAxis axis)
	{
		return getMinimumDate(null);
	}

	public Calendar getMaxDate( DateTimeYAxis axis)
	{
		return getMaximumDate(null);
	}
}
