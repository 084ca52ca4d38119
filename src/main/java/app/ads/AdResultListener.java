package app.ads;

/**
 * Told how a shown ad ended: an interstitial reports onAdClosed (true once it was shown), a
 * rewarded ad reports onRewarded or onNoReward. All hooks do nothing by default.
 */
public abstract class AdResultListener {

    public void onAdClosed(boolean shown) {
    }

    public void onRewarded() {
    }

    public void onNoReward() {
    }
}
