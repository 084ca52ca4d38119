/*
 * Runs the prize-wheel screen, where a paid spin passes a network check, a confirm dialog and a
 * rewarded ad, while a stored free spin starts the wheel at once. The spin request and the ad
 * confirmation travel as small JSON messages under key "sm" to a DelayedRunner, whose
 * handleMessage dispatches on REQUEST_SPIN and REQUEST_CONFIRM. spinWheel picks a random slot and
 * animates the wheel and glow. When the wheel stops it credits coins, gems or a free spin in
 * GamePreferences and plays a reward animation. The button handlers refuse new spins while
 * isSpinning is set, and only the free-spin or flying-icon animation end clears it;
 * refreshCounters keeps the three counters and the button swap in step with stored values.
 */
package com.dorlario.tongits;

import app.ads.AdResultListener;

import listeners.DialogButtonListener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import handler.DelayedRunner;

import interpolators.CurveInterpolator;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import utility.Callback;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;

public class MySpinnerClass extends Activity {
    /**
     * Paid-spin button, shown only while no free spins are stored; updateFreeSpinVisibility swaps
     * it with freeSpinButton.
     */
    Button spinRequestButton;
    Button freeSpinButton;
    // Wheel grid configuration (angle & prize)
    int[] wheelAngles = {0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330, 360};
    /**
     * Entry i is the prize at wheelAngles[i]: -1 grants a free spin, values below 50 are gems and
     * the rest are coins. spinWheel draws an index from these 12 entries, so it never lands on the
     * trailing 360 angle.
     */
    int[] wheelPrizes = {100, 2000, 300, 2, 50, 1000, 200, 800, 3, -1, 1500, 500};
    /**
     * Stays null until startSparkleAnimation runs, which is why onPause and onResume check it
     * first.
     */
    AnimationDrawable sparkleDrawable = null;
    private ImageView wheelImage;
    private ImageView glowImage;
    /**
     * Set by spinWheel and cleared only at the end of the free-spin or flying-icon animation, so
     * it spans the whole spin plus its reward display.
     */
    private boolean isSpinning;

    /**
     * Static and rebuilt in each onCreate, so it points at the handler of the latest instance of
     * this screen.
     */
    public static DelayedRunner messageHandler;

    // Message identifiers
    public static int REQUEST_SPIN = 1;
    /**
     * Values written under the "sm" key by sendMessage and showConfirmDialog and read back in
     * handleMessage.
     */
    public static int REQUEST_CONFIRM = 2;

    /**
     * Time of the last accepted paid-spin tap, in elapsedRealtime milliseconds, used for the 700
     * ms tap guard.
     */
    private long lastClickTime = 0;

    /**
     * Milliseconds for the wheel and glow animations; spinWheel also divides it by 500 to get the
     * number of extra full turns (5000 / 500 = 10).
     */
    int spinDuration = 5000;
    ObjectAnimator wheelAnimator = null;

