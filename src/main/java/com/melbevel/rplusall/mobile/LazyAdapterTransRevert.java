/*
 * Shows records of this type in list rows by copying eight fields, from against and balance
 * through type, into the row's text views as strings. Unlike the detail statement adapter, empty
 * against or recharge detail values are shown as they are, with no dash. The static inflater is
 * replaced by each constructor, and a recycled row has every field rewritten.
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

public class LazyAdapterTransRevert extends BaseAdapter {

    private Activity activity;
    private List<ModelClassTransRevrt> items;
    /**
     * Static, so all instances share one inflater, taken from whichever activity built the latest
     * adapter.
     */
    private static LayoutInflater inflater = null;
    public static String finalHold;
    private long seconds;
    private long minutes;
    private long days;
    private long hours;
    private long diff;

    public LazyAdapterTransRevert(Activity a, ArrayList<ModelClassTransRevrt> items1) {
        activity = a;
        this.items = items1;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.lazy_adapter_transfer_revert_report, null);

        TextView txtAgainst = (TextView)vi.findViewById(R.id.txtAgainst);
        TextView txtBalance = (TextView)vi.findViewById(R.id.txtBalance);
        TextView txtCredit = (TextView)vi.findViewById(R.id.txtCredit);
        TextView txtDate = (TextView)vi.findViewById(R.id.txtDate);
        TextView txtDebit = (TextView)vi.findViewById(R.id.txtDebit);
        // The local txtRecharge is bound to the txtRechargeDetail id in this layout.
        TextView txtRecharge = (TextView)vi.findViewById(R.id.txtRechargeDetail);
        TextView txtRechargeId = (TextView)vi.findViewById(R.id.txtRechargeId);
        TextView txtType = (TextView)vi.findViewById(R.id.txtType);
        final ModelClassTransRevrt vmp = items.get(position);

        System.out.println("vmp length is:" + vmp);
        // Each value is joined with an empty string, so a null value shows as the text null
        // instead of throwing.
        txtAgainst.setText(vmp.getAgainst()+"");
        txtBalance.setText(vmp.getBalance()+"");
        txtCredit.setText(vmp.getCredit()+"");
        txtDate.setText(vmp.getDate()+"");
        txtDebit.setText(vmp.getDebit()+"");
        txtRecharge.setText(vmp.getRechargeDetail()+"");
        txtRechargeId.setText(vmp.getRechargeId()+"");
        txtType.setText(vmp.getType()+"");
        return vi;
    }
}
