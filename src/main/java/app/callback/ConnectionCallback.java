package app.callback;

/**
 * Outcome of a connection attempt: success, or failure with a reason.
 */
public interface ConnectionCallback {
    void onConnected();

    void onFailure(String reason);
}
