/*
 * Starts the app the way the platform launcher would. It resolves the manifest's launcher activity
 * through PackageManager, builds it and saves a screenshot. It then advances the main looper past
 * the splash timer and expects the next started intent to name HomeScreen. HomeScreen is built
 * from that intent, screenshotted, and checked to show two labels whole and the stored user name.
 */
package com.dorlario.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import utility.GamePreferences;

/**
 * Starts the app as Android would: the manifest's launcher activity, then Splash's 2 s timer.
 * Writes target/splash.png and target/homescreen.png.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensHomeScreenWithThePlayer() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertNotNull(launcher);
        // The class is read from the resolved activity info, so the test follows whatever the
        // manifest names as launcher.
        Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcherClass, main).setup().get();
        Screens.save(splash, "splash");

        // The extra 100 ms past the timer lets it fire before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("Splash opened nothing", next);
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());

        // Building from the intent that splash sent carries over any extras it set.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screens.save(home, "homescreen");
        Screens.assertWhole(home.findViewById(R.id.tvDailyQuestsText));
        Screens.assertWhole(home.findViewById(R.id.tvMoreGamesText));
        // The name label must match the name stored in preferences.
        assertEquals(GamePreferences.getUserName(), ((TextView) home.findViewById(R.id.tvUsername)).getText().toString());
    }
}
