package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.pageelements.charting.PlotAreaElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYSeries;

/**
 * A vertical axis, left or right of the plot area.
 */
public abstract class YAxis extends Axis
{
	protected YAxis( float interval)
	{
		this.interval = interval;
	}

	public void adjust( float value)
	{
		include(value);
	}

	public abstract void updateRange( XYSeries series);

	/**
	 * The span of the axis, in its units.
	 */
	public float measure()
	{
		return maximum - minimum;
	}

	public abstract void calculateRange();

	protected void applyLabels( DateTimeAxisLabelList labelList)
	{
		labels = labelList;
	}

	protected void refreshLabels()
	{
		labels.sort();
	}

	public PlotAreaElement getPlotArea()
	{
		return plotArea;
	}
}
