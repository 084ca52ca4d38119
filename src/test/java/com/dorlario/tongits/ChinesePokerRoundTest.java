/*
 * Robolectric tests of a Chinese Poker round. The first test drives the whole flow: it taps the
 * home screen's button, lets the human lay out rows, runs the reveal and reads the result dialog.
 * It checks that all totals sum to zero and that stored chips move by the human's total times the
 * boot stake. The second test plants a hand whose rows share one type but rise in strength, and
 * reads both foul flags. The last two tests check a robot's row placement and the special-hand
 * checker without a game screen. Every wait is main-looper time advanced by idle.
 */
package com.dorlario.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import Popups.RoundResultDialog;
import TelnoLio.RobotClass.CardArrangement;
import TelnoLio.RobotClass.HandRow;
import TelnoLio.RobotClass.RobotArranger;
import TelnoLio.RobotClass.SetType;
import TelnoLio.RobotClass.SpecialHandChecker;
import TelnoLio.RobotClass.SpecialHandType;
import app.table.Card;
import app.table.PlayerInfo;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class ChinesePokerRoundTest {

    /**
     * The main looper is paused, so posted and delayed tasks only run when this advances its clock
     * by the given milliseconds.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** From HomeScreen's Chinese Poker button to the settled round. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeButtonDealsArrangesRevealsAndSettlesARound() throws Exception {
        HomeScreen home = FromHome.home().get();
        // Lets the home screen's tasks posted within its first 1100 ms run before the button is
        // tapped.
        idle(1100);
        home.findViewById(R.id.btnChinesePoker).performClick();
        idle(500);
        home.findViewById(R.id.Playgame).performClick();
        idle(1000);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayingChinesePoker.class.getName(), started.getComponent().getClassName());
        // getLongExtra returns -1 when the extra is absent; the chip check at the end multiplies
        // the human's total by this value.
        long boot = started.getLongExtra("Boot", -1);
        // Read before the game screen exists, so the final check measures only this round's change
        // in chips.
        long chipsBefore = GamePreferences.getChips();

        PlayingChinesePoker game = Robolectric.buildActivity(PlayingChinesePoker.class, started).setup().get();
        // Four seats of 13 cards each use all 52 cards.
        for (int seat = 0; seat < 4; seat++) {
            assertEquals(13, game.players.get(seat).getCards().size());
        }
        // The robot at topSeat has already arranged its cards during setup into rows of 3, 5 and
        // 5.
        HandRow[] robotRows = game.players.get(game.topSeat).getRobot().getSets();
        assertEquals(3, robotRows[0].getCards().size());
        assertEquals(5, robotRows[1].getCards().size());
        assertEquals(5, robotRows[2].getCards().size());

        // The player lays the hand out as it comes: 3, 5 and 5 cards, then Done.
        LinearLayout hand = game.findViewById(R.id.cpHand);
        int[] rows = {R.id.cpSeat0Row0, R.id.cpSeat0Row1, R.id.cpSeat0Row2};
        int[] sizes = {3, 5, 5};
        for (int row = 0; row < 3; row++) {
            for (int i = 0; i < sizes[row]; i++) {
                hand.getChildAt(i).performClick();
            }
            game.findViewById(rows[row]).performClick();
        }
        assertEquals(0, hand.getChildCount());
        View done = game.findViewById(R.id.cpDone);
        Screens.assertWhole(done);
        assertTrue(done.isEnabled());
        done.performClick();
        // Sorting during the reveal shows the empty hand again; Done must not settle twice.
        game.findViewById(R.id.cpSort).performClick();
        assertFalse(done.isEnabled());

        // Sixty seconds of looper time lets every delayed reveal and settlement step run through
        // to the result dialog.
        idle(60_000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RoundResultDialog);
        android.app.Dialog result = ShadowDialog.getLatestDialog();
        Screens.save(result.getWindow(), "chinesepoker_result");
        Screens.assertWhole(result.findViewById(R.id.player1Winnings));
        Screens.assertWhole(result.findViewById(R.id.okButton));
        int sum = 0;
        for (PlayerInfo player : game.players.values()) {
            sum += player.getTotal();
        }
        assertEquals("the round is zero-sum", 0, sum);
        // For example, with a total of 3 and a boot of 100 the stored chips rise by 300, and a
        // negative total lowers them by the same rule.
        assertEquals(chipsBefore + game.players.get(game.humanSeat).getTotal() * boot, GamePreferences.getChips());
    }

    /** Rows of one hand type: pair of kings over pair of fives over pair of threes fouls twice. */
    @Test
    public void aRowStrongerThanTheRowBehindItInTheSameTypeIsAFoul() {
        // Built without an intent, so there is no Boot extra.
        PlayingChinesePoker game = Robolectric.buildActivity(PlayingChinesePoker.class).setup().get();
        // The number after the dash is the rank, 13 being the kings of the method's comment; each
        // inner array is one row, front first.
        String[][] keys = {{"k-13", "l-13", "c-4"}, {"k-5", "l-5", "c-9", "f-7", "c-2"}, {"k-3", "l-3", "f-11", "c-8", "f-6"}};
        ArrayList cards = game.players.get(game.humanSeat).getCards();
        // This is the player's own list, so clearing it and refilling it replaces the dealt hand
        // in the game.
        cards.clear();
        for (String[] row : keys) {
            for (String key : row) {
                Card card = new Card(game);
                card.initFromKey(key);
                cards.add(card);
            }
        }
        // Sort redraws cpHand from the replaced list, so the hand's child views now show these
        // thirteen cards.
        game.findViewById(R.id.cpSort).performClick();
        LinearLayout hand = game.findViewById(R.id.cpHand);
        int[] rows = {R.id.cpSeat0Row0, R.id.cpSeat0Row1, R.id.cpSeat0Row2};
        for (int row = 0; row < 3; row++) {
            for (int i = 0; i < hand.getChildCount(); i++) {
                // Cards are matched by key rather than position because the sort reordered them;
                // the row tap after the loop moves only the selected ones.
                if (Arrays.asList(keys[row]).contains(((Card) hand.getChildAt(i)).getKey())) {
                    hand.getChildAt(i).performClick();
                }
            }
            game.findViewById(rows[row]).performClick();
        }
        // Done evaluates the three rows, and the foul flags are then read from the human player's
        // CardArrangement.
        game.findViewById(R.id.cpDone).performClick();
        CardArrangement arrangement = game.players.get(game.humanSeat).getRobot();
        assertTrue("kings in front of fives", arrangement.getMissSetFront());
        assertTrue("fives in the middle over threes", arrangement.getMissSetMiddle());
    }

    /**
     * Uses the application context, so these cards need no activity.
     */
    private static ArrayList cards(String... keys) {
        ArrayList cards = new ArrayList();
        for (String key : keys) {
            Card card = new Card(RuntimeEnvironment.getApplication());
            card.initFromKey(key);
            cards.add(card);
        }
        return cards;
    }

    /** A robot's ace to five of one suit, with a card of a lower suit after it, is a straight flush. */
    @Test
    public void aceToFiveOfOneSuitIsAStraightFlush() {
        HandRow row = new HandRow(new TextView(RuntimeEnvironment.getApplication()));
        // The five cards with prefix k run 14, 5, 4, 3, 2, so the ace must count low to form the
        // straight; c-9 is the extra card after it.
        new RobotArranger(cards("k-14", "k-5", "k-4", "k-3", "k-2", "c-9"), 2).placeBestHand(row);
        assertEquals(SetType.STRAIGHT_FLUSH, row.getType());
    }

    /** Twelve black cards and a red ace, which sorts first, are the red-black twelve natural. */
    @Test
    public void twelveBlackCardsAndARedAceAreTheRedBlackNatural() {
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        // One label serves all three rows because only the checker's result is read.
        CardArrangement hand = new CardArrangement(label, label, label);
        // All thirteen cards go into the first row, with the red ace c-14 at the head of the list.
        hand.getSets()[0].addCards(cards("c-14", "f-13", "f-11", "k-11", "k-10", "k-9", "k-8", "k-7",
                "k-6", "k-5", "k-4", "k-3", "k-2"));
        assertEquals(SpecialHandType.RedBlack12, new SpecialHandChecker(hand, true).evaluate());
    }
}
