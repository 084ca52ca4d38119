package game;

import java.util.ArrayList;

import utility.Card;

/**
 * A group of cards found in a hand: type 1 is a set of one rank, type 2 a run of one suit. A
 * four-card set is marked as a quad, which is kept secret in the hand.
 */
public class Meld {
    private ArrayList<Card> cards = new ArrayList<>();
    private int type;
    private boolean quad = false;

    public ArrayList<Card> getCards() {
        return cards;
    }

    public void setCards(ArrayList cards) {
        this.cards = cards;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void markQuad() {
        quad = true;
    }

    public boolean isSecret() {
        return quad;
    }

    public Meld addCard(Card card) {
        cards.add(card);
        return this;
    }
}
