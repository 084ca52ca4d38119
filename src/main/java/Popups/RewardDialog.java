/*
 * Shows the daily reward panel with five claim slots, driven by the reward index that
 * GamePreferences stores. The constructor builds the views, marks the claimed slots and lock
 * overlays from that index, sizes every view from scaled base values, and then shows the dialog
 * itself. All five claim buttons share one ClaimClickListener. A tap on one is debounced and opens
 * an alert; accepting plays a rewarded ad, and only onRewarded runs the claim callback. That
 * callback advances the index, marks the button, opens a CountdownDialog and moves the lock
 * overlays. Any dismissal calls dismissCallback.
 */
package Popups;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.AdResultListener;
import utility.Callback;
import listeners.DialogButtonListener;

import com.dorlario.tongits.DrawableResources;
import com.dorlario.tongits.HomeScreen;
import com.dorlario.tongits.LayoutResources;

import java.util.ArrayList;

import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;

public class RewardDialog extends Dialog {
    /**
     * Host activity, used for resources, sounds, the alert's theme context and UI-thread posting.
     */
    Activity activity;
    /**
     * Time of the last accepted claim tap, read and written only by ClaimClickListener. It starts
     * at 0, so the first tap passes once elapsedRealtime is at least 700.
     */
    long lastClickTime;
    /**
     * Runs from the dismiss listener set in initViews, whichever path closes the dialog; it may be
     * null.
     */
    Callback dismissCallback;
    /**
     * The dialog shows itself at the end of initViews, so callers only construct it and pass a
     * callback for dismissal.
     */
    public RewardDialog(Activity activity, Callback callback) {
        super(activity, R.style.dialogTheme);
        this.dismissCallback = callback;
        this.activity = activity;
        initViews(activity);
    }

