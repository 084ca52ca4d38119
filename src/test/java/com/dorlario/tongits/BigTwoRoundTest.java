package com.dorlario.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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

    /**
     * A fixed shuffle, laid into the deck between the shuffle and the deal (13 cards a seat, seat
     * 0 first). Seat 3 holds the three of clubs in a flush of clubs and leads it; seats 1 and 2 hold
     * pairs and no five-card hand; the user holds no straight or flush, only the full house
     * 9-9-9-J-J, a play that the name tag gives and the turn start stores.
     */
    private static final String[][] DEAL = {
            {"f-3", "k-4", "f-5", "l-6", "k-8", "k-9", "l-9", "c-9", "f-10", "k-11", "l-11", "f-13", "l-14"},
            {"k-3", "l-3", "f-4", "c-4", "k-7", "l-7", "f-8", "c-8", "c-10", "k-12", "l-12", "k-15", "l-15"},
            {"l-5", "c-5", "k-6", "f-6", "l-8", "k-10", "l-10", "f-11", "c-11", "f-12", "c-12", "f-15", "c-15"},
            {"c-3", "l-4", "k-5", "c-6", "f-7", "c-7", "f-9", "k-13", "l-13", "c-13", "k-14", "f-14", "c-14"}};

    private static void fixDeal(PlayingBig2 game) {
        for (int i = 0; i < 100 && (game.cardList == null || game.cardList.size() < 52); i++) {
            idle(20);
        }
        ArrayList<CardView> deck = new ArrayList<>();
        for (String[] hand : DEAL) {
            for (String key : hand) {
                for (CardView card : game.cardList) {
                    if (card.getKey().equals(key)) {
                        deck.add(card);
                    }
                }
            }
        }
        assertEquals(52, deck.size());
        game.cardList.clear();
        game.cardList.addAll(deck);
    }

    /** The table's own cards for the given keys, once the deck is built. */
    private static ArrayList<CardView> cards(PlayingBig2 game, String... keys) {
        for (int i = 0; i < 100 && (game.cardList == null || game.cardList.size() < 52); i++) {
            idle(20);
        }
        ArrayList<CardView> found = new ArrayList<>();
        for (String key : keys) {
            for (CardView card : game.cardList) {
                if (card.getKey().equals(key)) {
                    found.add(card);
                }
            }
        }
        return found;
    }

    @Test
    public void homeButtonStartsARoundThatEndsWithAResult() {
        PlayingBig2 game = openTable();
        fixDeal(game);
        long chipsBefore = GamePreferences.getChips();
        long boot = game.getIntent().getLongExtra("Boot", 0);
        PlayerSeat state = PlayingBig2.gameState;
        boolean dealt = false;
        int opener = -1;
        int tricks = 0;
        int userPlays = 0;
        int userHolds = 13;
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
                // What the user's last turn laid (or passed) is all that left the hand.
                assertEquals(userHolds, PlayingBig2.players.get(0).getHistory().size());
                boolean facesFive = !state.pendingCards.isEmpty() && ((ArrayList<?>) state.pendingCards.get(state.pendingCards.size() - 1)).size() == 5;
                if (!shown) {
                    shown = true;
                    for (int id : new int[]{R.id.btnPass, R.id.btnPlay, R.id.btnHint}) {
                        Screens.assertWhole(game.findViewById(id));
                    }
                }
                if (tap(game, R.id.btnHint)) {
                    // A hint is a play the user holds, and Play lays exactly those cards.
                    ArrayList<CardView> hint = new ArrayList<>(state.cardsInHand);
                    assertTrue("empty hint after " + seats + " " + plays, !hint.isEmpty());
                    if (userPlays == 0) {
                        // Facing seat 3's flush, the one play the user has is the full house.
                        assertTrue("facing " + plays, facesFive);
                        assertEquals(5, hint.size());
                        assertEquals(3, hint.stream().filter(card -> card.getRank() == 9).count());
                    }
                    assertTrue(tap(game, R.id.btnPlay));
                    userHolds -= hint.size();
                    userPlays++;
                } else {
                    tap(game, R.id.btnPass);
                }
            }
        }
        assertTrue("user plays " + userPlays, userPlays > 0);
        assertEquals(userHolds, PlayingBig2.players.get(0).getHistory().size());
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyTableColourInTheMenuLeavesEveryCardShowing() {
        PlayingBig2 game = openTable();
        idle(1000);
        game.findViewById(R.id.btnReveal).performClick();
        idle(800);
        for (int option : new int[]{R.id.tableOptionOne, R.id.tableOptionTwo, R.id.tableOptionThree, R.id.tableOptionFour}) {
            game.findViewById(option).performClick();
            idle(100);
            int table = ((ColorDrawable) ((ImageView) game.findViewById(R.id.tableBackground)).getDrawable()).getColor();
            int[] images = Arrays.copyOf(CardView.cardImages, 53);
            images[52] = CardView.cardBackImages[0];
            for (int i = 0; i < images.length; i++) {
                Drawable card = game.getDrawable(images[i]);
                int colour = card instanceof ColorDrawable ? ((ColorDrawable) card).getColor() : ((BitmapDrawable) card).getBitmap().getPixel(50, 100);
                assertNotEquals(game.getResources().getResourceEntryName(images[i]), table, colour);
            }
        }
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

    @Test
    public void answeringNoToThePassPromptLeavesTheTurnPlayable() {
        PlayingBig2 game = openTable();
        fixDeal(game);
        for (int step = 0; step < 600 && !(game.canAct && !PlayingBig2.gameState.isDealing); step++) {
            idle(100);
        }
        assertTrue("no turn for the user", game.canAct);
        assertEquals(0, PlayingBig2.gameState.variant);
        // The next seat is down to one card, and the user holds a full house over seat 3's flush.
        ArrayList<CardView> next = PlayingBig2.players.get(PlayingBig2.firstTurn).getHistory();
        next.subList(1, next.size()).clear();
        assertTrue(tap(game, R.id.btnPass));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmSecond).performClick();
        idle(300);
        assertTrue(tap(game, R.id.btnHint));
        assertEquals(5, PlayingBig2.gameState.cardsInHand.size());
    }

    @Test
    public void hintOffersNoStraightBelowTheLaidOne() {
        PlayingBig2 game = openTable();
        // Two fives: the run 4-8 with the four of clubs loses to the laid 4-8 led by the four of
        // spades, whichever five it takes.
        ArrayList<CardView> hand = cards(game, "c-4", "l-5", "f-5", "c-6", "c-7", "f-8", "l-9");
        PlayingBig2.gameState.pageIndex = ai.MeldType.STRAIGHT;
        new ai.RobotHandFinder(hand, 0, PlayingBig2.gameState, cards(game, "k-4", "k-5", "l-6", "l-7", "l-8")).suggestMoves();
        ArrayList<ArrayList<CardView>> straights = PlayingBig2.players.get(0).getAvatarHolder().getSlots()[ai.MeldType.STRAIGHT].getGroups();
        assertEquals(2, straights.size());
        for (ArrayList<CardView> straight : straights) {
            assertEquals(5, straight.get(0).getRank());
        }
    }

    @Test
    public void aRobotFacingAStraightPlaysItsStraightFlush() {
        PlayingBig2 game = openTable();
        // Seat 1's run ties the laid 4-8 on rank and wins on its last card's suit; all hearts, it is
        // a straight flush as well.
        ArrayList<CardView> run = cards(game, "l-4", "l-5", "l-6", "l-7", "l-8");
        new ai.HandSolver(run, 1, PlayingBig2.gameState).arrangeHands();
        PlayingBig2.gameState.pendingCards.clear();
        PlayingBig2.gameState.pendingCards.add(cards(game, "k-4", "c-5", "f-6", "k-7", "c-8"));
        PlayingBig2.gameState.pageIndex = ai.MeldType.STRAIGHT;
        assertEquals(run, new ai.HintFinder(1, PlayingBig2.gameState).suggestPlay());
    }
}
