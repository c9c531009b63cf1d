/*
 * Fills each grid row with a label in the app's asset font and, when the gate string is empty, an
 * icon taken from the matching index of the image array. A non-empty gate hides the icon and
 * enlarges the text instead.
 */
package com.melbevel.rplusall.mobile;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuArrayAdapter extends ArrayAdapter<String>
{
    private final Context context;
    private final String[] values;
    private final Integer[] valuesimages;
    private final String gate;

    /**
     * The gate must not be null, because getView calls equalsIgnoreCase on it. When the gate is
     * empty, the image array must be at least as long as the label array.
     */
    public MenuArrayAdapter(Context context, String[] values,Integer[] valuesimages,String gate)
    {
        super(context, R.layout.gridview_row, values);
        this.context = context;
        this.values = values;
        this.valuesimages=valuesimages;
        this.gate = gate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Inflates a new row on every call without using convertView, and loads the typeface from
        // its asset each time.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        String s = context.getResources().getString(R.string.current_font);
        Typeface ty = Typeface.createFromAsset(context.getAssets(), s);
               
        View rowView = inflater.inflate(R.layout.gridview_row, parent, false);

        TextView textView = (TextView) rowView.findViewById(R.id.tvName);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.ivIcon);
        
        textView.setTypeface(ty);
        textView.setText(values[position]);
        
        // icons are shown only when no gate is set; otherwise text only
        if(gate.equalsIgnoreCase(""))
        {
        	imageView.setImageResource(valuesimages[position]);
        }
        else
        {
        	imageView.setVisibility(View.GONE);
        	// The single-argument setTextSize is in scaled pixels, so the label grows when it has
        	// no icon.
        	textView.setTextSize(18);
        }
        return rowView;
    }
}
