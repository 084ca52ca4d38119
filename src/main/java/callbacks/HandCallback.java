package callbacks;

/**
 * Callback with no-op defaults: a seat's turn marker overrides refresh (turn over) and reset (turn
 * starts); the dialogs call onAction for a button and onClose when they close.
 */
public abstract class HandCallback {
    public void refresh() {
    }

    public void reset() {
    }

    public void onAction() {
    }

    public void onClose() {
    }
}
