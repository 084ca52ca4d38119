/*
 * Builds and shows a non-cancelable alert as soon as it is constructed. Its positive button starts
 * a rewarded ad through the session helper, and the ad's outcome decides whether diamonds are
 * granted before the dialog closes. Listeners are read only when their events fire, so chaining
 * setCompleteListener and setDismissListener right after the constructor still takes effect even
 * though the dialog is already showing. Every close, by the negative button or after the ad, runs
 * the dismiss listener.
 */
package Popups;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;

import app.ads.AdResultListener;
import utility.Callback;
import utility.GamePreferences;
import utility.SoundManager;

/**
 * Offers free diamonds for a rewarded ad. A reward adds the diamonds and starts the diamond
 * cooldown (GamePreferences' reward time for diamonds); the dialog stays up until the ad ends.
 */
public class FreeDiamondsPopup {
    private static final int REWARD_DIAMONDS = 1;
    private final Activity activity;
    private final AlertDialog dialog;
    private Callback completeListener;
    private Callback dismissListener;

    public FreeDiamondsPopup(final Activity activity) {
        this.activity = activity;
        dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.alertTheme))
                .setTitle(R.string.freeDiamondsTitle)
                .setMessage(activity.getString(R.string.freeDiamondsMessage, REWARD_DIAMONDS))
                .setIcon(R.mipmap.appIcon)
                .setCancelable(false)
                .setPositiveButton(R.string.positiveButton, null)
                .setNegativeButton(R.string.negativeButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
                    }
                })
                .create();
        // The positive button is built with a null listener and gets its real handler only once
        // the dialog is shown. AlertDialog's own button handling would close the dialog on click,
        // while this way a press keeps it open while the ad runs.
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> watchAd()));
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) dismissListener.onComplete();
        });
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    private void watchAd() {
        SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
        // Disabled so a second press cannot request another ad while the first is loading or
        // playing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        GamePreferences.getSessionHelper(activity).showRewardAd(new AdResultListener() {
            @Override
            public void onRewarded() {
                super.onRewarded();
                // Grants REWARD_DIAMONDS (one). The cooldown stamp uses elapsedRealtime, which
                // counts from boot, so it can only be compared against that same clock.
                GamePreferences.setDiamonds(GamePreferences.getDiamonds() + REWARD_DIAMONDS);
                GamePreferences.setRewardDiam(SystemClock.elapsedRealtime());
                // The completion callback runs before dismiss, so it fires ahead of the dismiss
                // listener.
                if (completeListener != null) completeListener.onComplete();
                dialog.dismiss();
            }

            @Override
            public void onNoReward() {
                super.onNoReward();
                dialog.dismiss();
            }
        });
    }

    public FreeDiamondsPopup setCompleteListener(Callback completeListener) {
        this.completeListener = completeListener;
        return this;
    }

    public FreeDiamondsPopup setDismissListener(Callback dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }
}