    /**
     * Builds the handler that turns posted messages into actions: REQUEST_SPIN opens the confirm
     * dialog when online, and REQUEST_CONFIRM spins the wheel.
     */
    private void createMessageHandler() {
        messageHandler = new DelayedRunner(this, "SpinHandler") {
            @Override
            public void handleMessage(Message message) {
                try {
                    // sendMessage stores a JSONObject in obj, so toString serialises it and this
                    // line parses it back; a message without "sm" throws JSONException, which is
                    // printed and the message is dropped.
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    int messageType = jsonObject.getInt("sm");

                    if (messageType == REQUEST_SPIN) {
                        // When offline, only a toast is shown and no dialog or ad is started.
                        if (GamePreferences.isNetworkConnected(getApplicationContext())) {
                            showConfirmDialog();
                        } else {
                            Toast.makeText(MySpinnerClass.this, getString(R.string.noInternetConnection), Toast.LENGTH_SHORT).show();
                        }
                    } else if (messageType == REQUEST_CONFIRM) {
                        spinWheel();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Returns true, after clearing the task stack and starting Splash, when the process id saved
     * in GamePreferences differs from the running one; callers must return at once on true. A
     * stored id of 0 is treated as "nothing saved" and never triggers a restart.
     */
    private boolean handleProcessRestart() {
        Log.d("PIDS", "onResume: GamePreferences.getPid()-------->   " + GamePreferences.getPid());
        Log.d("PIDS", "onResume: android.os.Process.myPid()-------->   " + android.os.Process.myPid());
        if (GamePreferences.getPid() != 0) {
            if (GamePreferences.getPid() != android.os.Process.myPid()) {
                Log.d("PIDS", "GamePreferences.getPid() != android.os.Process.myPid(): -------->   " + android.os.Process.myPid());
                finishAffinity();
                startActivity(new Intent(getApplicationContext(), Splash.class));
                return true;
            }
        }
        return false;
    }

    private void startSparkleAnimation() {
        // The drawable is cast to AnimationDrawable, so the sparkle resource must be a frame
        // animation or this cast throws.
        ImageView ivSparkles = findViewById(ResourceIds2.sparkleView);
        ivSparkles.setVisibility(View.VISIBLE);
        ivSparkles.setImageResource(R.drawable.sparkleAnimation);
        sparkleDrawable = (AnimationDrawable) ivSparkles.getDrawable();
        sparkleDrawable.setVisible(true, false);
        sparkleDrawable.start();
    }


    /**
     * Marks a spin in progress, draws a random slot and animates the wheel to it. The listener
     * credits the prize only when the animation ends, so the stored balances change after the
     * wheel stops, not when the spin starts.
     */
    private void spinWheel() {
        isSpinning = true;

        int prize;
        int index;
        // Randomly select a prize
        Random random = new Random();
        // The index is drawn from wheelPrizes (0 to 11) and reused for wheelAngles. The target
        // rotation is angle + (5000 / 500) * 360; for example index 3 gives 90 + 3600 = 3690
        // degrees, ten full turns before stopping on the prize angle.
        index = random.nextInt(wheelPrizes.length);
        prize = wheelPrizes[index];

        // Calculate rotation
        float rotation = wheelAngles[index] + ((spinDuration / 500) * 360);

        // Animate wheel rotation
        wheelAnimator = ObjectAnimator.ofFloat(wheelImage, View.ROTATION, rotation);
        // The glow fades in, holds near full opacity and fades out over the spin duration. It
        // rotates to the same target angle, but without the wheel's interpolator.
        ObjectAnimator glowAlphaAnim = ObjectAnimator.ofFloat(glowImage, View.ALPHA,
                0f, 0.5f, 0.5f, 1f, 1f, 1f, 0.8f, 0.5f, 0f);
        glowAlphaAnim.setDuration(spinDuration).start();
        ObjectAnimator glowAnimator = ObjectAnimator.ofFloat(glowImage, View.ROTATION, rotation);
        glowAnimator.setDuration(spinDuration).start();
        wheelAnimator.setDuration(spinDuration);
        // With tension 0.4 the wheel first swings back slightly, then overshoots the target and
        // settles onto it.
        wheelAnimator.setInterpolator(new AnticipateOvershootInterpolator(0.4f));

        // Effectively final copies so the anonymous listener below can read the drawn prize and
        // slot.
        int finalPrize = prize;
        int finalIndex = index;
        wheelAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // All three buttons stay unclickable for the whole animation, so the player can
                // neither start a second spin nor close the screen mid-spin. refreshCounters here
                // already shows the free-spin count after the free-spin button's decrement.
                freeSpinButton.setClickable(false);
                spinRequestButton.setClickable(false);
                findViewById(ResourceIds2.closeButton).setClickable(false);
                refreshCounters();
                // The start sound is delayed 1000 ms on a Handler bound to the calling thread's
                // looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SoundManager.getInstance(MySpinnerClass.this).playSound(SoundManager.soundStart);
                    }
                }, 1000);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ArrayList<String> completedActions = new ArrayList<>();
                // Each update is given progress + 1; when it returns true, a label prefixed "a-"
                // for the achievement or "q-" for the quest is queued for the unlock notification.
                if (GamePreferences.updateSpinAchievement(GamePreferences.getSpinAchievementProgress()+1)) {
                    completedActions.add("a-SPIN THE WHEEL");
                }
                if (GamePreferences.updateSpinQuest(GamePreferences.getSpinQuestProgress()+1)) {
                    completedActions.add("q-SPIN THE WHEEL");
                }
                findViewById(ResourceIds2.closeButton).setClickable(true);
                freeSpinButton.setClickable(true);
                spinRequestButton.setClickable(true);
                // 3690 and 90 show the same position, so snapping to the slot's base angle keeps
                // the next spin's ten turns starting from a small angle instead of piling onto the
                // previous total.
                wheelImage.setRotation(wheelAngles[finalIndex]);
                // Branch order decides the prize kind: -1 first, then anything below 50 as gems (2
                // and 3), so 50 and above, including 50 itself, become coins.
                if (finalPrize == -1) {
                    grantFreeSpin(); // Free spin
                } else if (finalPrize < 50) {
                    // The gems are saved before the dialog appears, so the credit stands even if
                    // the dialog is never tapped; the counters update only after the flying icons
                    // land.
                    GamePreferences.setGems(GamePreferences.getGems() + finalPrize);
                    Popups.CountdownDialog dialog = new Popups.CountdownDialog(MySpinnerClass.this);
                    dialog.setSecondTimer(finalPrize);
                    dialog.setIconResource(R.drawable.gemPrizeIcon);
                    dialog.setFirstAction(new DialogButtonListener() {
                        @Override
                        public void onClick(Dialog d) {
                            dialog.dismiss();
                            showFlyingIcons(R.drawable.gemIcon);
                        }
                    });
                    dialog.showAnimated();
                } else {
                    // Same flow as the gem branch, but the amount goes to coins and is passed to
                    // the dialog's first timer.
                    GamePreferences.setCoins(GamePreferences.getCoins() + finalPrize);
                    Popups.CountdownDialog dialog = new Popups.CountdownDialog(MySpinnerClass.this);
                    dialog.setFirstTimer(finalPrize);
                    dialog.setIconResource(R.drawable.coinPrizeIcon);
                    dialog.setFirstAction(new DialogButtonListener() {
                        @Override
                        public void onClick(Dialog d) {
                            dialog.dismiss();
                            showFlyingIcons(R.drawable.coinIcon);
                        }
                    });
                    dialog.showAnimated();
                }

                // Called even when the list is empty.
                GameUtils.getInstance().showUnlockNotifications(MySpinnerClass.this, completedActions);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Start animations
        wheelAnimator.start();
    }


    /**
     * Wraps the value under "sm" and posts it to messageHandler, which handles it in
     * handleMessage; any failure is printed and the request is dropped.
     */
    private void sendMessage(int messageValue) {
        JSONObject messageObject = new JSONObject();

        try {
            messageObject.put("sm", messageValue);
            Message msg = new Message();
            msg.obj = messageObject;
            messageHandler.post(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds one stored free spin right away, then floats a "+1" image up to the free-spin counter.
     * Its animation end is the point where isSpinning is cleared for a free-spin prize.
     */
    private void grantFreeSpin() {
        GamePreferences.setFreeSpins(GamePreferences.getFreeSpins() + 1);
        int[] xy = new int[2];
        // Window coordinates of the free-spin counter, used both for the start point and as the
        // end of the float animation.
        findViewById(ResourceIds2.freeSpinsText).getLocationInWindow(xy);
        ImageView imgComposeChar = new ImageView(this);
        imgComposeChar.setImageBitmap(HomeScreen.buildScoreBitmap("+" + 1));
        Toast.makeText(this, "You get a free spin", Toast.LENGTH_SHORT).show();

        FrameLayout.LayoutParams ciLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        ((FrameLayout) findViewById(ResourceIds2.rootLayout)).addView(imgComposeChar, ciLayoutParams);

        // Starts at the counter's horizontal middle and 20 scaled units below its bottom edge.
        imgComposeChar.setX(xy[0] + (findViewById(ResourceIds2.freeSpinsText).getWidth() / 2));
        imgComposeChar.setY(xy[1] + findViewById(ResourceIds2.freeSpinsText).getHeight() + GameUtils.scaleWidth(20));

        // Only Y is animated, so the image rises straight up over 2000 ms to the counter's top
        // edge.
        ObjectAnimator transY = ObjectAnimator.ofFloat(imgComposeChar, View.Y, xy[1]);
        transY.setDuration(2000);
        transY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Counters are refreshed here, which also swaps in the free-spin button now that
                // at least one free spin is stored.
                refreshCounters();
                isSpinning = false;
                imgComposeChar.setVisibility(View.GONE);
                try {
                    ((FrameLayout) findViewById(ResourceIds2.rootLayout)).removeView(imgComposeChar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        transY.start();
    }


    /**
     * Shows a non-cancelable themed alert over a visible overlay. The positive button runs a
     * rewarded ad and calls callback only when the ad reports a reward. Every exit path hides the
     * overlay again.
     */
    private void showDialog(String message, String title, Callback callback) {
        findViewById(ResourceIds2.dialogOverlay).setVisibility(View.VISIBLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(MySpinnerClass.this, R.style.dialogTheme));
        builder.setTitle(title).setCancelable(false).setMessage(message).setIcon(StringResources.appIcon);
        builder.setPositiveButton(getResources().getString(R.string.positiveButtonText), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface di, int id) {
                SoundManager.getInstance(MySpinnerClass.this).playSound(SoundManager.soundChip);

                // onRewarded runs the callback before dismissing; onNoReward dismisses without it,
                // so no spin happens without a reward.
                GamePreferences.getSessionHelper(MySpinnerClass.this).showRewardAd(new AdResultListener() {
                    @Override
                    public void onRewarded() {
                        super.onRewarded();
                        findViewById(ResourceIds2.dialogOverlay).setVisibility(View.GONE);
                        if (callback != null) {
                            callback.onComplete();
                        }
                        di.dismiss();
                    }

                    @Override
                    public void onNoReward() {
                        super.onNoReward();
                        findViewById(ResourceIds2.dialogOverlay).setVisibility(View.GONE);
                        di.dismiss();
                    }
                });

            }
        });
        // Declining only hides the overlay and closes the dialog.
        builder.setNegativeButton(getResources().getString(R.string.negativeButtonText), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface di, int id) {
                findViewById(ResourceIds2.dialogOverlay).setVisibility(View.GONE);
                SoundManager.getInstance(MySpinnerClass.this).playSound(SoundManager.soundChip);
                di.dismiss();
            }
        });

        Dialog dialog = builder.create();
        // Skips showing when the activity is finishing, since a dialog cannot be attached to a
        // window that is going away.
        if (!isFinishing() && !dialog.isShowing()) {
            // The window is not focusable while shown and takes the activity's system UI flags
            // before focus is allowed again, so showing the dialog does not bring back the system
            // bars.
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(R.anim.dialogEnter, 0);
        }
    }


    /**
     * Hides the status and navigation bars, and the listener puts them back into hiding whenever
     * the system clears the fullscreen bit.
     */
    private void keepImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Lay out the content under the system bars
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        // Hide the nav bar and keep it hidden (Immersive mode)
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Reacts only when FULLSCREEN is missing from the new flags, so the
                        // reapplied state does not trigger the listener again.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        }
                    }
                });
    }

    /**
     * Binds the wheel views, gives the wheel a random start angle, sizes the header, buttons and
     * counters from the scale width, and wires the three buttons. It must run before
     * refreshCounters' views and the button fields are used elsewhere.
     */
    private void initViews() {
        wheelImage = findViewById(ResourceIds2.wheelView);
        glowImage = findViewById(ResourceIds2.wheelGlowView);
        Random random = new Random();
        // Draws from all 13 angles, so the start angle can be 360, which looks the same as 0.
        int index = random.nextInt(wheelAngles.length);
        wheelImage.setRotation(wheelAngles[index]);

        refreshCounters();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.headerView).getLayoutParams();
        layoutParams.height = GameUtils.scaleWidth(84);
        // Width keeps the 316:84 aspect of the header; for example, a scaled height of 168 gives
        // 168 * 316 / 84 = 632.
        layoutParams.width = (layoutParams.height * 316) / 84;
        findViewById(ResourceIds2.headerView).setPadding(0, GameUtils.scaleWidth(5), 0, 0);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.spinRequestButton).getLayoutParams();
        layoutParams2.height = GameUtils.scaleWidth(52);
        layoutParams2.width = (layoutParams2.height * 133) / 52;

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.freeSpinButton).getLayoutParams();
        layoutParams3.height = GameUtils.scaleWidth(52);
        layoutParams3.width = (layoutParams3.height * 133) / 52;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.spinLabel).getLayoutParams();
        params.height = GameUtils.scaleWidth(33);
        // The negative top margin pulls the spin label up by 25 scaled units so it overlaps the
        // element above it.
        params.topMargin = -GameUtils.scaleWidth(25);

        LinearLayout.LayoutParams layoutParams_sc = (LinearLayout.LayoutParams) findViewById(ResourceIds2.coinsText).getLayoutParams();
        layoutParams_sc.height = GameUtils.scaleWidth(28);
        layoutParams_sc.width = (layoutParams_sc.height * 115) / 28;

        LinearLayout.LayoutParams layoutParams_cc = (LinearLayout.LayoutParams) findViewById(ResourceIds2.gemsText).getLayoutParams();
        layoutParams_cc.height = GameUtils.scaleWidth(28);
        layoutParams_cc.width = (layoutParams_cc.height * 115) / 28;


        LinearLayout.LayoutParams layoutParams_fc = (LinearLayout.LayoutParams) findViewById(ResourceIds2.freeSpinsText).getLayoutParams();
        layoutParams_fc.height = GameUtils.scaleWidth(28);
        layoutParams_fc.width = (layoutParams_fc.height * 115) / 28;

        // Reuses the header's variable for the close button, sized as a square of 50 scaled units.
        layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.closeButton).getLayoutParams();
        layoutParams.height = GameUtils.scaleWidth(50);
        layoutParams.width = layoutParams.height;

        spinRequestButton = findViewById(ResourceIds2.spinRequestButton);
        spinRequestButton.setOnClickListener(v -> {
            // Taps within 700 ms of the last accepted tap are ignored without sound; for example,
            // taps at 1000 and 1500 ms leave lastClickTime at 1000, so the second one is dropped.
            if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            SoundManager.getInstance(MySpinnerClass.this).playSound(SoundManager.soundChip);
            // The sound still plays on a tap during a spin, but no request is sent.
            if (isSpinning) {
                return;
            }

            sendMessage(REQUEST_SPIN);
        });
        freeSpinButton = findViewById(ResourceIds2.freeSpinButton);
        // Has no tap-time guard; repeat taps are stopped only by isSpinning, which spinWheel sets
        // at once.
        freeSpinButton.setOnClickListener(v -> {

            SoundManager.getInstance(MySpinnerClass.this).playSound(SoundManager.soundChip);
            if (isSpinning) {
                return;
            }

            // The free spin is consumed before the wheel turns, with no ad or network check.
            if (GamePreferences.getFreeSpins() > 0) {
                GamePreferences.setFreeSpins(GamePreferences.getFreeSpins() - 1);
                spinWheel();
            } else {
                Toast.makeText(MySpinnerClass.this, "You don't have any free spin", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(ResourceIds2.closeButton).setOnClickListener(v -> {
            SoundManager.getInstance(MySpinnerClass.this).playSound(SoundManager.soundChip);
            finish();
            overridePendingTransition(0, R.anim.screenExit);
        });
    }

    /**
     * Exactly one of the two spin buttons is visible: the free-spin button while any free spins
     * are stored, otherwise the paid one.
     */
    private void updateFreeSpinVisibility() {
        if (GamePreferences.getFreeSpins() > 0) {
            findViewById(ResourceIds2.freeSpinButton).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.spinRequestButton).setVisibility(View.GONE);
        } else {
            findViewById(ResourceIds2.freeSpinButton).setVisibility(View.GONE);
            findViewById(ResourceIds2.spinRequestButton).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Rewrites the three counters from GamePreferences in compact form, resets their font and a
     * 15-unit scaled pixel size, then updates which spin button shows.
     */
    private void refreshCounters() {
        ((TextView) findViewById(ResourceIds2.freeSpinsText)).setText(GameUtils.formatCompact(GamePreferences.getFreeSpins()));
        ((TextView) findViewById(ResourceIds2.coinsText)).setText(GameUtils.formatCompact(GamePreferences.getCoins()));
        ((TextView) findViewById(ResourceIds2.gemsText)).setText(GameUtils.formatCompact(GamePreferences.getGems()));
        ((TextView) findViewById(ResourceIds2.freeSpinsText)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(ResourceIds2.coinsText)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(ResourceIds2.gemsText)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(ResourceIds2.freeSpinsText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((TextView) findViewById(ResourceIds2.coinsText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((TextView) findViewById(ResourceIds2.gemsText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        updateFreeSpinVisibility();
    }

    /**
     * Sends ten icons from around the screen centre to the coin or gem counter along a curved
     * path, staggered by 50 ms each. The first set to finish clears isSpinning and refreshes the
     * counters, and each set removes its own icon.
     */
    void showFlyingIcons( final int iconResource) {
        // A one-element array, because the anonymous listeners can only capture effectively final
        // locals but must share and change this flag.
        final boolean[] isAnimCompleted = {false};
        SoundManager.getInstance(MySpinnerClass.this).playSound(SoundManager.soundShuffle);
        int[] xy;
        xy = new int[2];
        // Any resource other than the coin icon flies to the gems counter.
        if (iconResource == R.drawable.coinIcon) {
            findViewById(ResourceIds2.coinsText).getLocationInWindow(xy);
        } else {
            findViewById(ResourceIds2.gemsText).getLocationInWindow(xy);
        }

        for (int i = 0; i < 10; i++) {
            // Each offset falls in -50 to 49, scattering icons around the centre.
            int randomX = new Random().nextInt(100) - 50;
            int randomY = new Random().nextInt(100) - 50;
            final ImageView imageView = new ImageView(this);

            FrameLayout.LayoutParams ciLayoutParams = new FrameLayout.LayoutParams(
                    GameUtils.scaleWidth(22),
                    GameUtils.scaleWidth(22)
            );

            imageView.setImageResource(iconResource);

            ((FrameLayout) findViewById(ResourceIds2.rootLayout)).addView(imageView, ciLayoutParams);

            imageView.setX((GamePreferences.getScreenWidth() / 2) + randomX);
            imageView.setY((GamePreferences.getScreenHeight() / 2) + randomY);


            AnimatorSet animatorSet = new AnimatorSet();
            Path pathC = new Path();
            // The curve starts 100 pixels below the icon's start point, bends toward the left edge
            // at mid-height and ends at the counter's window position.
            pathC.moveTo((GamePreferences.getScreenWidth() / 2) + randomX, (GamePreferences.getScreenHeight() / 2) + randomY+100);
            pathC.cubicTo( (GamePreferences.getScreenWidth() / 2) + randomX, (GamePreferences.getScreenHeight() / 2) + randomY+100, 0 , (GamePreferences.getScreenHeight()/2.0f), xy[0], xy[1]);
            pathC.setFillType(Path.FillType.EVEN_ODD);
            // Runs in order: a translation along Y at the default duration, the 1000 ms path
            // flight, then a fade to transparent.
            animatorSet.playSequentially(
                    ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, (GamePreferences.getScreenHeight() / 2) + randomY+100),
                    ObjectAnimator.ofFloat(imageView, View.X, View.Y, pathC).setDuration(1000),
                    ObjectAnimator.ofFloat(imageView, View.ALPHA, 0)
            );

            animatorSet.setInterpolator(new CurveInterpolator());
            // Delays run from 0 to 450 ms across the ten icons.
            animatorSet.setStartDelay(i * 50);
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        // Only the first completed set passes this check, so the counters refresh
                        // once rather than ten times.
                        if (!isAnimCompleted[0]) {
                            isAnimCompleted[0] = true;
                            isSpinning = false;
                            refreshCounters();
                        }
                        imageView.setVisibility(View.GONE);
                        ((FrameLayout) findViewById(ResourceIds2.rootLayout)).removeView(imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }


    /**
     * Applies the theme, checks for a process restart, then builds the views, the message handler
     * and the sparkle animation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate so it is in place when the window is created.
        if (Build.VERSION.SDK_INT >= 26) {
            getTheme().applyStyle(R.style.activityStyle, true);
        }
        super.onCreate(savedInstanceState);
        // Returning here skips setContentView and all view setup, because the task is being
        // replaced by Splash.
        if (handleProcessRestart()) {
            return;
        }
        setContentView(LayoutResources.activitySpinner);


        keepImmersiveMode();
        GameUtils.currentActivity = this;
        findViewById(ResourceIds2.dialogOverlay).setVisibility(View.GONE);

        initViews();
        // Created after initViews, so a spin request can only be handled once the handler exists.
        createMessageHandler();

        startSparkleAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the sparkle frames while the screen is paused; onResume restarts them.
        if (sparkleDrawable != null) {
            if (sparkleDrawable.isRunning()) {
                sparkleDrawable.stop();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeats the process check on each return to the screen, before any drawable or global
        // state is touched.
        if (handleProcessRestart()) {
            return;
        }


        if (sparkleDrawable != null) {
            sparkleDrawable.start();
        }

        // Registers this screen again as the current activity, which other screens may have
        // replaced while it was paused.
        GameUtils.currentActivity = MySpinnerClass.this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags each time the window regains focus, since dialogs and
        // other windows can bring the system bars back.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Lay out the content under the system bars
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            // Hide the nav bar and keep it hidden (Immersive mode)
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


    /**
     * The callback runs only after a rewarded ad; it posts REQUEST_CONFIRM, which the handler
     * turns into spinWheel.
     */
    public void showConfirmDialog() {
        showDialog(getResources().getString(R.string.spinConfirmMessage), getResources().getString(R.string.spinConfirmTitle), new Callback() {
            @Override
            public void onComplete() {
                JSONObject messageObject = new JSONObject();
                try {
                    messageObject.put("sm", REQUEST_CONFIRM);
                    Message msg = new Message();
                    msg.obj = messageObject;
                    messageHandler.post(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With an empty body the back key does nothing, so the close button is the only way out of
     * this screen.
     */
    @Override
    public void onBackPressed() {

    }

    public void donothing(View view) {

    }

}
