package com.dorlario.tongits;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Starts the app from Splash to HomeScreen, and opens a screen with a tap as a person would. */
final class FromHome {
    private FromHome() {
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the ad stand-ins' start-up thread, then asks for a rewarded ad until one is loaded. */
    static void loadRewardAd(Activity activity) {
        app.ads.ShowAdHelper ads = utility.GamePreferences.getSessionHelper(activity);
        for (int i = 0; i < 100 && !ads.isGoogleRewardReady(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(100);
            ads.loadReward(null);
            idle(100);
        }
    }

    static ActivityController<HomeScreen> home() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        idle(2100);
        ActivityController<HomeScreen> home = Robolectric.buildActivity(HomeScreen.class, shadowOf(splash).getNextStartedActivity()).setup();
        idle(1500);
        return home;
    }

    /** Lays a list out on a large area so that every row has a view to tap. */
    static void layout(android.view.View list) {
        int spec = android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY);
        list.measure(spec, spec);
        list.layout(0, 0, 4000, 4000);
    }

    /** Builds the screen of the given class that `from` started (skipping others), or fails. */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(screen.getName())));
        assertNotNull(screen.getSimpleName() + " not opened", intent);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle(1500);
        return controller;
    }

    /** Taps the view and starts the screen it asked for. */
    static <T extends Activity> ActivityController<T> open(Activity from, int view, Class<T> screen) {
        from.findViewById(view).performClick();
        idle(1000);
        return started(from, screen);
    }
}
