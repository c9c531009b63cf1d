/*
 * A list that accepts only horizontal-axis date-time labels and adds each one through the
 * inherited addLabel.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

public class DateTimeXAxisLabelList extends DateTimeAxisLabelList
{
	public void add( DateTimeXAxisLabel label)
	{
		addLabel(label);
	}
}
