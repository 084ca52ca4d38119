package meld;

/**
 * Told when the melds offered to a seat are laid down or skipped, so that the turn goes on.
 */
public interface MeldCallback {
    void onSkipped();
}
