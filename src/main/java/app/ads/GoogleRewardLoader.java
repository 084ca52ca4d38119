/*
 * Loads and shows a single Google rewarded ad. load reports through an AdCallback: failure at once
 * when offline, success at once when an ad is already cached, otherwise the outcome of a new
 * request. Unlike the interstitial loader, it does not check for a purchase. show tracks whether
 * onUserEarnedReward ran and turns that into onRewarded or onNoReward when the ad is dismissed,
 * while the shared GameUtils.isPaused flag is raised during display. The cached ad is cleared once
 * shown, so each ad is shown at most once.
 */
package app.ads;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import utility.GameUtils;

public class GoogleRewardLoader {
    private RewardedAd rewardedAd;

    private String logTag = "__ShowLoadGoogleRewardAd__";

    private Activity activity;

    /**
     * True from the request until either load callback runs; it guards against parallel requests.
     */
    private boolean loading;

    public GoogleRewardLoader(Activity activity) {
        this.activity = activity;
    }

    public boolean isLoaded() {
        return rewardedAd != null;
    }

    public void load(AdCallback adCallback) {
        // A call while a request is pending returns with no callback, so that caller never hears
        // back.
        if (loading) {
            return;
        }

        // The network is checked before the cache, so a cached ad is reported as a failure while
        // offline.
        if (!GameUtils.getInstance().isNetworkAvailable(activity)) {
            if (adCallback != null) {
                Log.d("SAM_INTERSTITIAL__", "onAdFailedToLoad: google reward");
                adCallback.onFailure();
            }
            return;
        }

        // Reuses the cached ad instead of requesting another; the callback still gets onSuccess.
        if (rewardedAd != null) {
            if (adCallback != null) {
                Log.d("SAM_INTERSTITIAL__", "onAdLoaded: google reward");
                adCallback.onSuccess();
            }
            return;
        }

        loading = true;
        RewardedAd.load(activity, activity.getResources().getString(R.string.rewardedAdUnitId), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(logTag, "onAdFailedToLoad: (R)");
                Log.d("SAM_INTERSTITIAL__", "onAdFailedToLoad: google reward");

                // Handle the error.
                rewardedAd = null;
                // Clearing the flag lets the next load retry.
                loading = false;
                if (adCallback != null) {
                    adCallback.onFailure();
                }
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                Log.d(logTag, "onAdLoaded: (R)");
                Log.d("SAM_INTERSTITIAL__", "onAdLoaded: google reward");

                GoogleRewardLoader.this.rewardedAd = rewardedAd;
                loading = false;
                if (adCallback != null) {
                    adCallback.onSuccess();
                }
            }
        });
    }

    public void show(AdResultListener adResultListener) {
        Log.d(logTag, "ShowRewardAd: ");

        // A one-element array so the anonymous listener can record the reward in an effectively
        // final local; null means nothing has been earned yet.
        final RewardItem[] rewardItem = {null};

        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem1) {
                Log.d(logTag, "onUserEarnedReward: (R)");
                rewardItem[0] = rewardItem1;
            }
        });

        rewardedAd.setFullScreenContentCallback( new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d(logTag, "onAdFailedToShowFullScreenContent: (R)");

                // A failed show drops the ad and any recorded reward, so the listener gets
                // onNoReward.
                rewardedAd = null;
                rewardItem[0] = null;
                GameUtils.isPaused = false;
                if (adResultListener != null) {
                    adResultListener.onNoReward();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(logTag, "onAdDismissedFullScreenContent: (R)");

                if (adResultListener != null) {
                    // The reward is judged only here, at dismissal: a reward recorded after the ad
                    // appeared gives onRewarded, otherwise onNoReward.
                    if (rewardItem[0] == null) {
                        adResultListener.onNoReward();
                    } else {
                        adResultListener.onRewarded();
                    }
                }

                GameUtils.isPaused = false;
                // Reset after reporting, so the array holds no reward once this show is finished.
                rewardItem[0] = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(logTag, "onAdShowedFullScreenContent: (R)");
                // Dropped as soon as it appears, so isLoaded turns false and ShowAdHelper's reload
                // after the result fetches a new ad.
                rewardedAd = null;
                // Clearing here also discards anything recorded before the ad came up, so only
                // rewards earned during display count.
                rewardItem[0] = null;
                GameUtils.isPaused = true;
            }
        });
    }
}
