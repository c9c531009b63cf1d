package com.melbevel.rplusall.mobile;

import static com.melbevel.rplusall.mobile.HomeJobs.changePin;
import static com.melbevel.rplusall.mobile.HomeJobs.childRows;
import static com.melbevel.rplusall.mobile.HomeJobs.confirm;
import static com.melbevel.rplusall.mobile.HomeJobs.createUser;
import static com.melbevel.rplusall.mobile.HomeJobs.login;
import static com.melbevel.rplusall.mobile.HomeJobs.menu;
import static com.melbevel.rplusall.mobile.HomeJobs.payChild;
import static com.melbevel.rplusall.mobile.HomeJobs.send;
import static com.melbevel.rplusall.mobile.HomeJobs.text;
import static com.melbevel.rplusall.mobile.HomeJobs.topupHistory;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.melbevel.rplusall.stubs.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Distributor home screen's jobs (Admin logins land there too), run against the recharge server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DistributorJobsTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private static Activity distributor() {
        return login("9876500002", "2468", HomeScreenDistributorActivity.class);
    }

    /**
     * A3, A5, A8, A13, A14, A12: a transfer from the child list shows in both balances on the
     * server, in the header's refresh and in the child's Topup History.
     */
    @Test
    public void transferToChildShowsInBothBalancesAndTheChildsTopupHistory() {
        Activity home = distributor();
        assertEquals("Shree Distributors", text(home, R.id.textname));
        assertEquals("Distributor", text(home, R.id.texttype));
        assertEquals("20000.00", text(home, R.id.textuserbalance));
        assertEquals("Ramesh Traders|3|9876500003|5000.0|\n", childRows(home));
        assertThat(payChild(home, 0, R.id.btn_pymt_transfer, "700"), containsString("Transferred 700.00 to 9876500003"));
        menu(home, "Main Balance");
        assertThat(confirm(), startsWith("Your Balance is 19300.00 and"));
        menu(home, "Child Balance");
        assertEquals("Balance of MobileNo 9876500003 Ramesh Traders is 5700.00", send("Mobile No", "9876500003"));
        home.findViewById(R.id.relRefresh).performClick();
        AppStart.waitFor(() -> text(home, R.id.textuserbalance).equals("19300.00") ? home : null);
        String topup = topupHistory(login("9876500003", "3579", HomeScreenDealerActivity.class));
        assertThat(topup, startsWith("Shree Distributors|Ramesh Traders|"));
        assertThat(topup, containsString("|5000.0|700.0|5700.0|"));
    }

    /** A3, A13, A12: an Admin lands here; its Payment Transfer shows in the distributor's Topup History. */
    @Test
    public void adminTransferShowsInTheDistributorsTopupHistory() {
        Activity admin = login("9876500001", "1357", HomeScreenDistributorActivity.class);
        assertEquals("Admin", text(admin, R.id.texttype));
        menu(admin, "Payment Transfer");
        assertThat(send("Mobile No", "9876500002", "Amount", "1000"), containsString("Transferred 1000.00 to 9876500002"));
        assertThat(topupHistory(distributor()), containsString("Head Office|Shree Distributors|"));
    }

    /** A13, A14: Revert Payment from the menu and from the child list's row. */
    @Test
    public void revertPaymentFromMenuAndChildList() {
        Activity home = distributor();
        menu(home, "Revert Payment");
        assertThat(send("Mobile No", "9876500003", "Amount", "200"), containsString("Reverted 200.00 from 9876500003"));
        assertThat(payChild(home, 0, R.id.btn_pymt_rvrt, "300"), containsString("Your Balance is 20500.00"));
        assertThat(childRows(home), containsString("9876500003|4500.0|"));
    }

    /** A13: a dealer created by the distributor logs in with the PIN of the reply. */
    @Test
    public void createdDealerCanLogIn() {
        String pin = createUser(distributor(), "Kiran Stores", "9876522222");
        assertEquals("Kiran Stores", text(login("9876522222", pin, HomeScreenDealerActivity.class), R.id.textname));
    }

    /** A11: Change PIN checks its fields; later requests, Child List too, go with the new PIN. */
    @Test
    public void changePinKeepsChildListWorking() {
        Activity home = distributor();
        assertEquals("New PIN of MobileNo 9876500002 is 8642", changePin(home, "2468", "8642"));
        menu(home, "Main Balance");
        assertThat(confirm(), startsWith("Your Balance is 20000.00"));
        assertThat(childRows(home), containsString("9876500003"));
    }

    /** A16, A17. */
    @Test
    public void aboutUsLogoutHomeAndBack() {
        HomeJobs.leaveTheScreen(distributor(), "http://portal.example/");
    }

    /** A15, this screen's own copy of the contact pick. */
    @Test
    public void phoneBookFillsThePickedNumber() {
        HomeJobs.pickContact(distributor(), "Payment Transfer");
    }
}
