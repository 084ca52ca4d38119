package app.meld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorlario.tongits.Playing_Multi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.model.GameRule;
import game.Action;
import utility.Card;
import utility.GamePreferences;
import utility.GameUtils;

/**
 * Who may fight on the Wi-Fi table: the room's challenge mode, the melds each seat laid (kept by
 * their place on this device's screen), and the host's robots answering a fight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class MeldManagerTest {
    private Playing_Multi table;

    @Before
    public void setUp() {
        GamePreferences.setWidth(800);
        GamePreferences.setHeight(400);
        GameUtils.aspectRatio = 2f;
        GameUtils.referenceDensity = GameUtils.getInstance().computeDensityOffset();
        tearDown();
    }

    @After
    public void tearDown() {
        Playing_Multi.players.clear();
        Playing_Multi.localSeat = 0;
    }

    @Test
    public void fightEligibilityFollowsTheChallengeModeAndTheSeatsOwnMelds() {
        // On a client in seat 1: its own melds sit at the bottom of its screen.
        Playing_Multi.localSeat = 1;
        MeldManager melds = open(1);
        table.throwMeld(noAction(), cards("k-5", "k-6", "k-7"), 1, 2);
        Playing_Multi.players.get(2).setCards(cards("k-9", "l-9", "f-9", "c-9", "c-2"));
        // NO DROP, NO CHALLENGE: only a seat with a laid meld.
        assertTrue(melds.canOpen(1));
        assertFalse(melds.canOpen(2));
        assertFalse(melds.canOpen(0));
        // SECRET MELD CAN CHALLENGE: a four of a kind in hand also counts.
        rule(0);
        assertTrue(melds.canOpen(2));
        assertFalse(melds.canOpen(0));
        // ANYONE CAN CHALLENGE.
        rule(2);
        assertTrue(melds.canOpen(0));
    }

    @Test
    public void robotAnswersAFightByTheCallersShareOfTheUnseenPoints() {
        MeldManager melds = open(2);
        ArrayList<String> codes = new ArrayList<>(java.util.Arrays.asList(Card.cardCodes));
        Playing_Multi.players.get(0).setCards(cards(codes.subList(0, 12).toArray(new String[0])));
        Playing_Multi.players.get(2).setCards(cards(codes.subList(13, 25).toArray(new String[0])));
        // Two points loose against an unseen 338, of which the caller holds half: fold.
        Playing_Multi.players.get(1).setCards(cards("k-1", "l-1", "f-1", "c-2"));
        assertEquals(3, melds.decideAction(0, 1));

        // The caller has 2 cards of 14; 160 points lie open and 18 cards in the stock, so the
        // caller's share of the unseen 48 is 6, and 6 loose points challenge.
        Playing_Multi.players.get(0).setCards(cards("c-3", "c-4"));
        Playing_Multi.players.get(1).setCards(cards("k-1", "l-1", "f-1", "c-6"));
        for (String code : codes) {
            int rank = Integer.parseInt(code.substring(2));
            if (rank >= 10) table.discardedCards.add(cards(code).get(0));
            else if (table.deckCards.size() < 18) table.deckCards.add(cards(code).get(0));
        }
        assertEquals(2, melds.decideAction(0, 1));

        // NO DROP, NO CHALLENGE and no meld laid: burned.
        rule(1);
        assertEquals(4, melds.decideAction(0, 1));
    }

    private MeldManager open(int challengeMode) {
        String rule = new GameRule("1234", 100, 0, challengeMode, 1, false, false).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Playing_Multi.class).putExtra("mIntentDataStartPlaying", rule);
        table = Robolectric.buildActivity(Playing_Multi.class, intent).setup().get();
        return new MeldManager(table);
    }

    private static void rule(int challengeMode) {
        GameUtils.gameRule = new utility.GameRule(new GameRule("1234", 100, 0, challengeMode, 1, false, false));
    }

    private ArrayList<Card> cards(String... codes) {
        ArrayList<Card> cards = new ArrayList<>();
        for (String code : codes) {
            Card card = new Card(table);
            card.setCode(code);
            cards.add(card);
        }
        return cards;
    }

    private static Action noAction() {
        return new Action() {
            @Override
            public void execute() {
            }

            @Override
            public void onComplete() {
            }
        };
    }
}
