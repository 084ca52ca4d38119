/*
 * Opens MySpinnerClass from the home screen's spinner button, with chips, diamonds and free spins
 * set beforehand. A spin is started either with the free-spin button or through a watched video,
 * and assertPrizeCredited then reads the prize from where the wheel stopped and checks the
 * balances. The offline case checks that a spin is refused with a toast and no new confirmation.
 */
package com.dorlario.tongits;

import static com.dorlario.tongits.FromHome.home;
import static com.dorlario.tongits.FromHome.idle;
import static com.dorlario.tongits.FromHome.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utility.GamePreferences;

/**
 * The spin wheel from the home screen: the prize the wheel stops on is the one credited.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class SpinWheelTest {

    @Test
    public void freeSpinCreditsThePrizeTheWheelStopsOn() throws Exception {
        GamePreferences.setChips(20000);
        GamePreferences.setDiamonds(5);
        GamePreferences.setFreeSpins(1);
        MySpinnerClass wheel = open(home().get(), R.id.spinner_main, MySpinnerClass.class).get();
        // With one free spin stored, the free-spin button is shown.
        assertEquals(View.VISIBLE, wheel.findViewById(ResourceIds2.freeSpinButton).getVisibility());
        wheel.findViewById(ResourceIds2.freeSpinButton).performClick();
        // The single free spin is used up, so zero free spins are expected, plus one only if the
        // wheel lands on an extra spin.
        assertPrizeCredited(wheel, 20000, 5, 0);
    }

    // Without free spins a spin needs the network, a yes and a watched video; offline it is refused.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paidSpinNeedsAVideoAndTheNetwork() throws Exception {
        GamePreferences.setChips(20000);
        GamePreferences.setDiamonds(5);
        GamePreferences.setFreeSpins(0);
        MySpinnerClass wheel = open(home().get(), R.id.spinner_main, MySpinnerClass.class).get();
        View spin = wheel.findViewById(ResourceIds2.spinRequestButton);
        assertEquals(View.VISIBLE, spin.getVisibility());
        // watchVideo taps spin, accepts the confirmation, and taps once more if no video had
        // loaded yet.
        RewardDialogsTest.watchVideo(spin);
        assertPrizeCredited(wheel, 20000, 5, 0);
        long chips = GamePreferences.getChips();
        // The last confirmation is kept, so the test can later show that the offline tap opened no
        // new one.
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        // The shadow ConnectivityManager reports the default network as inactive, which the wheel
        // treats as offline.
        shadowOf(wheel.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        spin.performClick();
        idle(6000);
        assertEquals(wheel.getString(R.string.noInternetConnection), ShadowToast.getTextOfLatestToast());
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(chips, GamePreferences.getChips());
    }

    /** Lets the wheel stop, collects the prize and checks it is the one the wheel stops on. */
    static void assertPrizeCredited(MySpinnerClass wheel, long chips, long diamonds, long spins) throws Exception {
        // Six seconds of looper time let the spin end before the rotation is read.
        idle(6000);
        // Each prize covers a 30-degree sector of the wheel. For example, a rotation of 95.0 gives
        // (int) 95 / 30 = 3, so wheelPrizes[3] is the prize.
        int prize = wheel.wheelPrizes[(int) wheel.findViewById(ResourceIds2.wheelView).getRotation() / 30];
        // A prize of -1 means an extra free spin and shows no popup to collect.
        if (prize != -1) {
            Dialog popup = ShadowDialog.getLatestDialog();
            assertTrue(popup.isShowing());
            Screens.save(popup.getWindow(), "spin_prize");
            // Prizes of 50 or more are chips and appear in tvFirstTimerValue; smaller ones are
            // diamonds and appear in tvSecondTimerValue.
            Screens.assertWhole(popup.findViewById(prize >= 50 ? ResourceIds2.tvFirstTimerValue : ResourceIds2.tvSecondTimerValue));
            Screens.assertWhole(popup.findViewById(ResourceIds2.tvFirstOption));
            popup.findViewById(ResourceIds2.tvFirstOption).performClick();
        }
        idle(3000);
        // For example, with 20000 chips and 5 diamonds: a prize of 500 gives 20500 chips, a prize
        // of 2 gives 7 diamonds, and -1 adds one free spin.
        assertEquals(spins + (prize == -1 ? 1 : 0), GamePreferences.getFreeSpins());
        assertEquals(chips + (prize >= 50 ? prize : 0), GamePreferences.getChips());
        assertEquals(diamonds + (prize >= 0 && prize < 50 ? prize : 0), GamePreferences.getDiamonds());
    }
}
