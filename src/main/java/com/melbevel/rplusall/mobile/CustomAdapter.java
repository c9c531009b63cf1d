/*
 * Spinner adapter with two looks. The closed spinner shows the base ArrayAdapter TextView,
 * restyled with a custom font, black text and fixed padding. Each dropdown entry is inflated from
 * spinnerimage, with a label and an optional icon. The typeface is loaded once in the constructor
 * from the asset path named by the current_font string, then reused for every view.
 */
package com.melbevel.rplusall.mobile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapter extends ArrayAdapter<String>  {
	  private Typeface tf;
	  private Context activity;
	  private String[] data;
	  /**
	   * Icon resource ids matched by position to the strings; it must be at least as long as
	   * objects, and an entry of 0 hides the image.
	   */
	  public Integer[] res;
	  LayoutInflater inflater;

	  public CustomAdapter(Context context,int textViewResourceId, String[] objects,Integer[] res) {
	    super(context, textViewResourceId, objects);
	    this.activity = context;
	    this.data = objects;
	    this.res = res;
	    String rName = activity.getResources().getString(R.string.current_font);
	    tf = Typeface.createFromAsset(activity.getAssets(), rName);
	    inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getDropDownView(int position, View convertView,ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires textViewResourceId to name a layout whose root is a TextView.
		TextView txv = (TextView) super.getView(position, convertView, parent);
		txv.setTypeface(tf);
		txv.setMaxWidth(110);
		txv.setPadding(0, 5, 0, 5);
		txv.setTextColor(Color.parseColor("#000000"));
		return txv;
	}

	public View getCustomView(int position, View convertView,ViewGroup parent) {  
	    // convertView is ignored, so every dropdown entry gets a freshly inflated row.
	    View row  = inflater.inflate(R.layout.spinnerimage, parent, false);  
	    
	    String data = this.data[position];  
	    // A null element here would throw when unboxed by the comparison below.
	    Integer res = this.res[position];
	    
	    TextView label = (TextView)row.findViewById(R.id.spinnerTarget1);  
	    ImageView image = (ImageView)row.findViewById(R.id.imageView11); 
	    
	    label.setText(data);
	    
	    // a resource id of 0 means the entry has no image
	    if(res != 0)
		    image.setImageResource(res);  
		else
			image.setVisibility(View.INVISIBLE);
	    return row;  
	}
}
