/*
 * Front end for all ad calls in the game. Construction starts Google ads initialization on a
 * background thread, and the Google loaders appear on this object only after GoogleInitRunnable
 * runs; until then every Google path fails or falls through. Loading tries Google first; if that
 * fails, it initializes IronSource through LevelPlay on first use and loads through its helper.
 * Showing picks a ready Google ad, then a ready IronSource ad, and otherwise reports that no ad
 * was shown; after an interstitial or reward result it starts the next load itself. Missing
 * network, and for interstitials a recorded purchase, cut these paths short.
 */
package app.ads;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

import java.util.Arrays;
import java.util.List;

import utility.BaseCallback;
import utility.GamePreferences;
import utility.GameUtils;

public class ShowAdHelper {
    /**
     * These are package-private so GoogleInitRunnable can fill them in once Google startup
     * finishes. They are null before that and after destroyAds.
     */
    GoogleInterstitialLoader googleInterstitial;
    GoogleRewardLoader googleReward;
    GoogleRewardInterstitialLoader googleRewardInterstitial;
    /**
     * Created lazily by loadIronSourceInterstitial and loadIronSourceReward, and only after
     * LevelPlay reports a successful init. A null helper is what makes those methods initialize
     * again.
     */
    private InterstitialAdHelper ironSourceInterstitial;
    private RewardAdHelper ironSourceReward;

    String logTag = "__ShowAdHelper__";

    Activity activity;

    /** Also told when a shown interstitial closes, whoever asked for it. */
    private AdResultListener resultListener;

    /**
     * Returns at once and does not call baseCallback itself; GoogleInitRunnable calls onDone after
     * creating the loaders, if the init callback reports success.
     */
    public ShowAdHelper(Activity activity, BaseCallback baseCallback) {
        this.activity = activity;
        initGoogleInBackground(new GoogleInitCallback(this, activity, baseCallback));
    }

    private void initGoogleInBackground(AdCallback adCallback) {
        // Initialization runs off the calling thread; GoogleInitCallback moves back to the UI
        // thread before the loaders are created.
        new Thread(() -> initGoogleSdk(adCallback)).start(); // Run in background
    }


    private void initIronSource(boolean isInterstitial, AdCallback adCallback) {
        // Used as the LevelPlay user id when no advertiser id is available.
        String fallbackUserId = activity.getResources().getString(R.string.fallbackUserId);
        String userId = IronSource.getAdvertiserId(activity);

        // Both a null and an empty advertiser id fall back to the resource value.
        if (userId == null || userId.contentEquals("")) {
            userId = fallbackUserId;
        }

        // Interstitial init passes an empty legacy format list, while reward init registers
        // REWARDED as its only legacy format.
        List<LevelPlay.AdFormat> legacyAdFormats = Arrays.asList(new LevelPlay.AdFormat[0]);

        if (!isInterstitial) {
            legacyAdFormats = Arrays.asList( LevelPlay.AdFormat.REWARDED);
        }

        LevelPlayInitRequest initRequest = new
                LevelPlayInitRequest.Builder(activity.getString(R.string.levelPlayAppKey) )
                .withLegacyAdFormats(legacyAdFormats)
                .withUserId(userId)
                .build();

        LevelPlayInitListener initializationListener = new LevelPlayInitListener() {
            @Override
            public void onInitFailed(LevelPlayInitError levelPlayInitError) {
                Log.d(logTag, "onInitFailed: IronSource");
                if (adCallback != null)
                    adCallback.onFailure();
            }

            @Override
            public void onInitSuccess(LevelPlayConfiguration levelPlayConfiguration) {
                Log.d(logTag, "onInitSuccess: IronSource");
                if (adCallback != null)
                    adCallback.onSuccess();
            }

        };
        // Each call starts a new LevelPlay init. The load methods call this only while their
        // helper is still null, so a failed init is retried on the next load.
        LevelPlay.init(activity, initRequest, initializationListener);
    }


    //Init Google SDK
    private void initGoogleSdk(AdCallback adCallback) {
        MobileAds.initialize(activity, new MobileAdsInitListener(this, adCallback));
    }

