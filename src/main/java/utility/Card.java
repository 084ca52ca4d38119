package utility;

import com.dorlario.tongits.R;

import android.content.Context;
import android.widget.ImageView;

import com.dorlario.tongits.Playing;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import game.Meld;

import static app.model.KeyConstants.*;

/**
 * The playing card of Tongits, Hi-Lo and 7 Up-Down, keyed "suit-rank" such as "k-1". Suits are
 * k, l, f, c; ranks run 1 (ace) to 13, and a card counts min(rank, 10) points, so a full deck
 * holds 340 points.
 */
public class Card extends ImageView implements Comparable {
    /**
     * Every card of the deck, 13 per suit, ace first.
     */
    public static String[] cardCodes = {
            "k-1", "k-2", "k-3", "k-4", "k-5", "k-6", "k-7", "k-8", "k-9", "k-10", "k-11", "k-12", "k-13",
            "l-1", "l-2", "l-3", "l-4", "l-5", "l-6", "l-7", "l-8", "l-9", "l-10", "l-11", "l-12", "l-13",
            "f-1", "f-2", "f-3", "f-4", "f-5", "f-6", "f-7", "f-8", "f-9", "f-10", "f-11", "f-12", "f-13",
            "c-1", "c-2", "c-3", "c-4", "c-5", "c-6", "c-7", "c-8", "c-9", "c-10", "c-11", "c-12", "c-13"
    };
    // Other names the callers read for the deck.
    public static String[] stringCards = cardCodes, cardNames = cardCodes;
    // Parallel to cardCodes; the ace's image is the one named 14.
    private static int[] faceImages = {
            R.drawable.cardK14, R.drawable.cardK2, R.drawable.cardK3, R.drawable.cardK4, R.drawable.cardK5,
            R.drawable.cardK6, R.drawable.cardK7, R.drawable.cardK8, R.drawable.cardK9, R.drawable.cardK10,
            R.drawable.cardK11, R.drawable.cardK12, R.drawable.cardK13,
            R.drawable.cardL14, R.drawable.cardL2, R.drawable.cardL3, R.drawable.cardL4, R.drawable.cardL5,
            R.drawable.cardL6, R.drawable.cardL7, R.drawable.cardL8, R.drawable.cardL9, R.drawable.cardL10,
            R.drawable.cardL11, R.drawable.cardL12, R.drawable.cardL13,
            R.drawable.cardF14, R.drawable.cardF2, R.drawable.cardF3, R.drawable.cardF4, R.drawable.cardF5,
            R.drawable.cardF6, R.drawable.cardF7, R.drawable.cardF8, R.drawable.cardF9, R.drawable.cardF10,
            R.drawable.cardF11, R.drawable.cardF12, R.drawable.cardF13,
            R.drawable.cardC14, R.drawable.cardC2, R.drawable.cardC3, R.drawable.cardC4, R.drawable.cardC5,
            R.drawable.cardC6, R.drawable.cardC7, R.drawable.cardC8, R.drawable.cardC9, R.drawable.cardC10,
            R.drawable.cardC11, R.drawable.cardC12, R.drawable.cardC13
    };
    /**
     * One card back per room (GamePreferences room index 0 to 7).
     */
    public static int[] cardBacks = {
            R.drawable.card_back_room0, R.drawable.card_back_room1, R.drawable.card_back_room2, R.drawable.card_back_room3,
            R.drawable.card_back_room4, R.drawable.card_back_room5, R.drawable.card_back_room6, R.drawable.card_back_room7
    };
    // Other names the callers read for the backs.
    public static int[] backImages = cardBacks, imageResIds = cardBacks, backImageIds = cardBacks;

    private String suit = "";
    private int rank, point;
    private boolean faceShown, takenFromCloseDeck;

    public Card(Context context) {
        super(context);
    }

    /**
     * Reads a code made by toString, such as "k-1", and shows the face. A text without "-" leaves
     * the card blank.
     */
    public void loadFromString(String code) {
        if (readCode(code)) {
            showFront();
        }
    }

    /**
     * Reads a code as loadFromString does but shows the back: a card of the stock or of a hand
     * that stays hidden until the game shows it.
     */
    public void setCode(String code) {
        if (readCode(code)) {
            showBack();
        }
    }

    private boolean readCode(String code) {
        int dash = code.indexOf('-');
        if (dash < 0) {
            return false;
        }
        suit = code.substring(0, dash);
        rank = Integer.parseInt(code.substring(dash + 1));
        point = Math.min(rank, 10);
        return true;
    }

