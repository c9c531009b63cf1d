/*
 * Shows refund records in list rows, splitting the remark text into a mobile number and an
 * operator name and working out the balance before the refund. The before balance is the parsed
 * current balance minus the integer amount, shown with Java's default double formatting. The
 * inflater is a static field that each constructor replaces, and a recycled row has every field
 * rewritten.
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

public class LazyAdapterRefund extends BaseAdapter {

    private Activity activity;
    private List<ModelClassRefund> items;

    private static LayoutInflater inflater = null;

    public LazyAdapterRefund(Activity a, ArrayList<ModelClassRefund> items1) {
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
        if (convertView == null)
            vi = inflater.inflate(R.layout.refund_list, null);

        TextView txtMob = (TextView) vi.findViewById(R.id.txtMob);
        TextView txtOp = (TextView) vi.findViewById(R.id.txtOp);
        TextView txtRechID = (TextView) vi.findViewById(R.id.txtRechID);
        TextView txtBeforeBal = (TextView) vi.findViewById(R.id.txtBeforeBal);
        TextView txtAmount = (TextView) vi.findViewById(R.id.txtAmt);
        TextView txtCurrentBal = (TextView) vi.findViewById(R.id.txtCurrentBal);

        ModelClassRefund vmp = items.get(position);

        System.out.println("vmp length is:" + vmp);
        String remark = vmp.getRemark();

        System.out.println("output-->" + remark);
        // The first 10 characters of the remark are shown as the mobile number, and a remark
        // shorter than 10 characters throws.
        String mobile = remark.substring(0,10);
        txtMob.setText(mobile + "");
        txtAmount.setText(vmp.getAmount()+ "");
        // Operator name is the letters left in the remark
        String operatorName = remark.replaceAll("[^a-zA-Z]", "");
        System.out.println(operatorName);
        txtOp.setText(operatorName+ "");
        txtRechID.setText(vmp.getRechargeId()+ "");
        int Amnt = vmp.getAmount();
        // parseDouble throws NumberFormatException on non-numeric text and NullPointerException on
        // null.
        double cBal =  Double.parseDouble(vmp.getCurrentBalance());
        double Amount = (double) Amnt;

        // Example: a current balance of "500" and an amount of 100 give 400.0, which is shown with
        // the trailing ".0".
        double bBal = cBal - Amount;
        System.out.println("converted val of Before bal==> "+bBal);

        txtCurrentBal.setText(vmp.getCurrentBalance()+ "");
        txtBeforeBal.setText(bBal+ "");

        return vi;
    }
}
