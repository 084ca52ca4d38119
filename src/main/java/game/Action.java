package game;

/**
 * One step of a chain: execute starts it, and onComplete is called when a step it started ends.
 */
public interface Action {
    void execute();

    void onComplete();
}
