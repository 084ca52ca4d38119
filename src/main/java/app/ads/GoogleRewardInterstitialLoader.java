/*
 * Preloads and shows a Google rewarded interstitial, with no callback on loading. loadAd quietly
 * skips when offline, when an ad is already cached, while a request is pending, or when a purchase
 * is recorded, and otherwise stores the loaded ad for isLoaded and show. show records whether the
 * user earned a reward during the ad and, on dismissal, reports onRewarded or onNoReward; a failed
 * show reports onNoReward. The cached ad is cleared as soon as it appears, so each one is shown
 * once, and GameUtils.isPaused is raised while it is on screen.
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
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import utility.GamePreferences;
import utility.GameUtils;

public class GoogleRewardInterstitialLoader {
    private RewardedInterstitialAd rewardedInterstitialAd;

    private String logTag = "__ShowLoadGoogleRewardInterstitialAd__";

    private Activity activity;

    /**
     * Set before the request and cleared in both load callbacks, so loadAd never starts two
     * requests at once.
     */
    private boolean loading;

    public GoogleRewardInterstitialLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Protected, yet reachable from ShowAdHelper because both share the package.
     */
    protected boolean isLoaded() {
        return rewardedInterstitialAd != null;
    }

    /**
     * Public entry used by ShowAdHelper. No result comes back, so callers learn the outcome only
     * by polling isLoaded.
     */
    public void preload() {
        loadAd();
    }

    protected void loadAd() {
        if (!GameUtils.getInstance().isNetworkAvailable(activity)) {
            return;
        }

        if (rewardedInterstitialAd != null) {
            return;
        }

        if (loading) {
            return;
        }

        if (GamePreferences.isPurchase()) {
            return;
        }

        loading = true;
        // Success and failure only update fields here; nobody is notified.
        RewardedInterstitialAd.load(activity, activity.getResources().getString(R.string.rewardedInterstitialAdUnitId),
                new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd interstitialAd) {
                        Log.d(logTag, "onAdLoaded(RI): ");
                        rewardedInterstitialAd = interstitialAd;
                        loading = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(logTag, "onAdFailedToLoad(RI): " + loadAdError.getMessage());
                        rewardedInterstitialAd = null;
                        loading = false;
                    }
                });
    }

    protected void show(AdResultListener adResultListener) {

        // A one-element array lets the anonymous reward listener write into a local that must be
        // effectively final; null means no reward was earned.
        final RewardItem[] rewardItem = {null};

        rewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem1) {
                rewardItem[0] = rewardItem1;
            }
        });

        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                Log.d(logTag, "onAdDismissedFullScreenContent(RI): ");

                // The reward decision is made only at dismissal, from whether onUserEarnedReward
                // ran during the show.
                if (adResultListener != null) {
                    if (rewardItem[0] != null) {
                        adResultListener.onRewarded();
                    } else {
                        adResultListener.onNoReward();
                    }
                }

                GameUtils.isPaused = false;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Log.d(logTag, "onAdFailedToShowFullScreenContent(RI): ");
                // The failed ad is dropped so isLoaded turns false and a later preload can replace
                // it.
                rewardedInterstitialAd = null;
                if (adResultListener != null) {
                    adResultListener.onNoReward();
                }
                GameUtils.isPaused = false;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                Log.d(logTag, "onAdShowedFullScreenContent(RI): ");
                // Clearing on display makes isLoaded false while the ad is still up, so a new
                // preload is needed before the next show.
                rewardedInterstitialAd = null;
                GameUtils.isPaused = true;
            }
        });
    }
}
