package com.dravomex.dynamicpdf.pageelements.charting;

/**
 * The unit of a date-time axis: its range, interval and labels are counted in it.
 */
public enum DateTimeType
{
	UNDEFINED,
	YEAR,
	MONTH,
	DAY,
	HOUR,
	MINUTE,
	SECOND
}
