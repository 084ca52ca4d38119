/*
 * Runs on the UI thread once Google ads startup succeeds. It creates the three Google ad loaders
 * on the shared ShowAdHelper and then calls onDone, so any ShowAdHelper call before this sees null
 * loaders.
 */
package app.ads;

import android.util.Log;

class GoogleInitRunnable implements Runnable {
    final GoogleInitCallback callback;

    GoogleInitRunnable(GoogleInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Log.d("SAM_INTERSTITIAL__", "sdkInitSuccess: google");

        callback.helper.googleInterstitial = new GoogleInterstitialLoader(callback.activity);
        callback.helper.googleReward = new GoogleRewardLoader(callback.activity);
        callback.helper.googleRewardInterstitial = new GoogleRewardInterstitialLoader(callback.activity);

        if (callback.baseCallback != null) {
            callback.baseCallback.onDone();
        }
    }
}
