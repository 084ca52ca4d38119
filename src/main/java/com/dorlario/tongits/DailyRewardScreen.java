/*
 * Shows a seven-day daily bonus ladder and lets the player collect today's chip reward, either
 * once or doubled after a rewarded ad. onCreate reads the day index from the launching intent's
 * "td" extra and picks the amount from rewardAmounts. refreshDayViews then marks earlier days
 * completed, highlights today and fills the had/got/have totals, and scaleViews sizes every view
 * from AppUtils.scaleWidth and wires the two collect buttons. Both buttons end the same way: they
 * store the "nd", "nm" and "ny" extras and dayIndex + 1 in GamePreferences, post a message with
 * code 16 and a "coins" JSON field to HomeScreen.messageHandler, and finish.
 * AppUtils.currentActivity is shared static state that showRewardDialog builds on, so onCreate and
 * onResume point it at this screen.
 */
package com.dorlario.tongits;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdResultListener;
import utility.AppUtils;
import utility.GamePreferences;
import utility.Callback;
import utility.SoundPlayer;

/**
 * Keeps the window immersive in three places: hideSystemUi at creation, the visibility listener it
 * installs, and onWindowFocusChanged whenever focus returns.
 */
public class DailyRewardScreen extends Activity {
    /**
     * Chip rewards for days 1 to 7, indexed by dayIndex and parsed with Integer.parseInt, so each
     * entry must stay a plain integer string. Any index past the end uses the last entry, 2000.
     */
    private final String[] rewardAmounts = {"100", "300", "500", "700", "1000", "1500", "2000"};
    /**
     * Zero-based position in the ladder, from the "td" extra (default 1). refreshDayViews caps it
     * at 6, and both collect handlers store dayIndex + 1 as the total day count.
     */
    private int dayIndex;
    /**
     * Single-day reward chosen in onCreate. It is shown as "you got", added to the current chips
     * for "you have", and sent as-is by Collect or doubled by Collect 2X.
     */
    long rewardAmount;

