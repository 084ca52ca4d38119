/*
 * Sets up a Big Two table and asks seat 1 to answer a play on the table. The answer helper puts
 * the given cards into seat 1's live hand and the table play into the seat state, then runs
 * HandSolver on the hand before HintFinder picks a play. The test reads whether the robot played
 * or passed from the number of plays recorded afterwards. Each case checks that the robot beats
 * with a higher hand of the same kind or passes when nothing beats.
 */
package ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorlario.tongits.PlayingBig2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.hand.CardView;
import app.hand.PlayerSeat;
import utility.GamePreferences;
import utility.GameUtils;

/**
 * A robot's answer to the play on the table (HandSolver finds its hands, HintFinder picks one):
 * it beats with a higher hand of the same kind, or passes when nothing beats.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class RobotPlayTest {
    private PlayingBig2 game;
    private PlayerSeat state;

    @Before
    public void openTable() {
        // These values match the 800x400 landscape qualifiers in @Config; the aspect ratio of 2 is
        // 800 / 400.
        GamePreferences.setWidth(800);
        GamePreferences.setHeight(400);
        GameUtils.aspectRatio = 2f;
        GameUtils.referenceDensity = GameUtils.getInstance().computeDensityOffset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayingBig2.class).putExtra("Boot", 100L);
        game = Robolectric.buildActivity(PlayingBig2.class, intent).setup().get();
        // The seat state gets the same boot of 100 that the activity receives in its intent.
        state = new PlayerSeat(game, 100L);
    }

    private ArrayList<CardView> cards(String... keys) {
        ArrayList<CardView> list = new ArrayList<>();
        for (String key : keys) {
            CardView card = new CardView(game);
            card.setup(key, 40, 30);
            list.add(card);
        }
        return list;
    }

    /** Seat 1 holds hand and answers table, a play of the given kind. */
    private List<String> answer(int kind, String[] table, String... hand) {
        // players is static and this list is seat 1's live hand, so it is cleared first to stop
        // cards from an earlier call carrying over.
        ArrayList<CardView> held = PlayingBig2.players.get(1).getHistory();
        held.clear();
        held.addAll(cards(hand));
        // Leaves exactly one recorded play, the one being answered.
        state.pendingCards.clear();
        state.pendingCards.add(cards(table));
        // pageIndex holds the kind of play being answered, one of the MeldType constants.
        state.pageIndex = kind;
        new HandSolver(held, 1, state).arrangeHands();
        List<String> keys = new ArrayList<>();
        for (Object card : new HintFinder(1, state).suggestPlay()) {
            keys.add(((CardView) card).getKey());
        }
        // A pass is recorded as one more, empty, play.
        assertEquals(keys.isEmpty() ? 2 : 1, state.pendingCards.size());
        return keys;
    }

    @Test
    public void beatsWithAHigherHandOfTheSameKindElsePasses() {
        // A 4-8 run beats the 3-7 run on the table, and f-12 is left out of it.
        List<String> play = answer(MeldType.STRAIGHT, new String[]{"c-3", "f-4", "l-5", "k-6", "c-7"},
                "f-4", "c-5", "l-6", "k-7", "c-8", "f-12");
        assertEquals(5, play.size());
        assertTrue(play.toString(), play.containsAll(List.of("f-4", "c-5", "l-6", "k-7", "c-8")));
        // The best run this hand holds is 3-7, which is below 5-9, so the robot passes.
        assertEquals(List.of(), answer(MeldType.STRAIGHT, new String[]{"c-5", "f-6", "l-7", "k-8", "c-9"},
                "f-3", "c-4", "l-5", "k-6", "c-7", "f-12"));

        // The table single is rank 15, and the highest card held is rank 14, so the robot passes.
        assertEquals(List.of(), answer(MeldType.SINGLE, new String[]{"k-15"}, "c-9", "l-10", "k-14"));
        // c-9 is lower than the table card, and both c-10 and l-10 tie its rank of 10. Only l-10
        // is expected, so between equal ranks the key letter decides, and l-10 beats f-10 where
        // c-10 does not.
        play = answer(MeldType.SINGLE, new String[]{"f-10"}, "c-9", "c-10", "l-10");
        assertEquals(List.of("l-10"), play);

        play = answer(MeldType.PAIR, new String[]{"c-7", "f-7"}, "c-3", "l-7", "k-7");
        assertTrue(play.toString(), play.size() == 2 && play.containsAll(List.of("l-7", "k-7")));
        // The only pair held is 6s, which is below the pair of 7s on the table.
        assertEquals(List.of(), answer(MeldType.PAIR, new String[]{"c-7", "f-7"}, "c-6", "f-6", "k-9"));
    }
}
