package meld;

import java.util.ArrayList;

import game.Meld;

/**
 * The melds a seat is about to lay down, first one first.
 */
public class MeldQueue {
    private final ArrayList<Meld> melds = new ArrayList<>();

    public void add(Meld meld) {
        melds.add(meld);
    }

    public ArrayList<Meld> getMelds() {
        return melds;
    }
}