    /**
     * Caps dayIndex at 6 so the seventh tile is the last that can be today; for example, td = 9
     * becomes 6. This cap also bounds the value later saved as total days. After the tiles, it
     * writes the current chips, rewardAmount, and their sum into the three totals. The sum is only
     * displayed here; no chips are saved by this method.
     */
    private void refreshDayViews() {
        if (dayIndex >= rewardAmounts.length)
            dayIndex = rewardAmounts.length - 1;

        // Each level of the nesting either styles its day as today or marks it completed and
        // descends. Days before dayIndex get the completed image, the day at dayIndex gets the
        // today background, a "TODAY" label and a cleared status image, and later days are left as
        // the layout defines them. Example: dayIndex 2 marks days 1 and 2 completed and makes day
        // 3 today.
        if (dayIndex == 0) {
            // Passing 0 to setImageResource on the status icon clears it, so the current day shows
            // no completed mark.
            findViewById(R.id.frmDay1).setBackgroundResource(R.drawable.img_today);
            findViewById(R.id.tvDay1).setBackgroundResource(R.drawable.bg_coin_value_today);
            ((TextView) findViewById(R.id.tvDay1)).setText("TODAY");
            ((ImageView) findViewById(R.id.ivDRstatus1)).setImageResource(0);
        } else {
            ((ImageView) findViewById(R.id.ivDRstatus1)).setImageResource(R.drawable.bg_br_completed);

            if (dayIndex == 1) {
                findViewById(R.id.frmDay2).setBackgroundResource(R.drawable.img_today);
                findViewById(R.id.tvDay2).setBackgroundResource(R.drawable.bg_coin_value_today);
                ((TextView) findViewById(R.id.tvDay2)).setText("TODAY");
                ((ImageView) findViewById(R.id.ivDRstatus2)).setImageResource(0);
            } else {
                ((ImageView) findViewById(R.id.ivDRstatus2)).setImageResource(R.drawable.bg_br_completed);

                if (dayIndex == 2) {
                    findViewById(R.id.frmDay3).setBackgroundResource(R.drawable.img_today);
                    findViewById(R.id.tvDay3).setBackgroundResource(R.drawable.bg_coin_value_today);
                    ((TextView) findViewById(R.id.tvDay3)).setText("TODAY");
                    ((ImageView) findViewById(R.id.ivDRstatus3)).setImageResource(0);
                } else {
                    ((ImageView) findViewById(R.id.ivDRstatus3)).setImageResource(R.drawable.bg_br_completed);

                    if (dayIndex == 3) {
                        findViewById(R.id.frmDay4).setBackgroundResource(R.drawable.img_today);
                        findViewById(R.id.tvDay4).setBackgroundResource(R.drawable.bg_coin_value_today);
                        ((TextView) findViewById(R.id.tvDay4)).setText("TODAY");
                        ((ImageView) findViewById(R.id.ivDRstatus4)).setImageResource(0);
                    } else {
                        ((ImageView) findViewById(R.id.ivDRstatus4)).setImageResource(R.drawable.bg_br_completed);

                        if (dayIndex == 4) {
                            findViewById(R.id.frmDay5).setBackgroundResource(R.drawable.img_today);
                            findViewById(R.id.tvDay5).setBackgroundResource(R.drawable.bg_coin_value_today);
                            ((TextView) findViewById(R.id.tvDay5)).setText("TODAY");
                            ((ImageView) findViewById(R.id.ivDRstatus5)).setImageResource(0);
                        } else {
                            ((ImageView) findViewById(R.id.ivDRstatus5)).setImageResource(R.drawable.bg_br_completed);

                            if (dayIndex == 5) {
                                findViewById(R.id.frmDay6).setBackgroundResource(R.drawable.img_today);
                                findViewById(R.id.tvDay6).setBackgroundResource(R.drawable.bg_coin_value_today);
                                ((TextView) findViewById(R.id.tvDay6)).setText("TODAY");
                                ((ImageView) findViewById(R.id.ivDRstatus6)).setImageResource(0);
                            } else {
                                ((ImageView) findViewById(R.id.ivDRstatus6)).setImageResource(R.drawable.bg_br_completed);

                                if (dayIndex == 6) {
                                    findViewById(R.id.frmDay7).setBackgroundResource(R.drawable.img_today);
                                    findViewById(R.id.tvDay7).setBackgroundResource(R.drawable.bg_coin_value_today);
                                    ((TextView) findViewById(R.id.tvDay7)).setText("TODAY");
                                    ((ImageView) findViewById(R.id.ivDRstatus7)).setImageResource(0);
                                } else
                                    ((ImageView) findViewById(R.id.ivDRstatus7)).setImageResource(R.drawable.bg_br_completed);
                            }
                        }
                    }
                }
            }
        }

        ((TextView) findViewById(R.id.tvValueYouHad)).setText(AppUtils.formatCompact(GamePreferences.getChips()));
        ((TextView) findViewById(R.id.tvValueYouGot)).setText(AppUtils.formatCompact(rewardAmount));
        ((TextView) findViewById(R.id.tvValueYouHave)).setText(AppUtils.formatCompact(GamePreferences.getChips() + rewardAmount));
    }

