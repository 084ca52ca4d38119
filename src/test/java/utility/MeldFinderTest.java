package utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import game.Meld;

/** The robots' and the score's meld search: sets, runs, and the split that leaves fewest points. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class MeldFinderTest {

    private static ArrayList hand(String... codes) {
        ArrayList cards = new ArrayList();
        for (String code : codes) {
            Card card = new Card(RuntimeEnvironment.getApplication());
            card.setCardString(code);
            cards.add(card);
        }
        return cards;
    }

    private static List<String> describe(ArrayList melds) {
        List<String> out = new ArrayList<>();
        for (Object o : melds) {
            Meld meld = (Meld) o;
            List<String> cards = new ArrayList<>();
            for (Object card : meld.getCards()) {
                cards.add(card.toString());
            }
            Collections.sort(cards);
            out.add(meld.getType() + ":" + cards);
        }
        Collections.sort(out);
        return out;
    }

    @Test
    public void findsASetAndARunAndLeavesTheRestLoose() {
        ArrayList cards = hand("c-9", "k-3", "l-8", "f-8", "k-4", "c-8", "k-5", "f-13");
        assertEquals(List.of("1:[c-8, f-8, l-8]", "2:[k-3, k-4, k-5]"), describe(new MeldFinder().bestMelds(cards)));
        assertEquals("Points=19", Card.describeHand(cards));
    }

    @Test
    public void aCardInBothASetAndARunGoesWhereFewerPointsStayLoose() {
        // The seven of k makes the sevens' set (5 + 6 of k loose, 11) or the run 5-6-7 of k
        // (7 of l and f loose, 14): the set is the better split.
        ArrayList cards = hand("k-5", "k-6", "k-7", "l-7", "f-7", "c-2");
        assertEquals(List.of("1:[f-7, k-7, l-7]"), describe(new MeldFinder().bestMelds(cards)));
        assertEquals("Points=13", Card.describeHand(cards));
    }

    @Test
    public void aCardFreedFromABrokenSetCanStillExtendARun() {
        // The four of c leaves the fours for the run 4-5-6 of c; the four of f, now loose, joins
        // the run 1-2-3 of f, leaving the 3 and 4 of k and the 6 of f (13).
        ArrayList cards = hand("c-6", "f-3", "f-6", "k-4", "c-5", "f-1", "c-4", "f-4", "k-3", "f-2");
        assertEquals(List.of("2:[c-4, c-5, c-6]", "2:[f-1, f-2, f-3, f-4]"), describe(new MeldFinder().bestMelds(cards)));
        assertEquals("Points=13", Card.describeHand(cards));
    }
}
