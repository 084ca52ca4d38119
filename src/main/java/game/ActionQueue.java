package game;

import java.util.ArrayList;

/**
 * Melds waiting to be thrown, first in, first out; poll returns null when empty.
 */
public class ActionQueue {
    private final ArrayList<Meld> melds = new ArrayList<>();

    public void add(Meld meld) {
        melds.add(meld);
    }

    public Meld poll() {
        return melds.isEmpty() ? null : melds.remove(0);
    }
}
