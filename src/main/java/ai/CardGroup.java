package ai;

import app.hand.CardView;

import java.util.ArrayList;

public class CardGroup {
    private ArrayList<ArrayList<CardView>> cards = new ArrayList<ArrayList<CardView>>();
    private int slot = 0;

    public CardGroup() {

    }

    public void clear() {
        this.cards.clear();
        this.slot = 0;
    }

    /**
     * Stores the given list itself, not a copy; slot records which kind of group this is.
     */
    public void set(ArrayList<ArrayList<CardView>> cards, int slot) {
        this.cards = cards;
        this.slot = slot;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<ArrayList<CardView>> getCards() {
        return this.cards;
    }

    // Other names getCards() is read under
    public ArrayList<ArrayList<CardView>> getCombos() { return this.cards; }
    public ArrayList<ArrayList<CardView>> getMelds() { return this.cards; }
    public ArrayList<ArrayList<CardView>> getGroups() { return this.cards; }
    public ArrayList<ArrayList<CardView>> getMoves() { return this.cards; }

    /**
     * The outer and inner lists are new, so callers can sort or change them freely; the CardView
     * objects stay shared.
     */
    public ArrayList<ArrayList<CardView>> copyCards() {
        ArrayList<ArrayList<CardView>> temp = new ArrayList<ArrayList<CardView>>();

        for (int i = 0; i < this.cards.size(); i++) {
            ArrayList<CardView> temp1 = new ArrayList<CardView>();

            for (int j = 0; j < cards.get(i).size(); j++) {
                temp1.add(cards.get(i).get(j));
            }

            temp.add(temp1);
        }

        return temp;
    }
}
