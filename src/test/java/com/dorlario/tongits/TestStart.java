package com.dorlario.tongits;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Starts the app as its launcher does and returns the HomeScreen that Splash opens. */
final class TestStart {
    private TestStart() {
    }

    static HomeScreen home() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return home;
    }
}
