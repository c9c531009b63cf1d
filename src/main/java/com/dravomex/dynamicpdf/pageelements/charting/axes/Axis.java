package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.pageelements.charting.PlotAreaElement;

import java.util.Calendar;

/**
 * What the X and Y axes share: their range, interval, labels and label format.
 */
public abstract class Axis
{
	protected DateTimeAxisLabelList labels;
	protected Calendar minimumDate;
	protected Calendar maximumDate;
	protected float minimum;
	protected float maximum;
	protected float interval;
	protected String labelListFormat;
	protected PlotAreaElement plotArea;

	public void setPlotArea( PlotAreaElement plotArea)
	{
		this.plotArea = plotArea;
	}

	public float getMinimum()
	{
		return minimum;
	}

	public float getMaximum()
	{
		return maximum;
	}

	/**
	 * The SimpleDateFormat pattern of the automatic labels; null labels them with their position.
	 */
	public String getLabelFormat()
	{
		return labelListFormat;
	}

	public void setLabelFormat( String labelFormat)
	{
		this.labelListFormat = labelFormat;
	}

	public float getIntervalValue()
	{
		return interval;
	}

	public void setIntervalValue( float interval)
	{
		this.interval = interval;
	}

	/**
	 * Sets the interval to the smallest of 1, 2, 5 times a power of ten that splits the range (over
	 * 10) into at most 10 steps.
	 */
	protected void calculateInterval( float range)
	{
		double step = Math.pow( 10, Math.floor( Math.log10( range / 10.0)));
		if ( range > 50 * step)
			step *= 10;
		else if ( range > 20 * step)
			step *= 5;
		else if ( range > 10 * step)
			step *= 2;
		interval = (float)step;
	}

	// Widens the range to hold the value.
	protected void include( float value)
	{
		minimum = Math.min( minimum, value);
		maximum = Math.max( maximum, value);
	}
}
