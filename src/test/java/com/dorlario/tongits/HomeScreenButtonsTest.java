/*
 * Checks that each home screen button opens the intended screen or popup. It taps every button in
 * turn, reads the intent or dialog that appeared and compares it with the expected target.
 */
package com.dorlario.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class HomeScreenButtonsTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Each screen button opens its screen, and that screen starts without a crash. */
    @Test
    public void screenButtonsOpenTheirScreens() {
        HomeScreen home = FromHome.home().get();
        // Each pair is a button id and the activity class its tap must start; both balances lead
        // to SuperMarket and two buttons share AchivementClass.
        Object[][] buttons = {
                {R.id.spinner_main, MySpinnerClass.class},
                {R.id.tvUserCoin, SuperMarket.class},
                {R.id.tvUserDiamond, SuperMarket.class},
                {R.id.tvUsername, UserProfile.class},
                {R.id.btnSettings, GameSettings.class},
                {R.id.btnDailyQuests, AchivementClass.class},
                {R.id.btnAchievements, AchivementClass.class},
                {R.id.btnsOffer, SpecialOffer.class},
                {R.id.btnMultiP, Multiplayer.class},
                {R.id.ffLuxery, LuxuryStore.class},
                {R.id.ffminigames, Minigames.class},
        };
        for (Object[] button : buttons) {
            // Waits 1100 ms before each tap, the same wait the Chinese Poker test uses after the
            // home screen opens.
            idle(1100);
            home.findViewById((Integer) button[0]).performClick();
            idle(300);
            // getNextStartedActivity takes the intent off the queue, so each pass reads one intent
            // started since the last pass.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertNotNull(home.getResources().getResourceEntryName((Integer) button[0]) + " opened nothing", started);
            assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
            // setup runs create, start and resume on the started screen, so a crash during
            // start-up fails the test.
            Robolectric.buildActivity(((Class<?>) button[1]).asSubclass(Activity.class), started).setup();
            idle(500);
        }
    }

    /** The buttons that open a popup show it over the home screen. */
    @Test
    public void popupButtonsShowTheirDialogs() {
        HomeScreen home = FromHome.home().get();
        int[] buttons = {R.id.btninvitefriend, R.id.btnFreeCoins, R.id.btnMoreGames};
        for (int id : buttons) {
            idle(1100);
            // The dialog already shown is recorded first, so only a new dialog from this tap
            // passes the check.
            Dialog before = ShadowDialog.getLatestDialog();
            home.findViewById(id).performClick();
            idle(300);
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(home.getResources().getResourceEntryName(id) + " showed no dialog", shown != null && shown != before);
            // Dismissing it makes this dialog the baseline for the next button.
            shown.dismiss();
        }
    }
}