    // Other names the callers use: for a card put on show (a meld, the discard pile, a score
    // board) loadFromString, for a card dealt hidden setCode. Create makes a mini-game's deck
    // card: its face, hidden until the game makes it visible.
    public void setCardId(String code) { loadFromString(code); }
    public void setCardName(String code) { loadFromString(code); }
    public void setCard(String code) { loadFromString(code); }
    public void setFace(String code) { loadFromString(code); }
    public void Create(String code) { loadFromString(code); setVisibility(INVISIBLE); }
    public void setCardString(String code) { setCode(code); }
    public void setCardCode(String code) { setCode(code); }

    @Override
    public String toString() {
        return suit + "-" + rank;
    }

    public void showFront() {
        faceShown = true;
        updateImage();
    }

    public void showBack() {
        faceShown = false;
        updateImage();
    }

    // Other names the callers use for showFront, showBack and updateImage.
    public void setImage() { showFront(); }
    public void showFace() { showFront(); }
    public void setImageBlind() { showBack(); }
    public void prepareFlip() { showBack(); }
    public void removeTag() { updateImage(); }
    public void refresh() { updateImage(); }
    public void refreshImage() { updateImage(); }

    /**
     * Draws the face or the back, whichever was shown last; the back is the chosen room's.
     */
    public void updateImage() {
        int i = Arrays.asList(cardCodes).indexOf(toString());
        setImageResource(faceShown && i >= 0 ? faceImages[i] : cardBacks[GamePreferences.getSelectedIndex()]);
    }

    /**
     * Drops a selection tint and tag, keeping the side shown.
     */
    public void resetState() {
        clearColorFilter();
        setTag(null);
        setRotation(0);
    }

    // Other names the callers use for resetState and bringToFront.
    public void prepareMove() { resetState(); }
    public void prepareForMeld() { resetState(); }
    public void bringCardToFront() { bringToFront(); }

    public void applyHandStyle() {
        clearColorFilter();
        setClickable(true);
    }

    public void applyTableStyle() {
        clearColorFilter();
        setClickable(false);
    }

    public void set_TakeFromCloseDeck(boolean taken) {
        takenFromCloseDeck = taken;
    }

    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(cardSuitKey, suit);
            jsonObject.put(cardRankKey, rank);
            jsonObject.put(pointKey, point);
            jsonObject.put(isSetImageKey, faceShown);
            jsonObject.put(takeFromCloseDeckKey, takenFromCloseDeck);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void setDataFromJson(JSONObject jsonObject) {
        suit = jsonObject.optString(cardSuitKey, "");
        rank = jsonObject.optInt(cardRankKey);
        point = jsonObject.optInt(pointKey, Math.min(rank, 10));
        faceShown = jsonObject.optBoolean(isSetImageKey);
        takenFromCloseDeck = jsonObject.optBoolean(takeFromCloseDeckKey);
        updateImage();
    }

    public String getSuit() {
        return suit;
    }

