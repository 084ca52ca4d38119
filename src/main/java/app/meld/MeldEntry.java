/*
 * Holds one pending lay-off as a card, the meld match it fits and a seat number, all set at
 * construction and only read back through getters.
 */
package app.meld;

import utility.Card;

public class MeldEntry {
    private Card card;
    private MeldManager.MeldMatch meld;
    private int seat;

    public MeldEntry(MeldManager.MeldMatch meld, Card card, int seat) {
        this.card = card;
        this.meld = meld;
        this.seat = seat;
    }

    public int getSeat() {
        return this.seat;
    }

    public Card getCard() {
        return this.card;
    }

    public MeldManager.MeldMatch getMeld() {
        return this.meld;
    }
}
