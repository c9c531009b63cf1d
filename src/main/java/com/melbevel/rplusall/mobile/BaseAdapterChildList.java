/*
 * Binds a list of ModelClassChildList rows to child_list_raw views for a ListView, writing
 * balance, mobile number, uid and name into four TextViews per row.
 */
package com.melbevel.rplusall.mobile;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BaseAdapterChildList extends BaseAdapter{
	private Activity activity;
	private List<ModelClassChildList> items;
	/**
	 * Static, so every constructor call overwrites the one inflater shared by all instances.
	 */
	private static LayoutInflater inflater = null;
	public BaseAdapterChildList(Activity a, ArrayList<ModelClassChildList> d) {
		activity = a;
		this.items = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return items.size();
	}

	/**
	 * getView reads items directly by position, so it does not depend on these fixed return
	 * values.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Inflates only when no recycled row is offered; a recycled view already has the same four
		// TextViews, so it is just refilled.
		if (convertView == null)
			vi = inflater.inflate(R.layout.child_list_raw, null);

		TextView txtBalance = (TextView) vi.findViewById(R.id.txtBalance);
		TextView txtMobileNo = (TextView) vi.findViewById(R.id.txtMobileNo);
		TextView txtUid = (TextView) vi.findViewById(R.id.txtUid);
		TextView txtUName = (TextView) vi.findViewById(R.id.txtUName);
		
		ModelClassChildList mcRecent = items.get(position);        
		// Appending "" turns any value into text; a null field shows as "null".
		txtBalance.setText(mcRecent.getBalance()+"");
		txtMobileNo.setText(mcRecent.getMobileNo()+"");
		txtUid.setText(mcRecent.getUid()+"");
		txtUName.setText(mcRecent.getUName()+"");
		return vi;
	}
}
