/*
 * Logs the User account in before each test and drives HomeScreenActivity through the HomeJobs
 * helpers. Their returned strings are checked as the server's replies, and send takes label and
 * value pairs. fromAnotherPhone changes server state without going through the app, and
 * refreshedBalance or settle then let the app's background tasks finish so the effect shows on
 * screen. Balances in the assertions follow one running total per test from the account's 500.00
 * start, so reordering steps changes the expected figures.
 */
package com.melbevel.rplusall.mobile;

import static com.melbevel.rplusall.mobile.HomeJobs.accept;
import static com.melbevel.rplusall.mobile.HomeJobs.changePin;
import static com.melbevel.rplusall.mobile.HomeJobs.choose;
import static com.melbevel.rplusall.mobile.HomeJobs.click;
import static com.melbevel.rplusall.mobile.HomeJobs.exitStatusOf;
import static com.melbevel.rplusall.mobile.HomeJobs.pickContact;
import static com.melbevel.rplusall.mobile.HomeJobs.confirm;
import static com.melbevel.rplusall.mobile.HomeJobs.fill;
import static com.melbevel.rplusall.mobile.HomeJobs.list;
import static com.melbevel.rplusall.mobile.HomeJobs.menu;
import static com.melbevel.rplusall.mobile.HomeJobs.reply;
import static com.melbevel.rplusall.mobile.HomeJobs.row;
import static com.melbevel.rplusall.mobile.HomeJobs.send;
import static com.melbevel.rplusall.mobile.HomeJobs.showing;
import static com.melbevel.rplusall.mobile.HomeJobs.startedBy;
import static com.melbevel.rplusall.mobile.HomeJobs.tapRow;
import static com.melbevel.rplusall.mobile.HomeJobs.text;
import static com.melbevel.rplusall.mobile.HomeJobs.topupHistory;
import static org.hamcrest.CoreMatchers.allOf;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.endsWith;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.melbevel.rplusall.stubs.AppStart;
import com.sun.net.httpserver.HttpServer;

