/*
 * Builds chart point markers and draws each one as a PDF path centred on (x, y), with one shape
 * for each symbol letter from A to H. Each static factory creates a new Marker of the given size,
 * tags it with its letter and also stores it in a static field, which the next call of that
 * factory replaces. draw dispatches on the letter. Filled shapes use the border color as fill and
 * line shapes use it as stroke. When the PlotAreaElement flag is zero, drawCircle also adds one to
 * the shared Resource counter.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.PageWriter;

public class Marker
{
	private float size;
	/**
	 * A blank symbol matches no case in draw, so a Marker built directly draws nothing until
	 * setSymbol is called.
	 */
	private char symbol = ' ';
	
	private Color borderColor = null;

	
	/**
	 * These fields hold the last instance each factory made and are not read anywhere in this
	 * class.
	 */
	private static Marker circle;
	private static Marker square;
	private static Marker triangle;
	private static Marker diamond;
	private static Marker plus;
	private static Marker cross;
	private static Marker dash;
	private static Marker asterisk;
	
	Marker( float size)
	{
		this.size = size;
	}
	
	/**
	 * A fresh instance is returned on every call, so changing the size or color of one marker does
	 * not affect markers from earlier calls.
	 */
	public static Marker getAsterisk(float size)
	{
		asterisk = new Marker(size);
		asterisk.setSymbol('E');
		return asterisk;
	}

	public static Marker getCircle(float size)
	{
		circle = new Marker(size);
		circle.setSymbol('A');
		return circle;
	}

	public static Marker getCross(float size)
	{
		cross = new Marker(size);
		cross.setSymbol('D');
		return cross;
	}

	public static Marker getDash( float size)
	{
		dash = new Marker(size);
		dash.setSymbol('H');
		return dash;
	}

	public static Marker getDiamond(float size)
	{
		diamond = new Marker(size);
		diamond.setSymbol('G');
		return diamond;
	}

	public static Marker getPlus(float size)
	{
		plus = new Marker(size);
		plus.setSymbol('C');
		return plus;
	}

	public static Marker getSquare(float size)
	{
		square = new Marker(size);
		square.setSymbol('B');
		return square;
	}

	public static Marker getTriangle(float size)
	{
		triangle = new Marker(size);
		triangle.setSymbol('F');
		return triangle;
	}
	
	void setSymbol( char symbol)
	{
		this.symbol = symbol;
	}


	//---- draw stuff

	public void draw( PageWriter pageWriter, float x, float y)
	{
	// The flag is read once per call. When it is nonzero, drawing stops after the shape the symbol
	// selects.
	int flag = PlotAreaElement.getFlag();
	
	    // Each case falls through to the next symbol unless the flag is set
	    switch ( this.symbol )
	    {
	      // Trace with a zero flag: 'A' draws all eight shapes from circle through dash, 'F' draws
	      // triangle, diamond and dash, and 'H' always draws only the dash.
	      case 'A':
	        {
	          drawCircle( pageWriter, x, y);
	          
	          if ( flag != 0 )
	        	  return;
	        }
	      case 'B':
	        {
	          drawSquare( pageWriter, x, y);
	          
	          if ( flag != 0 )
	        	  return;
	        }
	      case 'C':
	        {
	          drawPlus( pageWriter, x, y);
	          
	          if ( flag != 0 )
	        	  return;
	        }
	      case 'D':
	        {
	          drawCross( pageWriter, x, y);
	          
	          if ( flag != 0 )
	        	  return;
	        }
	      case 'E':
	        {
	          drawAsterisk( pageWriter, x, y);
	          
	          if ( flag != 0 )
	        	  return;
	        }
	      case 'F':
	        {
	          drawTriangle( pageWriter, x, y);
	          
	          if ( flag != 0 )
	        	  return;
	        }
	      case 'G':
	        {
	          drawDiamond( pageWriter, x, y);
	          
	          if ( flag != 0 )
	        	  return;
	        }
	      case 'H':
	        {
	          drawDash( pageWriter, x, y);
	          return;
	        }
	     // Any letter outside A to H, including the default blank, writes nothing to the page.
	     default:
		 {
			 break;
		 }
	    }
	}
	
	void drawCircle( PageWriter pageWriter, float x, float y)
	{
		  pageWriter.setGraphicsMode();
		  pageWriter.setFillColor(this.borderColor);
		  // With r = size/2, the path starts at (x, y - r) and the four curves pass through (x +
		  // r, y), (x, y + r) and (x - r, y), then return to the start. 0.5522848 is the usual
		  // Bezier factor for approximating a quarter circle. Example: size 10 gives r = 5 and
		  // control offsets of about 2.76.
		  pageWriter.write_m_( x, y - this.size / 2.0f);
		  
		  int flag = PlotAreaElement.getFlag();
		  // four Bezier arcs approximating the circle
		  pageWriter.write_c( x + this.size / 2.0f * 0.5522848f, y - this.size / 2.0f, x + this.size / 2.0f, y - this.size / 2.0f * 0.5522848f, x + this.size / 2.0f, y);
		  pageWriter.write_c( x + this.size / 2.0f, y + this.size / 2.0f * 0.5522848f, x + this.size / 2.0f * 0.5522848f, y + this.size / 2.0f, x, y + this.size / 2.0f);
		  pageWriter.write_c( x - this.size / 2.0f * 0.5522848f, y + this.size / 2.0f, x - this.size / 2.0f, y + this.size / 2.0f * 0.5522848f, x - this.size / 2.0f, y);
 		  pageWriter.write_c( x - this.size / 2.0f, y - this.size / 2.0f * 0.5522848f, x - this.size / 2.0f * 0.5522848f, y - this.size / 2.0f, x, y - this.size / 2.0f);
		  pageWriter.write_f();
		  // The counter is bumped only after the circle has been filled, and only when the flag is
		  // zero.
		  if ( flag == 0 )
			  Resource.setCounter( Resource.getCounter() + 1);
	}
	

	void drawSquare( PageWriter pageWriter, float x, float y)
	{
		pageWriter.setGraphicsMode();
		pageWriter.setFillColor(this.borderColor);
		// The lower-left corner is half a side below and left of (x, y), so the square of side
		// size is centred on the point.
		pageWriter.write_re( x - this.size / 2.0f, y - this.size / 2.0f, this.size, this.size);
		pageWriter.write_f();
	}

	void drawTriangle( PageWriter pageWriter, float x, float y)
	{
	  pageWriter.setGraphicsMode();
	  pageWriter.setFillColor( this.borderColor);
	  // The triangle's height is h = size * sqrt(3)/2, and f is h/3. Putting the base at y + f and
	  // the apex at y - 2f places the centroid at (x, y). Example: size 6 gives f ≈ 1.732 and the
	  // apex at y - 3.464.
	  float f = 0.8660254f * this.size / 3.0f;
	  pageWriter.write_m_( x - this.size / 2.0f, y + f);
	  pageWriter.write_l_( x, y - 2.0f * f);
	  pageWriter.write_l_( x + this.size / 2.0f, y + f);
	  pageWriter.write_l_( x - this.size / 2.0f, y + f);
	  pageWriter.write_f();
	}

	void drawDiamond( PageWriter pageWriter, float x, float y)
	{
	  pageWriter.setGraphicsMode();
	  pageWriter.setFillColor( this.borderColor);
	  // The vertices lie size/2 from the centre along each axis. The outline closes by returning
	  // explicitly to the first point.
	  pageWriter.write_m_( x, y - this.size / 2.0f);
	  pageWriter.write_l_( x + this.size / 2.0f, y);
	  pageWriter.write_l_( x, y + this.size / 2.0f);
	  pageWriter.write_l_( x - this.size / 2.0f, y);
	  pageWriter.write_l_( x, y - this.size / 2.0f);
	  pageWriter.write_f();
	}

	void drawCross( PageWriter pageWriter, float x, float y)
	{
	  pageWriter.setGraphicsMode();
	  pageWriter.setStrokeColor( this.borderColor);
	  // f = size/sqrt(2)/2, so each diagonal, from (x - f, y + f) to (x + f, y - f), is exactly
	  // size long. Example: size 10 gives f ≈ 3.536.
	  float f = this.size / 1.4142135f / 2.0f;
	  pageWriter.write_m_( x - f, y + f);
	  pageWriter.write_l_( x + f, y - f);
	  pageWriter.write_m_( x - f, y - f);
	  pageWriter.write_l_( x + f, y + f);
	  // Both strokes are painted with one operator. Line width and style are not set here, so the
	  // writer's current values apply.
	  pageWriter.write_S();
	}

	void drawPlus( PageWriter pageWriter, float x, float y)
	{
	  pageWriter.setGraphicsMode();
	  pageWriter.setStrokeColor( this.borderColor);
	  pageWriter.write_m_( x, y - this.size / 2.0f);
	  pageWriter.write_l_( x, y + this.size / 2.0f);
	  pageWriter.write_m_( x - this.size / 2.0f, y);
	  pageWriter.write_l_( x + this.size / 2.0f, y);
	  pageWriter.write_S();
	}

	void drawDash( PageWriter pageWriter, float x, float y)
	{
	  pageWriter.setGraphicsMode();
	  pageWriter.setStrokeColor( this.borderColor);
	  pageWriter.write_m_( x + this.size / 2.0f, y);
	  pageWriter.write_l_( x - this.size / 2.0f, y);
	  pageWriter.write_S();
	}

	void drawAsterisk( PageWriter pageWriter, float x, float y)
	{
		  pageWriter.setGraphicsMode();
		  pageWriter.setStrokeColor( this.borderColor);
		  // The cross diagonals are the same as in drawCross. The added vertical bar spans only
		  // 2f, about 0.707 * size, so it is shorter than the diagonals.
		  float f = this.size / 1.4142135f / 2.0f;
		  pageWriter.write_m_( x - f, y + f);
		  pageWriter.write_l_( x + f, y - f);
		  pageWriter.write_m_( x - f, y - f);
		  pageWriter.write_l_( x + f, y + f);
		  pageWriter.write_m_( x, y + f);
		  pageWriter.write_l_( x, y - f);
		  pageWriter.write_S();
	}

	//---- getters setters
	public Color getBorderColor()
	{
		return borderColor;
	}

	/**
	 * A null color is stored as given and passed on unchanged to the writer's fill or stroke call.
	 */
	public void setBorderColor( Color borderColor)
	{
		this.borderColor = borderColor;
	}

	public void setSize( float size)
	{
		this.size = size;
	}

	public float size()
	{
		return size;
	}
}
