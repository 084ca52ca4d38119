/*
 * Loads and shows one Google interstitial at a time for a given activity. load requests an ad only
 * when the network is up and no purchase is recorded, caching the result in interstitialAd and
 * reporting through an AdCallback; an ad already cached is reported at once without a new request.
 * show displays the cached ad, raises the shared GameUtils.isPaused flag while it is on screen,
 * and clears the cache when it closes or fails to show, so the next load fetches a fresh ad.
 */
package app.ads;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import utility.GamePreferences;
import utility.GameUtils;

public class GoogleInterstitialLoader {
    /**
     * Null means nothing is ready. It is set by a successful load and cleared after dismissal or a
     * failed show, so isLoaded only has to test it.
     */
    private InterstitialAd interstitialAd;

    private String logTag = "__ShowLoadGoogleInterstitialAd__";

    private Activity activity;

    /**
     * True while a request is in flight, so a second request cannot overlap the first.
     */
    private boolean loading;

    public GoogleInterstitialLoader(Activity activity) {
        this.activity = activity;
    }

    public boolean isLoaded() {
        return interstitialAd != null;
    }

    public void load(AdCallback adCallback) {
        // A call made while a request is pending returns without invoking its callback, so only
        // the first caller hears the outcome; ShowAdHelper's load chain stops here in that case.
        if (loading) {
            return;
        }

        // The loading check comes first, so a pending request wins even if the network has since
        // dropped.
        if (GameUtils.getInstance().isNetworkAvailable(activity) && !GamePreferences.isPurchase()) {
            if (interstitialAd != null) {
                if (adCallback != null) {
                    Log.d("SAM_INTERSTITIAL__", "onAdLoaded: google interstitial");
                    adCallback.onSuccess();
                }
                return;
            }


            loading = true;
            InterstitialAd.load(activity, activity.getResources().getString(R.string.interstitialAdUnitId), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d(logTag, "onAdFailedToLoad: (I)");
                    Log.d("SAM_INTERSTITIAL__", "onAdFailedToLoad: google interstitial");

                    // Handle the error.
                    interstitialAd = null;
                    // Clearing the flag on failure lets the next load call retry.
                    loading = false;
                    if (adCallback != null) {
                        adCallback.onFailure();
                    }
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    Log.d(logTag, "onAdLoaded: (I)");
                    Log.d("SAM_INTERSTITIAL__", "onAdLoaded: google interstitial");

                    GoogleInterstitialLoader.this.interstitialAd = interstitialAd;
                    loading = false;
                    if (adCallback != null) {
                        adCallback.onSuccess();
                    }
                }
            });
        } else {
            if (adCallback != null) {
                Log.d("SAM_INTERSTITIAL__", "onAdFailedToLoad: google interstitial");

                adCallback.onFailure();
            }
        }
    }

    public void show(AdResultListener adResultListener) {
        Log.d(logTag, "ShowInterstitialAd: ");

        // interstitialAd must be non-null here; ShowAdHelper calls this only after isLoaded
        // returns true.
        interstitialAd.show(activity);

        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();

                Log.d(logTag, "1 onAdDismissedFullScreenContent: (I)");

                // Cleared on dismissal rather than on display, so isLoaded stays true while the ad
                // is on screen.
                interstitialAd = null;
                GameUtils.isPaused = false;
                if (adResultListener != null) {
                    // true reports an ad that was actually shown and closed; a failed show below
                    // reports false.
                    adResultListener.onAdClosed(true);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);

                Log.d(logTag, "1 onAdFailedToShowFullScreenContent: (I)");

                interstitialAd = null;
                GameUtils.isPaused = false;
                if (adResultListener != null) {
                    adResultListener.onAdClosed(false);
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();

                Log.d(logTag, "1 onAdShowedFullScreenContent: (I)");
                // The flag stays raised until dismissal or a failed show lowers it.
                GameUtils.isPaused = true;
            }
        });
    }
}
