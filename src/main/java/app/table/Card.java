/*
 * An ImageView that shows a playing card identified by a "suit-rank" key such as "k-14".
 * initFromKey parses the key into a suit, a rank and a temporary rank, and picks the image whose
 * position in cardImageIds matches the key's position in cardKeys. The card then starts hidden.
 * Two orderings exist. compareTo sorts by suit and then by rank, where 14 is highest. sortCards
 * uses the temporary rank, where 14 counts as 1, either after the suit (COLOR mode) or on its own
 * (any other mode).
 */
package app.table;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorlario.tongits.DrawableResources;
import com.dorlario.tongits.PlayingChinesePoker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class Card extends ImageView implements Comparable {

    /**
     * Parallel to cardKeys: entry i is the image for cardKeys[i]. The two arrays must therefore be
     * edited together, or updateImage will show the wrong card.
     */
    private static transient int[] cardImageIds = {
            DrawableResources.cardK14,
            DrawableResources.cardK2,
            DrawableResources.cardK3,
            DrawableResources.cardK4,
            DrawableResources.cardK5,
            DrawableResources.cardK6,
            DrawableResources.cardK7,
            DrawableResources.cardK8,
            DrawableResources.cardK9,
            DrawableResources.cardK10,
            DrawableResources.cardK11,
            DrawableResources.cardK12,
            DrawableResources.cardK13,
            DrawableResources.cardL14,
            DrawableResources.cardL2,
            DrawableResources.cardL3,
            DrawableResources.cardL4,
            DrawableResources.cardL5,
            DrawableResources.cardL6,
            DrawableResources.cardL7,
            DrawableResources.cardL8,
            DrawableResources.cardL9,
            DrawableResources.cardL10,
            DrawableResources.cardL11,
            DrawableResources.cardL12,
            DrawableResources.cardL13,
            DrawableResources.cardF14,
            DrawableResources.cardF2,
            DrawableResources.cardF3,
            DrawableResources.cardF4,
            DrawableResources.cardF5,
            DrawableResources.cardF6,
            DrawableResources.cardF7,
            DrawableResources.cardF8,
            DrawableResources.cardF9,
            DrawableResources.cardF10,
            DrawableResources.cardF11,
            DrawableResources.cardF12,
            DrawableResources.cardF13,
            DrawableResources.cardC14,
            DrawableResources.cardC2,
            DrawableResources.cardC3,
            DrawableResources.cardC4,
            DrawableResources.cardC5,
            DrawableResources.cardC6,
            DrawableResources.cardC7,
            DrawableResources.cardC8,
            DrawableResources.cardC9,
            DrawableResources.cardC10,
            DrawableResources.cardC11,
            DrawableResources.cardC12,
            DrawableResources.cardC13
        };
    /**
     * There are 13 keys for each of four suits, 52 in all, with rank 14 listed before 2 through 13
     * within each suit.
     */
    public static transient String[] cardKeys = {
            "k-14", "k-2", "k-3", "k-4", "k-5", "k-6", "k-7", "k-8", "k-9", "k-10",
            "k-11", "k-12", "k-13", "l-14", "l-2", "l-3", "l-4", "l-5", "l-6", "l-7",
            "l-8", "l-9", "l-10", "l-11", "l-12", "l-13", "f-14", "f-2", "f-3", "f-4",
            "f-5", "f-6", "f-7", "f-8", "f-9", "f-10", "f-11", "f-12", "f-13", "c-14",
            "c-2", "c-3", "c-4", "c-5", "c-6", "c-7", "c-8", "c-9", "c-10", "c-11",
            "c-12", "c-13"
    };
    /**
     * initFromKey sets cardIndex to -1 and cardsetno to 0. tempRank equals rank, except that rank
     * 14 gives tempRank 1.
     */
    private int cardIndex, rank, tempRank, cardsetno;
    private String suit;

    public Card(Context context) {
        super(context);
    }

    /**
     * Sorts the given list in place and returns that same list. In COLOR mode it orders by
     * getSuitInt and then by tempRank, so "l-14" (tempRank 1) comes before "l-2". Any other mode
     * orders by tempRank alone.
     */
    public static ArrayList sortCards(ArrayList cards, PlayingChinesePoker.SortMode sortMode) {
        if (sortMode == PlayingChinesePoker.SortMode.COLOR) {
            Collections.sort(cards, new Comparator() {
                public int compareByColor(Card firstCard, Card secondCard) {
                    if (firstCard.getSuitInt() > secondCard.getSuitInt()) {
                        return 1;
                    } else if (firstCard.getSuitInt() < secondCard.getSuitInt()) {
                        return -1;
                    } else if (firstCard.getTempRank() > secondCard.getTempRank()) {
                        return 1;
                    } else if (firstCard.getTempRank() < secondCard.getTempRank()) {
                        return -1;
                    }
                    return 0;
                }
                // The raw Comparator casts both elements to Card, so a list holding anything else
                // throws ClassCastException during the sort.
                public int compare(Object o1, Object o2) {
                    return compareByColor((Card) o1, (Card) o2);
                }
            });
        } else {
            Collections.sort(cards, new Comparator() {
                public int compareByRank(Card firstCard, Card secondCard) {
                    // A null on either side makes the comparison return 0, so a null compares
                    // equal to every card.
                    if (firstCard != null & secondCard != null) {
                        if (firstCard.getTempRank() > secondCard.getTempRank()) {
                            return 1;
                        } else if (firstCard.getTempRank() < secondCard.getTempRank()) {
                            return -1;
                        }
                    }
                    return 0;
                }
                public int compare(Object o1, Object o2) {
                    return compareByRank((Card) o1, (Card) o2);
                }
            });
        }
       return cards;
    }

    /**
     * The key must look like "suit-rank" with a numeric rank. For "k-14" this sets suit k, rank 14
     * and tempRank 1. A key with no '-' throws ArrayIndexOutOfBoundsException, and a non-numeric
     * rank throws NumberFormatException.
     */
    public void initFromKey(String key) {
        String[] parts = key.split("-");
        setSuit(String.valueOf(parts[0]));
        setRank(Integer.valueOf(parts[1]));
        setTempRank(Integer.valueOf(parts[1]));
        // Must run after setSuit and setRank, because updateImage looks the image up through
        // getKey.
        updateImage();
        setVisibility(View.INVISIBLE);
        setCardIndex(-1);
        cardsetno = 0;
    }

    /**
     * Built from rank, not tempRank, so a card read from "k-14" gives back "k-14".
     */
    public String getKey() {
        return suit + "-" + rank;
    }

    public int compareTo(Object o) {
        return compareBySuit((Card) o);
    }

    /**
     * Uses rank rather than tempRank, so here a rank-14 card sorts after rank 13, unlike in
     * sortCards.
     */
    public int compareBySuit(Card card) {
        if (getSuitInt() > card.getSuitInt()) {
            return 1;
        } else if (getSuitInt() < card.getSuitInt()) {
            return -1;
        } else if (getRank() > card.getRank()) {
            return 1;
        } else if (getRank() < card.getRank()) {
            return -1;
        }
        return 0;
    }

    public void showBack() {
        setImageResource(DrawableResources.cardBack);
    }

    /**
     * A key missing from cardKeys makes indexOf return -1, and the array access then throws
     * ArrayIndexOutOfBoundsException.
     */
    public void updateImage() {
        int i = Arrays.asList(cardKeys).indexOf(getKey());
        setImageResource(cardImageIds[i]);
    }

    public int getCardIndex() {
        return this.cardIndex;
    }

    public int getCardsetno() {
        return this.cardsetno;
    }

    public int getRank() {
        return this.rank;
    }

    public String getSuit() {
        return this.suit;
    }

    /**
     * Suit order is c=0, f=1, l=2, k=3. Any other suit gives -1 and sorts before c.
     */
    public int getSuitInt() {
        if (suit.contentEquals("k")) {
            return 3;
        }
        if (suit.contentEquals("l")) {
            return 2;
        }
        if (suit.contentEquals("f")) {
            return 1;
        }
        if (suit.contentEquals("c")) {
            return 0;
        }
        return -1;
    }

    /**
     * Splits the suits into two groups: k and f give 3, while l, c and any other suit give 2.
     */
    public int getSuitType() {
        if (suit.contentEquals("k") || suit.contentEquals("f")) {
            return 3;
        }
        return 2;
    }

    public int getTempRank() {
        return this.tempRank;
    }

    public void setCardIndex(int i) {
        this.cardIndex = i;
    }

    public void setCardsetno(int i) {
        this.cardsetno = i;
    }

    public void setRank(int i) {
        this.rank = i;
    }

    public void setSuit(String str) {
        this.suit = str;
    }

    // A rank of 14 is kept as 1 in the temporary rank.
    public void setTempRank(int i) {
        if (i == 14) {
            this.tempRank = 1;
        } else {
            this.tempRank = i;
        }
    }

    /**
     * Unlike getKey, this includes cardIndex and cardsetno, so two cards with the same key can
     * print differently.
     */
    public String toString() {
        return this.suit + "-" + this.rank + "-" + this.cardIndex + "-" + this.cardsetno;
    }
}
