/*
 * Builds two Chinese Poker arrangements from card keys, has HandComparer score them row by row,
 * and checks the second arrangement's row scores. A second test checks that SpecialHandChecker
 * reports three flushes as a natural and returns null for an ordinary arrangement. The hand helper
 * fills each row in a fixed order: it creates the cards, lets RobotArranger place a hand into the
 * row, then appends whatever cards the arranger did not place.
 */
package TelnoLio.RobotClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.table.Card;

/** The row and natural-hand rules that a Chinese Poker round is scored by. */
@RunWith(RobolectricTestRunner.class)
public class ChinesePokerRulesTest {

    /** Rows as the table fills them: the best hand found, then the loose cards. */
    private static CardArrangement hand(String[] front, String[] middle, String[] back) {
        // Each row gets its own fresh TextView label, built by label() on the Robolectric
        // application.
        CardArrangement arrangement = new CardArrangement(label(), label(), label());
        String[][] rows = {front, middle, back};
        for (int i = 0; i < 3; i++) {
            ArrayList cards = new ArrayList();
            for (String key : rows[i]) {
                Card card = new Card(RuntimeEnvironment.getApplication());
                card.initFromKey(key);
                cards.add(card);
            }
            RobotArranger arranger = new RobotArranger(cards, 0);
            // Only the front row, three keys in every test here, goes through placeSmallHand; the
            // five-key middle and back rows go through placeBestHand.
            if (i == 0) {
                arranger.placeSmallHand(arrangement.getSets()[i]);
            } else {
                arranger.placeBestHand(arrangement.getSets()[i]);
            }
            // Without this step a row would hold only the placed hand, and any cards outside it
            // would be missing from the arrangement.
            for (Object card : arranger.getCards()) {
                arrangement.getSets()[i].addCard((Card) card);
            }
        }
        return arrangement;
    }

    private static TextView label() {
        return new TextView(RuntimeEnvironment.getApplication());
    }

    @Test
    public void rowsScoreOnTheSecondHandWithTheFrontTripsBonus() {
        CardArrangement first = hand(new String[]{"k-9", "l-9", "f-9"},
                new String[]{"k-5", "l-5", "f-2", "c-7", "k-11"},
                new String[]{"l-2", "l-4", "l-6", "l-8", "l-13"});
        CardArrangement second = hand(new String[]{"c-12", "k-12", "f-3"},
                new String[]{"k-6", "l-6", "f-8", "c-8", "k-10"},
                new String[]{"c-3", "f-4", "k-5", "c-6", "f-7"});
        assertEquals(SetType.THREE_OF_KIND, first.getSets()[0].getType());
        assertEquals(SetType.TWO_PAIR, second.getSets()[1].getType());
        assertEquals(SetType.FLUSH, first.getSets()[2].getType());
        assertEquals(SetType.STRAIGHT, second.getSets()[2].getType());

        // The front row scores -3: the second arrangement's pair of 12s loses to trips, and the
        // trips bonus brings the loss past -1. The middle row scores +1 because two pair beats a
        // single pair of 5s. The back row scores -1 because a straight loses to a flush.
        new HandComparer(first, second, true).compareAll();

        assertEquals(-3, second.getSets()[0].getScore());
        assertEquals(1, second.getSets()[1].getScore());
        assertEquals(-1, second.getSets()[2].getScore());
    }

    @Test
    public void threeFlushesAreANaturalAndAPlainHandIsNot() {
        CardArrangement flushes = hand(new String[]{"c-4", "c-9", "c-12"},
                new String[]{"k-3", "k-6", "k-8", "k-10", "k-13"},
                new String[]{"l-2", "l-5", "l-7", "l-9", "l-11"});
        // Every row here uses keys with a single prefix letter: c throughout the front, k
        // throughout the middle and l throughout the back.
        assertEquals(SpecialHandType.ThreeFlush, new SpecialHandChecker(flushes, true).evaluate());

        CardArrangement plain = hand(new String[]{"c-4", "k-9", "c-12"},
                new String[]{"k-3", "l-6", "k-8", "f-10", "k-13"},
                new String[]{"l-2", "f-5", "l-7", "c-9", "l-11"});
        // The ranks are the same as in the flush hand, but the letters are mixed within each row,
        // so no natural is reported.
        assertNull(new SpecialHandChecker(plain, true).evaluate());
    }
}
