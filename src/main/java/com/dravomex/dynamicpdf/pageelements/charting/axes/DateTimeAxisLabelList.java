package com.dravomex.dynamicpdf.pageelements.charting.axes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The labels of an axis. With automatic labels (the default) the axis makes its own labels when it
 * computes its range; otherwise it keeps the labels added here.
 */
public abstract class DateTimeAxisLabelList
{
	private final List<DateTimeAxisLabel> labels = new ArrayList<DateTimeAxisLabel>();
	private boolean visible = true;
	private boolean autoLabels = true;

	protected void addLabel( DateTimeAxisLabel label)
	{
		labels.add(label);
	}

	public int size()
	{
		return labels.size();
	}

	public DateTimeAxisLabel getLabel( int index)
	{
		return labels.get(index);
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible( boolean visible)
	{
		this.visible = visible;
	}

	public boolean getAutoLabels()
	{
		return autoLabels;
	}

	public void setAutoLabels( boolean autoLabels)
	{
		this.autoLabels = autoLabels;
	}

	// Puts the labels in the order of their positions on the axis.
	void sort()
	{
		Collections.sort( labels, new Comparator<DateTimeAxisLabel>()
		{
			@Override
			public int compare( DateTimeAxisLabel a, DateTimeAxisLabel b)
			{
				return Float.compare( a.getPosition(), b.getPosition());
			}
		});
	}
}
