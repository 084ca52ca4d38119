// Stand-in for Unity LevelPlay's LevelPlayInterstitialAd: always loads, shows nothing, and reports the ad displayed and closed.
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayInterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LevelPlayInterstitialAdListener listener;
    private boolean ready;

    public LevelPlayInterstitialAd(String adUnitId) {
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    /** The listener set by the time the main thread runs again hears onAdLoaded. */
    public void loadAd() {
        mainHandler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(new LevelPlayAdInfo());
            }
        });
    }

    /** The ad is used up; the listener set by then hears it displayed, then closed. */
    public void showAd(Activity activity) {
        mainHandler.post(() -> {
            ready = false;
            if (listener != null) {
                listener.onAdDisplayed(new LevelPlayAdInfo());
                listener.onAdClosed(new LevelPlayAdInfo());
            }
        });
    }
}
