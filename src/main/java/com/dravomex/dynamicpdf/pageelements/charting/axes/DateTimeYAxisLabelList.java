/*
 * A list that accepts only vertical-axis date-time labels and adds each one through the inherited
 * addLabel.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

public class DateTimeYAxisLabelList extends DateTimeAxisLabelList
{
	public void add( DateTimeYAxisLabel label)
	{
		addLabel(label);
	}
}
