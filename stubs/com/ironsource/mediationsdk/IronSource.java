// Stand-in for IronSource's IronSource: a rewarded video is always available and, shown, shows nothing and reports it watched (rewarded, then closed); there is no offerwall.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public class IronSource {
    private static LevelPlayRewardedVideoListener rewardedVideoListener;

    /** There is no advertising id here; callers fall back to their own user id. */
    public static String getAdvertiserId(Context context) {
        return null;
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return true;
    }

    /** The listener set by the time the main thread runs again hears opened, rewarded, closed. */
    public static void showRewardedVideo() {
        new Handler(Looper.getMainLooper()).post(() -> {
            LevelPlayRewardedVideoListener listener = rewardedVideoListener;
            if (listener != null) {
                listener.onAdOpened(new AdInfo());
                listener.onAdRewarded(new Placement(), new AdInfo());
                listener.onAdClosed(new AdInfo());
            }
        });
    }

    public static boolean isOfferwallAvailable() {
        return false;
    }

    public static void showOfferwall() {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
