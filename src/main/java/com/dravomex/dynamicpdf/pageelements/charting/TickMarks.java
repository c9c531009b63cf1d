/*
 * Abstract base for tick marks that holds their stroke settings and interval, with two helpers for
 * output. A caller first uses applyStrokeStyle to set the writer's graphics state, then calls
 * drawLine once per tick. drawLine writes only move and line operators, so nothing is painted
 * until the caller writes a stroke.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;

public abstract class TickMarks
{
	protected Color color;
	protected float interval;
	protected float width;
	protected float length;
	protected boolean visible;

	protected LineStyle lineStyle;
	
	//---------------------------

	public TickMarks()
	{
		// Interval, width and length all start at -1. applyStrokeStyle passes width on unchanged,
		// so a width still at -1 reaches setLineWidth as-is.
		this.interval = -1.0f;
		this.width = -1.0f;
		this.length =-1.0f;
		this.visible = true;
	}
	
	public TickMarks( float interval)
	{
		this.interval = interval;
		this.width = -1.0f;
		this.length =-1.0f;
		this.visible = true;
	}
	
	public void applyStrokeStyle(PageWriter pageWriter)
	{
	  pageWriter.setGraphicsMode();
	  pageWriter.setLineWidth(width);
	  pageWriter.setStrokeColor(color);
	  pageWriter.setLineStyle( lineStyle);
	  // Butt caps end each tick exactly at its endpoints, with no extension past them.
	  pageWriter.setLineCap( LineCap.BUTT);
	}

	public void drawLine( PageWriter pageWriter, float x1, float y1, float x2, float y2)
	{
	  // Each call starts a new subpath, so many ticks can be built up and then stroked together.
	  pageWriter.write_m_(x1, y1);
	  pageWriter.write_l_(x2, y2);
	}
	
	//---------------------------
	
	public Color getColor() 
	{
		return color;
	}

	public float getInterval() 
	{
		return interval;
	}

	public float getLength() 
	{
		return length;
	}

	public LineStyle getLineStyle() 
	{
		return lineStyle;
	}

	public boolean getVisible() 
	{
		return visible;
	}

	public float getWidth() 
	{
		return width;
	}

	public void setColor( Color color) 
	{
		this.color = color;
	}

	public void setInterval( float interval) 
	{
		this.interval = interval;
	}

	public void setLength( float length) 
	{
		this.length = length;
	}

	public void setLineStyle( LineStyle lineStyle) 
	{
		this.lineStyle = lineStyle;
	}

	public void setVisible( boolean visible)
	{
		this.visible = visible;
	}

	public void setWidth(float width)
	{
		this.width = width;
	}
}
