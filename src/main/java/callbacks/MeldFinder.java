package callbacks;

/**
 * A seat's result marker: refresh hides it, refreshView shows it for a won round.
 */
public interface MeldFinder {
    void refresh();

    void refreshView();
}
