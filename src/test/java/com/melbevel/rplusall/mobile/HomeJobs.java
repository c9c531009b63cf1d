package com.melbevel.rplusall.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.melbevel.rplusall.stubs.AppStart;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Drives the home screens as their user does: menu rows, the code-built
 * form fields (found by their labels), Confirm Details, and the Info reply of the stand-in.
 */
final class HomeJobs {

    private HomeJobs() {
    }

    /** Logs in through the app's start and checks the home screen that opens. */
    static Activity login(String mobile, String pin, Class<? extends Activity> screen) {
        Activity home = AppStart.login(mobile, pin);
        assertNotNull("login refused: " + mobile, home);
        assertEquals(screen, home.getClass());
        return home;
    }

    static String text(Activity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Taps the home screen's menu row with this text. */
    static void menu(Activity home, String item) {
        ListView menu = home.findViewById(R.id.list);
        ListAdapter adapter = menu.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.equals(adapter.getItem(i))) {
                menu.performItemClick(adapter.getView(i, null, menu), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no menu row " + item);
    }

    /** The latest dialog still showing that holds the view (and, when given, with this text), or null. */
    static Dialog showing(int id, String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            View v = d.isShowing() ? d.findViewById(id) : null;
            if (v != null && (text == null || text.equals(((TextView) v).getText().toString()))) {
                return d;
            }
        }
        return null;
    }

    static void click(int id) {
        Dialog d = AppStart.waitFor(() -> showing(id, null));
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the values into the open form's fields, given as label, value, label, value... */
    static Dialog fill(String... labelsAndValues) {
        for (int i = 0; i < labelsAndValues.length; i += 2) {
            field(labelsAndValues[i]).setText(labelsAndValues[i + 1]);
        }
        return AppStart.waitFor(() -> showing(R.id.BTN_OK, null));
    }

    /** The open form's field after this label. */
    static EditText field(String label) {
        Dialog form = AppStart.waitFor(() -> showing(R.id.BTN_OK, null));
        EditText field = field((ViewGroup) form.getWindow().getDecorView(), label);
        assertNotNull("no field " + label, field);
        return field;
    }

    private static EditText field(ViewGroup group, String label) {
        boolean labelSeen = false;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (labelSeen && child instanceof EditText) {
                return (EditText) child;
            }
            labelSeen |= child instanceof TextView && !(child instanceof EditText)
                    && label.equals(((TextView) child).getText().toString().trim());
            EditText inner = child instanceof ViewGroup ? field((ViewGroup) child, label) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Picks the operator or provider at this position in the open form's spinner. */
    static void choose(int position) {
        Dialog form = AppStart.waitFor(() -> showing(R.id.BTN_OK, null));
        spinner((ViewGroup) form.getWindow().getDecorView()).setSelection(position);
    }

    private static Spinner spinner(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Spinner inner = child instanceof Spinner ? (Spinner) child
                    : child instanceof ViewGroup ? spinner((ViewGroup) child) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Fills the open form, taps OK, confirms and returns the reply. */
    static String send(String... labelsAndValues) {
        fill(labelsAndValues).findViewById(R.id.BTN_OK).performClick();
        return confirm();
    }

    /** Taps OK on Confirm Details and returns the reply shown in Info. */
    static String confirm() {
        accept();
        return reply();
    }

    /** Taps OK on Confirm Details. */
    static void accept() {
        AppStart.waitFor(() -> showing(R.id.textViewtitle1, "Confirm Details")).findViewById(R.id.BTN_OK1).performClick();
    }

    /** Waits for the Info dialog, closes it and returns its text. */
    static String reply() {
        Dialog info = AppStart.waitFor(() -> showing(R.id.textViewtitle1, "Info"));
        String text = ((TextView) info.findViewById(R.id.textViewmsg1)).getText().toString();
        info.findViewById(R.id.BTN_OK1).performClick();
        return text;
    }

    /** Waits until the list in an open dialog has rows and returns it. */
    static ListView list(int id) {
        return AppStart.waitFor(() -> {
            Dialog d = showing(id, null);
            ListView list = d == null ? null : d.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0 ? list : null;
        });
    }

    /** All the texts of a list row, joined by '|'. */
    static String row(ListView list, int position) {
        StringBuilder sb = new StringBuilder();
        texts(list.getAdapter().getView(position, null, list), sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Child List: the rows once they have come, as texts. */
    static String childRows(Activity home) {
        menu(home, "Child List");
        ListView list = list(R.id.list_child);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(row(list, i)).append('\n');
        }
        return sb.toString();
    }

    /** Child List, a row, then Payment Transfer or Payment Revert with the amount; the reply. */
    static String payChild(Activity home, int row, int button, String amount) {
        menu(home, "Child List");
        tapRow(list(R.id.list_child), row);
        click(button);
        fill("Amount", amount).findViewById(R.id.BTN_OK).performClick();
        accept();
        assertNull("answered before the main thread ran again", showing(R.id.textViewtitle1, "Info"));
        return reply();
    }

    /** Reports, Topup History Report: the first row once the report has come. */
    static String topupHistory(Activity home) {
        menu(home, "Reports");
        tapRow(list(R.id.list_report), 0);
        return row(list(R.id.list_trans_refund), 0);
    }

    /**
     * Change PIN: a wrong old PIN and an empty new one give their field errors and send nothing;
     * then the change itself; the reply.
     */
    static String changePin(Activity home, String oldPin, String newPin) {
        menu(home, "Change PIN");
        fill("Old Pin", "1111", "New Pin", newPin).findViewById(R.id.BTN_OK).performClick();
        assertEquals("Please Enter Correct Pin", field("Old Pin").getError().toString());
        fill("Old Pin", oldPin, "New Pin", " ").findViewById(R.id.BTN_OK).performClick();
        assertEquals("Please Enter Pin", field("New Pin").getError().toString());
        String reply = send("New Pin", newPin);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(oldPin) || item.msg.contains(newPin));
        }
        return reply;
    }

    /** Points the app at a server that answers every request with this reply; stop it after use. */
    static HttpServer answerEveryRequestWith(String reply) throws IOException {
        HttpServer fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fixed.start();
        System.setProperty("http.proxyPort", String.valueOf(fixed.getAddress().getPort()));
        return fixed;
    }

    /** Points the app at a port where no server listens. */
    static void serverDown() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /** Create User: the new account's PIN, read from the reply. */
    static String createUser(Activity home, String name, String mobile) {
        menu(home, "Create User");
        Matcher pin = Pattern.compile("PIN : (\\d+)").matcher(send("User Name", name, "Mobile No", mobile));
        assertTrue(pin.find());
        return pin.group(1);
    }

    /**
     * About Us's link opens the browser at the address; Logout/Home's Home and BACK open
     * LoginActivity; Logout leaves (its System.exit is stopped here and seen).
     */
    static void leaveTheScreen(Activity home, String address) {
        menu(home, "About Us");
        click(R.id.texturlmrs);
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(address, browser.getDataString());
        menu(home, "Logout");
        click(R.id.BTN_CANCEL1);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        menu(home, "Logout");
        assertEquals(0, exitStatusOf(R.id.BTN_OK1));
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /** Taps the dialog's button and returns the status it asks System.exit for, while the test's JVM stays. */
    static int exitStatusOf(int button) {
        int[] exit = {-1};
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(button);
        } catch (SecurityException asked) {
            Log.d("exitStatusOf", asked.getMessage());
        } finally {
            System.setSecurityManager(none);
        }
        return exit[0];
    }

    /**
     * The phone-book icon beside the menu item's "Mobile No": without READ_CONTACTS it asks
     * TedPermission for it; with it, the contact picker opens and the picked number fills the field.
     */
    static void pickContact(Activity home, String item) {
        menu(home, item);
        EditText mobile = field("Mobile No");
        ViewGroup row = (ViewGroup) mobile.getParent();
        View phoneBook = row.getChildAt(row.indexOfChild(mobile) + 1);
        Intent asked = startedBy(home, phoneBook::performClick);
        assertEquals(TedPermissionActivity.class.getName(), asked.getComponent().getClassName());
        assertArrayEquals(new String[] {Manifest.permission.READ_CONTACTS}, asked.getStringArrayExtra("permissions"));
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Intent pick = startedBy(home, phoneBook::performClick);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(Phone.CONTENT_TYPE, pick.getType());
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "1")));
        assertEquals("9876543210", mobile.getText().toString());
    }

    /** The activity that the action starts, once those started before are set aside. */
    static Intent startedBy(Activity home, Runnable action) {
        for (Intent before; (before = shadowOf(home).getNextStartedActivity()) != null; ) {
            Log.d("startedBy", "set aside " + before);
        }
        action.run();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The phone book: one contact, whose number has a country code and separators. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {"+91 98765-43210"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return Phone.CONTENT_ITEM_TYPE;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
