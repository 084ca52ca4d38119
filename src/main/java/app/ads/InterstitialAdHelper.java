/*
 * Wraps one LevelPlay interstitial ad object that is created from an app key string resource and
 * reused for every load and show. load() asks for an ad unless the device is offline or a purchase
 * is recorded, and reports the result through AdCallback. The loading flag blocks repeat requests
 * until the load listener answers. show() replaces the load listener with its own and reports the
 * end of the ad through AdResultListener. GameUtils.isFirstLaunch is set true while an ad is on
 * screen and false when it closes or fails.
 */
package app.ads;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.util.Log;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import utility.GamePreferences;
import utility.GameUtils;

public class InterstitialAdHelper {
    private final Activity activity;
    private LevelPlayInterstitialAd interstitialAd;
    /**
     * True from a load request until onAdLoaded or onAdLoadFailed arrives. While it is set, load()
     * returns early.
     */
    private boolean loading;
    private String logTag = "__ShowLoadIronSourceInterstitialAd__";

    public InterstitialAdHelper(Activity activity) {
        this.activity = activity;
        // The ad object is built here, so show() can dereference it even if load() was never
        // called.
        interstitialAd = new LevelPlayInterstitialAd(activity.getResources().getString(R.string.LEVELPLAY_APP_KEY));
    }

    public boolean isReady() {
        // True only when the object exists and the SDK reports a loaded ad that has not yet been
        // shown.
        return interstitialAd != null && interstitialAd.isAdReady();
    }

    public void load(AdCallback callback) {
        if (interstitialAd == null) {
            interstitialAd = new LevelPlayInterstitialAd(activity.getResources().getString(R.string.LEVELPLAY_APP_KEY));
        }

        // A second load() during a pending request returns without touching its callback, so only
        // the first caller's callback hears the result.
        if (loading) return;

        // No network or a recorded purchase ends the load with onFailure, so purchased users never
        // request an ad.
        if (!GameUtils.getInstance().isNetworkAvailable(activity) || GamePreferences.isPurchase()) {
            if (callback != null) {
                Log.d("DEV_INTERSTITIAL__", "onAdLoadFailed 1 : ironsource interstitial");
                callback.onFailure();
            }
            return;
        }

        // Requests a new ad only when none is ready. An ad that is already loaded goes to the else
        // branch.
        if (interstitialAd == null || !interstitialAd.isAdReady()) {
            loading = true;
            if (interstitialAd != null) {
                interstitialAd.loadAd();
                // This listener stays attached until show() installs its own, so only load events
                // before that reach this callback.
                interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                    @Override
                    public void onAdDisplayFailed(LevelPlayAdError levelPlayAdError, LevelPlayAdInfo levelPlayAdInfo) {
                        LevelPlayInterstitialAdListener.super.onAdDisplayFailed(levelPlayAdError, levelPlayAdInfo);

                    }

                    @Override
                    public void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo) {
                        Log.d(logTag, "onAdDisplayed: (I)");
                    }

                    @Override
                    public void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {
                        LevelPlayInterstitialAdListener.super.onAdClicked(levelPlayAdInfo);
                    }

                    @Override
                    public void onAdClosed(LevelPlayAdInfo levelPlayAdInfo) {
                        LevelPlayInterstitialAdListener.super.onAdClosed(levelPlayAdInfo);
                    }

                    @Override
                    public void onAdInfoChanged(LevelPlayAdInfo levelPlayAdInfo) {
                        LevelPlayInterstitialAdListener.super.onAdInfoChanged(levelPlayAdInfo);
                    }

                    @Override
                    public void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
                        Log.d(logTag, "onAdLoadFailed: (I)");

                        Log.d("DEV_INTERSTITIAL__", "onAdLoadFailed: ironsource interstitial");
                        // Clearing the flag on failure lets the next load() issue a fresh request.
                        loading = false;
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
                        Log.d(logTag, "onAdLoaded: (I)");
                        Log.d("DEV_INTERSTITIAL__", "onAdLoaded: ironsource interstitial");
                        // Clearing the flag on success lets a later load() run again after this ad
                        // has been consumed.
                        loading = false;
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        } else {
            if (callback != null) {
                // An ad is already loaded, so success is reported at once and no new request is
                // made.
                Log.d("DEV_INTERSTITIAL__", "onAdLoaded: ironsource interstitial");
                callback.onSuccess();
            }
        }
    }

    /**
     * Reports the outcome when the ad ends: onAdClosed(true) after a normal close, onAdClosed(false)
     * if display fails.
     */
    public void show(AdResultListener callback) {

        // This replaces the load listener, so load callbacks stop from here on. Load events after
        // this point are only logged.
        interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
            @Override
            public void onAdDisplayFailed(LevelPlayAdError levelPlayAdError, LevelPlayAdInfo levelPlayAdInfo) {
                Log.d(logTag, "1 onAdDisplayFailed: (I)");
                // A display failure ends the ad state and reports onAdClosed(false).
                GameUtils.isFirstLaunch = false;
                if (callback != null) {
                    callback.onAdClosed(false);
                }
            }

            @Override
            public void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo) {
                Log.d(logTag, "1 onAdDisplayed: (I)");
                // Set true only while the ad is on screen. The close and failure handlers below
                // reset it.
                GameUtils.isFirstLaunch = true;
            }

            @Override
            public void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {
                Log.d(logTag, "1 onAdClicked: (I)");
            }

            @Override
            public void onAdClosed(LevelPlayAdInfo levelPlayAdInfo) {
                Log.d(logTag, "1 onAdClosed: (I)");
                GameUtils.isFirstLaunch = false;
                if (callback != null) {
                    callback.onAdClosed(true);
                }
            }

            @Override
            public void onAdInfoChanged(LevelPlayAdInfo levelPlayAdInfo) {
                Log.d(logTag, "1 onAdInfoChanged: (I)");
            }

            @Override
            public void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
                Log.d(logTag, "1 onAdLoadFailed: (I)");
                // A load failure seen by this listener only resets the flag and reports nothing to
                // the callback.
                GameUtils.isFirstLaunch = false;
            }

            @Override
            public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
                Log.d(logTag, "1 onAdLoaded: (I)");
            }
        });
        // Displays the ad over the given activity. The result arrives later through the listener
        // above.
        interstitialAd.showAd(activity);
    }
}
