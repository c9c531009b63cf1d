package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.pageelements.charting.PlotAreaElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYSeries;

/**
 * A horizontal axis, below or above the plot area.
 */
public abstract class XAxis extends Axis
{
	private final float fontSize;

	protected XAxis( float fontSize)
	{
		this.fontSize = fontSize;
	}

	public void scale( float value)
	{
		include(value);
	}

	public abstract void includeSeries( XYSeries series);

	/**
	 * The height of the row of labels, in the labels' font size; 0 when they are hidden.
	 */
	public float getRequiredHeight()
	{
		return labels.isVisible() ? fontSize : 0.0f;
	}

	public abstract void calculateScale();

	protected void applyAutoLabels( DateTimeAxisLabelList labelList)
	{
		labels = labelList;
	}

	protected void arrangeLabels()
	{
		labels.sort();
	}

	/**
	 * The plot area whose series this axis shows.
	 */
	public PlotAreaElement getSeries()
	{
		return plotArea;
	}
}
