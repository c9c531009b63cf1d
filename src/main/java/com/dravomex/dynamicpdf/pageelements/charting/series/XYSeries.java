package com.dravomex.dynamicpdf.pageelements.charting.series;

import java.util.Calendar;

/**
 * A series of points on a chart. Only the dates are kept: the date-time axes read the earliest and
 * the latest of them to set their range.
 */
public class XYSeries
{
	protected Calendar minimumDate;
	protected Calendar maximumDate;

	public void add( Calendar date)
	{
		minimumDate = earliest( minimumDate, date);
		maximumDate = latest( maximumDate, date);
	}

	public Calendar getMinimumDate()
	{
		return minimumDate;
	}

	public Calendar getMaximumDate()
	{
		return maximumDate;
	}

	public Calendar getMinDate()
	{
		return minimumDate;
	}

	public Calendar getMaxDate()
	{
		return maximumDate;
	}

	// The earlier of two dates; a null date is left out.
	static Calendar earliest( Calendar a, Calendar b)
	{
		return a == null || ( b != null && b.before(a)) ? b : a;
	}

	static Calendar latest( Calendar a, Calendar b)
	{
		return a == null || ( b != null && b.after(a)) ? b : a;
	}
}
