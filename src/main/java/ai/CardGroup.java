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

    // Other names copyCards() is read under: each hands out a copy, so that a caller that removes
    // or clears what it reads leaves this group's plays as they are.
    public ArrayList<ArrayList<CardView>> getCards() { return copyCards(); }
    public ArrayList<ArrayList<CardView>> getCombos() { return copyCards(); }
    public ArrayList<ArrayList<CardView>> getMelds() { return copyCards(); }
    public ArrayList<ArrayList<CardView>> getGroups() { return copyCards(); }
    public ArrayList<ArrayList<CardView>> getMoves() { return copyCards(); }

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
