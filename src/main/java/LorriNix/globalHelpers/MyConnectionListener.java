/*
 * Callback pair for a connection attempt: one method for success, and one for cancellation with a
 * result string.
 */
package LorriNix.globalHelpers;

public interface MyConnectionListener {
    void OnConnectionSuccess();
    void OnConnectionCancel(String Result);
}
