package ai;

/**
 * Every play one seat can make from its hand, one {@link CardGroup} per kind of play, indexed by
 * the {@link MeldType} kind numbers. HandSolver fills it.
 */
public class NameTag {
    private CardGroup[] groups = {new CardGroup(), new CardGroup(), new CardGroup(), new CardGroup(),
            new CardGroup(), new CardGroup(), new CardGroup(), new CardGroup()};

    public void clear() {
        for (int i = 0; i < groups.length; i++) {
            groups[i].clear();
        }
    }

    /**
     * Returns the live array, so callers' edits change these groups.
     */
    public CardGroup[] getGroups() {
        return groups;
    }

    // Other names getGroups() is read under
    public CardGroup[] getMeldGroups() { return groups; }
    public CardGroup[] getSlots() { return groups; }
    public CardGroup[] getByType() { return groups; }
}