    //Load Google Interstitial
    private void loadGoogleInterstitial(AdCallback adCallback) {
        // Before Google startup completes the loader is null, and the request fails at once so
        // loadInterstitial can fall back to IronSource.
        if (googleInterstitial != null) {
            // The wrapper only forwards onFailure and onSuccess to the caller's callback, which
            // may be null.
            googleInterstitial.load(new AdCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    if (adCallback != null) {
                        adCallback.onFailure();
                    }
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (adCallback != null) {
                        adCallback.onSuccess();
                    }
                }
            });
        } else {
            if (adCallback != null) {
                adCallback.onFailure();
            }
        }
    }

    //Load Google Reward
    private void loadGoogleReward(AdCallback adCallback) {
        // Same pattern as the interstitial: a missing loader fails at once, which lets loadReward
        // try IronSource.
        if (googleReward != null) {
            googleReward.load(new AdCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    if (adCallback != null) {
                        adCallback.onFailure();
                    }
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (adCallback != null) {
                        adCallback.onSuccess();
                    }
                }
            });
        } else {
            if (adCallback != null) {
                adCallback.onFailure();
            }
        }
    }

    /**
     * Keeps only one shared listener, replacing any earlier one. Only interstitial closes are
     * forwarded to it.
     */
    public void setResultListener(AdResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /** Starts a fresh interstitial load, so one is ready when the player comes back from the store. */
    public void reset() {
        loadInterstitial(null);
    }

    /** Drops every loaded ad and helper when the app exits. */
    public void destroyAds() {
        googleInterstitial = null;
        googleReward = null;
        googleRewardInterstitial = null;
        ironSourceInterstitial = null;
        ironSourceReward = null;
        resultListener = null;
    }

    /**
     * False while the loader does not exist yet or holds no ad.
     */
    public boolean isGoogleRewardReady() {
        if (googleReward != null) {
            return googleReward.isLoaded();
        }

        return false;
    }

    /**
     * Checks the Google rewarded interstitial only; there is no other source for this format.
     */
    public boolean isRewardInterstitialReady() {
        if (googleRewardInterstitial != null) {
            return googleRewardInterstitial.isLoaded();
        }

        return false;
    }

    /**
     * Does nothing before Google startup has created the loader.
     */
    public void preloadRewardInterstitial() {
        if (googleRewardInterstitial != null) {
            googleRewardInterstitial.preload();
        }
    }

    /**
     * Order of choice: a cached Google interstitial, then a ready IronSource interstitial,
     * otherwise onAdClosed(false) plus a load for next time. Offline or after a purchase it only
     * reports false and loads nothing.
     */
    public void showInterstitialAd(AdResultListener adResultListener) {
        if (!GamePreferences.isPurchase() && GameUtils.getInstance().isNetworkAvailable(activity)) {
            if (googleInterstitial != null && googleInterstitial.isLoaded()) {
                googleInterstitial.show(new AdResultListener() {
                    @Override
                    public void onAdClosed(boolean closeAll) {
                        super.onAdClosed(closeAll);
                        if (adResultListener != null) {
                            // The caller's listener is told first, then the shared resultListener,
                            // and then a new load starts so the next call can show at once.
                            adResultListener.onAdClosed(closeAll);
                        }
                        if (resultListener != null) {
                            resultListener.onAdClosed(closeAll);
                        }
                        loadInterstitial(null);
                    }
                });
            } else {
                // IronSource is consulted only when Google has nothing cached, including before
                // Google startup has finished.
                if (ironSourceInterstitial != null && ironSourceInterstitial.isReady()) {
                    ironSourceInterstitial.show(new AdResultListener() {
                        @Override
                        public void onAdClosed(boolean closeAll) {
                            super.onAdClosed(closeAll);
                            if (adResultListener != null) {
                                adResultListener.onAdClosed(closeAll);
                            }
                            if (resultListener != null) {
                                resultListener.onAdClosed(closeAll);
                            }
                            loadInterstitial(null);
                        }
                    });
                } else {
                    if (adResultListener != null) {
                        // false tells the caller no ad was shown. The shared resultListener is not
                        // told in this case.
                        adResultListener.onAdClosed(false);
                    }
                    loadInterstitial(null);
                }
            }
        } else {
            if (adResultListener != null) {
                adResultListener.onAdClosed(false);
            }
        }
    }

    /**
     * Reward ads ignore the purchase flag. Offline they report onNoReward and show a toast;
     * otherwise the order is Google, then IronSource, then an unavailable toast with onNoReward.
     * Every path that reaches a network check also triggers loadReward afterwards.
     */
    public void showRewardAd(AdResultListener adResultListener) {
        if (!GameUtils.getInstance().isNetworkAvailable(activity)) {
            if (adResultListener != null) {
                adResultListener.onNoReward();
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.noInternetMessage), Toast.LENGTH_SHORT).show();
            return;
        }

        // isLoaded turns false as soon as the ad appears, so a second call during display falls
        // through to IronSource.
        if (googleReward != null && googleReward.isLoaded()) {
            googleReward.show(new AdResultListener() {
                @Override
                public void onNoReward() {
                    super.onNoReward();
                    if (adResultListener != null) {
                        adResultListener.onNoReward();
                    }

                    // Each outcome starts loadReward, so a new reward ad is fetched for the next
                    // request whichever network served this one.
                    loadReward(null);
                }

                @Override
                public void onRewarded() {
                    super.onRewarded();
                    if (adResultListener != null) {
                        adResultListener.onRewarded();
                    }

                    loadReward(null);
                }
            });
        } else {
            if (ironSourceReward != null && ironSourceReward.isReady()) {
                ironSourceReward.show(new AdResultListener() {
                    @Override
                    public void onNoReward() {
                        super.onNoReward();
                        if (adResultListener != null) {
                            adResultListener.onNoReward();
                        }

                        loadReward(null);
                    }

                    @Override
                    public void onRewarded() {
                        super.onRewarded();
                        if (adResultListener != null) {
                            adResultListener.onRewarded();
                        }

                        loadReward(null);
                    }
                });
            } else {
                // Both networks are empty here. The user sees a toast, the caller gets onNoReward,
                // and a load is started so a later call can succeed.
                Toast.makeText(activity, activity.getResources().getString(R.string.rewardUnavailableMessage), Toast.LENGTH_SHORT).show();

                if (adResultListener != null) {
                    adResultListener.onNoReward();
                }

                loadReward(null);
            }
        }
    }

    /**
     * Google only, with no IronSource fallback. When nothing is cached, the caller gets onNoReward
     * at once and a preload starts; offline or after a purchase, nothing is loaded.
     */
    public void showRewardInterstitial(AdResultListener adResultListener) {
        if (!GamePreferences.isPurchase() && GameUtils.getInstance().isNetworkAvailable(activity)) {
            if (googleRewardInterstitial != null && googleRewardInterstitial.isLoaded()) {
                // The listener is passed straight through, so nothing reloads after this ad
                // closes; a new preload happens only through preloadRewardInterstitial or a later
                // miss here.
                googleRewardInterstitial.show(adResultListener);
            } else {
                if (adResultListener != null) {
                    adResultListener.onNoReward();
                }

                // The preload result is not awaited, so this call cannot show the ad it just
                // requested.
                preloadRewardInterstitial();
            }
        } else {
            if (adResultListener != null) {
                adResultListener.onNoReward();
            }
        }
    }

    /**
     * Google first, then IronSource if Google fails. The callback always ends in onSuccess, even
     * when both networks fail or when offline or purchased, so it marks only that loading has
     * finished. Example: Google fails, the IronSource helper is null and the LevelPlay init fails,
     * and adCallback still gets onSuccess. If the Google loader is already mid-request, the chain
     * stops there and adCallback is never called.
     */
    public void loadInterstitial(AdCallback adCallback) {
        if (!GamePreferences.isPurchase() && GameUtils.getInstance().isNetworkAvailable(activity)) {
            loadGoogleInterstitial(new AdCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    loadIronSourceInterstitial(new AdCallback() {
                        @Override
                        public void onFailure() {
                            super.onFailure();
                            if (adCallback != null) {
                                adCallback.onSuccess();
                            }
                        }

                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            if (adCallback != null) {
                                adCallback.onSuccess();
                            }
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (adCallback != null) {
                        adCallback.onSuccess();
                    }
                }
            });
        } else {
            if (adCallback != null) {
                adCallback.onSuccess();
            }
        }
    }

    /**
     * With an existing helper it loads directly. Otherwise it first initializes LevelPlay for
     * interstitials, then creates the helper and loads; a failed init leaves the helper null, so
     * the next call tries init again.
     */
    public void loadIronSourceInterstitial(AdCallback adCallback) {
        if (ironSourceInterstitial != null) {
            ironSourceInterstitial.load(new AdCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    if (adCallback != null) {
                        adCallback.onFailure();
                    }
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (adCallback != null) {
                        adCallback.onSuccess();
                    }
                }
            });
        } else {
            initIronSource(true, new AdCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    Log.d("SAM_INTERSTITIAL__", "sdkInitFail: ironsource");
                    if (adCallback != null) {
                        adCallback.onFailure();
                    }
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Log.d("SAM_INTERSTITIAL__", "sdkInitSuccess: ironsource");

                    // Assigned only after init succeeds; a non-null helper is what later calls
                    // treat as IronSource being initialized.
                    ironSourceInterstitial = new InterstitialAdHelper(activity);
                    if (ironSourceInterstitial != null) {
                        ironSourceInterstitial.load(new AdCallback() {
                            @Override
                            public void onFailure() {
                                super.onFailure();
                                if (adCallback != null) {
                                    adCallback.onFailure();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                if (adCallback != null) {
                                    adCallback.onSuccess();
                                }
                            }
                        });
                    } else {
                        if (adCallback != null) {
                            adCallback.onFailure();
                        }
                    }
                }
            });
        }
    }

    /**
     * Mirrors loadIronSourceInterstitial, but initializes LevelPlay with REWARDED as a legacy
     * format and keeps its own helper, so the two formats initialize separately.
     */
    public void loadIronSourceReward(AdCallback adCallback) {
        if (ironSourceReward != null) {
            ironSourceReward.load(new AdCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    if (adCallback != null) {
                        adCallback.onFailure();
                    }
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (adCallback != null) {
                        adCallback.onSuccess();
                    }
                }
            });
        } else {
            initIronSource(false, new AdCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    Log.d("SAM_INTERSTITIAL__", "sdkInitFail: ironsource");
                    if (adCallback != null) {
                        adCallback.onFailure();
                    }
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Log.d("SAM_INTERSTITIAL__", "sdkInitSuccess: ironsource");

                    // Stored only on successful init, so a failed init leaves the field null for a
                    // retry.
                    ironSourceReward = new RewardAdHelper(activity);
                    if (ironSourceReward != null) {
                        ironSourceReward.load(new AdCallback() {
                            @Override
                            public void onFailure() {
                                super.onFailure();
                                if (adCallback != null) {
                                    adCallback.onFailure();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                if (adCallback != null) {
                                    adCallback.onSuccess();
                                }
                            }
                        });
                    } else {
                        if (adCallback != null) {
                            adCallback.onFailure();
                        }
                    }
                }
            });
        }
    }

    /**
     * Offline it reports onSuccess without trying. Otherwise it tries Google, then IronSource, and
     * as in loadInterstitial both outcomes end in onSuccess. No purchase check is made, matching
     * showRewardAd.
     */
    public void loadReward(AdCallback adCallback) {
        if (!GameUtils.getInstance().isNetworkAvailable(activity)) {
            if (adCallback != null) {
                adCallback.onSuccess();
            }
            return;
        }

        loadGoogleReward(new AdCallback() {
            @Override
            public void onFailure() {
                super.onFailure();
                // Reached when Google has no loader yet, is offline, or its request failed; a
                // Google loader already mid-request never gets here.
                loadIronSourceReward(new AdCallback() {
                    @Override
                    public void onFailure() {
                        super.onFailure();
                        if (adCallback != null) {
                            adCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        if (adCallback != null) {
                            adCallback.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                if (adCallback != null) {
                    adCallback.onSuccess();
                }
            }
        });
    }
}
