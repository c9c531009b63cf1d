/*
 * Binds a list of daily statement records to list rows. getCount reports the list size, and
 * getView inflates a row or reuses the one offered, then copies ten values (date, opening balance,
 * the plus and minus columns, closing balance) into its text views as strings. getItem and
 * getItemId return null and 0 for any position. The inflater lives in a static field that each
 * constructor replaces.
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

public class LazyAdapterDailyStatement extends BaseAdapter {

    private Activity activity;
    private List<ModelClassDailyStmt> items;

    /**
     * Static, so every instance of this adapter shares it; each constructor call replaces it with
     * the inflater from its own activity.
     */
    private static LayoutInflater inflater = null;

    public LazyAdapterDailyStatement(Activity a, ArrayList<ModelClassDailyStmt> items1) {
        activity = a;
        this.items = items1;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // The list passed to the constructor is stored, not copied, so its current size is what
        // the list view sees.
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
        // A recycled row still holds the previous record's text, so every field below must be set
        // on each call. Inflating with a null parent drops the layout's root layout parameters.
        if (convertView == null)
            vi = inflater.inflate(R.layout.lazy_adapter_daily_statement, null);

        TextView txtDate = (TextView) vi.findViewById(R.id.txtDate);
        TextView txtOpenBal = (TextView) vi.findViewById(R.id.txtOpenBal);
        TextView txtRechargeMinus = (TextView) vi.findViewById(R.id.txtRechargeMinus);
        TextView txtPaymentPlus = (TextView) vi.findViewById(R.id.txtPaymentPlus);
        TextView txtPaymentMinus = (TextView) vi.findViewById(R.id.txtPaymentMinus);
        TextView txtRevertPlus = (TextView) vi.findViewById(R.id.txtRevertPlus);
        TextView txtRevertMinus = (TextView) vi.findViewById(R.id.txtRevertMinus);
        TextView txtRefundPlus = (TextView) vi.findViewById(R.id.txtRefundPlus);
        TextView txtRefundMinus = (TextView) vi.findViewById(R.id.txtRefundMinus);
        TextView txtCloseBalance = (TextView) vi.findViewById(R.id.txtCloseBalance);

        ModelClassDailyStmt vmp = items.get(position);

        System.out.println("vmp length is:" + vmp);

        // Appending an empty string turns any value into text, and a null value shows as the word
        // null.
        txtDate.setText(vmp.getDate() + "");
        txtOpenBal.setText(vmp.getOpenBalance() + "");
        txtRechargeMinus.setText(vmp.getRechargeMinus() + "");
        txtPaymentPlus.setText(vmp.getPaymentPlus() + "");
        txtPaymentMinus.setText(vmp.getPaymentMinus() + "");
        txtRevertPlus.setText(vmp.getRevertPlus() + "");
        txtRevertMinus.setText(vmp.getRevertMinus() + "");
        txtRefundPlus.setText(vmp.getRefundPlus() + "");
        txtRefundMinus.setText(vmp.getRefundMinus() + "");
        txtCloseBalance.setText(vmp.getCloseBalance() + "");

        return vi;
    }
}
