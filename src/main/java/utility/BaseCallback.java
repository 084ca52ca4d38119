/*
 * Base for callbacks; onDone does nothing unless a subclass overrides it.
 */
package utility;

public abstract class BaseCallback {
    public void onDone() {
    }
}