import java.net.URLEncoder;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The User home screen's jobs (jobs.md A5-A12, A15-A17) after a login, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeJobsTest {

    /**
     * These credentials must match a seed account of the server, since every test logs in with
     * them.
     */
    private static final String MOBILE = "9876500004";
    private static final String PIN = "4680";

    @Rule
    public final StandInServer server = new StandInServer();

    private Activity home;

    /**
     * Runs after the StandInServer rule has started the server, so the login has something to
     * reach.
     */
    @Before
    public void logIn() {
        home = HomeJobs.login(MOBILE, PIN, HomeScreenActivity.class);
    }

    @Test
    public void headerShowsNameNewsAndTheBalanceTheRefreshAsks() throws Exception {
        assertEquals("Ramesh Kumar", text(home, R.id.textname));
        String news = "Welcome Ramesh Kumar. Recharges today: 0, worth 0.00.";
        // The header repeats the news line four times, joined by single spaces.
        assertEquals(String.join(" ", news, news, news, news), text(home, R.id.textcircular));
        assertEquals("500.00", text(home, R.id.textuserbalance));
        // Another account transfers 100 to this one, so the server balance becomes 600 while the
        // screen still shows 500.
        fromAnotherPhone("9876500003", "TFR " + MOBILE + " 100 3579");
        assertEquals("600.00", refreshedBalance());
    }

    @Test
    public void homeStartedAfterAProcessRestartShowsTheStoredAccount() {
        // commit rather than apply, so the values are on disk before the new activity reads them.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putString("username", "9876500005")
                .putString("pin", "5791").putString("balance", "Yourbalanceis250.00").commit();
        // These static fields are set to values that differ from the stored account, so the
        // assertions below prove the screen reads preferences, not the fields.
        AppUtils.RECHARGE_REQUEST_MOBILENO = "9000000000"; // a new process's values
        AppUtils.RECHARGE_REQUEST_PIN = "";
        Activity restarted = Robolectric.setupActivity(HomeScreenActivity.class);
        // Name and balance arrive through background requests, so they must finish before the text
        // is read.
        settle();
        assertEquals("Meena Patel", text(restarted, R.id.textname));
        assertEquals("250.00", text(restarted, R.id.textuserbalance));
    }

    @Test
    public void rechargesShowTheServersReplyAndLowerTheBalance() {
        menu(home, "Recharge");
        choose(3);
        // Each reply ends with the new balance: 500 - 10 = 490.00.
        assertThat(send("Mobile No", "9812345678", "Amount", "10"),
                allOf(startsWith("Recharge Success"), containsString("IDEA 9812345678"), endsWith("is 490.00")));
        menu(home, "DTH");
        // Submitting before any operator is chosen must toast and send nothing.
        fill("Sr. No", "1234567890", "Amount", "20").findViewById(R.id.BTN_OK).performClick();
        assertEquals("Please select operator.", ShadowToast.getTextOfLatestToast());
        choose(4);
        // send() with no pairs resubmits the already filled DTH dialog after the operator is
        // chosen; 490 - 20 = 470.00.
        assertThat(send(), allOf(startsWith("DTH Success"), containsString("TataSky 1234567890"), endsWith("is 470.00")));
        menu(home, "Special Recharge");
        choose(1);
        assertThat(send("Mobile No", "9812345678", "Amount", "30"),
                allOf(startsWith("Special Recharge Success"), containsString("DOCOMO"), endsWith("is 440.00")));
        menu(home, "Postpaid");
        choose(5);
        assertThat(send("Mobile No", "9898989898", "Amount", "40"),
                allOf(startsWith("Postpaid Success"), containsString("VODAFONE"), endsWith("is 400.00")));
        // Refreshing must agree with the last reply, 440 - 40 = 400.00.
        assertEquals("400.00", refreshedBalance());
    }

    @Test
    public void utilityBillsNeedATenDigitMobileAndArePaid() {
        menu(home, "Utility Service");
        click(R.id.imgElectricity);
        assertNotNull(showing(R.id.textViewtitle, "Electricity Bill"));
        choose(2);
        // The mobile has nine digits, which the local check rejects.
        fill("A/C No", "55501234", "Mobile No", "981234567", "Amount", "150").findViewById(R.id.BTN_OK).performClick();
        assertEquals("Correct Mobile", ShadowToast.getTextOfLatestToast());
        // Only the mobile field is corrected; the account number and amount typed before stay, and
        // 500 - 150 = 350.00.
        assertThat(send("Mobile No", "9812345678"),
                allOf(containsString("Bill Payment MADHYAGUJRATVIJ 9812345678 A/C 55501234"), endsWith("is 350.00")));
        click(R.id.imgGas);
        assertNotNull(showing(R.id.textViewtitle, "GAS Bill"));
        choose(1);
        // 350 - 50 = 300.00.
        assertThat(send("A/C No", "777", "Mobile No", "9812345678", "Amount", "50"),
                allOf(containsString("Bill Payment GSPC 9812345678 A/C 777"), endsWith("is 300.00")));
    }

    @Test
    public void mainBalanceShowsTheServersBalance() {
        menu(home, "Recharge");
        send("Mobile No", "9812345678", "Amount", "10");
        menu(home, "Main Balance");
        // One recharge of 10 shows in both figures, 490.00 and 10.00.
        assertEquals("Your Balance is 490.00 and today's recharges are 10.00", confirm());
    }

    @Test
    public void last25ListsTheRechargesAndARowOpensComplaintAndItsStatus() throws Exception {
        menu(home, "Recharge");
        send("Mobile No", "9812345678", "Amount", "10");
        // Row 0 is the newest recharge; tapping it opens the detail dialog checked next.
        tapRow(last25(), 0);
        Dialog detail = showing(R.id.textViewtitle1, "Detail Info");
        assertThat(((TextView) detail.findViewById(R.id.textViewmsg1)).getText().toString(),
                containsString("\nMobile No : 9812345678\n"));
        // BTN_OK1 registers a complaint on the recharge, while BTN_CANCEL1 below asks for its
        // status.
        click(R.id.BTN_OK1);
        assertThat(reply(), startsWith("Complaint registered."));
        // The list is opened again because the previous choice closed it.
        tapRow(last25(), 0);
        click(R.id.BTN_CANCEL1);
        assertThat(reply(), endsWith("Status : Pending"));
        last25();
        // A new recharge is made on this account behind the open list.
        fromAnotherPhone(MOBILE, "Rr BSNL 9800000000 5 " + PIN);
        click(R.id.BTN_CANCEL123);
        ListView refreshed = list(R.id.lvtransaction123);
        // Two rows, the new recharge first, show that the list was fetched again.
        assertEquals(2, refreshed.getAdapter().getCount());
        assertThat(row(refreshed, 0), containsString("\nMobile No : 9800000000\n"));
    }

    @Test
    public void searchStatusComplaintAndComplaintStatusAnswerForTheRecharge() {
        menu(home, "Recharge");
        // Cuts the recharge ID out of the multi-line reply; (?s) lets .* cross line breaks.
        String id = send("Mobile No", "9812345678", "Amount", "10").replaceAll("(?s).*Recharge ID : (\\d+).*", "$1");
        menu(home, "Search Status");
        // Searching by mobile must find the same recharge ID the recharge reply gave.
        assertThat(send("Mobile No", "9812345678"), startsWith("Recharge ID : " + id + ", Recharge AIRTEL 9812345678"));
        menu(home, "Complaint");
        assertThat(send("Recharge Id", id, "Remarks", "no talktime"), startsWith("Complaint registered."));
        menu(home, "Complaint Status");
        assertThat(send("Recharge Id", id), allOf(containsString("Remarks : no talktime"), endsWith("Status : Pending")));
    }

    @Test
    public void changePinChecksItsFieldsAndTheNewPinIsUsedNext() {
        assertEquals("New PIN of MobileNo " + MOBILE + " is 2580", changePin(home, PIN, "2580"));
        // After the change the saved PIN must be the new one.
        assertEquals("2580", PreferenceManager.getDefaultSharedPreferences(home).getString("pin", ""));
        menu(home, "Main Balance");
        // The balance query succeeds only if the app now sends 2580, since the server has dropped
        // 4680.
        assertThat(confirm(), startsWith("Your Balance is 500.00"));
    }

    @Test
    public void topupHistoryListsTheTopupsCreditedToTheAccount() throws Exception {
        fromAnotherPhone("9876500003", "TFR " + MOBILE + " 100 3579");
        // The pipe-separated row ends with opening 500.0, credit 100.0 and closing 600.0.
        assertThat(topupHistory(home), allOf(startsWith("Ramesh Traders|Ramesh Kumar|"), endsWith("|500.0|100.0|600.0|")));
    }

    @Test
    public void phoneBookAsksForReadContactsThenFillsThePickedNumber() {
        // pickContact carries its own assertions; this test only chooses the Recharge dialog to
        // run them on.
        pickContact(home, "Recharge");
    }

    @Test
    public void aboutUsShowsTheAboutScreen() {
        menu(home, "About Us");
        assertEquals("Version 1.2\n\nVisit our website",
                ((TextView) showing(R.id.texturlmrs, null).findViewById(R.id.texturlmrs)).getText().toString());
    }

    @Test
    public void homeAndBackGoToLoginWhileLogoutLeavesTheApp() {
        menu(home, "Logout");
        assertNotNull(showing(R.id.textViewtitle1, "Logout/Home"));
        // startedBy returns the intent the action starts; cancelling the logout dialog goes to
        // login.
        Intent toLogin = startedBy(home, () -> click(R.id.BTN_CANCEL1));
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The Back key both finishes home and starts login.
        toLogin = startedBy(home, () -> home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        menu(home, "Logout");
        // A one-element array lets the lambda store a value the test reads afterwards.
        int[] exit = {-1};
        // OK in the logout dialog starts the launcher's HOME intent, and the status it reports is
        // checked as 0.
        assertTrue(startedBy(home, () -> exit[0] = exitStatusOf(R.id.BTN_OK1)).hasCategory(Intent.CATEGORY_HOME));
        assertEquals(0, exit[0]);
    }

    // ---- rules the jobs rest on ----

    @Test
    public void last25ShowsOneRowPerRecordNewestFirstAndNoneWithoutRecharges() {
        // Before any recharge the list dialog still shows, with no rows.
        assertEquals(0, ((ListView) last25Reply().findViewById(R.id.lvtransaction123)).getAdapter().getCount());
        menu(home, "Recharge");
        choose(3);
        send("Mobile No", "9812345678", "Amount", "10");
        menu(home, "Postpaid");
        choose(5);
        send("Mobile No", "9898989898", "Amount", "25");
        ListView rows = last25();
        assertEquals(2, rows.getAdapter().getCount());
        // Every row ends with a date and time in this shape followed by a pipe.
        String date = "\nDate : \\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d\\|";
        // The newest recharge, 1002, is numbered "( 1 )" and ID 1001 comes second.
        assertTrue(row(rows, 0), row(rows, 0).matches("\\( 1 \\)\nSuccess\nMobile No : 9898989898\n"
                + "Operator : VODAFONE\nAmount : 25.00\nTransaction ID : TX1002\nRecharge ID : 1002" + date));
        assertTrue(row(rows, 1), row(rows, 1).matches("\\( 2 \\)\nSuccess\nMobile No : 9812345678\n"
                + "Operator : IDEA\nAmount : 10.00\nTransaction ID : TX1001\nRecharge ID : 1001" + date));
    }

    @Test
    public void last25ListsARecordWithoutRechargeIdOrDate() throws Exception {
        // Every request now gets this one reply, a record with no recharge ID or date.
        HttpServer fixed = HomeJobs.answerEveryRequestWith("Failed*9812345678*IDEA*10.00*TX1001||Last 1 recharges");
        try {
            // The row stops after the transaction ID and ends with the pipe.
            assertEquals("( 1 )\nFailed\nMobile No : 9812345678\nOperator : IDEA\nAmount : 10.00\nTransaction ID : TX1001|",
                    row(last25(), 0));
        } finally {
            // Stopping in finally frees the port even if the assertion fails.
            fixed.stop(0);
        }
    }

    @Test
    public void aRequestThatNeverReachesTheServerSaysSo() throws Exception {
        HomeJobs.serverDown();
        menu(home, "Main Balance");
        assertEquals("Error in sending request.", confirm());
    }

    @Test
    public void aChangePinReplyWithoutTheNewPinKeepsTheOldOne() {
        menu(home, "Change PIN");
        // A two-digit new PIN is refused, so the reply carries no new PIN.
        assertEquals("The new PIN must be 4 to 6 digits.", send("Old Pin", PIN, "New Pin", "12"));
        // The stored PIN must stay unchanged after the refusal.
        assertEquals(PIN, PreferenceManager.getDefaultSharedPreferences(home).getString("pin", ""));
        menu(home, "Main Balance");
        assertThat(confirm(), startsWith("Your Balance is 500.00"));
    }

    @Test
    public void balanceRefreshIgnoresAReplyWithoutTheBalance() throws Exception {
        fromAnotherPhone("9876500003", "TFR " + MOBILE + " 100 3579");
        // Changing the PIN on the server makes the app's next balance request be refused.
        fromAnotherPhone(MOBILE, "Chgpin " + PIN + " 2580"); // this phone's PIN is now refused
        // The 100 transfer is not shown, because the refused reply has no balance and the screen
        // keeps 500.00.
        assertEquals("500.00", refreshedBalance());
    }

    // ---- helpers ----

    /** A request sent from another phone (or the parent's app) straight to the server. */
    private static void fromAnotherPhone(String mobile, String command) throws Exception {
        // The command is URL-encoded, so spaces travel as +.
        CustomHttpClient.executeHttpGet("http://203.0.113.10:8292/SmsRechargeRequest?Mob=" + mobile
                + "&message=" + URLEncoder.encode(command, "UTF-8") + "&source=GPRSAPP");
    }

    private String refreshedBalance() {
        // The refresh fetches the balance in the background, so settle must run before reading the
        // text.
        home.findViewById(R.id.relRefresh).performClick();
        settle();
        return text(home, R.id.textuserbalance);
    }

    /** Last 25 Recharge confirmed: the dialog of its reply once it shows. */
    private Dialog last25Reply() {
        menu(home, "Last 25 Recharge");
        accept();
        // The reply dialog is found by its list id, with no title to match.
        return AppStart.waitFor(() -> showing(R.id.lvtransaction123, null));
    }

    /** Last 25 Recharge confirmed: its list once it has rows. */
    private ListView last25() {
        last25Reply();
        return list(R.id.lvtransaction123);
    }

    /** Runs the main looper until the AsyncTasks started so far have finished and shown their result. */
    private static void settle() {
        // A latch counted down by a task placed behind all AsyncTasks queued so far.
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so the countdown runs only after the
        // earlier tasks' background work.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Waits for that countdown to happen.
        AppStart.waitFor(() -> done.getCount() == 0 ? done : null);
        // Running the main looper then delivers the finished tasks' results to the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
