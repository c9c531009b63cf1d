/*
 * Holds a chart legend entry's text and style, and measures and draws it through a TextLineList
 * built once in the constructor. The setters for width, height, font, font size and text pass each
 * change to that line list, so later measurement and draw calls see it. Alignment and color are
 * read only when drawing, and visibility affects only the required height. The plot area reference
 * is stored and returned but not otherwise used here.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.text.TextLineList;

public class LegendLabel
{
	private float width;
	private PlotAreaElement plotArea; 
	private Font font;
	private float fontSize;
	private TextLineList textLines;

	private Color textColor = null; 
	private String text;
	//visible: true
	private boolean visible = true; 
	private float symbolWidth = 0.0f; 
	//align: left
	private TextAlign align = TextAlign.LEFT; 
	
	public LegendLabel(String text, Font font, float fontSize, Color textColor, TextAlign align)
	{
		this.font = font;
		this.fontSize = fontSize;
		this.textColor = textColor;

		this.text = text;
		this.align = align;
		
		// Both text and font must be non-null or this throws. The text is first laid out against a
		// 100000-unit width until setWidth supplies the real one.
		textLines = font.getTextLines(text.toCharArray(),100000.0f,fontSize);
	}
	
	PlotAreaElement getPlotArea()
	{
		return this.plotArea;
	}
	
	void setWidth( float width)
	{
		// The width is kept in two places: the line list gets it for layout, and the field is what
		// getWidth returns.
		textLines.setWidth(width);
		this.width = width;
	}
	
	void draw( PageWriter pageWriter, float x, float y)
	{
		textLines.draw(pageWriter, x, y, this.align, this.textColor, null, 0, false, false, false);
	}
	
	public void setPlotArea( PlotAreaElement plotArea)
	{
		this.plotArea = plotArea;
	}
	
	float getWidth()
	{
		return this.width;
	}
	
	void setHeight( float height)
	{
		textLines.setHeight(height);
	}

	float getRequiredHeight()
	{	
		// A hidden label reserves no height, but getRequiredWidth and draw do not check
		// visibility.
		if ( this.visible)
		{
			return textLines.getRequiredHeight(0);
		}
		else
		{
			return 0.0f;
		}
	}	
	
	float getHeight()
	{
		return textLines.getHeight();		
	}
	
	float getTextWidth()
	{
		return this.font.getTextWidth( this.text, this.fontSize);
	}
		
	//---- getters/setters

	public TextAlign getAlign() 
	{
		return align;
	}

	public Font getFont() 
	{
		return font;
	}

	public float getFontSize() 
	{
		return fontSize;
	}
	
	public float getRequiredWidth()
	{
		if ( textLines!=null)
		{
			return textLines.getMaximumWidth();
		}
		else
		{
			return 0.0f;
		}
	
	}
	
	public float getSymbolWidth() 
	{
		return symbolWidth;
	}

	public String getText() 
	{
		return text;
	}

	public Color getTextColor() 
	{
		return textColor;
	}

	public boolean getVisible() 
	{
		return visible;
	}

	public void setAlign( TextAlign align) 
	{
		this.align = align;
	}

	public void setFont( Font font) 
	{
		// The line list and the field are updated together, so the line list's layout and
		// getTextWidth use the same font.
		textLines.setFont(font);
		this.font = font;
	}

	public void setFontSize( float fontSize) 
	{
		textLines.setFontSize(fontSize);
		this.fontSize = fontSize;
	}

	public void setSymbolWidth( float symbolWidth) 
	{
		this.symbolWidth = symbolWidth;
	}

	public void setText( String text) 
	{
		this.text = text;
		// The field and the line list are kept in step, so getTextWidth measures the same text
		// that draw renders.
		textLines.setText(text);
	}

	public void setTextColor( Color textColor) 
	{
		this.textColor = textColor;
	}

	public void setVisible(boolean visible) 
	{
		this.visible = visible;
	}
}
