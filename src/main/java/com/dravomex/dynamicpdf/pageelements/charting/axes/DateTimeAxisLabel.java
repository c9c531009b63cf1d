package com.dravomex.dynamicpdf.pageelements.charting.axes;

import java.util.Calendar;

/**
 * A label of a date-time axis: its text, its date and its position on the axis.
 */
public abstract class DateTimeAxisLabel
{
	private final String text;
	private final Calendar value;
	private float position;
	protected boolean positionSet;

	protected DateTimeAxisLabel( String text, Calendar value)
	{
		this.text = text;
		this.value = value;
	}

	public String getText()
	{
		return text;
	}

	public Calendar getValue()
	{
		return value;
	}

	public float getPosition()
	{
		return position;
	}

	public void setPosition( float position)
	{
		this.position = position;
		this.positionSet = true;
	}
}
