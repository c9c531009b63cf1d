/*
 * Drives the Dealer home screen through HomeJobs as its user would: each test logs in, taps menu
 * rows, fills the labelled form fields, confirms and reads the Info reply. It asserts on the texts
 * and balances that come back from the StandInServer. Balances carry over from step to step within
 * a test, starting at 5000.00, so later expected figures depend on earlier steps.
 */
package com.melbevel.rplusall.mobile;

import static com.melbevel.rplusall.mobile.HomeJobs.accept;
import static com.melbevel.rplusall.mobile.HomeJobs.changePin;
import static com.melbevel.rplusall.mobile.HomeJobs.childRows;
import static com.melbevel.rplusall.mobile.HomeJobs.choose;
import static com.melbevel.rplusall.mobile.HomeJobs.click;
import static com.melbevel.rplusall.mobile.HomeJobs.confirm;
import static com.melbevel.rplusall.mobile.HomeJobs.createUser;
import static com.melbevel.rplusall.mobile.HomeJobs.fill;
import static com.melbevel.rplusall.mobile.HomeJobs.list;
import static com.melbevel.rplusall.mobile.HomeJobs.login;
import static com.melbevel.rplusall.mobile.HomeJobs.menu;
import static com.melbevel.rplusall.mobile.HomeJobs.payChild;
import static com.melbevel.rplusall.mobile.HomeJobs.reply;
import static com.melbevel.rplusall.mobile.HomeJobs.row;
import static com.melbevel.rplusall.mobile.HomeJobs.send;
import static com.melbevel.rplusall.mobile.HomeJobs.tapRow;
import static com.melbevel.rplusall.mobile.HomeJobs.text;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.melbevel.rplusall.stubs.AppStart;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Dealer home screen's jobs, run from the login against the recharge server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DealerJobsTest {

    /**
     * JUnit builds a new test instance, and so a new StandInServer, for each test method; every
     * test here expects the dealer to start at 5000.00.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    private static Activity dealer() {
        // Besides logging in, login fails the test unless HomeScreenDealerActivity opens.
        return login("9876500003", "3579", HomeScreenDealerActivity.class);
    }

    /** A3, A5, A6, A8: header from the server; each recharge kind is debited; balance and refresh. */
    @Test
    public void loginHeaderRechargesAndBalance() {
        Activity home = dealer();
        assertEquals("Ramesh Traders", text(home, R.id.textname));
        assertEquals("Dealer", text(home, R.id.texttype));
        assertEquals("5000.00", text(home, R.id.textuserbalance));
        assertThat(text(home, R.id.textcircular), containsString("Welcome Ramesh Traders"));
        menu(home, "Recharge");
        assertThat(send("Mobile No", "9812345678", "Amount", "10"), containsString("Recharge AIRTEL 9812345678, Amount 10.00"));
        menu(home, "DTH");
        // OK is pressed with no operator chosen, so the toast is expected and the form stays open.
        // choose(1) then picks the second operator, and send() with no fields only presses OK and
        // confirms.
        fill("Sr. No", "3001234567", "Amount", "20").findViewById(R.id.BTN_OK).performClick();
        assertEquals("Please select operator.", ShadowToast.getTextOfLatestToast());
        choose(1);
        assertThat(send(), containsString("DTH AirtelDTH 3001234567, Amount 20.00"));
        menu(home, "Special Recharge");
        assertThat(send("Mobile No", "9812345678", "Amount", "30"), containsString("Special Recharge BSNL"));
        menu(home, "Postpaid");
        choose(3);
        // Four debits of 10, 20, 30 and 40 leave 5000 - 100 = 4900.00, the figure in both this
        // reply and Main Balance.
        assertThat(send("Mobile No", "9812345679", "Amount", "40"), containsString("Your Balance is 4900.00"));
        menu(home, "Main Balance");
        assertThat(confirm(), containsString("Your Balance is 4900.00 and today's recharges are 100.00"));
        home.findViewById(R.id.relRefresh).performClick();
        // Refresh answers later, so waitFor polls until the header shows the new balance.
        AppStart.waitFor(() -> text(home, R.id.textuserbalance).equals("4900.00") ? home : null);
    }

    /** A7: an electricity bill needs a 10-digit mobile; electricity and gas bills are paid. */
    @Test
    public void utilityBills() {
        Activity home = dealer();
        menu(home, "Utility Service");
        click(R.id.imgElectricity);
        // "98123" has five digits, so the toast is expected and the form stays open; send then
        // retypes only the mobile number and keeps the account number and amount.
        fill("A/C No", "778899", "Mobile No", "98123", "Amount", "300").findViewById(R.id.BTN_OK).performClick();
        assertEquals("Correct Mobile", ShadowToast.getTextOfLatestToast());
        assertThat(send("Mobile No", "9812345678"), containsString("Bill Payment TORRENTPOWER 9812345678 A/C 778899, Amount 300.00"));
        click(R.id.imgGas);
        assertThat(send("A/C No", "4455", "Mobile No", "9812345678", "Amount", "50"),
                containsString("Bill Payment ADANIGAS 9812345678 A/C 4455, Amount 50.00"));
    }

    /** A9, A10: Search Status, Complaint and Complaint Status forms; Last 25 with its row's buttons and Refresh. */
    @Test
    public void last25StatusAndComplaints() throws Exception {
        Activity home = dealer();
        menu(home, "Recharge");
        send("Mobile No", "9812345678", "Amount", "10");
        menu(home, "Search Status");
        assertThat(send("Mobile No", "9812345678"), containsString("Recharge ID : 1001, Recharge AIRTEL 9812345678"));
        menu(home, "Complaint");
        assertThat(send("Recharge Id", "1001", "Remarks", "no talktime"), containsString("Complaint ID : C1"));
        menu(home, "Complaint Status");
        assertThat(send("Recharge Id", "1001"), containsString("Remarks : no talktime"));
        menu(home, "Last 25 Recharge");
        // Last 25 shows Confirm Details first, so accept() is needed before the list appears.
        accept();
        ListView last = list(R.id.lvtransaction123);
        assertEquals(1, last.getAdapter().getCount());
        assertThat(row(last, 0), containsString("Mobile No : 9812345678\nOperator : AIRTEL\nAmount : 10.00"));
        tapRow(last, 0);
        click(R.id.BTN_OK1);
        // The complaint C1 filed above for recharge 1001 makes the row's complaint button reply
        // that one already exists.
        assertThat(reply(), containsString("Complaint C1 is already registered for Recharge ID 1001"));
        menu(home, "Last 25 Recharge");
        accept();
        list(R.id.lvtransaction123);
        click(R.id.BTN_CANCEL123);
        tapRow(list(R.id.lvtransaction123), 0);
        click(R.id.BTN_CANCEL1);
        assertThat(reply(), containsString("Status : Pending"));
        // Sets http.proxyPort to a local HttpServer that gives this reply to every request; the
        // row built from its star-separated fields is expected to show TX1001 and 1001.
        HttpServer fixed = HomeJobs.answerEveryRequestWith("Success*9812345678*AIRTEL*10.00*TX1001*1001||Last 1 recharges");
        menu(home, "Last 25 Recharge");
        accept();
        assertThat(row(list(R.id.lvtransaction123), 0), containsString("Transaction ID : TX1001\nRecharge ID : 1001|"));
        fixed.stop(0);
    }

    /** A11: Change PIN checks its fields; later requests, Child List too, go with the new PIN. */
    @Test
    public void changePinKeepsChildListWorking() {
        Activity home = dealer();
        // changePin first tries a wrong old PIN and a blank new one, and checks that no log line
        // holds either PIN.
        assertEquals("New PIN of MobileNo 9876500003 is 4321", changePin(home, "3579", "4321"));
        menu(home, "Main Balance");
        assertThat(confirm(), containsString("Your Balance is 5000.00"));
        // The Child List request goes out after the change, so it has to work with the new PIN.
        assertThat(childRows(home), containsString("9876500005"));
    }

    /** A13: Child Balance, Payment Transfer and Revert Payment move the balances on the server. */
    @Test
    public void childBalanceTransferAndRevert() {
        Activity home = dealer();
        menu(home, "Child Balance");
        // The child goes from 500 to 500 + 100 = 600 and then to 600 - 40 = 560; the dealer goes
        // 5000 - 100 + 40 = 4940.
        assertEquals("Balance of MobileNo 9876500004 Ramesh Kumar is 500.00", send("Mobile No", "9876500004"));
        menu(home, "Payment Transfer");
        assertThat(send("Mobile No", "9876500004", "Amount", "100"), containsString("Transferred 100.00 to 9876500004"));
        menu(home, "Revert Payment");
        assertThat(send("Mobile No", "9876500004", "Amount", "40"), containsString("Your Balance is 4940.00"));
        menu(home, "Child Balance");
        assertThat(send("Mobile No", "9876500004"), containsString("is 560.00"));
    }

    /** A13: a user created by the dealer logs in with the PIN of the reply. */
    @Test
    public void createdUserCanLogIn() {
        String pin = createUser(dealer(), "Asha Shah", "9876511111");
        // The PIN is read from the reply's "PIN : digits" text; the created user lands on
        // HomeScreenActivity, not the dealer screen.
        assertEquals("Asha Shah", text(login("9876511111", pin, HomeScreenActivity.class), R.id.textname));
    }

    /** A14: the child list shows both users with their balances; a row pays and reverts that child. */
    @Test
    public void childListPaysTheChosenChild() {
        Activity home = dealer();
        String rows = childRows(home);
        // Row texts are joined by '|'. Row 1 is Meena Patel, whose 250.0 rises by 100 and falls by
        // 30 to 320.0.
        assertThat(rows, containsString("Ramesh Kumar|4|9876500004|500.0|"));
        assertThat(rows, containsString("Meena Patel|5|9876500005|250.0|"));
        assertThat(payChild(home, 1, R.id.btn_pymt_transfer, "100"), containsString("Transferred 100.00 to 9876500005"));
        assertThat(payChild(home, 1, R.id.btn_pymt_rvrt, "30"), containsString("Balance of 9876500005 is 320.00"));
        assertThat(childRows(home), containsString("9876500005|320.0|"));
    }

    /** A16, A17. */
    @Test
    public void aboutUsLogoutHomeAndBack() {
        // Checks that the About Us link opens this address, that Home and BACK reopen
        // LoginActivity, and that Logout asks System.exit for status 0.
        HomeJobs.leaveTheScreen(dealer(), "http://recharge-portal.example/");
    }

    /** A15, this screen's own copy of the contact pick. */
    @Test
    public void phoneBookFillsThePickedNumber() {
        // Opens Recharge and taps the phone-book icon beside its Mobile No field, first without
        // READ_CONTACTS and then with it.
        HomeJobs.pickContact(dealer(), "Recharge");
    }
}
