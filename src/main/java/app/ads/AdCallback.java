package app.ads;

/**
 * Told whether an ad SDK start or an ad load went through. Both hooks do nothing by default, so
 * callers override only the outcome they act on.
 */
public abstract class AdCallback {

    public void onSuccess() {
    }

    public void onFailure() {
    }
}
