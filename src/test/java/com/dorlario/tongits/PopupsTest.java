/*
 * Robolectric tests open three popups from the home screen through the FromHome helpers: the
 * invite share dialog, the settings reset prompt and the Big Two rules dialog. Each one clicks
 * real views, then checks whether the dialog is showing, which intent was started or which
 * GamePreferences values were saved.
 */
package com.dorlario.tongits;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import utility.GamePreferences;

@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class PopupsTest {

    @Test
    public void inviteFriendSharesTheInviteThroughViber() {
        HomeScreen home = FromHome.home().get();
        // Clearing the recorded starts makes getNextStartedActivity below return the share intent
        // rather than anything the home screen started while it was being set up.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.btninvitefriend).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        FromHome.idle(100);
        Screens.assertWhole(share.findViewById(R.id.P0));
        share.findViewById(R.id.V6).performClick();
        // Tapping the Viber button must start an ACTION_SEND intent aimed at that package, with
        // text beginning with string A, and it closes the dialog.
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.viber.voip", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.A)));
        assertFalse(share.isShowing());
    }

    @Test
    public void resetAsksFirstAndThenSetsEveryRuleToDefault() {
        HomeScreen home = FromHome.home().get();
        GameSettings settings = FromHome.open(home, R.id.btnSettings, GameSettings.class).get();
        settings.findViewById(R.id.rb_rules_tab).performClick();
        settings.findViewById(R.id.rb_bonus_rank_thirteen).performClick();
        settings.findViewById(R.id.cb_sapow_optional).performClick();

        settings.findViewById(R.id.btn_reset_defaults).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("ALERT", ((TextView) ask.findViewById(R.id.messageText)).getText().toString());
        // The primary button only closes the prompt; the rank chosen above stays at 13 and the
        // screen stays open.
        ask.findViewById(R.id.btnPrimary).performClick();
        assertFalse(ask.isShowing());
        assertEquals(13, GamePreferences.getBonusCardRank());
        assertFalse(settings.isFinishing());

        settings.findViewById(R.id.btn_reset_defaults).performClick();
        // The secondary button restores the defaults checked below (rank 1, sapow not optional,
        // challenge mode 2) and finishes the settings screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSecondary).performClick();
        assertEquals(1, GamePreferences.getBonusCardRank());
        assertFalse(GamePreferences.isSapowOptional());
        assertEquals(2, GamePreferences.getChallengeMode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void bigTwoMenuInfoShowsTheTablesRulesUntilClosed() {
        HomeScreen home = FromHome.home().get();
        home.findViewById(R.id.btnBig2).performClick();
        FromHome.idle(500);
        PlayingBig2 game = FromHome.open(home, R.id.Playgame, PlayingBig2.class).get();
        game.findViewById(R.id.btnReveal).performClick();
        FromHome.idle(1000);
        game.findViewById(R.id.btnMenuInfo).performClick();
        FromHome.idle(500);
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof Popups.RulesDialog);
        assertTrue(rules.isShowing());
        // The expected text is picked by the static timerMode; for example, mode 1 expects "23456
        // > 10JQKA > A2345".
        String[] orders = {"A2345 > 23456 > 10JQKA", "23456 > 10JQKA > A2345", "10JQKA > 23456 > A2345"};
        assertEquals(orders[PlayingBig2.gameState.timerMode], ((TextView) rules.findViewById(R.id.firstRuleValue)).getText().toString());
        rules.findViewById(R.id.btnClose).performClick();
        assertFalse(rules.isShowing());
    }
}
