/*
 * Binds ModelClassBank rows to bank_raw views for a ListView, writing bank name, account number,
 * getBanker and IFSC into four TextViews, with getBanker going to txtBRName.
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

public class LazyAdapterBank extends BaseAdapter {

	private Activity activity;
	private List<ModelClassBank> items;
	/**
	 * Shared by all instances and replaced by each constructor call.
	 */
	private static LayoutInflater inflater = null;
	private long seconds,days,hours,minutes;
	private long diff;
	public static String finalHold;
	public LazyAdapterBank(Activity a, ArrayList<ModelClassBank > d) {
		activity = a;
		this.items = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Rows are read from items by position inside getView, which does not use these fixed results.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Inflates only without a recycled view; recycled rows keep their layout and just get new
		// text.
		if (convertView == null)
			vi = inflater.inflate(R.layout.bank_raw, null);

		TextView txtBankName = (TextView) vi.findViewById(R.id.txtBankName);
		TextView txtACNo = (TextView) vi.findViewById(R.id.txtACNo);
		TextView txtBRName = (TextView) vi.findViewById(R.id.txtBRName);
		TextView txtIFSC = (TextView) vi.findViewById(R.id.txtIFSC);		
		
		ModelClassBank mcRecent = items.get(position);      
		System.out.println("vmp length is:"+mcRecent);
		// Appending "" converts each value to text, showing null as "null".
		txtBankName.setText(mcRecent.getBankName()+"");
		txtACNo.setText(mcRecent.getAccountNo()+"");
		txtBRName.setText(mcRecent.getBanker()+"");
		txtIFSC.setText(mcRecent.getIFSC()+"");
		return vi;
	}
}
