/*
 * Fills list rows with detail statement entries. Each getView call inflates or reuses a row, looks
 * up eight text views and copies the entry's date, debit, credit, balance, type, against, recharge
 * id and recharge detail into them. The against and recharge detail values show a dash when they
 * are empty. The static inflater is replaced by each new adapter.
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

public class LazyAdapterDetailStmt extends BaseAdapter {

    private Activity activity;
    private List<ModelClassDetailStmt> items;
    private static LayoutInflater inflater = null;
    public static String finalHold;
    private long seconds;
    private long minutes;
    private long days;
    private long hours;
    private long diff;

    public LazyAdapterDetailStmt(Activity a, ArrayList<ModelClassDetailStmt> items1) {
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
        // A reused row keeps its old text until the lines below overwrite it, so each of the eight
        // views is set on every call.
        if(convertView==null)
            vi = inflater.inflate(R.layout.lazy_adapter_details_stmnt, null);

        TextView txtDate = (TextView)vi.findViewById(R.id.txtDate);
        TextView txtDebit = (TextView)vi.findViewById(R.id.txtDebit);
        TextView txtCredit = (TextView)vi.findViewById(R.id.txtCredit);
        TextView txtBalance = (TextView)vi.findViewById(R.id.txtBalance);
        TextView txtType = (TextView)vi.findViewById(R.id.txtType);
        TextView txtAgainst = (TextView)vi.findViewById(R.id.txtAgainst);
        TextView txtRechargeId = (TextView)vi.findViewById(R.id.txtRechargeId);
        TextView txtRechargeDetail = (TextView)vi.findViewById(R.id.txtRechargeDetail);
        final ModelClassDetailStmt vmp = items.get(position);

        System.out.println("vmp length is:" + vmp);
        txtDate.setText(vmp.getDate()+"");
        txtDebit.setText(vmp.getDebit()+"");
        txtCredit.setText(vmp.getCredit()+"");
        txtBalance.setText(vmp.getBalance()+"");
        txtType.setText(vmp.getType()+"");
        // An empty against value is shown as "-" so the column never appears blank. A null value
        // throws NullPointerException here because equalsIgnoreCase is called on it.
        if(vmp.getAgainst().equalsIgnoreCase("")){
            txtAgainst.setText("-");
        }else {
            txtAgainst.setText(vmp.getAgainst() + "");
        }
        txtRechargeId.setText(vmp.getRechargeId()+"");
        // Recharge detail follows the same rule as against: empty becomes "-" and null throws.
        if(vmp.getRechargeDetail().equalsIgnoreCase("")){
            txtRechargeDetail.setText("-");
        }else {
            txtRechargeDetail.setText(vmp.getRechargeDetail() + "");
        }
        return vi;
    }
}
