package ai;

/**
 * The plays one seat can make over the last play on the table, one {@link HandGroups} per kind of
 * play, indexed by the {@link MeldType} kind numbers. RobotHandFinder fills it.
 */
public class AvatarHolder {
    private HandGroups[] groups = {new HandGroups(), new HandGroups(), new HandGroups(), new HandGroups(),
            new HandGroups(), new HandGroups(), new HandGroups(), new HandGroups()};

    public void clear() {
        for (int i = 0; i < groups.length; i++) {
            groups[i].clear();
        }
    }

    /**
     * Returns the live array, so callers' edits change these groups.
     */
    public HandGroups[] getGroups() {
        return groups;
    }

    /** Another name of {@link #getGroups()}. */
    public HandGroups[] getSlots() { return groups; }
}
