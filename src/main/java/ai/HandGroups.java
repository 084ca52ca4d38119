package ai;

import app.hand.CardView;

import java.util.ArrayList;

public class HandGroups {
    private ArrayList<ArrayList<CardView>> groups = new ArrayList<ArrayList<CardView>>();

    public HandGroups() {

    }

    public void clear() {
        this.groups.clear();
    }

    /**
     * Keeps the given list itself, not a copy, so later changes by the caller show here.
     */
    public void setGroups(ArrayList<ArrayList<CardView>> groups) {
        this.groups = groups;
    }

    // Other names of copyGroups() and setGroups(): the readers hand out a copy, so that clearing
    // or changing what was read leaves the stored plays as they are.
    public ArrayList<ArrayList<CardView>> getGroups() { return copyGroups(); }
    public ArrayList<ArrayList<CardView>> getMelds() { return copyGroups(); }
    public void setMoves(ArrayList<ArrayList<CardView>> groups) { this.groups = groups; }

    /**
     * The outer and inner lists are new, but the CardView objects are shared with the stored
     * groups.
     */
    public ArrayList<ArrayList<CardView>> copyGroups() {
        ArrayList<ArrayList<CardView>> temp = new ArrayList<ArrayList<CardView>>();

        for (int i = 0; i < this.groups.size(); i++) {
            ArrayList<CardView> temp1 = new ArrayList<CardView>();

            for (int j = 0; j < groups.get(i).size(); j++) {
                temp1.add(groups.get(i).get(j));
            }

            temp.add(temp1);
        }

        return temp;
    }
}