    /**
     * Builds a non-cancelable dialog on AppUtils.currentActivity, so that field must point at a
     * live activity. Only the two buttons close it. The callback runs only from the ad's
     * onRewarded, before the dismiss call.
     */
    private void showRewardDialog(String message, String dialogTitle, final Callback callback) {
        // The ContextThemeWrapper applies the AppCompat light dialog style to the builder. Both
        // button captions and the dialog itself depend on AppUtils.currentActivity being non-null
        // when this runs.
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(AppUtils.currentActivity, R.style.Theme_AppCompat_Light_Dialog))
                .setTitle(dialogTitle)
                .setCancelable(false)
                .setMessage(message)
                .setIcon(R.mipmap.ic_freecoins)
                .setPositiveButton(AppUtils.currentActivity.getResources().getString(R.string.hsWatchVideo), new DialogInterface.OnClickListener() {
                    // Playing the ad does not close the dialog. It stays open until onRewarded
                    // fires, and that is the only callback overridden here, so an ad that ends
                    // without a reward leaves the dialog on screen for another try or Cancel.
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int i) {
                        SoundPlayer.getInstance(AppUtils.currentActivity).playSound(SoundPlayer.soundButtonClick);
                        // The session helper from GamePreferences runs the rewarded ad; this
                        // listener is the only route by which the callback passed in gets invoked.
                        GamePreferences.getSessionHelper(AppUtils.currentActivity).showRewardAd(new AdResultListener() {
                            @Override
                            public void onRewarded() {
                                super.onRewarded();
                                // A null callback is allowed; the dialog then just closes after
                                // the reward with no other effect.
                                if (callback != null)
                                    callback.onComplete();
                                // Dismissal comes after the callback. In Collect 2X the callback
                                // has already finished the activity by this point.
                                dialogInterface.dismiss();
                            }
                        });
                    }
                })
                .setNegativeButton(AppUtils.currentActivity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel gives no reward, persists nothing, and leaves the daily screen
                        // open so Collect still works.
                        SoundPlayer.getInstance(AppUtils.currentActivity).playSound(SoundPlayer.soundButtonClick);
                        dialogInterface.dismiss();
                    }
                })
                .create();
        // Skips showing when the current activity is finishing, which avoids attaching a window to
        // an activity on its way out.
        if (!AppUtils.currentActivity.isFinishing() && !dialog.isShowing()) {
            // Show the dialog unfocused so it keeps the activity's immersive flags
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // The window is added while still non-focusable, so showing it does not take focus
            // from the immersive activity.
            dialog.show();
            // Copies the activity's current system UI flags onto the dialog's decor view so the
            // bars stay hidden while it is up.
            dialog.getWindow().getDecorView().setSystemUiVisibility(AppUtils.currentActivity.getWindow().getDecorView().getSystemUiVisibility());
            // Clearing the flag after show lets the dialog receive touches and key input for its
            // two buttons.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Applies the slide-in animation through the activity, since the dialog has no
            // transition of its own.
            AppUtils.currentActivity.overridePendingTransition(R.anim.in_updownanim, 0);
        }
    }

    /**
     * Immersive sticky mode needs API 19, so older devices keep the default bars.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            // The listener captures decorView, so it keeps watching this window for as long as the
            // view lives.
            final View decorView = getWindow().getDecorView();
            // Only the FULLSCREEN bit is checked. When the system clears it, for example after a
            // swipe reveals the bars, the full flag set is applied again.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Detect when the status bar is shown
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        // Hide the system bars again
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                }
            });
        }
    }

    /**
     * Sizes every view from AppUtils.scaleWidth, keeping each image's aspect ratio by deriving one
     * side from the other with integer division. It also sets fonts and attaches the two collect
     * listeners. It must run after setContentView, because it casts each view's layout params to
     * the parent type, LinearLayout or FrameLayout. A view moved to another parent would throw
     * ClassCastException here.
     */
    private void scaleViews() {
        AppUtils.setScreenBackground((ImageView) findViewById(R.id.acivBG));
        LinearLayout.LayoutParams lp;
        FrameLayout.LayoutParams frmParam;

//====================================================TASKBAR=======================================================//
        lp = ((LinearLayout.LayoutParams) findViewById(R.id.frmTaskBar).getLayoutParams());
        // Only the task bar's height is scaled; its width stays as the layout defines it.
        lp.height = AppUtils.scaleWidth(75);
        //====================================================DAILY REWARD=======================================================//
        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.ivTitle).getLayoutParams();
        // Both sides start at scaleWidth(50), then the width becomes 211/50 of the height. If
        // scaleWidth(50) is 100, the width is 422.
        frmParam.width = frmParam.height = AppUtils.scaleWidth(50);
        frmParam.width = frmParam.height * 211 / 50;

        ((TextView) findViewById(R.id.ivTitle)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.ivTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(20));

        //====================================================MIDFRAME=======================================================//
        lp = (LinearLayout.LayoutParams) findViewById(R.id.frmDay1).getLayoutParams();
        // Each day tile has a scaled height of 115 units and a width of 96/115 of that. For a
        // height of 230, the width is 192.
        lp.width = lp.height = AppUtils.scaleWidth(115);
        lp.width = lp.height * 96 / 115;

        lp = (LinearLayout.LayoutParams) findViewById(R.id.frmDay2).getLayoutParams();
        lp.width = lp.height = AppUtils.scaleWidth(115);
        lp.width = lp.height * 96 / 115;

        lp = (LinearLayout.LayoutParams) findViewById(R.id.frmDay3).getLayoutParams();
        lp.width = lp.height = AppUtils.scaleWidth(115);
        lp.width = lp.height * 96 / 115;

        lp = (LinearLayout.LayoutParams) findViewById(R.id.frmDay4).getLayoutParams();
        lp.width = lp.height = AppUtils.scaleWidth(115);
        lp.width = lp.height * 96 / 115;

        lp = (LinearLayout.LayoutParams) findViewById(R.id.frmDay5).getLayoutParams();
        lp.width = lp.height = AppUtils.scaleWidth(115);
        lp.width = lp.height * 96 / 115;

        lp = (LinearLayout.LayoutParams) findViewById(R.id.frmDay6).getLayoutParams();
        lp.width = lp.height = AppUtils.scaleWidth(115);
        lp.width = lp.height * 96 / 115;

        lp = (LinearLayout.LayoutParams) findViewById(R.id.frmDay7).getLayoutParams();
        lp.width = lp.height = AppUtils.scaleWidth(115);
        lp.width = lp.height * 96 / 115;

        //=================================================DAY STATUS==========================================================//
        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.llCoinDetailsDay1).getLayoutParams();
        // The coin strip's top margin equals its height, and its width is 56/16 of the height. A
        // height of 32 gives a width of 112 and a top margin of 32.
        frmParam.topMargin = frmParam.height = AppUtils.scaleWidth(16);
        frmParam.width = frmParam.height * 56 / 16;

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.llCoinDetailsDay2).getLayoutParams();
        frmParam.topMargin = frmParam.height = AppUtils.scaleWidth(16);
        frmParam.width = frmParam.height * 56 / 16;

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.llCoinDetailsDay3).getLayoutParams();
        frmParam.topMargin = frmParam.height = AppUtils.scaleWidth(16);
        frmParam.width = frmParam.height * 56 / 16;

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.llCoinDetailsDay4).getLayoutParams();
        frmParam.topMargin = frmParam.height = AppUtils.scaleWidth(16);
        frmParam.width = frmParam.height * 56 / 16;

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.llCoinDetailsDay5).getLayoutParams();
        frmParam.topMargin = frmParam.height = AppUtils.scaleWidth(16);
        frmParam.width = frmParam.height * 56 / 16;

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.llCoinDetailsDay6).getLayoutParams();
        frmParam.topMargin = frmParam.height = AppUtils.scaleWidth(16);
        frmParam.width = frmParam.height * 56 / 16;

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.llCoinDetailsDay7).getLayoutParams();
        frmParam.topMargin = frmParam.height = AppUtils.scaleWidth(16);
        frmParam.width = frmParam.height * 56 / 16;

        lp = (LinearLayout.LayoutParams) findViewById(R.id.ivCoinDay1).getLayoutParams();
        // Coin icons inside each strip are square at scaleWidth(10).
        lp.height = lp.width = AppUtils.scaleWidth(10);

        lp = (LinearLayout.LayoutParams) findViewById(R.id.ivCoinDay2).getLayoutParams();
        lp.height = lp.width = AppUtils.scaleWidth(10);

        lp = (LinearLayout.LayoutParams) findViewById(R.id.ivCoinDay3).getLayoutParams();
        lp.height = lp.width = AppUtils.scaleWidth(10);

        lp = (LinearLayout.LayoutParams) findViewById(R.id.ivCoinDay4).getLayoutParams();
        lp.height = lp.width = AppUtils.scaleWidth(10);

        lp = (LinearLayout.LayoutParams) findViewById(R.id.ivCoinDay5).getLayoutParams();
        lp.height = lp.width = AppUtils.scaleWidth(10);

        lp = (LinearLayout.LayoutParams) findViewById(R.id.ivCoinDay6).getLayoutParams();
        lp.height = lp.width = AppUtils.scaleWidth(10);

        lp = (LinearLayout.LayoutParams) findViewById(R.id.ivCoinDay7).getLayoutParams();
        lp.height = lp.width = AppUtils.scaleWidth(10);

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.ivImgDay1).getLayoutParams();
        // Only the day image heights are scaled; their widths follow the layout.
        frmParam.height = AppUtils.scaleWidth(53);

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.ivImgDay2).getLayoutParams();
        frmParam.height = AppUtils.scaleWidth(53);

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.ivImgDay3).getLayoutParams();
        frmParam.height = AppUtils.scaleWidth(53);

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.ivImgDay4).getLayoutParams();
        frmParam.height = AppUtils.scaleWidth(53);

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.ivImgDay5).getLayoutParams();
        frmParam.height = AppUtils.scaleWidth(53);

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.ivImgDay6).getLayoutParams();
        frmParam.height = AppUtils.scaleWidth(53);

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.ivImgDay7).getLayoutParams();
        frmParam.height = AppUtils.scaleWidth(53);

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.tvDay1).getLayoutParams();
        // The label height is set to scaleWidth(22) inside the first call, and the second call
        // leaves the bottom margin at 15/22 of that height. A height of 44 gives a margin of 30.
        frmParam.setMargins(0, 0, 0, frmParam.height = AppUtils.scaleWidth(22));
        frmParam.setMargins(0, 0, 0, frmParam.height * 15 / 22);

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.tvDay2).getLayoutParams();
        frmParam.setMargins(0, 0, 0, frmParam.height = AppUtils.scaleWidth(22));
        frmParam.setMargins(0, 0, 0, frmParam.height * 15 / 22);

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.tvDay3).getLayoutParams();
        frmParam.setMargins(0, 0, 0, frmParam.height = AppUtils.scaleWidth(22));
        frmParam.setMargins(0, 0, 0, frmParam.height * 15 / 22);

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.tvDay4).getLayoutParams();
        frmParam.setMargins(0, 0, 0, frmParam.height = AppUtils.scaleWidth(22));
        frmParam.setMargins(0, 0, 0, frmParam.height * 15 / 22);

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.tvDay5).getLayoutParams();
        frmParam.setMargins(0, 0, 0, frmParam.height = AppUtils.scaleWidth(22));
        frmParam.setMargins(0, 0, 0, frmParam.height * 15 / 22);

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.tvDay6).getLayoutParams();
        frmParam.setMargins(0, 0, 0, frmParam.height = AppUtils.scaleWidth(22));
        frmParam.setMargins(0, 0, 0, frmParam.height * 15 / 22);

        frmParam = (FrameLayout.LayoutParams) findViewById(R.id.tvDay7).getLayoutParams();
        frmParam.setMargins(0, 0, 0, frmParam.height = AppUtils.scaleWidth(22));
        frmParam.setMargins(0, 0, 0, frmParam.height * 15 / 22);

        //=================================================YOU HAVE==========================================================//

        lp = (LinearLayout.LayoutParams) findViewById(R.id.llYouHad).getLayoutParams();
        // Each total box is 46 units high and 125/46 of that wide, with scaleWidth(5) bottom
        // padding. A height of 92 gives a width of 250.
        lp.height = AppUtils.scaleWidth(46);
        lp.width = lp.height * 125 / 46;
        findViewById(R.id.llYouHad).setPadding(0, 0, 0, AppUtils.scaleWidth(5));

        lp = (LinearLayout.LayoutParams) findViewById(R.id.ivCoinYouHad).getLayoutParams();
        // The coin icons next to the totals are square at scaleWidth(15).
        lp.height = lp.width = AppUtils.scaleWidth(15);

        lp = (LinearLayout.LayoutParams) findViewById(R.id.llYouGot).getLayoutParams();
        lp.height = AppUtils.scaleWidth(46);
        lp.width = lp.height * 125 / 46;
        findViewById(R.id.llYouGot).setPadding(0, 0, 0, AppUtils.scaleWidth(5));

        lp = (LinearLayout.LayoutParams) findViewById(R.id.ivCoinYouGot).getLayoutParams();
        lp.height = lp.width = AppUtils.scaleWidth(15);


        lp = (LinearLayout.LayoutParams) findViewById(R.id.llYouHave).getLayoutParams();
        lp.height = AppUtils.scaleWidth(46);
        lp.width = lp.height * 125 / 46;
        findViewById(R.id.llYouHave).setPadding(0, 0, 0, AppUtils.scaleWidth(5));

        lp = (LinearLayout.LayoutParams) findViewById(R.id.ivYouHave).getLayoutParams();
        lp.height = lp.width = AppUtils.scaleWidth(15);

        lp = (LinearLayout.LayoutParams) findViewById(R.id.ivPlus1).getLayoutParams();
        lp.height = AppUtils.scaleWidth(40);
        // The plus and equals signs use a 33/40 width ratio. A height of 80 gives a width of 66.
        lp.width = lp.height * 33 / 40;

        lp = (LinearLayout.LayoutParams) findViewById(R.id.ivEqual).getLayoutParams();
        lp.height = AppUtils.scaleWidth(40);
        lp.width = lp.height * 33 / 40;

        lp = (LinearLayout.LayoutParams) findViewById(R.id.btnCollect).getLayoutParams();
        lp.height = AppUtils.scaleWidth(47);
        // Both collect buttons share one size, 113/47 of their height wide. A height of 94 gives
        // 226.
        lp.width = lp.height * 113 / 47;

        lp = (LinearLayout.LayoutParams) findViewById(R.id.btnCollect2X).getLayoutParams();
        lp.height = AppUtils.scaleWidth(47);
        lp.width = lp.height * 113 / 47;
        // The left padding is 18/47 of the button height, for example 36 for a height of 94, which
        // moves the 2X label off the left part of the button background.
        findViewById(R.id.btnCollect2X).setPadding(lp.height * 18 / 47, 0, 0, 0);

        //=====================================================TEXT==========================================================//

        ((TextView) findViewById(R.id.tvCoinValueDay1)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvCoinValueDay1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(9));
        ((TextView) findViewById(R.id.tvCoinValueDay2)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvCoinValueDay2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(9));
        ((TextView) findViewById(R.id.tvCoinValueDay3)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvCoinValueDay3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(9));
        ((TextView) findViewById(R.id.tvCoinValueDay4)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvCoinValueDay4)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(9));
        ((TextView) findViewById(R.id.tvCoinValueDay5)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvCoinValueDay5)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(9));
        ((TextView) findViewById(R.id.tvCoinValueDay6)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvCoinValueDay6)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(9));
        ((TextView) findViewById(R.id.tvCoinValueDay7)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvCoinValueDay7)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(9));

        ((TextView) findViewById(R.id.tvDay1)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvDay1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvDay2)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvDay2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvDay3)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvDay3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvDay4)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvDay4)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvDay5)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvDay5)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvDay6)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvDay6)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvDay7)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvDay7)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));

        ((TextView) findViewById(R.id.tvYouHad)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvYouHad)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvValueYouHad)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvValueYouHad)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(14));

        ((TextView) findViewById(R.id.tvYouGot)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvYouGot)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvValueYouGot)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvValueYouGot)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(14));

        ((TextView) findViewById(R.id.tvYouHave)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvYouHave)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvValueYouHave)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvValueYouHave)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(14));

        ((Button) findViewById(R.id.btnCollect)).setTypeface(GamePreferences.typefaceBold);
        ((Button) findViewById(R.id.btnCollect)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(17));
        ((Button) findViewById(R.id.btnCollect2X)).setTypeface(GamePreferences.typefaceBold);
        ((Button) findViewById(R.id.btnCollect2X)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(15));

        // Plain collect: it plays the coin sound and pays the single rewardAmount with no ad.
        findViewById(R.id.btnCollect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundPlayer.getInstance(DailyRewardScreen.this).playSound(SoundPlayer.soundCoinCollection);
                // The date comes from the intent's "nd", "nm" and "ny" extras, each defaulting to
                // 1 when missing. It is saved before the message is posted and the screen closes.
                GamePreferences.setDate(getIntent().getIntExtra("nd", 1));
                GamePreferences.setMonth(getIntent().getIntExtra("nm", 1));
                GamePreferences.setYear(getIntent().getIntExtra("ny", 1));
                // Stores the one-based day count, so dayIndex 6 saves 7. dayIndex was capped in
                // refreshDayViews before this listener could fire.
                GamePreferences.setTotalDays(dayIndex + 1);
                try {
                    // The message carries code 16 and a JSONObject whose "coins" field holds the
                    // chips to credit; what happens next is up to HomeScreen's handler.
                    // HomeScreen.messageHandler must be non-null when the button is tapped.
                    Message message = new Message();
                    message.what = 16;
                    message.obj = new JSONObject().put("coins", rewardAmount);
                    HomeScreen.messageHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Finishing here means the daily screen cannot pay twice through this button; the
                // exit animation is applied right after.
                DailyRewardScreen.this.finish();
                overridePendingTransition(0, R.anim.intoright);
            }
        });

        // Collect 2X opens the ad dialog. Every side effect lives in the callback, so nothing is
        // saved unless the ad reports a reward.
        findViewById(R.id.btnCollect2X).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundPlayer.getInstance(DailyRewardScreen.this).playSound(SoundPlayer.soundButtonClick);
                String message = getResources().getString(R.string.hsWatchAdDoubleReward);
                String dialogTitle = getResources().getString(R.string.dailyBonus);
                showRewardDialog(message, dialogTitle, new Callback() {
                    @Override
                    public void onComplete() {

                        // Same save order as plain Collect: date from the extras, then total days
                        // as dayIndex + 1.
                        GamePreferences.setDate(getIntent().getIntExtra("nd", 1));
                        GamePreferences.setMonth(getIntent().getIntExtra("nm", 1));
                        GamePreferences.setYear(getIntent().getIntExtra("ny", 1));
                        GamePreferences.setTotalDays(dayIndex + 1);
                        try {
                            Message message = new Message();
                            message.what = 16;
                            // The doubled amount is sent. On day 5 (dayIndex 4), 1000 becomes
                            // 2000, while the on-screen totals still show the single amount.
                            message.obj = new JSONObject().put("coins", rewardAmount * 2);
                            HomeScreen.messageHandler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Finishing from inside the ad callback closes the screen before
                        // showRewardDialog dismisses its dialog.
                        DailyRewardScreen.this.finish();
                        overridePendingTransition(0, R.anim.intoright);
                    }
                });
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transparent style is applied only on API 26 exactly, and before super.onCreate, so
        // it is in the theme before the window is set up.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.Theme_Transparent11, true);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dailybonus);

        // Must follow setContentView so the decor view that gets the flags and the listener
        // belongs to the inflated window.
        hideSystemUi();

        // showRewardDialog builds on this static field, so it must point here before either
        // collect button can be tapped.
        AppUtils.currentActivity = this;

        // A missing "td" extra gives index 1, which is the second day, not the first.
        dayIndex = getIntent().getIntExtra("td", 1);
        // Indices past the end pay the last tier. td = 3 pays 700, and td = 10 pays 2000.
        if (dayIndex >= rewardAmounts.length)
            rewardAmount = Integer.parseInt(rewardAmounts[rewardAmounts.length - 1]);
        else
            rewardAmount = Integer.parseInt(rewardAmounts[dayIndex]);

        // Runs before scaleViews, so dayIndex is already capped before the collect listeners are
        // attached.
        refreshDayViews();
        scaleViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the static field back when this screen returns to the foreground, in case another
        // activity set it while this one was paused.
        AppUtils.currentActivity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reapplies the immersive flags each time the window regains focus, for example after the
        // reward dialog closes, because focus changes can bring the system bars back.
        if ((Build.VERSION.SDK_INT >= 19) && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
