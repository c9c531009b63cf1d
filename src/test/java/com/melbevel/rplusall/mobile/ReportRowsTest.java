/*
 * Builds LazyAdapterRecharge and LazyAdapterRefund over model lists made by hand under a plain
 * Robolectric Activity, and inspects the views getView returns, with no server involved. One case
 * passes an earlier row back in as convertView to check that recycling rewrites the status text
 * and its colour.
 */
package com.melbevel.rplusall.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rows of the recharge and refund reports, as their adapters draw them. */
@RunWith(RobolectricTestRunner.class)
public class ReportRowsTest {

    @Test
    public void aRecycledRechargeRowShowsTheStatusOfItsOwnEntry() {
        // The two statuses differ so that anything left over from the first row shows up in the
        // recycled one.
        ArrayList<ModelClassRecharge> items = new ArrayList<>();
        items.add(recharge("Success"));
        items.add(recharge("Refunded"));
        LazyAdapterRecharge adapter = new LazyAdapterRecharge(Robolectric.setupActivity(Activity.class), items);
        View row = adapter.getView(0, null, null);
        // Passes the row built for entry 0 as convertView, so the adapter must rewrite it in place
        // for entry 1.
        adapter.getView(1, row, null);
        TextView status = row.findViewById(R.id.txtStatus);
        assertEquals("Refunded", status.getText().toString());
        // The text colour must be reset too, not left at #088A08 from the Success row.
        assertNotEquals(Color.parseColor("#088A08"), status.getCurrentTextColor());
    }

    @Test
    public void aRefundRowShowsTheTenDigitMobileOfTheRemark() {
        ModelClassRefund refund = new ModelClassRefund();
        // The remark holds the mobile followed by an operator name, and only the ten digits belong
        // in txtMob.
        refund.setRemark("9812345678 IDEA");
        refund.setAmount(10);
        refund.setCurrentBalance("150.5");
        ArrayList<ModelClassRefund> items = new ArrayList<>();
        items.add(refund);
        View row = new LazyAdapterRefund(Robolectric.setupActivity(Activity.class), items).getView(0, null, null);
        assertEquals("9812345678", ((TextView) row.findViewById(R.id.txtMob)).getText().toString());
    }

    private static ModelClassRecharge recharge(String status) {
        ModelClassRecharge recharge = new ModelClassRecharge();
        recharge.setSts(status);
        // Every entry gets a Prstime value so the row has a time to draw.
        recharge.setPrstime("Date(1700000000000+0530)");
        return recharge;
    }
}
