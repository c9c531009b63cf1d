/*
 * Puts a ledger entry on the server with a direct SMS-style request, logs the same account in
 * through AppStart, then opens a statement from the Reports dialog and reads its first list row.
 * openReport checks which activity the Reports entry starts and builds that activity from the same
 * intent. firstRow waits for the list's adapter to get rows, because the list fills after a
 * network reply. Each expected closing balance is the account's seed balance minus the request's
 * amount.
 */
package com.melbevel.rplusall.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melbevel.rplusall.stubs.AppStart;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The daily and detail statements open from the Reports list and list the account's ledger. */
@RunWith(RobolectricTestRunner.class)
public class StatementsTest {
    /**
     * Prefix of the SMS request path with source=GPRSAPP; callers append the mobile, then the
     * message. It reaches the RechargeServer through the proxy settings StandInServer sets.
     */
    private static final String SMS = "http://203.0.113.10:8292/SmsRechargeRequest?source=GPRSAPP&Mob=";

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void dailyStatementShowsTodaysRecharges() throws Exception {
        // A recharge of 40 made before login is today's entry the daily statement must list.
        CustomHttpClient.executeHttpGet(SMS + "9876500004&message=Rr+AIRTEL+9812345678+40+4680");
        Activity home = AppStart.login("9876500004", "4680");
        Activity daily = openReport(home, 1, DailyStatementActivity.class);
        ListView rows = daily.findViewById(R.id.lazyList);
        View row = firstRow(rows);
        assertEquals(new SimpleDateFormat("MM-dd-yyyy").format(new Date()), text(row, R.id.txtDate));
        assertEquals("40.0", text(row, R.id.txtRechargeMinus));
        // The account starts at 500, and 500 - 40 gives a closing balance of 460.0.
        assertEquals("460.0", text(row, R.id.txtCloseBalance));
    }

    @Test
    public void detailStatementShowsTodaysTransferAndGoesBackHome() throws Exception {
        // The distributor transfers 300 to the dealer account, so its ledger has one Transfer
        // entry.
        CustomHttpClient.executeHttpGet(SMS + "9876500002&message=TFR+9876500003+300+2468");
        Activity home = AppStart.login("9876500002", "2468");
        Activity detail = openReport(home, 2, DetailStatementReportActivity.class);
        View row = firstRow(detail.findViewById(R.id.lazyList));
        assertEquals("Transfer", text(row, R.id.txtType));
        // 20000 - 300 = 19700.0.
        assertEquals("19700.0", text(row, R.id.txtBalance));
        // Back from the detail statement must return to the distributor home screen, since that
        // account logged in.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(HomeScreenDistributorActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Reports menu → the given entry of the Reports list; returns the statement screen it starts. */
    private static <T extends Activity> T openReport(Activity home, int entry, Class<T> screen) {
        // Entry 1 of the Reports list opens the daily statement and entry 2 the detail statement,
        // as the two tests use them.
        HomeJobs.menu(home, "Reports");
        HomeJobs.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.list_report), entry);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Building from the started intent keeps whatever extras the home screen put on it.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static View firstRow(ListView rows) {
        // The adapter is set only after the reply arrives, so an empty or missing adapter means
        // keep waiting.
        AppStart.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0 ? rows : null);
        // Asks the adapter directly for row 0, so the row need not be laid out on screen.
        return rows.getAdapter().getView(0, null, rows);
    }

    private static String text(View row, int id) {
        // Reads a TextView in the row by id as a plain string.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
