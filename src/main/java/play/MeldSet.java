package play;

import java.util.ArrayList;

/**
 * The cards a seat lays off this turn, first one first.
 */
public class MeldSet {
    private final ArrayList<MeldItem> items = new ArrayList<>();

    public ArrayList<MeldItem> getItems() {
        return items;
    }
}
