/*
 * Launch screen that turns on analytics, messaging and crash reporting, fills in a default player
 * name and avatar, loads the shared fonts, and opens HomeScreen after a 2000 ms delay.
 * goToHomeScreen measures the root view and stores the screen size with the larger side as the
 * width. It then derives the aspect ratio and density values kept in GameUtils. It also saves the
 * process id that SpecialOffer compares against to detect a restarted process. adLoader runs the
 * delayed hand-off and is handed this activity's pause and resume calls.
 */
package com.dorlario.tongits;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import handler.DelayedRunner;

import java.util.Random;

import utility.GameUtils;
import utility.GamePreferences;

public class Splash extends Activity {

    /**
     * True when a drawable named after the saved avatar exists; getIdentifier returns 0 when no
     * resource has that name.
     */
    private boolean hasAvatarDrawable() {
        int resID = getResources().getIdentifier(GamePreferences.getAvatar(), "drawable", getPackageName());
        return resID != 0;
    }

    /**
     * Created in onCreate, before onResume or onPause can use it, and runs the delayed move to
     * HomeScreen.
     */
    private DelayedRunner adLoader;

    // Immersive fullscreen; re-applied whenever the system bars come back
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(5894);

        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Only the fullscreen bit is tested; when it is cleared, the same flag
                        // value is set again.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(5894);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logs a select-content event with a fixed item id and enables analytics, messaging
        // auto-init and crash collection before the rest of startup.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "_idTongits");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        analytics.setAnalyticsCollectionEnabled(true);
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // The theme is applied before super.onCreate and setContentView so the window and the
        // layout use it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.windowTheme, true);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        adLoader = new DelayedRunner(this, "SplashScreen");

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app is showing when the game launches.
        notificationManager.cancelAll();

        // Only the exact default name "GUEST" is replaced, with "GUEST - " plus the device model,
        // so an edited name is kept; the avatar fallback below joins a random man or female prefix
        // with a number from 1 to 4, such as a_female_3.
        if (GamePreferences.getUserName().contentEquals("GUEST"))
            GamePreferences.setUserName("GUEST - " + Build.MODEL);
        // Pick a random default avatar when none is set or the saved one no longer exists
        if (GamePreferences.getAvatar().contentEquals(""))
            GamePreferences.setAvatar((new Random().nextBoolean() ? "a_man_" : "a_female_") + (new Random().nextInt(4) + 1), true);
        else if (GamePreferences.hasAvatar() && !hasAvatarDrawable())
            GamePreferences.setAvatar((new Random().nextBoolean() ? "a_man_" : "a_female_") + (new Random().nextInt(4) + 1), true);

        hideSystemUi();

        // Both typefaces are kept in static fields before shareTypefaces, and other screens such
        // as SpecialOffer read them from GamePreferences.
        GamePreferences.typefaceRegular = Typeface.createFromAsset(this.getAssets(),
                "fonts/font_bold.ttf");

        GamePreferences.typefaceBold = Typeface.createFromAsset(this.getAssets(),
                "fonts/font_normal.ttf");
        GamePreferences.shareTypefaces();

        // After 2000 ms the hand-off to HomeScreen is run through adLoader.execute.
        adLoader.schedule(new Runnable() {
            @Override
            public void run() {
                if (adLoader != null) {
                    adLoader.execute(new Runnable() {
                        @Override
                        public void run() {
                            goToHomeScreen();
                        }
                    });
                }
            }
        }, 2000);
    }

    private void goToHomeScreen() {
        // Posted to the decor view's queue so the sizes are read on the UI thread after pending
        // work; the pid is saved first so that later screens treat this process as current.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                int h;
                GamePreferences.setPid(android.os.Process.myPid());
                h = findViewById(ResourceIds2.splashRoot).getHeight();
                int w = findViewById(ResourceIds2.splashRoot).getWidth();
                // A zero measurement leaves the previously stored value in place.
                if (w != 0) GamePreferences.setWidth(w);
                if (h != 0) GamePreferences.setHeight(h);
                if (GameUtils.debugLogging){
                    GameUtils.logDebug("Splash___", "run: Height  --->   H " + GamePreferences.getWidth());
                    GameUtils.logDebug("Splash___", "run: Height  --->   W " + GamePreferences.getHeight());}
                // Keep the larger side stored as the width
                if (GamePreferences.getHeight() > GamePreferences.getWidth()) {
                    // A portrait measurement of 1080 wide by 2340 high is stored as width 2340 and
                    // height 1080, so the aspect ratio below is 2340/1080, about 2.17, and is at
                    // least 1.
                    int temp = GamePreferences.getWidth();
                    GamePreferences.setWidth(GamePreferences.getHeight());
                    GamePreferences.setHeight(temp);
                }
                GameUtils.logDebug("Splash___", "portrait Height  --->   " + GamePreferences.getHeight());
                GameUtils.logDebug("Splash___", "portrait Width  --->    " + GamePreferences.getWidth());
                GameUtils.aspectRatio = (float) GamePreferences.getWidth() / (float) GamePreferences.getHeight();
                GameUtils.referenceDensity = GameUtils.getInstance().computeDensityOffset();
                // HomeScreen opens with the enter animation, and the splash then finishes so that
                // Back does not return to it.
                Intent intent = new Intent(Splash.this, HomeScreen.class);
                startActivity(intent);
                Splash.this.overridePendingTransition(AttributeIds.enterAnim, 0);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hands the pause on to adLoader, which was created in onCreate.
        adLoader.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adLoader.onResume();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the same visibility flags whenever the window regains focus.
        if (hasFocus) getWindow().getDecorView().setSystemUiVisibility(5894);
    }
}
