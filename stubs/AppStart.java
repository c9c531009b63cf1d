/*
 * Start of the app in its host. The app runs on an Android device, which can't be had here: this
 * is the plain stand-in that does the host's part with Robolectric and no more. It creates the
 * launcher activity SplashScreen, lets its splash hand over to LoginActivity, enters the mobile and
 * PIN given on the command line, taps Login, and prints the screen that opens (its header texts and
 * menu items) or the toast of a refused login. The app's addresses stay as they are; run it with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> of the recharge server stand-in.
 */
package com.melbevel.rplusall.stubs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melbevel.rplusall.mobile.LoginActivity;
import com.melbevel.rplusall.mobile.R;
import com.melbevel.rplusall.mobile.SplashScreen;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("app.mobile", args.length > 0 ? args[0] : "");
        System.setProperty("app.pin", args.length > 1 ? args[1] : "");
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Activity home = login(System.getProperty("app.mobile"), System.getProperty("app.pin"));
        if (home == null) {
            System.out.println("Login refused: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        System.out.println("== " + home.getClass().getSimpleName());
        System.out.println("Name: " + ((TextView) home.findViewById(R.id.textname)).getText());
        System.out.println("Type: " + ((TextView) home.findViewById(R.id.texttype)).getText());
        System.out.println("Balance: " + ((TextView) home.findViewById(R.id.textuserbalance)).getText());
        System.out.println("News: " + ((TextView) home.findViewById(R.id.textcircular)).getText());
        ListAdapter menu = ((ListView) home.findViewById(R.id.list)).getAdapter();
        for (int i = 0; i < menu.getCount(); i++) {
            System.out.println("  " + menu.getItem(i));
        }
    }

    /**
     * Starts the app at its launcher, logs in through LoginActivity and returns the home screen
     * that opens, once its name and news have arrived; null when the login is refused (its toast
     * is then the latest one).
     */
    public static Activity login(String mobile, String pin) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent toLogin = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_un)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pw)).setText(pin);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        Intent toHome = waitFor(() -> {
            Intent next = shadowOf(login).getNextStartedActivity();
            while (next != null && !next.getComponent().getClassName().contains("HomeScreen")) {
                next = shadowOf(login).getNextStartedActivity();
            }
            return next != null || ShadowToast.getLatestToast() == null ? next : new Intent();
        });
        if (toHome.getComponent() == null) {
            return null;
        }
        Activity home = Robolectric.buildActivity(homeClass(toHome), toHome).setup().get();
        TextView name = home.findViewById(R.id.textname);
        TextView news = home.findViewById(R.id.textcircular);
        waitFor(() -> "Type".equals(name.getText().toString()) || news.length() == 0 ? null : name);
        return home;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> homeClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the value is there, for at most 20 seconds. */
    public static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = value.get();
            if (found != null) {
                return found;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new IllegalStateException("nothing happened within 20 s");
    }
}
