package com.dorlario.tongits;

import static com.dorlario.tongits.FromHome.home;
import static com.dorlario.tongits.FromHome.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utility.GamePreferences;
import utility.GameUtils;

/**
 * The free-coins dialogs: five video slots from the home screen, timed slots at the table.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class RewardDialogsTest {

    // The first slot, after its video, pays 100 on the home screen and unlocks the second.
    @Test
    public void freeCoinsFirstSlotPaysAfterTheVideo() {
        HomeScreen home = home().get();
        GamePreferences.setChips(20000);
        home.findViewById(R.id.btnFreeCoins).performClick();
        Dialog slots = ShadowDialog.getLatestDialog();
        idle(100);
        Screens.assertWhole(slots.findViewById(R.id.tvReward1));
        watchVideo(slots.findViewById(R.id.btnClaim1));
        ShadowDialog.getLatestDialog().findViewById(ResourceIds2.tvFirstOption).performClick();
        idle(3000);
        assertEquals(20100, GamePreferences.getChips());
        assertEquals(1, GamePreferences.getRewardIndex());
        assertEquals("CLAIMED", ((TextView) slots.findViewById(R.id.btnClaim1)).getText().toString());
        assertEquals(View.GONE, slots.findViewById(R.id.rewardLock2).getVisibility());
    }

    // The fifth slot pays on the spot and starts the cooldown, during which the button refuses.
    @Test
    public void lastSlotStartsTheCooldown() {
        GamePreferences.setRewardIndex(4);
        HomeScreen home = home().get();
        GamePreferences.setChips(20000);
        home.findViewById(R.id.btnFreeCoins).performClick();
        Dialog slots = ShadowDialog.getLatestDialog();
        watchVideo(slots.findViewById(R.id.btnClaim5));
        ShadowDialog.getLatestDialog().findViewById(ResourceIds2.tvFirstOption).performClick();
        assertEquals(21000, GamePreferences.getChips());
        assertFalse(slots.isShowing());
        assertNotEquals(0, GamePreferences.getRewardTime());
        Dialog last = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.btnFreeCoins).performClick();
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals(home.getString(R.string.txt_Coinsunlockedshortly), ShadowToast.getTextOfLatestToast());
    }

    // At the table, the first timed slot is claimed early with a video and pays 100 to the player.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tableTimedCoinsFirstSlotPaysAfterTheVideo() throws Exception {
        HomeScreen home = home().get();
        home.findViewById(R.id.btnPlay).performClick();
        idle(500);
        home.findViewById(R.id.Playgame).performClick();
        idle(1000);
        Playing table = Robolectric.buildActivity(Playing.class, DailyRewardTest.next(home, Playing.class)).setup().get();
        idle(1500);
        long before = GamePreferences.getChips();
        table.findViewById(R.id.I9).performClick();
        Dialog slots = ShadowDialog.getLatestDialog();
        assertTrue(slots instanceof Popups.RewardDialog2 && slots.isShowing());
        idle(100);
        Screens.assertWhole(slots.findViewById(ResourceIds2.coinText1));
        Screens.save(slots.getWindow(), "timed_coins");
        watchVideo(slots.findViewById(ResourceIds2.claimButton1));
        idle(100);
        assertEquals(before + 100, GamePreferences.getChips());
        assertEquals(GameUtils.formatCompact(before + 100), ((TextView) table.findViewById(R.id.hm)).getText().toString());
        Screens.save(table, "timed_coins_seat");
    }

    // Closing the timed slots stops their countdown; showing them again runs it on to the end.
    @Test
    public void timedSlotsCountdownRunsOnAfterClosing() {
        HomeScreen home = home().get();
        GameUtils.loadCount = 0;
        GameUtils.idleTimeoutMs = 10000;
        Popups.RewardDialog2 slots = new Popups.RewardDialog2(home);
        slots.showDialog();
        idle(3000);
        slots.findViewById(ResourceIds2.closeButton).performClick();
        long left = GameUtils.idleTimeoutMs;
        idle(3000);
        assertEquals(left, GameUtils.idleTimeoutMs);
        slots.showDialog();
        idle(left + 1000);
        assertEquals("00:00", ((TextView) slots.findViewById(ResourceIds2.timerText1)).getText().toString());
    }

    /**
     * Taps the button and says yes to watching a video. Nothing loads a rewarded video before the
     * first is asked for: that request finds none, says so and starts a load, so a person taps again.
     */
    static void watchVideo(View button) {
        for (int attempt = 0; attempt < 2; attempt++) {
            button.performClick();
            idle(100);
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(confirm.isShowing());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(1000);
            if (!RuntimeEnvironment.getApplication().getString(R.string.rewardUnavailableMessage).equals(ShadowToast.getTextOfLatestToast())) {
                return;
            }
            ShadowToast.reset();
        }
    }
}