    public int getRank() {
        return rank;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    /**
     * Gives k=3, l=2, f=1, c=0, and -1 for any other suit.
     */
    public int getSuitInt() {
        return "cflk".indexOf(suit.length() == 1 ? suit.charAt(0) : '?');
    }

    /**
     * Orders by rank, then by suit.
     */
    public int compareTo(Object o) {
        Card other = (Card) o;
        if (rank != other.rank) {
            return rank < other.rank ? -1 : 1;
        }
        return Integer.compare(getSuitInt(), other.getSuitInt());
    }

    public static boolean sameCard(Card first, Card second) {
        return first != null && second != null && first.suit.contentEquals(second.suit) && first.rank == second.rank;
    }

    // Other names the callers use for sameCard.
    public static boolean isSame(Card first, Card second) { return sameCard(first, second); }
    public static boolean matches(Card first, Card second) { return sameCard(first, second); }

    /**
     * Sorts the list in place and returns it: RANK by rank then suit, COLOR by suit then rank.
     */
    public static ArrayList sortCards(ArrayList cards, Playing.SortMode sortMode) {
        if (sortMode == Playing.SortMode.COLOR) {
            Collections.sort(cards, new Comparator() {
                public int compare(Object o1, Object o2) {
                    Card first = (Card) o1, second = (Card) o2;
                    if (first.getSuitInt() != second.getSuitInt()) {
                        return first.getSuitInt() < second.getSuitInt() ? -1 : 1;
                    }
                    return Integer.compare(first.rank, second.rank);
                }
            });
        } else {
            Collections.sort(cards);
        }
        return cards;
    }

    private static int sumPoints(ArrayList cards) {
        int total = 0;
        for (Object card : cards) {
            total += ((Card) card).getPoint();
        }
        return total;
    }

    /**
     * The cards of the best melds in the hand, meld by meld.
     */
    private static ArrayList meldCards(ArrayList cards) {
        ArrayList melded = new ArrayList();
        for (Object meld : new MeldFinder().bestMelds(new ArrayList(cards))) {
            melded.addAll(((Meld) meld).getCards());
        }
        return melded;
    }

    /**
     * "Points=n", n being the points of every card given.
     */
    public static String describeCards(ArrayList cards) {
        return "Points=" + sumPoints(cards);
    }

    /**
     * "Points=n", n being the points of the hand's cards left out of its best melds.
     */
    public static String describeHand(ArrayList cards) {
        ArrayList loose = new ArrayList(cards);
        loose.removeAll(meldCards(cards));
        return "Points=" + sumPoints(loose);
    }

    // Other names the callers use for describeCards and describeHand.
    public static String pointText(ArrayList cards) { return describeCards(cards); }
    public static String GetCardPoints(ArrayList cards) { return describeCards(cards); }
    public static String handPointText(ArrayList cards) { return describeHand(cards); }
    public static String GetCardPointsRemoveMeld(ArrayList cards) { return describeHand(cards); }

    /**
     * The secret melds in a hand: its four-of-a-kind sets.
     */
    public static int countSecretMelds(ArrayList cards) {
        int count = 0;
        for (Object meld : new MeldFinder().findOptimalMelds(new ArrayList(cards))) {
            if (((Meld) meld).isSecret()) {
                count++;
            }
        }
        return count;
    }

    public static int GetSecretMeldsCount(ArrayList cards) { return countSecretMelds(cards); }

    /**
     * Puts the hand's meld cards first and gives {points of the other cards, number of meld cards}.
     */
    public static int[] evaluate(ArrayList cards) {
        ArrayList melded = meldCards(cards);
        cards.removeAll(melded);
        int points = sumPoints(cards);
        cards.addAll(0, melded);
        return new int[]{points, melded.size()};
    }

    /**
     * Cards of the rule's bonus rank (ace, king or none).
     */
    public static int countCards(ArrayList cards) {
        int count = 0;
        for (Object card : cards) {
            if (card != null && ((Card) card).getRank() == GameUtils.gameRule.getJokerCount()) {
                count++;
            }
        }
        return count;
    }

    /**
     * The winner's bonus: bonus-rank cards in the seat's melds on the table, plus the secret melds
     * in its hand.
     */
    public static int computeValue(MeldManager deck, int seat, ArrayList cards) {
        int value = 0;
        for (Object group : deck.allGroups()) {
            if (((CardGroupView) group).getSeatIndex() == seat) {
                value += countCards(((CardGroupView) group).getCards());
            }
        }
        return value + countSecretMelds(cards);
    }

    /**
     * Three or more cards of one rank.
     */
    public static boolean isSetMeld(ArrayList cards) {
        if (cards.size() < 3) {
            return false;
        }
        for (Object card : cards) {
            if (((Card) card).getRank() != ((Card) cards.get(0)).getRank()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Three or more cards of one suit with consecutive ranks, in any order.
     */
    public static boolean isRunMeld(ArrayList cards) {
        if (cards.size() < 3) {
            return false;
        }
        ArrayList sorted = new ArrayList(cards);
        Collections.sort(sorted);
        for (int i = 1; i < sorted.size(); i++) {
            Card previous = (Card) sorted.get(i - 1), card = (Card) sorted.get(i);
            if (!card.suit.contentEquals(previous.suit) || card.rank != previous.rank + 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first three cards of one rank among the given cards, or null.
     */
    public static ArrayList findSetGroup(ArrayList cards) {
        for (Object card : cards) {
            ArrayList group = new ArrayList();
            for (Object other : cards) {
                if (((Card) other).getRank() == ((Card) card).getRank() && group.size() < 3) {
                    group.add(other);
                }
            }
            if (group.size() == 3) {
                return group;
            }
        }
        return null;
    }

    /**
     * Three cards of one suit with consecutive ranks among the given cards, or null.
     */
    public static ArrayList findRunGroup(ArrayList cards) {
        for (Object card : cards) {
            ArrayList group = new ArrayList();
            group.add(card);
            for (int step = 1; step < 3; step++) {
                for (Object other : cards) {
                    if (((Card) other).suit.contentEquals(((Card) card).suit) && ((Card) other).rank == ((Card) card).rank + step) {
                        group.add(other);
                        break;
                    }
                }
            }
            if (group.size() == 3) {
                return group;
            }
        }
        return null;
    }
}
