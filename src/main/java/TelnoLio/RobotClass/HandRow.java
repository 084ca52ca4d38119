/*
 * Holds one row of a hand: its cards, a rank key string, a hand type, a score and the TextView
 * that shows it. The rank key joins card ranks, each followed by a dash, in the order the cards
 * were added. addCard, addCards and setCards keep the key in step with the cards, while set stores
 * every field exactly as given.
 */
package TelnoLio.RobotClass;

import android.widget.TextView;

import java.util.ArrayList;

import app.table.Card;

public class HandRow {

    /**
     * set and setCards replace this by reference, so it can be the very list the caller holds.
     */
    private ArrayList cards = new ArrayList();
    private String rankKey = "";
    private int type = 0;
    private int score = 0;
    /**
     * transient keeps the view out of Java serialization; reset uses it, so it must not be null
     * there.
     */
    private transient TextView view;

    public HandRow(TextView textView) {
        this.view = textView;
    }

    /**
     * Clears the data and also the view's background and text.
     */
    public void reset() {
        this.cards.clear();
        this.rankKey = "";
        this.type = 0;
        this.score = 0;
        this.view.setBackground(null);
        this.view.setText("");
    }

    /**
     * Stores the list itself rather than a copy and does not rebuild the rank key, so key and
     * cards match only if the caller passes a matching pair.
     */
    public void set(String rankKey, ArrayList cards, int type, int score) {
        this.rankKey = rankKey;
        this.cards = cards;
        this.type = type;
        this.score = score;
    }

    /**
     * Example: adding a 7 to key "10-10-" gives "10-10-7-".
     */
    public void addCard(Card card) {
        this.cards.add(card);
        this.rankKey += card.getRank() + "-";
    }

    public void addCards(ArrayList arrayList) {
        this.rankKey += joinRanks(arrayList);
        this.cards.addAll(arrayList);
    }

    /**
     * Rebuilds the key from scratch and leaves the score untouched.
     */
    public void setCards(ArrayList cards, int type) {
        this.cards = cards;
        this.type = type;
        this.rankKey = joinRanks(cards);
    }

    public ArrayList getCards() {
        return this.cards;
    }

    public int getScore() {
        return this.score;
    }

    public int getType() {
        return this.type;
    }

    public String getRankKey() {
        return this.rankKey;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Ranks 10, 10 and 4 give "10-10-4-"; an empty list gives an empty string.
     */
    String joinRanks(ArrayList arrayList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            sb.append(((Card) arrayList.get(i)).getRank());
            sb.append("-");
        }
        return sb.toString();
    }
}
