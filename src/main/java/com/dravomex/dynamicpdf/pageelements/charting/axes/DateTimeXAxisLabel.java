/*
 * A date-time label for the horizontal axis that reports whether its inherited position flag has
 * been set.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import java.util.Calendar;

public class DateTimeXAxisLabel extends DateTimeAxisLabel
{
	public DateTimeXAxisLabel( String text, Calendar value)
	{
		super( text, value);
	}

	public boolean isPositionSet()
	{
		return positionSet;
	}
}
