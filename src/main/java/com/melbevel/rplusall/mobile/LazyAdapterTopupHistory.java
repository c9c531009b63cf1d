/*
 * Shows transfer history records in list rows, copying from name, to name, date, before balance,
 * amount and after balance into text views as strings. A row view is reused when the list offers
 * one, and every field is rewritten on each call. The static inflater is replaced by each
 * constructor.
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

public class LazyAdapterTopupHistory extends BaseAdapter {

    private Activity activity;
    private List<ModelClassTopupHistory> items;

    private static LayoutInflater inflater = null;

    public LazyAdapterTopupHistory(Activity a, ArrayList<ModelClassTopupHistory> items1) {
        activity = a;
        this.items = items1;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // Passing a null parent to inflate drops the layout's root layout parameters.
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_topup_history, null);

        LinearLayout layout = (LinearLayout) vi.findViewById(R.id.LinearLayout1);
        TextView txtFrom = (TextView) vi.findViewById(R.id.txtFrom);
        TextView txtTo = (TextView) vi.findViewById(R.id.txtTo);
        TextView txtDate = (TextView) vi.findViewById(R.id.txtDate);
        TextView txtBefore = (TextView) vi.findViewById(R.id.txtBefore);
        TextView txtAmount = (TextView) vi.findViewById(R.id.txtAmt);
        TextView txtAfter = (TextView) vi.findViewById(R.id.txtAfter);

        ModelClassTopupHistory vmp = items.get(position);

        System.out.println("vmp length is:" + vmp);
        // trim is called on the credit name before any text is set, so a null value from getCrName
        // throws NullPointerException for this row.
        String Sender = vmp.getCrName().trim();

        // From shows getDrName and To shows getCrName, each turned into text by appending an empty
        // string.
        txtFrom.setText(vmp.getDrName()+ "");
        txtTo.setText(vmp.getCrName()+ "");
        txtDate.setText(vmp.getDate()+ "");
        txtBefore.setText(vmp.getBeforeBalance()+ "");
        txtAmount.setText(vmp.getAmount()+ "");
        txtAfter.setText(vmp.getAfterBalance()+ "");

        return vi;
    }
}
