/*
 * Drives LoginActivity under Robolectric against the RechargeServer that the StandInServer rule
 * starts for each test, and checks toasts, the started home intent and what default
 * SharedPreferences keep. The logIn helper types both fields, clears the toast shadow and clicks
 * Login. It then polls until a HomeScreen intent has started or a toast has shown, and returns
 * null in the toast case, so each test can tell a refusal from a login. Remembered details pass
 * between LoginActivity instances through preferences, so a later instance shows what an earlier
 * login saved.
 */
package com.melbevel.rplusall.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.melbevel.rplusall.stubs.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen's jobs (jobs.md A3, A4) and the home screen a login reply opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * A new server per test means accounts and stored replies never leak from one test into the
     * next.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void loginToastsBlankFieldsAndARefusedLogin() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Each blank-field case returns null because the screen toasts instead of starting a home
        // screen.
        assertNull(logIn(login, "", "4680"));
        assertEquals("Mobile Number field is blank.", ShadowToast.getTextOfLatestToast());
        assertNull(logIn(login, "9876500004", ""));
        assertEquals("Password field is blank.", ShadowToast.getTextOfLatestToast());
        // The mobile number is valid here, but 1111 is not its PIN, so the refusal comes from the
        // server reply rather than a local field check.
        assertNull(logIn(login, "9876500004", "1111"));
        assertEquals("Invalid Mobile Number or PIN.", ShadowToast.getTextOfLatestToast());
        // A refused login leaves the screen open for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginRemembersTheAccountAndTheServerChosen() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((RadioButton) login.findViewById(R.id.radioButtonServer2)).setChecked(true);
        // getComponent is read without a null check because logIn returns null only after a toast.
        assertEquals(HomeScreenActivity.class.getName(), logIn(login, "9876500004", "4680").getComponent().getClassName());
        assertTrue(login.isFinishing());
        // A fresh activity must rebuild the fields and the server choice from what the previous
        // login saved.
        LoginActivity next = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("9876500004 4680", text(next, R.id.et_un) + " " + text(next, R.id.et_pw));
        assertTrue(((RadioButton) next.findViewById(R.id.radioButtonServer2)).isChecked());
        ((CheckBox) next.findViewById(R.id.chkboxremember)).setChecked(false);
        // Unchecking remember before this login must make the save wipe the fields rather than
        // keep this second account.
        assertEquals(HomeScreenActivity.class.getName(), logIn(next, "9876500005", "5791").getComponent().getClassName());
        LoginActivity third = Robolectric.setupActivity(LoginActivity.class);
        // Both fields empty give " ", the single joining space.
        assertEquals(" ", text(third, R.id.et_un) + " " + text(third, R.id.et_pw));
        assertFalse(((CheckBox) third.findViewById(R.id.chkboxremember)).isChecked());
    }

    @Test
    public void forgotPinChecksTheMobileAndToastsTheReply() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The forgot-PIN link opens a dialog, and ShadowDialog gives the latest dialog shown.
        login.findViewById(R.id.txtfrgtpin).performClick();
        Dialog reset = ShadowDialog.getLatestDialog();
        EditText mobile = reset.findViewById(R.id.et_frgtmobile);
        // 98765 has five digits, so the local length check toasts and no request goes out.
        mobile.setText("98765");
        reset.findViewById(R.id.btn_frgtsubmit).performClick();
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        // A failed check keeps the dialog open so the number can be corrected.
        assertTrue(reset.isShowing());
        mobile.setText("9876500005");
        // Resetting here stops waitFor from returning the earlier "Invalid Mobile Number." toast
        // before the server's reply arrives.
        ShadowToast.reset();
        reset.findViewById(R.id.btn_frgtsubmit).performClick();
        assertEquals("Your PIN will be sent by SMS to your registered MobileNo 9876500005.",
                AppStart.waitFor(ShadowToast::getTextOfLatestToast));
        // The dialog closes once the reply has been toasted.
        assertFalse(reset.isShowing());
    }

    /** The rule of the login reply: True,type,balance opens the type's home screen and stores the account. */
    @Test
    public void loginOpensTheHomeScreenOfTheAccountType() {
        // Columns are mobile, PIN, type, balance and the expected home class; Admin and
        // Distributor share the distributor screen.
        String[][] accounts = {
                {"9876500001", "1357", "Admin", "100000.00", HomeScreenDistributorActivity.class.getName()},
                {"9876500002", "2468", "Distributor", "20000.00", HomeScreenDistributorActivity.class.getName()},
                {"9876500003", "3579", "Dealer", "5000.00", HomeScreenDealerActivity.class.getName()},
                {"9876500005", "5791", "User", "250.00", HomeScreenActivity.class.getName()}};
        for (String[] account : accounts) {
            Intent home = logIn(Robolectric.setupActivity(LoginActivity.class), account[0], account[1]);
            assertEquals(account[4], home.getComponent().getClassName());
            // Preferences are read after each login, so each row checks what that login overwrote.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
            // The balance is stored with its label, e.g. "Yourbalanceis100000.00" for the Admin
            // row.
            assertEquals(account[0] + " " + account[1] + " " + account[2] + " Yourbalanceis" + account[3],
                    prefs.getString("username", "") + " " + prefs.getString("pin", "") + " "
                            + prefs.getString("type", "") + " " + prefs.getString("balance", ""));
        }
    }

    /** Types the mobile and PIN, taps Login and returns the home screen it starts; null after a toast. */
    private static Intent logIn(LoginActivity login, String mobile, String pin) {
        ((EditText) login.findViewById(R.id.et_un)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pw)).setText(pin);
        // Clearing the last toast first makes a toast seen by the poll below belong to this click.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        // The login reply arrives asynchronously, so the lambda returns null until it has an
        // outcome and waitFor polls again.
        Intent home = AppStart.waitFor(() -> {
            // Drains every started intent and skips any that is not a HomeScreen screen, so an
            // unrelated start cannot be mistaken for the login's result.
            for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().contains("HomeScreen")) {
                    return next;
                }
            }
            // A component-less Intent marks "a toast appeared" so waitFor stops, and the line
            // below turns it into null.
            return ShadowToast.getLatestToast() == null ? null : new Intent();
        });
        // A HomeScreen intent always has a component, so only the toast marker becomes null.
        return home.getComponent() == null ? null : home;
    }

    /**
     * Reads an EditText's current text as a plain string for comparison.
     */
    private static String text(LoginActivity login, int id) {
        return ((EditText) login.findViewById(id)).getText().toString();
    }
}
