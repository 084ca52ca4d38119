/*
 * Single-method listener that callers invoke once some work has finished.
 */
package utility;

public interface Callback {

    void onComplete();
}
