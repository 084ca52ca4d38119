package com.dorlario.tongits;

import android.app.Activity;
import android.content.Intent;

import utility.GamePreferences;

/**
 * Base of the game screens: a shared tap-debounce time and the process-restart check.
 */
public class BaseActivity extends Activity {
    /** elapsedRealtime of the last accepted tap; subclasses debounce against it. */
    public long lastClickTime;

    /** Set while the screen is leaving, and when it was opened from a game table. */
    public boolean isClosing, fromPlaying;

    /**
     * A stored pid other than 0 that differs from this process means the app was restarted by the
     * system: every activity in the task closes and Splash starts again. Callers stop on true.
     */
    protected boolean checkRedirect() {
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            finishAffinity();
            startActivity(new Intent(getApplicationContext(), Splash.class));
            return true;
        }
        return false;
    }

    /**
     * Asks the runtime to collect garbage now, e.g. after a screen drops its large bitmaps.
     */
    public void forceGarbageCollection() {
        Runtime.getRuntime().gc();
    }
}