    /**
     * Asks the player to confirm, then plays a rewarded ad; callback runs only when the ad
     * listener reports onRewarded. The reward container stays disabled while the alert is up, so
     * no second claim can start underneath it.
     */
    final void showConfirmDialog(String message, String title, final Callback callback) {

        // Each exit path below re-enables the container: the negative button, onNoReward and
        // onRewarded. If one of them were skipped, every claim button would stay dead.
        GameUtils.setEnabledRecursive(findViewById(R.id.rewardContainer), false);
        AlertDialog dialog2 = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.alertTheme)).setTitle(title).setCancelable(false).setMessage(message).setIcon(R.mipmap.appIcon).setPositiveButton(activity.getResources().getString(R.string.positiveButton), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, int i) {
                SoundManager.getInstance(activity).playSound(SoundManager.soundChip);

                // The alert stays open until the ad listener answers, and it is dismissed in both
                // outcomes.
                GamePreferences.getSessionHelper(activity).showRewardAd(new AdResultListener() {
                    @Override
                    public void onNoReward() {
                        // No reward, so callback is not run and the slot stays unclaimed; the
                        // player can tap it again.
                        super.onNoReward();
                        GameUtils.setEnabledRecursive(findViewById(R.id.rewardContainer), true);
                        dialogInterface.dismiss();
                    }

                    @Override
                    public void onRewarded() {
                        super.onRewarded();
                        GameUtils.setEnabledRecursive(findViewById(R.id.rewardContainer), true);
                        // Runs the claim before the alert is dismissed. The caller's callback then
                        // moves the real state change onto the UI thread.
                        if (callback != null) {
                            callback.onComplete();
                        }
                        dialogInterface.dismiss();
                    }
                });
            }
        }).setNegativeButton(activity.getResources().getString(R.string.negativeButton), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Declining only restores input and closes the alert; no preference changes.
                GameUtils.setEnabledRecursive(findViewById(R.id.rewardContainer), true);
                SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
                dialogInterface.dismiss();
            }
        }).create();

        // Skips showing when the activity is finishing, since showing a window for a finishing
        // activity is not allowed.
        if (!activity.isFinishing() && !dialog2.isShowing()) {
            // Sets flag 8 before show() and clears it after, so the system UI visibility copy on
            // the next line happens while that flag is set.
            dialog2.getWindow().setFlags(8, 8);
            dialog2.show();
            // Gives the alert the same system UI visibility as the activity, so the hidden-bar
            // state set for the game carries over to the alert.
            dialog2.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog2.getWindow().clearFlags(8);
            // Applies the dialogEnter animation as the activity's pending transition.
            activity.overridePendingTransition(R.anim.dialogEnter, 0);
        }
    }

    /**
     * Runs once from the constructor: content, claimed state, listeners, sizes, fonts, then show.
     * The order matters because every findViewById call needs setContentView to have run first.
     */
    private void initViews(Activity activity) {
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutResources.dialogDailyReward);
        // The back key cannot close the dialog. In this class it closes through btnClose or the
        // fifth slot's countdown action.
        setCancelable(false);
        getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
        // Hides the system bars on this dialog's window so the panel covers the full screen like
        // the game.
        GameUtils.hideSystemUi(getWindow());

        // Index n means slots 1..n are claimed. Those buttons read CLAIMED and stop taking clicks,
        // and only lock n+1 is hidden. Example: index 2 marks buttons 1 and 2 and hides
        // rewardLock3. Any value outside 0..4 falls to the else branch, which marks all five
        // claimed and hides every lock.
        if (GamePreferences.getRewardIndex() == 0) {
            // With nothing claimed, only the first slot is open; its overlay goes and the other
            // four keep blocking taps.
            View v2 = findViewById(R.id.rewardLock1);
            v2.setVisibility(View.GONE);
        } else if (GamePreferences.getRewardIndex() == 1) {
            ((Button) findViewById(R.id.btnClaim1)).setText("CLAIMED");
            ((Button) findViewById(R.id.btnClaim1)).setClickable(false);

            View v2 = findViewById(R.id.rewardLock2);
            v2.setVisibility(View.GONE);
        } else if (GamePreferences.getRewardIndex() == 2) {
            ((Button) findViewById(R.id.btnClaim1)).setText("CLAIMED");
            ((Button) findViewById(R.id.btnClaim2)).setText("CLAIMED");
            ((Button) findViewById(R.id.btnClaim1)).setClickable(false);
            ((Button) findViewById(R.id.btnClaim2)).setClickable(false);

            View v2 = findViewById(R.id.rewardLock3);
            v2.setVisibility(View.GONE);
        } else if (GamePreferences.getRewardIndex() == 3) {
            ((Button) findViewById(R.id.btnClaim1)).setText("CLAIMED");
            ((Button) findViewById(R.id.btnClaim2)).setText("CLAIMED");
            ((Button) findViewById(R.id.btnClaim3)).setText("CLAIMED");
            ((Button) findViewById(R.id.btnClaim1)).setClickable(false);
            ((Button) findViewById(R.id.btnClaim2)).setClickable(false);
            ((Button) findViewById(R.id.btnClaim3)).setClickable(false);


            View v2 = findViewById(R.id.rewardLock4);
            v2.setVisibility(View.GONE);
        } else if (GamePreferences.getRewardIndex() == 4) {
            ((Button) findViewById(R.id.btnClaim1)).setText("CLAIMED");
            ((Button) findViewById(R.id.btnClaim2)).setText("CLAIMED");
            ((Button) findViewById(R.id.btnClaim3)).setText("CLAIMED");
            ((Button) findViewById(R.id.btnClaim4)).setText("CLAIMED");
            ((Button) findViewById(R.id.btnClaim1)).setClickable(false);
            ((Button) findViewById(R.id.btnClaim2)).setClickable(false);
            ((Button) findViewById(R.id.btnClaim3)).setClickable(false);
            ((Button) findViewById(R.id.btnClaim4)).setClickable(false);

            View v2 = findViewById(R.id.rewardLock5);
            v2.setVisibility(View.GONE);
        } else {
            ((Button) findViewById(R.id.btnClaim1)).setText("CLAIMED");
            ((Button) findViewById(R.id.btnClaim2)).setText("CLAIMED");
            ((Button) findViewById(R.id.btnClaim3)).setText("CLAIMED");
            ((Button) findViewById(R.id.btnClaim4)).setText("CLAIMED");
            ((Button) findViewById(R.id.btnClaim5)).setText("CLAIMED");
            ((Button) findViewById(R.id.btnClaim1)).setClickable(false);
            ((Button) findViewById(R.id.btnClaim2)).setClickable(false);
            ((Button) findViewById(R.id.btnClaim3)).setClickable(false);
            ((Button) findViewById(R.id.btnClaim4)).setClickable(false);
            ((Button) findViewById(R.id.btnClaim5)).setClickable(false);


            // Everything is claimed, so all overlays are hidden. The buttons are already
            // unclickable, so none can be claimed again.
            View v2 = findViewById(R.id.rewardLock1);
            v2.setVisibility(View.GONE);
            v2 = findViewById(R.id.rewardLock2);
            v2.setVisibility(View.GONE);
            v2 = findViewById(R.id.rewardLock3);
            v2.setVisibility(View.GONE);
            v2 = findViewById(R.id.rewardLock4);
            v2.setVisibility(View.GONE);
            v2 = findViewById(R.id.rewardLock5);
            v2.setVisibility(View.GONE);
        }

        // One listener instance serves all five buttons, so the 700 ms debounce on
        // dialog.lastClickTime covers taps across different slots too.
        View.OnClickListener clickListener = new ClaimClickListener(this, activity);

        findViewById(R.id.btnClaim1).setOnClickListener(clickListener);
        findViewById(R.id.btnClaim2).setOnClickListener(clickListener);
        findViewById(R.id.btnClaim3).setOnClickListener(clickListener);
        findViewById(R.id.btnClaim4).setOnClickListener(clickListener);
        findViewById(R.id.btnClaim5).setOnClickListener(clickListener);

        // Swallows taps on the overlays so they do not reach the views below
        View.OnClickListener dummyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };

        // The overlays get a no-op listener so they consume the touch themselves.
        findViewById(R.id.rewardLock1).setOnClickListener(dummyClickListener);
        findViewById(R.id.rewardLock2).setOnClickListener(dummyClickListener);
        findViewById(R.id.rewardLock3).setOnClickListener(dummyClickListener);
        findViewById(R.id.rewardLock4).setOnClickListener(dummyClickListener);
        findViewById(R.id.rewardLock5).setOnClickListener(dummyClickListener);

        // Each cast must match the layout type of the view's parent; a different parent type would
        // throw ClassCastException here. The panel's height is scaleWidth(325) and its width is
        // twice that, keeping a 650:325 ratio. Example: if scaleWidth(325) returns 400, width is
        // 800 and each margin is 400*20/325 = 24 after integer division.
        ViewGroup.MarginLayoutParams marginLayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.rewardPanel).getLayoutParams();
        int h3 = GameUtils.scaleWidth(325);
        marginLayoutParams.height = h3;
        // Multiplying before dividing keeps precision in integer math; dividing first would
        // truncate 650/325 only by luck, and other ratios such as 103/179 to 0.
        marginLayoutParams.width = (h3 * 650) / 325;
        marginLayoutParams.setMargins((h3 * 20) / 325, (h3 * 20) / 325, (h3 * 20) / 325, (h3 * 20) / 325);

        // The subtitle is 360:26 wide to tall and sits 50/26 of its own height below the top.
        marginLayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.tvRewardSubtitle).getLayoutParams();
        h3 = GameUtils.scaleWidth(26);
        marginLayoutParams.height = h3;
        marginLayoutParams.width = (h3 * 360) / 26;
        marginLayoutParams.setMargins(0, (h3 * 50) / 26, 0, 0);

        // Each card is 103:179 wide to tall with a left gap of 10/179 of its height. Example: if
        // scaleWidth(179) returns 358, width is 206 and leftMargin is 20. The same block repeats
        // for cards 2 to 5.
        marginLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.rewardCard1).getLayoutParams();
        h3 = GameUtils.scaleWidth(179);
        marginLayoutParams.height = h3;
        marginLayoutParams.width = (h3 * 103) / 179;
        marginLayoutParams.leftMargin = (h3 * 10) / 179;

        // Badges and icons are square, with width and height both set to the scaled value.
        marginLayoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.rewardBadge1).getLayoutParams();
        h3 = GameUtils.scaleWidth(15);
        marginLayoutParams.height = marginLayoutParams.width = h3;

        marginLayoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.rewardIcon1).getLayoutParams();
        h3 = GameUtils.scaleWidth(50);
        marginLayoutParams.height = marginLayoutParams.width = h3;

        // The claim button is 100:43 wide to tall; if scaleWidth(43) returns 86, width is 200.
        marginLayoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.btnClaim1).getLayoutParams();
        h3 = GameUtils.scaleWidth(43);
        marginLayoutParams.height = h3;
        marginLayoutParams.width = (h3 * 100) / 43;


        marginLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.rewardCard2).getLayoutParams();
        h3 = GameUtils.scaleWidth(179);
        marginLayoutParams.height = h3;
        marginLayoutParams.width = (h3 * 103) / 179;
        marginLayoutParams.leftMargin = (h3 * 10) / 179;

        marginLayoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.rewardBadge2).getLayoutParams();
        h3 = GameUtils.scaleWidth(15);
        marginLayoutParams.height = marginLayoutParams.width = h3;

        marginLayoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.rewardIcon2).getLayoutParams();
        h3 = GameUtils.scaleWidth(50);
        marginLayoutParams.height = marginLayoutParams.width = h3;

        marginLayoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.btnClaim2).getLayoutParams();
        h3 = GameUtils.scaleWidth(43);
        marginLayoutParams.height = h3;
        marginLayoutParams.width = (h3 * 100) / 43;

        marginLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.rewardCard3).getLayoutParams();
        h3 = GameUtils.scaleWidth(179);
        marginLayoutParams.height = h3;
        marginLayoutParams.width = (h3 * 103) / 179;
        marginLayoutParams.leftMargin = (h3 * 10) / 179;

        marginLayoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.rewardBadge3).getLayoutParams();
        h3 = GameUtils.scaleWidth(15);
        marginLayoutParams.height = marginLayoutParams.width = h3;

        marginLayoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.rewardIcon3).getLayoutParams();
        h3 = GameUtils.scaleWidth(50);
        marginLayoutParams.height = marginLayoutParams.width = h3;

        marginLayoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.btnClaim3).getLayoutParams();
        h3 = GameUtils.scaleWidth(43);
        marginLayoutParams.height = h3;
        marginLayoutParams.width = (h3 * 100) / 43;

        marginLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.rewardCard4).getLayoutParams();
        h3 = GameUtils.scaleWidth(179);
        marginLayoutParams.height = h3;
        marginLayoutParams.width = (h3 * 103) / 179;
        marginLayoutParams.leftMargin = (h3 * 10) / 179;

        marginLayoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.rewardBadge4).getLayoutParams();
        h3 = GameUtils.scaleWidth(15);
        marginLayoutParams.height = marginLayoutParams.width = h3;

        marginLayoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.rewardIcon4).getLayoutParams();
        h3 = GameUtils.scaleWidth(50);
        marginLayoutParams.height = marginLayoutParams.width = h3;

        marginLayoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.btnClaim4).getLayoutParams();
        h3 = GameUtils.scaleWidth(43);
        marginLayoutParams.height = h3;
        marginLayoutParams.width = (h3 * 100) / 43;

        marginLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.rewardCard5).getLayoutParams();
        h3 = GameUtils.scaleWidth(179);
        marginLayoutParams.height = h3;
        marginLayoutParams.width = (h3 * 103) / 179;
        marginLayoutParams.leftMargin = (h3 * 10) / 179;

        marginLayoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.rewardBadge5).getLayoutParams();
        h3 = GameUtils.scaleWidth(15);
        marginLayoutParams.height = marginLayoutParams.width = h3;

        marginLayoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.rewardIcon5).getLayoutParams();
        h3 = GameUtils.scaleWidth(50);
        marginLayoutParams.height = marginLayoutParams.width = h3;

        marginLayoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.btnClaim5).getLayoutParams();
        h3 = GameUtils.scaleWidth(43);
        marginLayoutParams.height = h3;
        marginLayoutParams.width = (h3 * 100) / 43;

        // The title keeps a 211:50 ratio; the close button below is a square of the same scaled
        // height.
        marginLayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.tvRewardTitle).getLayoutParams();
        h3 = GameUtils.scaleWidth(50);
        marginLayoutParams.height = h3;
        marginLayoutParams.width = (h3 * 211) / 50;

        marginLayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        h3 = GameUtils.scaleWidth(50);
        marginLayoutParams.height = marginLayoutParams.width = h3;

        // Closing plays the chip sound; dismiss() then triggers dismissCallback through the
        // listener set below.
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
                dismiss();
            }
        });

        // The listener fires for every dismissal, including the one from the fifth slot's
        // countdown action, so dismissCallback runs once whichever path closes the dialog.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d4) {
                if (dismissCallback != null) {
                    dismissCallback.onComplete();
                }
            }
        });

        ((TextView) findViewById(R.id.tvRewardTitle)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.tvRewardTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));

        ((TextView) findViewById(R.id.tvRewardSubtitle)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.tvRewardSubtitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));

        ((TextView) findViewById(R.id.tvReward1)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.tvReward2)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.tvReward3)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.tvReward4)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.tvReward5)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.tvReward1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        ((TextView) findViewById(R.id.tvReward2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        ((TextView) findViewById(R.id.tvReward3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        ((TextView) findViewById(R.id.tvReward4)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        ((TextView) findViewById(R.id.tvReward5)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));

        ((Button) findViewById(R.id.btnClaim1)).setTypeface(GamePreferences.typefaceRegular);
        ((Button) findViewById(R.id.btnClaim2)).setTypeface(GamePreferences.typefaceRegular);
        ((Button) findViewById(R.id.btnClaim3)).setTypeface(GamePreferences.typefaceRegular);
        ((Button) findViewById(R.id.btnClaim4)).setTypeface(GamePreferences.typefaceRegular);
        ((Button) findViewById(R.id.btnClaim5)).setTypeface(GamePreferences.typefaceRegular);

        ((Button) findViewById(R.id.btnClaim1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));
        ((Button) findViewById(R.id.btnClaim2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));
        ((Button) findViewById(R.id.btnClaim3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));
        ((Button) findViewById(R.id.btnClaim4)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));
        ((Button) findViewById(R.id.btnClaim5)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));

        ((Button) findViewById(R.id.btnClaim1)).setPadding(GameUtils.scaleHeight(10), 0, 0, GameUtils.scaleWidth(5));
        ((Button) findViewById(R.id.btnClaim2)).setPadding(GameUtils.scaleHeight(10), 0, 0, GameUtils.scaleWidth(5));
        ((Button) findViewById(R.id.btnClaim3)).setPadding(GameUtils.scaleHeight(10), 0, 0, GameUtils.scaleWidth(5));
        ((Button) findViewById(R.id.btnClaim4)).setPadding(GameUtils.scaleHeight(10), 0, 0, GameUtils.scaleWidth(5));
        ((Button) findViewById(R.id.btnClaim5)).setPadding(GameUtils.scaleHeight(10), 0, 0, GameUtils.scaleWidth(5));

        // Shows the dialog from inside the constructor. It uses the same flag-8 set and clear
        // around show() as the alert, reapplying the window's own system UI visibility in between.
        if (!isShowing()) {
            getWindow().setFlags(8, 8);
            show();
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            getWindow().clearFlags(8);
        }
    }

    /**
     * Static nested class, so it reaches the dialog only through the dialog field and the
     * lastClickTime it shares there.
     */
    private static class ClaimClickListener implements View.OnClickListener {
        final RewardDialog dialog;
        final Activity activity;

        ClaimClickListener(RewardDialog rewardDialog, Activity activity) {
            this.dialog = rewardDialog;
            this.activity = activity;
        }

        @Override
        public void onClick(final View view) {
            // Ignore taps that come within 700 ms of the previous one
            if (SystemClock.elapsedRealtime() - dialog.lastClickTime < 700) {
                return;
            }

            dialog.lastClickTime = SystemClock.elapsedRealtime();

            SoundManager.getInstance(activity).playSound(SoundManager.soundChip);

            // Amount per slot, indexed by the stored reward index: index 0 gives 100, index 4
            // gives 1000.
            final long[] arrayOfLong = {100, 300, 500, 800, 1000};

            // The amount comes from the stored index, not from which button was tapped; the
            // overlays only ever leave slot index+1 open. Example: index 3 builds rewardMessage +
            // " 800" + rewardUnit + ".".
            String message = activity.getResources().getString(R.string.rewardMessage) + " " + (arrayOfLong[GamePreferences.getRewardIndex()]) + activity.getResources().getString(R.string.rewardUnit) + ".";

            dialog.showConfirmDialog(message, activity.getResources().getString(R.string.rewardTitle), new Callback() {
                @Override
                public void onComplete() {
                    // The amount is read here, before the index is advanced in run(). Reading it
                    // after the increment would pay the next slot's amount.
                    int reward =
                            (int) arrayOfLong[GamePreferences.getRewardIndex()];
                    // Posts the state change to the activity's UI thread, since it edits views and
                    // opens dialogs.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {

                            // Advances the stored index, which moves the next lock and the next
                            // message's amount on by one slot.
                            GamePreferences.setRewardIndex(GamePreferences.getRewardIndex() + 1);
                            ((Button) view).setText("CLAIMED");
                            ((Button) view).setClickable(false);

                            // Compares the view by identity with the fifth button, so only the
                            // last slot records a reward time and starts the free-coins timer with
                            // sessionTimeoutMs.
                            if (view == dialog.findViewById(R.id.btnClaim5)) {
                                GamePreferences.setRewardTime(SystemClock.elapsedRealtime());
                                HomeScreen.getInstance().startFreeCoinsTimer(GameUtils.sessionTimeoutMs);
                            }

                            // Increments bank and score by one each. An entry is added only when
                            // the matching save call returns true, and the list goes to
                            // showUnlockNotifications even when it is empty.
                            ArrayList<String> arrayList3 = new ArrayList<String>();
                            if (GamePreferences.saveBank(GamePreferences.getBank() + 1)) {
                                arrayList3.add("q-WATCH VIDEO");

                            }
                            if (GamePreferences.saveScore(GamePreferences.getScore() + 1)) {
                                arrayList3.add("a-WATCH VIDEO");
                            }

                            GameUtils.getInstance().showUnlockNotifications(activity, arrayList3);

                            // The last slot adds chips directly when its countdown action runs and
                            // then closes this dialog; earlier slots hand the amount to
                            // showCoinGain and leave this dialog open for the next slot.
                            if (view == dialog.findViewById(R.id.btnClaim5)) {
                                CountdownDialog d5 = new CountdownDialog(activity);

                                // Passes the slot amount as the countdown dialog's first timer
                                // value, with the chips icon.
                                d5.setFirstTimer(reward);
                                d5.setIconResource(DrawableResources.chipsIcon);
                                d5.setFirstAction(new DialogButtonListener() {

                                    @Override
                                    public void onClick(Dialog dialog) {

                                        SoundManager.getInstance(activity).playSound(SoundManager.soundShuffle);

                                        // reward is the value captured before the index was
                                        // advanced, so the fifth slot adds 1000 on top of the
                                        // current chips.
                                        GamePreferences.saveChips(GamePreferences.getChips() + reward);
                                        HomeScreen.getInstance().refreshUserInfo();

                                        // The parameter dialog shadows the listener's field; this
                                        // line closes the countdown dialog, and the next one,
                                        // through ClaimClickListener.this, closes the
                                        // RewardDialog, which fires dismissCallback.
                                        dialog.dismiss();
                                        ClaimClickListener.this.dialog.dismiss();
                                    }

                                });

                                d5.showAnimated();
                            } else {
                                CountdownDialog d5 = new CountdownDialog(activity);

                                d5.setFirstTimer(reward);
                                d5.setIconResource(DrawableResources.chipsIcon);
                                d5.setFirstAction(new DialogButtonListener() {

                                    @Override
                                    public void onClick(Dialog dialog) {
                                        // Earlier slots only close the countdown dialog; the
                                        // amount goes to showCoinGain on the home screen.
                                        HomeScreen.getInstance().showCoinGain(reward);
                                        dialog.dismiss();
                                    }

                                });

                                d5.showAnimated();
                            }

                            // First shows every overlay, then hides only the one for the new
                            // index, so exactly one slot stays open. Example: claiming slot 2
                            // moves the index from 1 to 2, and rewardLock3 is hidden.
                            dialog.findViewById(R.id.rewardLock1).setVisibility(View.VISIBLE);
                            dialog.findViewById(R.id.rewardLock2).setVisibility(View.VISIBLE);
                            dialog.findViewById(R.id.rewardLock3).setVisibility(View.VISIBLE);
                            dialog.findViewById(R.id.rewardLock4).setVisibility(View.VISIBLE);
                            dialog.findViewById(R.id.rewardLock5).setVisibility(View.VISIBLE);

                            if (GamePreferences.getRewardIndex() == 0) {
                                View v2 = dialog.findViewById(R.id.rewardLock1);
                                v2.setVisibility(View.GONE);
                            }

                            if (GamePreferences.getRewardIndex() == 1) {
                                View v2 = dialog.findViewById(R.id.rewardLock2);
                                v2.setVisibility(View.GONE);
                            }

                            if (GamePreferences.getRewardIndex() == 2) {
                                View v2 = dialog.findViewById(R.id.rewardLock3);
                                v2.setVisibility(View.GONE);
                            }

                            if (GamePreferences.getRewardIndex() == 3) {
                                View v2 = dialog.findViewById(R.id.rewardLock4);
                                v2.setVisibility(View.GONE);
                            }

                            // After the fifth claim the index becomes 5, none of these checks
                            // match, and all five overlays stay visible until the dialog is
                            // closed.
                            if (GamePreferences.getRewardIndex() == 4) {
                                View v2 = dialog.findViewById(R.id.rewardLock5);
                                v2.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        }
    }
}
