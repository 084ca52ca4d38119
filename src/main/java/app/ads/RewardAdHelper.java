/*
 * Drives rewarded videos through the static IronSource API, which holds a single rewarded-video
 * listener for the whole app. load() reports success at once if a video is available. Otherwise it
 * installs a listener that turns the next availability change into an AdCallback result. show()
 * installs a different listener, which replaces the one from load(), and reports the reward
 * outcome through AdResultListener. The loading flag blocks overlapping load listeners.
 * GameUtils.isFirstLaunch is set true while a video is open.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import utility.GameUtils;

public class RewardAdHelper {
    private Activity activity;
    /**
     * Set when load() installs its listener. Cleared by an availability event or by show().
     */
    private boolean loading;
    private String logTag = "__ShowLoadIronSourceRewardAd__";

    public RewardAdHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isReady() {
        // Equivalent to returning the availability check directly. It reflects SDK-wide state, not
        // anything held by this object.
        return IronSource.isRewardedVideoAvailable() ? true : false;
    }

    public void load(AdCallback callback) {
        // A repeat call during a pending wait is dropped without calling its callback.
        if (loading) return;

        if (!GameUtils.getInstance().isNetworkAvailable(activity)) {
            if (callback != null) {
                Log.d("DEV_INTERSTITIAL__", "onAdUnavailable: ironsource reward");
                callback.onFailure();
            }
            return;
        }

        // A video is already available, so success is reported at once and no listener is
        // installed.
        if (IronSource.isRewardedVideoAvailable()) {
            if (callback != null) {
                Log.d("DEV_INTERSTITIAL__", "onAdAvailable: ironsource reward");
                callback.onSuccess();
            }
            return;
        }
        // onAdAvailable or onAdUnavailable below, or show(), clear this flag.
        loading = true;

        // No explicit load request is made here. The callback fires on the SDK's next availability
        // change reported to this listener.
        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
            @Override
            public void onAdAvailable(AdInfo adInfo) {
                Log.d(logTag, "onAdAvailable: (R)");
                Log.d("DEV_INTERSTITIAL__", "onAdAvailable: ironsource reward");
                loading = false;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onAdUnavailable() {
                Log.d(logTag, "onAdUnavailable: (R)");
                Log.d("DEV_INTERSTITIAL__", "onAdUnavailable: ironsource reward");
                loading = false;
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Log.d(logTag, "onAdOpened: (R)");
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                Log.d(logTag, "onAdShowFailed: (R)");
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                Log.d(logTag, "onAdClicked: (R)");
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                Log.d(logTag, "onAdRewarded: (R)");

            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Log.d(logTag, "onAdClosed: (R)");
            }
        });

    }

    /**
     * The outcome is reported at close: onRewarded if onAdRewarded fired before onAdClosed,
     * otherwise onNoReward, followed by onRewarded if onAdRewarded arrives after onAdClosed.
     * A show failure also reports onNoReward.
     */
    public void show(AdResultListener callback) {
        Log.d(logTag, "ShowRewardAd: ");
        // Anonymous classes can capture only effectively final locals, so these one-element arrays
        // give the callbacks shared mutable state for this show.
        Placement[] placements = new Placement[1];
        boolean[] closed = new boolean[1];
        // show() replaces load's listener, so that listener can no longer clear the flag. Clearing
        // it here keeps later load() calls from being blocked for good.
        loading = false;
        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
            @Override
            public void onAdAvailable(AdInfo adInfo) {
                Log.d(logTag, "1 onAdAvailable: (R)");
            }

            @Override
            public void onAdUnavailable() {
                Log.d(logTag, "1 onAdUnavailable: (R)");
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Log.d(logTag, "1 onAdOpened: (R)");
                // True only while the video is open. The close and show-failure handlers reset it.
                GameUtils.isFirstLaunch = true;
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                Log.d(logTag, "1 onAdShowFailed: (R)");
                GameUtils.isFirstLaunch = false;
                if (callback != null) {
                    callback.onNoReward();
                }
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                Log.d(logTag, "1 onAdClicked: (R)");
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                Log.d(logTag, "1 onAdRewarded: (R)");
                // A non-null placement marks the reward as granted, which onAdClosed checks.
                placements[0] = placement;
                // Example: if the video closes first, onAdClosed reports onNoReward with the
                // placement still null, and this handler then reports onRewarded, so the callback
                // gets both calls in that order.
                if (closed[0] && callback != null) {
                    callback.onRewarded();
                }
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Log.d(logTag, "1 onAdClosed: (R)");
                // Example: if the reward comes first, the placement is already set when the video
                // closes, so onRewarded is called exactly once here.
                closed[0] = true;
                if (callback != null) {
                    // A reward reported after onAdClosed is delivered from onAdRewarded.
                    if (placements[0] != null) callback.onRewarded();
                    else callback.onNoReward();
                }
                GameUtils.isFirstLaunch = false;
            }
        });
        IronSource.showRewardedVideo();
    }
}
