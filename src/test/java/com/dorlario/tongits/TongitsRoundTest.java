package com.dorlario.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.match.RoomInfo;
import utility.Card;
import utility.CardGroup;
import utility.GamePreferences;
import utility.GameSetup;
import utility.GameUtils;
import utility.SavedGameStore;

/**
 * Tongits against the two robots, from HomeScreen's Play button: the deal, the turns, the end of
 * the round with its payout, and the saved game that the Play button offers to resume.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class TongitsRoundTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The next started activity of the given class, skipping the others the screens open. */
    private static Intent started(Activity from, Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** HomeScreen's Play button, the bet panel's Playgame, and the table that it starts. */
    private static Playing playNow(HomeScreen home) {
        home.findViewById(R.id.btnPlay).performClick();
        idle(500);
        home.findViewById(R.id.Playgame).performClick();
        idle(1000);
        Intent play = started(home, Playing.class);
        assertNotNull("Playgame started no table", play);
        Playing game = Robolectric.buildActivity(Playing.class, play).setup().get();
        for (int i = 0; i < 40 && game.gamePhase != 10; i++) {
            idle(250);
        }
        assertEquals("the deal never ended", 10, game.gamePhase);
        return game;
    }

    /** On the user's turn: draws from the stock, or discards a card outside the melds. */
    private static boolean playUserTurn(Playing game) {
        if (!game.bottomTurn || game.inputLocked) {
            return false;
        }
        if (game.handCards.size() != 13) {
            ((Card) game.handCards2.get(0)).performClick();
            return false;
        }
        for (Object o : game.handCards) {
            Card card = (Card) o;
            if (game.deck.findMeldIndex(card) == -1) {
                card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
                break;
            }
        }
        game.findViewById(R.id.E8).performClick();
        return true;
    }

    /** A robot's fight asks the user to challenge or fold: the user declines. */
    private static void declineChallenge() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(ResourceIds2.challengeDecline) != null) {
            dialog.findViewById(ResourceIds2.challengeDecline).performClick();
        }
    }

    /** The image a card shows, 0 for none. */
    private static int shown(Object card) {
        return ((Card) card).getDrawable() == null ? 0 : shadowOf(((Card) card).getDrawable()).getCreatedFromResId();
    }

    /** Each button shown and enabled on the table answers a tap. */
    private static void assertButtonsAct(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof Button && view.isEnabled()) {
            assertTrue(((Button) view).getText() + " does nothing", view.hasOnClickListeners());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertButtonsAct(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The user's cards show their faces, the robots' hands their backs. */
    private static void assertOnlyUsersCardsShown(Playing game) {
        int back = Card.cardBacks[GamePreferences.getSelectedIndex()];
        for (Object card : game.handCards) {
            assertTrue("user's " + card + " hidden", back != shown(card) && shown(card) != 0);
        }
        for (Object card : game.discardCards) {
            assertEquals("robot's " + card + " shown", back, shown(card));
        }
        for (Object card : game.meldCards) {
            assertEquals("robot's " + card + " shown", back, shown(card));
        }
    }

    @Test
    public void playNowDealsPlaysTheTurnsAndPaysTheRound() {
        HomeScreen home = FromHome.home().get();
        long chipsBefore = GamePreferences.getChips();
        Playing game = playNow(home);
        for (Object card : game.handCards) {
            Screens.assertWhole((Card) card);
        }
        long bet = GameUtils.lastTimestamp;

        // The starting seat gets 13 cards, the others 12; 15 stay in the stock.
        Integer[] hands = {game.handCards.size(), game.discardCards.size(), game.meldCards.size()};
        Arrays.sort(hands);
        assertEquals(Arrays.asList(12, 12, 13), Arrays.asList(hands));
        assertEquals(15, game.handCards2.size());
        // Each seat puts the bet in the pot at the deal.
        assertEquals(chipsBefore - bet, GamePreferences.getChips());
        assertOnlyUsersCardsShown(game);
        assertButtonsAct(game.getWindow().getDecorView());

        Set<Integer> seats = new HashSet<>();
        int discards = 0;
        Intent board = null;
        for (int i = 0; i < 1200 && board == null; i++) {
            idle(250);
            if (game.gamePhase == 10) {
                assertOnlyUsersCardsShown(game); // a card drawn from the stock too
            }
            if (game.bottomTurn && !game.inputLocked && !game.discardCards2.isEmpty()) {
                Object top = game.discardCards2.get(0); // the last robot's discard lies face up
                assertTrue(top + " lies face down", shown(top) != Card.cardBacks[GamePreferences.getSelectedIndex()]);
                for (Object meld : game.deck.getMelds()) { // a card taken from the pile too
                    for (Object card : ((CardGroup) meld).getCards()) {
                        assertTrue(card + " melded face down", shown(card) != Card.cardBacks[GamePreferences.getSelectedIndex()]);
                    }
                }
            }
            seats.add(game.currentTurn);
            int pile = game.discardCards2.size();
            if (playUserTurn(game) && game.discardCards2.size() == pile + 1 && game.handCards.size() == 12) {
                discards++;
            }
            declineChallenge();
            board = started(game, ScoreBoard.class);
        }
        assertNotNull("the round never ended", board);
        assertTrue("turns did not pass round the table: " + seats, seats.containsAll(Arrays.asList(0, 1, 2)));
        assertTrue(discards > 0);

        // The winner sits in the middle of the result, wins at least twice the bet and each
        // other seat pays; the user's chips change by the user's payout.
        RoomInfo room = Playing.gameState;
        assertTrue(room.getHands()[1].getAmount() >= 2 * bet);
        long userPayout = 0;
        for (int k = 0; k < 3; k++) {
            if (k != 1) {
                assertTrue(room.getHands()[k].getAmount() < 0);
            }
            if (room.getSeats()[k].getPosition() == 0) {
                userPayout = room.getHands()[k].getAmount();
            }
        }
        assertEquals(chipsBefore - bet + userPayout, GamePreferences.getChips());
        // When the stock runs out, the seat with a meld and the fewest points wins.
        if (room.getCurrentPlayer() == Playing.WinnerEvent.ZERO_CARD_ON_STACK) {
            for (int k = 0; k < 3; k += 2) {
                if (game.deck.hasMeld(room.getSeats()[k].getPosition())) {
                    assertTrue(room.getSeats()[1].getChips() <= room.getSeats()[k].getChips());
                }
            }
        }

        ScoreBoard scores = Robolectric.buildActivity(ScoreBoard.class, board).setup().get();
        for (int id : new int[]{R.id.txt_player_2, R.id.txt_hand_points_2, R.id.round_h0p_2, R.id.round_2p, R.id.exit}) {
            Screens.assertWhole(scores.findViewById(id));
        }
        assertEquals(room.getSeats()[1].getName().toUpperCase(),
                ((TextView) scores.findViewById(R.id.txt_player_2)).getText().toString());
        scores.findViewById(R.id.payout).performClick();
        Intent payout = started(scores, Payout.class);
        assertNotNull(payout);
        Payout payoutScreen = Robolectric.buildActivity(Payout.class, payout).setup().get();
        idle(1500);
        Screens.assertWhole(payoutScreen.findViewById(R.id.closeButton));

        // NEXT ROUND deals again at the same table.
        scores.findViewById(R.id.exit).performClick();
        for (int i = 0; i < 40 && game.gamePhase != 10; i++) {
            idle(250);
        }
        assertEquals(10, game.gamePhase);
        assertEquals(37, game.handCards.size() + game.discardCards.size() + game.meldCards.size());
        // The round's winner leads the next one.
        assertEquals(room.getSeats()[1].getPosition(), game.currentTurn);
    }

    @Test
    public void aRoomOpensTheTableAtTheRoomsBet() {
        HomeScreen home = FromHome.home().get();
        home.findViewById(R.id.btnselectrooms).performClick();
        idle(500);
        android.widget.GridView rooms = home.findViewById(R.id.gridview_rooms);
        assertTrue("the rooms grid shows no room", rooms.getChildCount() > 1);
        rooms.getChildAt(1).findViewById(R.id.btnRoom).performClick();
        idle(500);
        long bet = ((HomeScreen.RoomInfo) rooms.getAdapter().getItem(1)).getBets()[0];
        home.findViewById(R.id.playroom).performClick();
        idle(1000);
        Intent play = started(home, Playing.class);
        assertNotNull("the room started no table", play);
        assertEquals(bet, play.getLongExtra("Boot", -1));
        assertEquals(1, GamePreferences.getSettingLowA());
        long chips = GamePreferences.getChips();
        Playing game = Robolectric.buildActivity(Playing.class, play).setup().get();
        idle(4000);
        // Each seat puts the room's bet in the pot.
        assertEquals(chips - bet, GamePreferences.getChips());
        assertEquals(37, game.handCards.size() + game.discardCards.size() + game.meldCards.size());
    }

    @Test
    public void aSavedGameResumesWithTheSameHand() throws Exception {
        HomeScreen home = FromHome.home().get();
        Playing game = playNow(home);
        for (int i = 0; i < 200 && !(game.bottomTurn && !game.inputLocked && game.handCards.size() == 12); i++) {
            playUserTurn(game); // the starting seat discards its 13th card first
            idle(250);
            declineChallenge();
        }
        playUserTurn(game);
        idle(100);
        assertEquals("phase " + game.gamePhase + " turn " + game.currentTurn, 13, game.handCards.size());
        ArrayList<String> hand = new ArrayList<>();
        for (Object card : game.handCards) {
            hand.add(card.toString());
        }
        int stock = game.handCards2.size();
        // The menu's quit dialog: SAVE & EXIT.
        game.findViewById(R.id.D0).performClick();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertEquals("ALERT", ((TextView) quit.findViewById(ResourceIds2.messageText)).getText().toString());
        assertTrue(((TextView) quit.findViewById(ResourceIds2.titleText)).getText().toString().startsWith("YOU WILL LOSE YOUR BET VALUE"));
        quit.findViewById(ResourceIds2.btnSecondary).performClick();
        assertTrue(game.isFinishing());
        // A save may name a hit group of an earlier round, no longer on the table, as -1.
        new GameSetup().saveState(game, SavedGameStore.load(game).put("HitWithSelf", new JSONArray().put(-1)));

        HomeScreen again = Robolectric.buildActivity(HomeScreen.class).setup().get();
        idle(500);
        again.findViewById(R.id.btnPlay).performClick();
        Dialog resume = ShadowDialog.getLatestDialog();
        assertTrue("no resume dialog", resume != null && resume.isShowing());
        resume.findViewById(ResourceIds2.btnSecondary).performClick();
        idle(1000);
        Intent play = started(again, Playing.class);
        assertNotNull(play);
        assertTrue(play.getBooleanExtra("RESUME", false));
        Playing resumed = Robolectric.buildActivity(Playing.class, play).setup().get();
        idle(3000);
        ArrayList<String> restored = new ArrayList<>();
        for (Object card : resumed.handCards) {
            restored.add(card.toString());
        }
        assertEquals(hand, restored);
        assertOnlyUsersCardsShown(resumed);
        assertEquals(stock, resumed.handCards2.size());
        assertTrue(resumed.bottomTurn);
    }
}
