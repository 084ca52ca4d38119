package com.dorlario.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.hand.CardView;
import app.hand.PlayerController;
import app.hand.PlayerSeat;
import utility.GamePreferences;

/** Big Two against robots, from HomeScreen's button to a round's result. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class BigTwoRoundTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a button as a finger would: a disabled button takes no tap. */
    private static boolean tap(PlayingBig2 game, int id) {
        View button = game.findViewById(id);
        if (!button.isEnabled()) {
            return false;
        }
        button.performClick();
        idle(300);
        return true;
    }

    /** HomeScreen's Big Two button, then the bet panel's Playgame, opens the table. */
    private static PlayingBig2 openTable() {
        HomeScreen home = FromHome.home().get();
        home.findViewById(R.id.btnBig2).performClick();
        idle(500);
        home.findViewById(R.id.Playgame).performClick();
        idle(1000);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull("Playgame opened nothing", started);
        assertEquals(PlayingBig2.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getLongExtra("Boot", 0) > 0);
        return Robolectric.buildActivity(PlayingBig2.class, started).setup().get();
    }

    @Test
    public void homeButtonStartsARoundThatEndsWithAResult() {
        PlayingBig2 game = openTable();
        long chipsBefore = GamePreferences.getChips();
        long boot = game.getIntent().getLongExtra("Boot", 0);
        PlayerSeat state = PlayingBig2.gameState;
        boolean dealt = false;
        int opener = -1;
        int tricks = 0;
        List<Integer> seats = new ArrayList<>();
        List<ArrayList<?>> plays = new ArrayList<>();
        boolean shown = false;
        for (int step = 0; step < 3000 && !(ShadowDialog.getLatestDialog() instanceof Popups.TongitsResultDialog); step++) {
            idle(100);
            int held = 0;
            for (int seat = 0; seat < 4; seat++) {
                held += PlayingBig2.players.get(seat).getHistory().size();
            }
            if (!dealt && held > 0) {
                dealt = true;
                for (int seat = 0; seat < 4; seat++) {
                    assertEquals("cards of seat " + seat, 13, PlayingBig2.players.get(seat).getHistory().size());
                    for (CardView card : PlayingBig2.players.get(seat).getHistory()) {
                        if (card.getRank() == 3 && card.getSuitInt() == state.leadingIndex) {
                            opener = seat;
                        }
                    }
                }
            }
            if (opener >= 0 && !state.cardsOnTable.isEmpty()) {
                // The holder of the lowest three leads the first trick.
                assertEquals(opener, (int) state.cardsOnTable.get(0));
                opener = -1;
            }
            if (state.cardsOnTable.size() < seats.size()) {
                // Three passes cleared the table: the last seat that played leads the next trick.
                int lastPlay = plays.size() - 1;
                while (plays.get(lastPlay).isEmpty()) {
                    lastPlay--;
                }
                assertEquals("after " + seats + " " + plays, seats.get(lastPlay), state.cardsOnTable.isEmpty() ? (Integer) state.lastIndex : state.cardsOnTable.get(0));
                tricks++;
            } else {
                // Each turn, pass or play, goes to the next seat round the table.
                for (int i = 1; i < state.cardsOnTable.size(); i++) {
                    assertEquals("turns " + state.cardsOnTable, (state.cardsOnTable.get(i - 1) + 1) % 4, (int) state.cardsOnTable.get(i));
                }
            }
            seats = new ArrayList<>(state.cardsOnTable);
            plays = new ArrayList<>(state.pendingCards);
            if (game.canAct && !state.isDealing && game.findViewById(R.id.actionPanel).getVisibility() == View.VISIBLE) {
                if (!shown) {
                    shown = true;
                    for (int id : new int[]{R.id.btnPass, R.id.btnPlay, R.id.btnHint}) {
                        Screens.assertWhole(game.findViewById(id));
                    }
                }
                if (tap(game, R.id.btnHint)) {
                    tap(game, R.id.btnPlay);
                } else {
                    tap(game, R.id.btnPass);
                }
            }
        }
        assertTrue("no result dialog", ShadowDialog.getLatestDialog() instanceof Popups.TongitsResultDialog);
        android.app.Dialog result = ShadowDialog.getLatestDialog();
        Screens.assertWhole(result.findViewById(R.id.winningsText1));
        Screens.assertWhole(result.findViewById(R.id.confirmButton));
        assertTrue("tricks " + tricks, tricks > 0);

        // The seat out of cards collects, for each other seat, its cards left times the bet; the
        // table's default rules (speedMode 1) double that from 8 cards, triple it from 10 and
        // quadruple it at 13.
        assertEquals(1, state.speedMode);
        int winner = -1;
        long owed = 0;
        for (int seat = 0; seat < 4; seat++) {
            PlayerController player = PlayingBig2.players.get(seat);
            int left = player.getHistory().size();
            if (left == 0) {
                winner = seat;
            }
            owed += left * (left <= 7 ? 1 : left < 10 ? 2 : left < 13 ? 3 : 4) * boot;
        }
        assertTrue("no seat emptied its hand", winner >= 0);
        assertEquals(owed, PlayingBig2.players.get(winner).getBet());
        assertEquals(PlayingBig2.players.get(0).getBet(), GamePreferences.getChips() - chipsBefore);

        // Continue deals a new round.
        idle(800);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        boolean dealtAgain = false;
        for (int step = 0; step < 100 && !dealtAgain; step++) {
            idle(100);
            dealtAgain = true;
            for (int seat = 0; seat < 4; seat++) {
                dealtAgain &= PlayingBig2.players.get(seat).getHistory().size() == 13;
            }
        }
        assertTrue("no new deal", dealtAgain);
    }

    @Test
    public void menuHelpOpensTheRulesWithTabs() {
        PlayingBig2 game = openTable();
        idle(1000);
        game.findViewById(R.id.btnReveal).performClick();
        idle(800);
        game.findViewById(R.id.btnMenuHelp).performClick();
        idle(500);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertNotNull("Help opened nothing", started);
        assertEquals(HelpBigTwo.class.getName(), started.getComponent().getClassName());

        HelpBigTwo help = Robolectric.buildActivity(HelpBigTwo.class, started).setup().get();
        assertEquals(View.VISIBLE, help.findViewById(R.id.sectionStartGame).getVisibility());
        ((android.widget.RadioButton) help.findViewById(R.id.tabScoring)).setChecked(true);
        idle(200);
        assertEquals(View.VISIBLE, help.findViewById(R.id.sectionScoring).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.sectionStartGame).getVisibility());
        help.findViewById(R.id.closeButton).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void menuExitMidRoundChargesThePenaltyAndCloses() {
        PlayingBig2 game = openTable();
        long boot = game.getIntent().getLongExtra("Boot", 0);
        idle(3000);
        long chipsBefore = GamePreferences.getChips();
        game.findViewById(R.id.btnReveal).performClick();
        idle(800);
        game.findViewById(R.id.btnMenuExit).performClick();
        idle(800);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPrimary).performClick();
        // The player, still holding 13 cards, pays as a loser holding 13 would: 13 x 4 x the bet.
        assertEquals(13, PlayingBig2.players.get(0).getHistory().size());
        assertEquals(chipsBefore - 52 * boot, GamePreferences.getChips());
        assertTrue(game.isFinishing());
    }
}
