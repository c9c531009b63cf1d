/*
 * A date-time label for the vertical axis that reports whether its inherited position flag has
 * been set.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import java.util.Calendar;

public class DateTimeYAxisLabel extends DateTimeAxisLabel
{
	public DateTimeYAxisLabel( String text, Calendar value)
	{
		super( text, value);
	}

	public boolean hasPosition()
	{
		return positionSet;
	}
}
