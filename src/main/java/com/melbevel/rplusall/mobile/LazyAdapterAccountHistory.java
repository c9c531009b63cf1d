/*
 * Binds ModelClassTopupHistory rows to list_topup_history views for a ListView, filling six
 * TextViews per row. getDrName goes into From, getCrName into To, then the date, the balance
 * before, the amount and the balance after.
 */
package com.melbevel.rplusall.mobile;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LazyAdapterAccountHistory extends BaseAdapter {
	private Activity activity;
	private List<ModelClassTopupHistory> items;
	/**
	 * Static and reassigned by every constructor, so all instances share the latest inflater.
	 */
	private static LayoutInflater inflater = null;
	public LazyAdapterAccountHistory(Activity a, ArrayList<ModelClassTopupHistory> d) {
		activity = a;
		this.items = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused as is, and only its text is replaced.
		if (convertView == null)
			vi = inflater.inflate(R.layout.list_topup_history, null);

		LinearLayout linearLayout = (LinearLayout) vi.findViewById(R.id.LinearLayout1);
		TextView txtFrom = (TextView) vi.findViewById(R.id.txtFrom);
		TextView txtTo = (TextView) vi.findViewById(R.id.txtTo);
		TextView txtDate = (TextView) vi.findViewById(R.id.txtDate);
		TextView txtBefore = (TextView) vi.findViewById(R.id.txtBefore);
		TextView txtAmt = (TextView) vi.findViewById(R.id.txtAmt);
		TextView txtAfter = (TextView) vi.findViewById(R.id.txtAfter);
		
		ModelClassTopupHistory mcRecent = items.get(position);      
		// Logs the model's toString each time a row is bound, which happens again whenever
		// scrolling rebinds a view.
		System.out.println("vmp length is:"+mcRecent);
		
		// Each value is turned into text by appending ""; null fields show as "null".
		txtFrom.setText(mcRecent.getDrName()+"");
		txtTo.setText(mcRecent.getCrName()+"");
		txtDate.setText(mcRecent.getDate()+"");
		txtBefore.setText(mcRecent.getBeforeBalance()+"");
		txtAmt.setText(mcRecent.getAmount()+"");
		txtAfter.setText(mcRecent.getAfterBalance()+"");
		return vi;
	}
}
