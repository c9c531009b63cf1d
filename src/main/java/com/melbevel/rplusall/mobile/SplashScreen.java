/*
 * Shows the splash layout while a background thread waits up to three seconds in 100 ms steps,
 * then closes this screen and opens LoginActivity. A touch clears the shared _active flag, so the
 * wait ends at the next check and login opens within about 100 ms.
 */
package com.melbevel.rplusall.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.widget.TextView;

public class SplashScreen extends Activity {

    // Splash screen timer
    protected volatile boolean _active = true;
    /**
     * Total wait in milliseconds; the loop counts whole 100 ms steps, so 3000 gives thirty sleeps.
     */
    protected int _splashTime = 3000;
    TextView txtVersionCode;

    // Called when the activity is first created.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        } catch (Exception ex) {
        }

        // thread for displaying the SplashScreen
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    while (_active && (waited < _splashTime)) {
                        sleep(100);
                        if (_active) {
                            waited += 100;
                        }
                    }
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // Runs whether the wait ends normally or by interruption, so LoginActivity is
                    // started in both cases.
                    finish();
                    Intent loginActivity = new Intent(SplashScreen.this, LoginActivity.class);
                    startActivity(loginActivity);
                }
            }
        };
        splashTread.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // Only the initial press ends the splash; moves and releases are consumed without effect.
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            _active = false;
        }
        return true;
    }

}
