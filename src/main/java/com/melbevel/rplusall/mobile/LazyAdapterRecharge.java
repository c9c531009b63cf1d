/*
 * Shows recharge records in list rows. getView copies id, service, amount, transaction id, user
 * and mobile into text views, colours the status by its value and turns the stored time string
 * into a formatted date. The time text is trimmed at both ends, parsed to a long, and printed with
 * a yyyy/MM/dd hh:mm:ss pattern. As in the other adapters, the inflater is a static field replaced
 * by each constructor, and a recycled row has every field rewritten.
 */
package com.melbevel.rplusall.mobile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class LazyAdapterRecharge extends BaseAdapter {

    private Activity activity;
    private List<ModelClassRecharge> items;

    private static LayoutInflater inflater = null;

    public LazyAdapterRecharge(Activity a, ArrayList<ModelClassRecharge> items1) {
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
            vi = inflater.inflate(R.layout.lazy_adapter_recharge_report, null);

        TextView txtRechId = (TextView) vi.findViewById(R.id.txtRechId);
        TextView txtOp = (TextView) vi.findViewById(R.id.txtOp);
        TextView txtAmt = (TextView) vi.findViewById(R.id.txtAmt);
        TextView txtDateTime = (TextView) vi.findViewById(R.id.txtDateTime);
        TextView txtStatus = (TextView) vi.findViewById(R.id.txtStatus);
        TextView txtMob = (TextView) vi.findViewById(R.id.txtMob);
        TextView txttxid = (TextView) vi.findViewById(R.id.txttxid);
        TextView txtusrr = (TextView) vi.findViewById(R.id.txtusrr);

        ModelClassRecharge vmp = items.get(position);

        System.out.println("vmp length is:" + vmp);


        // Success, Failed and Pending, compared ignoring case, have their own colour; any other
        // status is shown in the row's text colour. A null status throws.
        String currSts = vmp.getSts();
        if (currSts.equalsIgnoreCase("Success")) {
            txtStatus.setText(vmp.getSts() + "");
            txtStatus.setTextColor(Color.parseColor("#088A08"));
        } else if (currSts.equalsIgnoreCase("Failed")) {
            txtStatus.setText(vmp.getSts() + "");
            txtStatus.setTextColor(Color.RED);
        } else if (currSts.equalsIgnoreCase("Pending")) {
            txtStatus.setText(vmp.getSts() + "");
            txtStatus.setTextColor(Color.YELLOW);
        } else {
            txtStatus.setText(vmp.getSts() + "");
            // Resetting the colour from the id view matters on a recycled row, which would
            // otherwise keep the green, red or yellow of the record it showed before.
            txtStatus.setTextColor(txtRechId.getTextColors());
        }
        txtRechId.setText(vmp.getRechid() + "");
        txtOp.setText(vmp.getSer() + "");
        txtAmt.setText(vmp.getAmt() + "");
        txttxid.setText(vmp.getTxid() + "");
        txtusrr.setText(vmp.getUsr() + "");

        // Extract the millisecond timestamp from the wrapped date string
        String currDateTime = vmp.getPrstime();
        // Drops the first five and last six characters; for a 20-character string the result is
        // characters 5 to 13. A string shorter than 11 characters throws
        // StringIndexOutOfBoundsException.
        String millis = currDateTime.substring(5, currDateTime.length() - 6);
        System.out.println("date-time: " + millis);


        // Long.valueOf throws NumberFormatException if anything but an optional sign and digits is
        // left, including an empty result.
        Long timeStamp = Long.valueOf(millis);
        Date date = new Date(timeStamp);

        Calendar calendar = new GregorianCalendar();
        // The hh field gives the hour in 12-hour form (01 to 12), and the default time zone
        // applies.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
        sdf.setCalendar(calendar);
        calendar.setTime(date);
        System.out.println(sdf.format(date));
        txtDateTime.setText(sdf.format(date) + "");

        txtMob.setText(vmp.getMob() + "");
        return vi;
    }
}
