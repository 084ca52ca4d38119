/*
 * Runs a card game's home screen. It scales every home view from design sizes and sends taps on
 * the main buttons through one debounced click handler. It opens two animated bet pickers: a
 * quick-play panel whose 56-step slider raises a column of chip images, and a rooms grid whose
 * tapped room offers its own bet list. The chosen bet is kept in AppUtils.lastUpdateTime and
 * passed as the "Boot" extra when a game activity starts, after a coin check and sometimes an
 * interstitial. onCreate and onResume also detect process restarts and show daily-reward,
 * level-up, rating and game-result prompts driven by public static fields.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.mediationsdk.IronSource;

import app.events.FirebaseLogger;

import app.ads.AdResultListener;
import app.ads.LeaderboardHelper;
import app.ads.ShowAdHelper;
import utility.Callback;
import listeners.DialogButtonListener;

import dialogs.AlertDialogBuilder;
import Popups.RewardDialog;
import Popups.GamesPromoDialog;
import Popups.CoinConvertDialog;
import app.dialog.LevelUpDialog;
import Popups.RemoveAdsDialog;
import Popups.SharePopup;
import Popups.CollectionDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.Random;

import me.grantland.widget.AutofitTextView;

import org.json.JSONException;
import org.json.JSONObject;

import utility.AppUtils;
import utility.GameNotification;
import utility.GamePreferences;
import utility.SoundPlayer;
import utility.UserImageView;

/**
 * Every main home button is bound to this activity in bindClickListeners, so all of them end up in
 * the single onClick at the bottom of the class, which tells them apart by comparing the tapped
 * view with findViewById results.
 */
public class HomeScreen extends Activity implements View.OnClickListener {

    /**
     * Goal for slot 4 of the fourteen level quests that refreshBadges checks. requiredLevel0 to
     * requiredLevel13 fill slots 0 to 13 in order. A slot adds one to the achievements badge once
     * its stored value reaches the goal and its claim flag is still false.
     */
    public static int requiredLevel4 = 100;
    /**
     * Goal for level-quest slot 8, which refreshBadges compares with the player's whole level, so
     * it counts as reached from level 7 upward.
     */
    public static int requiredLevel8 = 7;
    /**
     * Goal for level-quest slot 10, also compared with the player's whole level: a level of 50 or
     * more reaches it.
     */
    public static int requiredLevel10 = 50;
    public static int requiredLevel11 = 100;
    /**
     * Goal for level-quest slot 9, compared with the whole level like slots 8 and 10. A player at
     * level 30 therefore reaches slots 8 and 9 but not slot 10.
     */
    public static int requiredLevel9 = 25;
    /**
     * Goal for level-quest slot 13. At 1, any stored value of one or more counts as reached until
     * the matching claim flag is set.
     */
    public static int requiredLevel13 = 1;
    /**
     * Created in createHandler during onCreate and bound to that thread's looper. It is null until
     * the first HomeScreen has been created, so code that posts to it must run after that.
     */
    public static Handler messageHandler;
    public static int requiredLevel12 = 100;
    /**
     * requiredCount0 to requiredCount5 are the goals of the six daily quests, read in order by
     * refreshBadges. With each at 5, a daily value of 5 or more that is not yet claimed adds one
     * to the daily badge.
     */
    public static int requiredCount0 = 5;
    public static int requiredCount1 = 5;
    public static int requiredCount2 = 5;
    public static int requiredCount3 = 5;
    public static int requiredCount4 = 5;
    public static int requiredCount5 = 5;
    /**
     * Set in onCreate and returned by getInstance. showWatchAdDialog and a few click branches
     * reach resources and the window through it rather than through this.
     */
    private static HomeScreen instance;
    /**
     * Read by onResume only while hasPendingResult is set. Zero shows nothing; a non-zero value
     * opens the collection dialog, and its sign goes into the dialog's first flag (zero or more,
     * with no loss prompt, counts as true).
     */
    public static long pendingReward ;
    /**
     * Cleared by onResume right after the result dialog is built, so one result is shown once
     * however often the screen resumes.
     */
    public static boolean hasPendingResult;
    /**
     * When set, the next onResume shows one interstitial and clears the flag.
     */
    public static boolean showInterstitial;
    /**
     * Checked by onResume only when no game result is pending. It is cleared only for players who
     * have not purchased, so for buyers it stays set without effect.
     */
    public static boolean needsWatchAdOffer;
    /**
     * Request code used to start DailyRewardScreen in checkDailyReward; onActivityResult matches
     * it to show the follow-up reward.
     */
    public static int requestCodeReward = 2222;
    public static int requiredLevel0 = 1;
    public static int requiredLevel1 = 3;
    public static int requiredLevel2 = 5;
    public static int requiredLevel3 = 10;
    public static int requiredLevel6 = 100;
    public static int requiredLevel7 = 100;
    public static int requiredLevel5 = 100;
    /**
     * Fifty-six ascending bets, indexes 0 to 55, one per step of the quick-play slider;
     * showPlayPanel sets the slider maximum to length minus one, so every index can be selected.
     */
    public static long[] betAmounts=new long[]{100, 200, 300, 500, 600, 800, 1000, 1500, 1600, 1800, 2000, 2500, 3000,
            4000, 4500, 5000, 7000, 8000, 9000, 10000, 15000, 20000, 22000, 25000,
            30000, 40000, 45000, 50000, 70000, 80000, 90000, 100000, 200000, 400000,500000,750000,1000000,
    1250000,1500000,2000000,2500000,3000000,3500000,4000000,4500000,5000000,5500000,6000000,6500000,
    7000000,7500000,8000000,8500000,9000000,9500000,10000000};

    /**
     * Kept so destroyNativeAd can release the ad when the window loses focus; replaced by each
     * successful load in loadNativeAd.
     */
    private NativeAd nativeAd = null;
    /**
     * Created in onCreate before createHandler runs. It handles leaderboard display, sign-in and
     * score submission, and receives the activity results for request codes 1000 and 1004.
     */
    public LeaderboardHelper gamesHelper;
    /**
     * Non-null while a level-up dialog is open. onResume checks it so returning to the screen does
     * not stack a second dialog, and dismisses it once the reward was collected elsewhere.
     */
    LevelUpDialog levelUpDialog = null;
    /**
     * Assigned in layoutMainScreen; refreshBadges writes to it, so layoutMainScreen must run
     * before the first refreshUserInfo.
     */
    private TextView dailyQuestsBadge;
    private TextView achievementsBadge;
    /**
     * One image per room. Index i lines up with roomBetLevels[i] and roomPlayerCounts[i], and
     * layoutRoomsScreen reads indexes 0 to 7 of all three.
     */
    private final int[] roomImages = {
            R.drawable.btn_rio, R.drawable.btn_moscow, R.drawable.btn_amazon, R.drawable.btn_bombay,
            R.drawable.btn_istambul, R.drawable.btn_london, R.drawable.btn_vegas, R.drawable.btn_paris
    };
    /**
     * When set, onResume opens the loss dialog if no win was shown, and it also forces the win
     * dialog's first flag to false.
     */
    public static boolean pendingLossPrompt = false;
    /**
     * Passed as the last argument of the loss dialog in onResume and cleared together with the
     * other result flags.
     */
    public static boolean pendingLossFlag = false;
    /**
     * Bets offered by each room, ascending. The room slider gets a maximum of row length minus
     * one, so room 1 with six bets has positions 0 to 5, and bets[0] is the default when a room is
     * tapped.
     */
    long[][] roomBetLevels = {
            {100, 200, 300, 400, 500},
            {500, 600, 700, 800, 900, 1000},
            {1000, 2000, 3000, 4000, 5000},
            {5000, 10000, 15000, 20000, 25000},
            {25000, 50000, 75000, 100000},
            {100000, 150000, 200000, 250000},
            {250000, 300000, 350000, 400000, 450000, 500000},
            {500000, 600000, 700000, 800000, 900000, 1000000}
    };

    /**
     * Copied into RoomInfo.playerCount for each of the eight rooms in layoutRoomsScreen.
     */
    int[] roomPlayerCounts = {
            1, 1, 2, 3, 4, 4, 5, 5
    };
    /**
     * Thirty empty slots replaced with real views in layoutRoomsScreen. The array order, not the
     * view ids, decides which chip image moves first, since animations are staggered by index.
     */
    ImageView[] roomCardViews = new ImageView[30];
    /**
     * Chip images of the quick-play panel. The slider shows indexes 0 through its mapped index at
     * their resting place and lifts the rest; layoutRoomsScreen gives each one the layout params
     * of the same index in roomCardViews.
     */
    ImageView[] playCardViews = new ImageView[30];
    /**
     * Set when a room is tapped and cleared only when the back-from-room animation ends, so
     * further room taps are ignored while a room's bet picker is open.
     */
    boolean isRoomsAnimating = false;
    /**
     * Grid cell background of the last tapped room. The back animation flies to its window
     * position and makes it visible again.
     */
    FrameLayout roomsContainer = null;
    /**
     * Temporary copy of a room's image that flies from its grid cell to the picker position and
     * back; removed from frmTemprooms when the back animation ends.
     */
    ImageView roomBackFlyView = null;
    /**
     * Temporary copy of the tapped play button shown while the quick-play panel is open;
     * FlyInClickListener moves it back and sets the field to null.
     */
    ImageView playFlyView = null;
    /**
     * Temporary copy of the select-rooms button shown while the rooms panel is open; hidden during
     * a room's bet picker and removed when the panel closes.
     */
    ImageView roomFlyView = null;
    /**
     * Holds the grid position of the tapped room (0 to 7), not a slider step; playroom saves it
     * through setSettingLowA.
     */
    int selectedBetIndex = 0;
    /**
     * Bet currently chosen in the room picker, set to bets[0] on a room tap and updated by the
     * room slider; playroom checks chips against ten times this value.
     */
    long selectedBet;
    /**
     * Shared by onClick, which ignores taps within 1000 ms, and the rooms close button, which
     * ignores taps within 500 ms, so an accepted tap on either delays the other.
     */
    long lastClickTime = 0;

    /**
     * Asked when a saved game exists and the player taps btnPlay or btnselectrooms. NEW GAME opens
     * the matching panel but does not clear the saved flag itself; that happens only once a new
     * game passes the coin check in that panel.
     */
    private void showResumeDialog(final View view) {
        new AlertDialogBuilder(this).setTitle("ALERT")
                .setMessage("Do you want to continue your saved game or start a new one?")
                .setPositiveButton("NEW GAME", R.drawable.click_green, new DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // View identity is compared with findViewById, so only the two buttons
                        // that call this method lead anywhere; any other view just dismisses the
                        // dialog.
                        if (view == findViewById(R.id.btnPlay)) {
                            showPlayPanel(view);
                        } else if (view == findViewById(R.id.btnselectrooms)) {
                            showRoomsPanel(view);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("RESUME", R.drawable.click_green, new DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // Resumes with whatever bet AppUtils.lastUpdateTime last held, because the
                        // saved game's bet is not read here.
                        startPlaying(true);
                        dialog.dismiss();
                    }
                })
                .setOnCloseListener(new DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * coinsNeeded is the bet times the game's multiplier. When AppUtils.calculateTimeChunks
     * returns a positive count, a CoinConvertDialog gets that count and refreshes the header when
     * dismissed. Zero or a negative count opens a CollectionDialog instead, with isBigTwo passed
     * as its last flag.
     */
    private void showShortfallDialog(long coinsNeeded, boolean isBigTwo) {
        int requiredCount = AppUtils.calculateTimeChunks(coinsNeeded);
        if (requiredCount > 0) {
            new CoinConvertDialog(this)
                    .setCoinCount(requiredCount)
                    .setDismissCallback(new Callback() {
                        @Override
                        public void onComplete() {
                            refreshUserInfo();
                        }
                    });
        } else {
            new CollectionDialog(this, false, false, isBigTwo);
        }
    }

    /**
     * Renders a short string, such as "+1000", as a row of glyph images for the floating coin
     * gain. AppUtils.currentActivity must be set, because resources are read through it, and each
     * character must appear in Playing.abbreviationChars. A null or empty string, or any failure
     * inside, returns null.
     */
    public static Bitmap buildScoreBitmap(String userName) {
        Bitmap combinedImage = null;
        try {
            ArrayList<Bitmap> gameRaundValueImages = new ArrayList<>();
            Bitmap valueImage = null;
            int[] dynamicImg = Playing.rankDrawables;

            // An empty string returns null before any bitmap is made; a null string throws here
            // and the catch below also yields null.
            if (userName.equals(""))
                return combinedImage;

            char[] c = null;

            c = userName.toCharArray();

            // red digits for a '-' sign or a time value, green for a '+' sign
            if (c[0] == '-')
                dynamicImg = Playing.suitDrawables;
            else if (c[0] == '+')
                dynamicImg = Playing.rankDrawables;
            // A colon switches the glyph set even when the string starts with '+', since this
            // check runs after the sign check.
            if (userName.contains(":"))
                dynamicImg = Playing.suitDrawables;

            int index;
            // Each glyph is fitted into a box scaleWidth(12) high and ten twelfths of that wide;
            // if scaleWidth(12) were 24, the box would be 20 by 24.
            int xh = 12;

            for (char value : c) {
                // -1 marks a character not found in Playing.abbreviationChars. Indexing the glyph
                // table with it throws, so one unknown character makes the whole method return
                // null.
                index = -1;

                for (int k = 0; k < Playing.abbreviationChars.length; k++) {
                    if (value == Playing.abbreviationChars[k]) {
                        index = k;
                        break;
                    }
                }
                valueImage = BitmapFactory.decodeResource(AppUtils.currentActivity.getResources(), dynamicImg[index]);
                valueImage = AppUtils.getInstance().scaleBitmapToFit(valueImage, AppUtils.scaleWidth(xh) * 10 / 12, AppUtils.scaleWidth(xh));
                gameRaundValueImages.add(valueImage);
            }

            // draw the digit images side by side on one canvas
            int width, height;
            // Width is the sum of every glyph width plus a scaleHeight(5) gap after each one, the
            // last included. Three 20-pixel glyphs with a 10-pixel gap give 90.
            width = 0;
            height = 0;
            for (int i = 0; i < gameRaundValueImages.size(); i++) {
                width = width + gameRaundValueImages.get(i).getWidth() + AppUtils.scaleHeight(5);
                // Height is overwritten on each pass, so the last glyph's height plus
                // scaleWidth(5) sets the canvas height.
                height = gameRaundValueImages.get(i).getHeight() + AppUtils.scaleWidth(5);
            }
            combinedImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(combinedImage);

            int extraWidth = 0;
            for (int i = 0; i < gameRaundValueImages.size(); i++) {
                // Glyphs are drawn along the top edge at the running x offset, leaving the extra
                // height as empty space underneath.
                canvas.drawBitmap(gameRaundValueImages.get(i), extraWidth, 0f, null);
                extraWidth += gameRaundValueImages.get(i).getWidth() + AppUtils.scaleHeight(5);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return combinedImage;

    }

    /**
     * Returns the HomeScreen last created, or null before any onCreate has run.
     */
    public static HomeScreen getInstance() {
        return instance;
    }

    //region App Update
    private void checkAppUpdate() {
        // Creates instance of the manager.
        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);

        // Completes the update once it has been downloaded
        appUpdateManager.registerListener(new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                Log.d("HOMESCREEN___", "onStateUpdate: " + state.installStatus());
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    // completeUpdate installs the downloaded update, and the app restarts in the
                    // process.
                    appUpdateManager.completeUpdate();
                }
            }
        });

        // Checks whether an update is available
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new com.google.android.play.core.tasks.OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo result) {
                Log.d("HOMESCREEN___", "onSuccess: " + result.updateAvailability());
                // Only flexible updates are started; an available update that allows only the
                // immediate type is left alone.
                if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        // The request code -1 is not matched in onActivityResult, so the outcome
                        // of the update dialog is not read anywhere in this class.
                        appUpdateManager.startUpdateFlowForResult(result, AppUpdateType.FLEXIBLE, HomeScreen.this, -1);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).addOnFailureListener(new com.google.android.play.core.tasks.OnFailureListener() {
            // A failed availability check is ignored without logging.
            @Override
            public void onFailure(Exception e) {

            }
        });
    }
    //endregion

    @SuppressLint("HandlerLeak")
    /**
     * Writes the default settings of the five presets, after a first install or an update.
     */
    private void createDefaultValues() {
        // Called from onCreate when the installed version code is higher than the stored one, or
        // when package info cannot be read. The presets are applied in order 0 to 4.
        AppUtils.applyPresetZero();
        AppUtils.applyPresetOne();
        AppUtils.applyPresetTwo();
        AppUtils.applyPresetThree();
        AppUtils.applyPresetFour();
    }

    /**
     * Opens the store on the coin tab.
     */
    public void openStore() {
        // Posted through messageHandler with code 8. Unlike a tap on the coin label, it does not
        // add AppUtils.keyIsa to the intent.
        Intent intent = new Intent(HomeScreen.this, SuperMarket.class);
        intent.putExtra(AppUtils.keyIcs, true);
        startActivity(intent);
        overridePendingTransition(R.anim.outfromleft, 0);
    }

    private void createHandler() {
        // Handles messages by their what code: 8 opens the store on coins, 3 shows the offerwall,
        // 7 submits the new chip high to the leaderboard, 11 shows the buy-coins prompt after
        // 500 ms, 16 shows a coin gain read from JSON, and 26 refreshes the header. Other codes are ignored. The handler is static and bound to the
        // looper of the thread that calls createHandler.
        messageHandler = new Handler() {
            @Override
            @SuppressLint("WrongViewCast")
            public void handleMessage(Message msg) {

                if (msg.what == 8) {
                    openStore();
                } else if (msg.what == 3) {
                    if (IronSource.isOfferwallAvailable())
                        IronSource.showOfferwall();
                    else
                        Toast.makeText(HomeScreen.this, getResources().getString(R.string._TextOfferwallNotAval), Toast.LENGTH_SHORT).show();
                } else if (msg.what == 7) {
                    // gamesHelper is assigned in onCreate before createHandler runs, so it is set
                    // by the time any message arrives.
                    gamesHelper.submitScore2();
                } else if (msg.what == 11) {
                    // The delayed runnable runs on the thread of the current looper, 500 ms after
                    // code 11 arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showBuyCoinsDialog();
                        }
                    }, 500);
                } else if (msg.what == 16) {
                    long mTcoins = 0;
                    try {
                        // msg.obj must print as JSON text holding a long "coins" field. If parsing
                        // fails, the value stays 0 and showCoinGain still runs, animating "+0" and
                        // adding nothing.
                        mTcoins = new JSONObject(msg.obj.toString()).getLong("coins");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    showCoinGain(mTcoins);
                } else if (msg.what == 26) {
                    // Sent by the coin converter and the collection dialog once the balance may have changed.
                    refreshUserInfo();
                }
            }
        };
    }

    /**
     * True when the package manager knows the package; a NameNotFoundException is the only outcome
     * treated as not installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A package with no launch intent is skipped without any message, and a failed start is only
     * printed.
     */
    private void launchApp(String packagename, Activity activity) {
        PackageManager pm = activity.getPackageManager();
        Intent i = pm.getLaunchIntentForPackage(packagename);
        if (i != null) {
            try {
                activity.startActivity(i);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the quick-play panel for btnPlay, btnChinesePoker or btnBig2. The slider, bet label,
     * chip images and Playgame button are shared by all three and are rebound to the tapped button
     * on every call. The chosen bet is left in AppUtils.lastUpdateTime for the start methods to
     * read.
     */
    private void showPlayPanel(final View view) {

        // The button's own layout params object is given to the flying copy so it starts at the
        // button's size, and FlyInClickListener later sets the same object back on the button.
        LinearLayout.LayoutParams btnLayout = (LinearLayout.LayoutParams) findViewById(view.getId()).getLayoutParams();

        // frmTempPlay holds the flying copy and the panel; FlyInClickListener hides it again when
        // the copy lands.
        findViewById(R.id.frmTempPlay).setVisibility(View.VISIBLE);

        playFlyView = new ImageView(HomeScreen.this);
        btnLayout.gravity = -1;
        ((FrameLayout) findViewById(R.id.frmTempPlay)).addView(playFlyView, btnLayout);

        int[] location = new int[2];
        // Window coordinates place the copy exactly over the button, which is hidden right after
        // the animation starts.
        findViewById(view.getId()).getLocationInWindow(location);

        float x = location[0];
        float y = location[1];

        playFlyView.setX(x);
        playFlyView.setY(y);
        if (view.getId() == R.id.btnChinesePoker) {
            playFlyView.setImageResource(R.drawable.btn_chinesepoker);
        } else if (view.getId() == R.id.btnBig2) {
            playFlyView.setImageResource(R.drawable.btn_bigtwo);
        } else {
            playFlyView.setImageResource(R.drawable.btn_playnow);
        }

        // The copy slides to x = scaleHeight(50) while it turns 10 degrees around its vertical
        // axis, all in 200 ms.
        ObjectAnimator x1 = ObjectAnimator.ofFloat(playFlyView, View.X,
                (float) AppUtils.scaleHeight(50));

        // The Y target centres the copy on half of AppUtils.designWidth. With a designWidth of 720
        // and a button 376 pixels high, it is 360 - 188 = 172.
        float ddd = AppUtils.designWidth / 2 - (findViewById(view.getId()).getHeight() / 2);

        ObjectAnimator y1 = ObjectAnimator.ofFloat(playFlyView, View.Y, ddd);

        ObjectAnimator oa4 = ObjectAnimator.ofFloat(playFlyView, View.ROTATION_Y, 10f);

        AnimatorSet s = new AnimatorSet();
        s.playTogether(x1, y1, oa4);
        s.setDuration(200);
        s.start();

        // The original button is hidden so only the moving copy is seen; FlyInClickListener makes
        // it visible again.
        findViewById(view.getId()).setVisibility(View.INVISIBLE);

        // All three branches show the first bet, since every game here uses the same bet list.
        if (view.getId() == R.id.btnChinesePoker) {
            ((TextView) findViewById(R.id.tvbootvaluePlay))
                    .setText(AppUtils.formatMaybeCompact(true,betAmounts[0]));
        } else if (view.getId() == R.id.btnBig2) {
            ((TextView) findViewById(R.id.tvbootvaluePlay))
                    .setText(AppUtils.formatMaybeCompact(true,betAmounts[0]));
        } else {
            ((TextView) findViewById(R.id.tvbootvaluePlay))
                    .setText(AppUtils.formatMaybeCompact(true,betAmounts[0]));
        }


        ((SeekBar) findViewById(R.id.bootseekPlay)).setMax(betAmounts.length-1);
        ((SeekBar) findViewById(R.id.bootseekPlay)).setProgress(0);
        // Initial state: chips 0 to 2 rest at translation 0 and the rest move up by
        // scaleWidth(400). Each animation starts 3 ms after the previous one, so the column
        // settles in index order.
        for (int i = 0; i < playCardViews.length; i++) {
            ObjectAnimator cardAnimY;
            if (i <= 2) {
                cardAnimY = ObjectAnimator.ofFloat(playCardViews[i], View.TRANSLATION_Y, 0);
            } else {
                cardAnimY = ObjectAnimator.ofFloat(playCardViews[i], View.TRANSLATION_Y, (float) AppUtils.scaleWidth(-400));
            }
            cardAnimY.setStartDelay(i * 3);
            cardAnimY.start();
        }

        // Reset to the first bet because the slider is set back to 0 above, and setProgress does
        // not call the new listener if the position was already 0.
        AppUtils.lastUpdateTime = betAmounts[0];
        int count = betAmounts.length;

        ((SeekBar) findViewById(R.id.bootseekPlay)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int n =(betAmounts.length);

                // map the bet index onto the number of chip images to show
                int mappedIndex = (playCardViews.length*progress) / (n - 1);

                for (int i = 0; i < playCardViews.length; i++) {
                    ObjectAnimator cardAnimY;
                    if (i <= mappedIndex) {
                        cardAnimY = ObjectAnimator.ofFloat(playCardViews[i], View.TRANSLATION_Y, 0);
                    } else {
                        cardAnimY = ObjectAnimator.ofFloat(playCardViews[i], View.TRANSLATION_Y, (float) AppUtils.scaleWidth(-400));
                    }
                    cardAnimY.setStartDelay(i * 3);
                    cardAnimY.start();
                }

                // The slider step indexes betAmounts directly; step 10 selects 2000.
                AppUtils.lastUpdateTime = betAmounts[progress];
                if (view.getId() == R.id.btnChinesePoker) {
                    ((TextView) findViewById(R.id.tvbootvaluePlay)).setText(AppUtils.formatMaybeCompact(true,betAmounts[progress]));
                } else if (view.getId() == R.id.btnBig2) {
                    ((TextView) findViewById(R.id.tvbootvaluePlay)).setText(AppUtils.formatMaybeCompact(true,betAmounts[progress]));
                } else {
                    ((TextView) findViewById(R.id.tvbootvaluePlay)).setText(AppUtils.formatMaybeCompact(true, betAmounts[progress]));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Bound for each opening with the current button and its params, so the back button always
        // returns the copy to the button that opened the panel.
        findViewById(R.id.backPlay).setOnClickListener(new FlyInClickListener(btnLayout, view));
        findViewById(R.id.Playgame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundButtonClick);
                if (view.getId() == R.id.btnChinesePoker) {
                    long mUserCoins = GamePreferences.getChips();
                    long i = AppUtils.lastUpdateTime;
                    // Tongits needs ten times the bet in chips, so a 500 bet needs 5000. With
                    // less, the shortfall dialog opens and the panel stays open.
                    if (mUserCoins < i * 10) {
                        showShortfallDialog(i * 10,false);
                        return;
                    }
                    // Closes the panel first. The game starts 200 ms later, the same time the
                    // fly-back animation takes.
                    findViewById(R.id.backPlay).performClick();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startChinesePokerGame();
                        }
                    }, 200);
                } else if (view.getId() == R.id.btnBig2) {
                    long mUserCoins = GamePreferences.getChips();
                    long i = AppUtils.lastUpdateTime;
                    // Big Two needs 39 times the bet, so a 100 bet needs 3900 chips; the shortfall
                    // dialog gets that amount and true for its Big Two flag.
                    if (mUserCoins < i * 39) {
                        showShortfallDialog(i * 39,true);
                        return;
                    }
                    findViewById(R.id.backPlay).performClick();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startBig2Game();
                        }
                    }, 200);
                } else {
                    long mUserCoins = GamePreferences.getChips();
                    long i = AppUtils.lastUpdateTime;
                    if (mUserCoins < i * 10) {
                        showShortfallDialog(i * 10,false);
                        return;
                    }
                    // Starting a new Tongits game discards any saved game, so the resume prompt
                    // will not appear next time. The other two games leave this flag alone.
                    GamePreferences.setGameSaved(false);
                    findViewById(R.id.backPlay).performClick();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Stores 0 here, where the rooms path stores the tapped room's grid
                            // position.
                            GamePreferences.setSettingLowA(0);
                            startPlaying(false);
                        }
                    }, 200);


                }
            }
        });

    }

    // Flies the play button image back to its place and closes the play panel
    class FlyInClickListener implements View.OnClickListener {
        /**
         * The tapped button's own layout params object, set back on it when the copy lands.
         */
        final LinearLayout.LayoutParams buttonParams;
        final View button;

        FlyInClickListener(LinearLayout.LayoutParams buttonParams, View button) {
            this.buttonParams = buttonParams;
            this.button = button;
        }

        /**
         * Flies the copy back to the button's current window position over 200 ms, then shows the
         * button, removes the copy and hides frmTempPlay.
         */
        @Override
        public void onClick(View v) {
            // Captured at tap time, so the listener removes the copy it animated even if
            // playFlyView changes before the animation ends.
            final ImageView flyView = playFlyView;
            // No open panel means no copy, so back taps then do nothing.
            if (flyView == null)
                return;

            int[] location = new int[2];
            // Reads the hidden button's position again instead of reusing the opening position, so
            // the copy lands where the button is now.
            findViewById(button.getId()).getLocationInWindow(location);

            ObjectAnimator t_x1 = ObjectAnimator.ofFloat(flyView, View.X, (float) location[0]);
            ObjectAnimator t_y2 = ObjectAnimator.ofFloat(flyView, View.Y, (float) location[1]);
            ObjectAnimator oa4_1 = ObjectAnimator.ofFloat(flyView, View.ROTATION_Y, 0f);

            AnimatorSet s = new AnimatorSet();
            s.playTogether(t_x1, t_y2, oa4_1);
            s.setDuration(200);
            s.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    findViewById(button.getId()).setLayoutParams(buttonParams);
                    findViewById(button.getId()).setVisibility(View.VISIBLE);
                    flyView.setVisibility(View.GONE);
                    ((FrameLayout) findViewById(R.id.frmTempPlay)).removeView(flyView);
                    findViewById(R.id.frmTempPlay).setVisibility(View.GONE);
                    // Clears the field only if no newer panel replaced the copy while this one was
                    // flying.
                    if (playFlyView == flyView)
                        playFlyView = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            s.start();
        }
    }

    /**
     * Shown by handleRateCount. The dialog cannot be cancelled by tapping outside it; only its two
     * buttons close it.
     */
    private void showRateDialog() {
        ContextThemeWrapper cw = new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(cw);
        builder.setMessage(getString(R.string._TextRATEGame)).setCancelable(
                false).setNegativeButton(getString(R.string._TextCANCEL),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundButtonClick);
                        dialog.cancel();
                    }
                }).setPositiveButton(getString(R.string._TextRATEGAME),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundButtonClick);
                        // Marked as rated before the store opens, so handleRateCount never shows
                        // the prompt again, even if the store fails to open.
                        GamePreferences.setIsRated();
                        try {
                            // Opens the store app through the market scheme; when no app handles
                            // it, the catch opens the store web page instead.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=" + getPackageName()));
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + getPackageName()));
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                });
        builder.setIcon(R.mipmap.ic_launcher);
        AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string._TextRATE));
        alert.show();
    }

    /**
     * Opens the rooms panel. A copy of the select-rooms button flies to the left, the grid is
     * scrolled to its first room, and the home button in the panel is bound to fly a new copy back
     * and close the panel.
     */
    private void showRoomsPanel(View view) {
        // A new FrameLayout params object is built from the button's size. The close listener
        // reuses the same object for its own copy.
        final FrameLayout.LayoutParams roomFirst = new FrameLayout.LayoutParams((ViewGroup.LayoutParams) findViewById(R.id.btnselectrooms)
                .getLayoutParams());
        findViewById(R.id.frmRoomsMain).setVisibility(View.VISIBLE);

        roomFlyView = new ImageView(HomeScreen.this);
        roomFirst.gravity = -1;
        ((FrameLayout) findViewById(R.id.frmRoomsMain)).addView(roomFlyView, roomFirst);

        int[] location = new int[2];
        findViewById(R.id.btnselectrooms).getLocationInWindow(location);

        float x = location[0];
        float y = location[1];

        roomFlyView.setX(x);
        roomFlyView.setY(y);
        roomFlyView.setImageResource(R.drawable.btn_selectroom);

        ObjectAnimator x1 = ObjectAnimator.ofFloat(roomFlyView, View.X,
                (float) AppUtils.scaleHeight(20));

        // Uses btnPlay's height for centring; layoutMainScreen gives btnPlay and btnselectrooms
        // the same scaled height of 188.
        float ddd = AppUtils.designWidth / 2 - (findViewById(R.id.btnPlay).getHeight() / 2);

        ObjectAnimator y1 = ObjectAnimator.ofFloat(roomFlyView, View.Y, ddd);

        ObjectAnimator oa4 = ObjectAnimator.ofFloat(roomFlyView, View.ROTATION_Y, 10f);

        AnimatorSet s = new AnimatorSet();
        s.playTogether(x1, y1, oa4);
        s.setDuration(200);
        s.start();

        findViewById(R.id.btnselectrooms).setVisibility(View.INVISIBLE);

        GridView gr = findViewById(R.id.gridview_rooms);
        // Scrolls the grid back to the first room each time the panel opens.
        gr.setSelection(0);


        // Rebound on every opening, so the listener always refers to the params object made for
        // that opening.
        findViewById(R.id.homemain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a close within 500 ms of the last accepted tap; lastClickTime is also
                // set by onClick, so a close right after opening the panel is dropped.
                if (SystemClock.elapsedRealtime() - lastClickTime < 500)
                    return;
                lastClickTime = SystemClock.elapsedRealtime();

                // A fresh copy starts at the picker position with the same tilt and flies back to
                // the button, since roomFlyView itself is removed as soon as the animation starts.
                final ImageView flyV = new ImageView(HomeScreen.this);
                roomFirst.gravity = -1;
                ((FrameLayout) findViewById(R.id.frmTemp)).addView(flyV, roomFirst);

                int[] location = new int[2];
                findViewById(R.id.btnselectroom).getLocationInWindow(location);

                flyV.setX((float) AppUtils.scaleHeight(20));
                flyV.setY(AppUtils.designWidth / 2 - (findViewById(R.id.btnPlay).getHeight() / 2));

                flyV.setRotationY(10f);
                flyV.setImageResource(R.drawable.btn_selectroom);

                // The select-rooms button's window position is the landing point of the copy.
                findViewById(R.id.btnselectrooms).getLocationInWindow(location);

                ObjectAnimator t_x1 = ObjectAnimator.ofFloat(flyV, View.X,
                        (float) location[0]);

                ObjectAnimator t_y2 = ObjectAnimator.ofFloat(flyV, View.Y, (float) location[1]);
                ObjectAnimator oa4_1 = ObjectAnimator.ofFloat(flyV, View.ROTATION_Y, 0f);

                AnimatorSet s = new AnimatorSet();
                s.playTogether(t_x1, t_y2, oa4_1);

                s.setDuration(200);
                s.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The panel and the first copy disappear when the return flight starts, so
                        // only the new copy is seen moving.
                        findViewById(R.id.frmRoomsMain).setVisibility(View.GONE);
                        if (roomFlyView != null) {
                            roomFlyView.setVisibility(View.GONE);
                            ((FrameLayout) findViewById(R.id.frmRoomsMain)).removeView(roomFlyView);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The real button is shown only after the copy lands, then the copy is
                        // removed from frmTemp.
                        findViewById(R.id.btnselectrooms).setVisibility(View.VISIBLE);
                        flyV.setVisibility(View.GONE);
                        ((FrameLayout) findViewById(R.id.frmTemp)).removeView(flyV);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                s.start();
            }
        });
    }

    /**
     * Launches the other app when it is installed; otherwise opens its store page, which
     * openMarket does only when online.
     */
    private void openGameOrStore(String packageName, Activity activity) {
        if (isPackageInstalled(packageName)) {
            launchApp(packageName, activity);
        } else {
            openMarket(packageName, activity);
        }
    }

    /**
     * Sizes the ad views from design units, fills the headline, icon, call to action and star
     * rating, and hands the view to the ad. The headline view must exist, because requireNonNull
     * throws when it is missing.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) findViewById(R.id.nativeAdView)
                .getLayoutParams();
        // The container is 150 design units high and 130/150 as wide; if scaleWidth(150) were 300,
        // it would be 300 by 260.
        fl.height = AppUtils.scaleWidth(150);
        fl.width = fl.height * 130 / 150;

        fl = (FrameLayout.LayoutParams) findViewById(R.id.tv_ad)
                .getLayoutParams();
        fl.height = fl.width = AppUtils.scaleWidth(20);

        LinearLayout.LayoutParams llb = (LinearLayout.LayoutParams) findViewById(R.id.ad_app_icon)
                .getLayoutParams();
        llb.height = llb.width = AppUtils.scaleWidth(40);
        llb.topMargin = AppUtils.scaleWidth(20);

        llb = (LinearLayout.LayoutParams) findViewById(R.id.ad_call_to_action)
                .getLayoutParams();
        llb.height = AppUtils.scaleWidth(22);
        // The call-to-action button keeps a 90 to 22 shape. A 44-pixel height gives 180 pixels of
        // width and a bottom margin of 44 × 3 / 22 = 6.
        llb.width = llb.height * 90 / 22;
        llb.setMargins(0, 0, 0, AppUtils.scaleWidth(22) * 3 / 22);

        ((TextView) findViewById(R.id.tv_ad)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.ad_headline)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));
        ((Button) findViewById(R.id.ad_call_to_action)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));

        // Set the ad assets.
        adView.setHeadlineView(findViewById(R.id.ad_headline));
        adView.setCallToActionView(findViewById(R.id.ad_call_to_action));
        adView.setIconView(findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(findViewById(R.id.ad_stars));

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every native ad, so check before displaying them.
        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView()))
                    .setImageDrawable(
                            nativeAd.getIcon().getDrawable());
            // Made visible again because an earlier ad without an icon hid the same view.
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.GONE);
        } else {
            // Set visible explicitly because an earlier ad without a call to action left the
            // button hidden.
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.GONE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                    .setRating(nativeAd.getStarRating().floatValue());
            // Made visible again for the same reason as the icon and button.
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Shown 500 ms after handler code 11. BUY COINS opens the store with AppUtils.keyIcs set to
     * true, the same intent openStore builds.
     */
    private void showBuyCoinsDialog() {
        new AlertDialogBuilder(this).setTitle("ALERT")
                .setMessage("10x coins of bet amount must be needed to continue/play the game. buy coins or sell your collections ")
                .setPositiveButton("BUY COINS", R.drawable.click_green, new DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        Intent intent = new Intent(HomeScreen.this, SuperMarket.class);
                        intent.putExtra(AppUtils.keyIcs, true);
                        startActivity(intent);
                        overridePendingTransition(R.anim.outfromleft, 0);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("CANCEL", R.drawable.click_red, new DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Runs when DailyRewardScreen returns. It acts only if checkDailyReward set the FtimeWpShare
     * flag, and clears the flag first, so the 1000-coin bonus is given once per new day.
     */
    private void showDailyReward() {
        if (GamePreferences.isFtimeWpShare()) {
            GamePreferences.setFtimeWpShare(false);
            final LevelUpDialog dialog = new LevelUpDialog(this);
            dialog.setRewardAmount(1000);
            dialog.setRewardImage(R.drawable.reward_coins);
            dialog.setOnCollectListener(new DialogButtonListener() {
                @Override
                public void onClick(Dialog dialog1) {
                    // The coins are added only when the floating gain animation ends in
                    // showCoinGain.
                    showCoinGain(1000);
                    dialog.dismiss();
                }
            });
            dialog.showDialog();
        }
    }

    /**
     * Sets two daily repeating alarms that broadcast to GameNotification: the first for 21:00 and
     * the second for 16:00. Each one goes to the next day when its time has already passed today.
     */
    private void scheduleNotifications() {

        // set the alarm for particular time
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, GameNotification.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : 0);
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there; older versions pass no flags.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar firingCal = Calendar.getInstance();
        Calendar currentCal = Calendar.getInstance();
        int hour = 9;
        int minute = 0;
        int second = 0;

        // Calendar.HOUR is the 12-hour field, so 9 with AM_PM set to PM gives 21:00; milliseconds
        // keep the current value.
        firingCal.set(Calendar.HOUR, hour);
        firingCal.set(Calendar.MINUTE, minute);
        firingCal.set(Calendar.SECOND, second);
        firingCal.set(Calendar.AM_PM, Calendar.PM);
        long intendedTime = firingCal.getTimeInMillis();
        long currentTime = currentCal.getTimeInMillis();

        // At 10:00 the 21:00 target is still ahead and fires today. At 22:00 it has passed, so the
        // else branch moves it to 21:00 tomorrow.
        if (intendedTime >= currentTime) {

            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC, intendedTime, AlarmManager.INTERVAL_DAY,
                        pendingIntent);
            }
        } else {
            firingCal.add(Calendar.DAY_OF_MONTH, 1);  // add 1 day to calendar object
            long intendedTime1 = firingCal.getTimeInMillis();
            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC, intendedTime1, AlarmManager.INTERVAL_DAY,
                        pendingIntent);
            }
        }

        pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, GameNotification.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : 0);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        firingCal = Calendar.getInstance();
        currentCal = Calendar.getInstance();
        // Same steps for 4 PM, that is 16:00, with the same request code and intent as the first
        // alarm.
        hour = 4;
        minute = 0;
        second = 0;

        firingCal.set(Calendar.HOUR, hour);
        firingCal.set(Calendar.MINUTE, minute);
        firingCal.set(Calendar.SECOND, second);
        firingCal.set(Calendar.AM_PM, Calendar.PM);
        intendedTime = firingCal.getTimeInMillis();
        currentTime = currentCal.getTimeInMillis();

        if (intendedTime >= currentTime) {

            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC, intendedTime, AlarmManager.INTERVAL_DAY,
                        pendingIntent);
            }
        } else {

            firingCal.add(Calendar.DAY_OF_MONTH, 1);  // add 1 day to calendar object
            intendedTime = firingCal.getTimeInMillis();
            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC, intendedTime, AlarmManager.INTERVAL_DAY,
                        pendingIntent);
            }
        }
    }

    /**
     * Spins roundspinner once every 1500 ms without end, at constant speed around its own centre,
     * then starts the frame animation of the outer ring.
     */
    private void startRoundSpinner() {
        // Rotate the spinner wheel
        ImageView g = findViewById(R.id.roundspinner);
        g.setVisibility(View.VISIBLE);
        RotateAnimation AniRotate = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        AniRotate.setRepeatMode(RotateAnimation.RESTART);
        AniRotate.setDuration(1500);
        AniRotate.setRepeatCount(RotateAnimation.INFINITE);
        AniRotate.setInterpolator(new LinearInterpolator());
        g.startAnimation(AniRotate);

        animateOuterRing(); // Start outer ring animation
    }

    /**
     * Static, and run by checkDailyReward after it opens the reward screen on a new day. It zeroes
     * seven counters through their AndUnlock setters and clears eleven flags.
     */
    public static void resetPreferences() {
        GamePreferences.setSettingOAndUnlock(0);
        GamePreferences.setSettingPAndUnlock(0);
        GamePreferences.setSettingTAndUnlock(0);
        GamePreferences.setSettingSAndUnlock(0);
        GamePreferences.setSettingRAndUnlock(0);

        GamePreferences.setSettingQAndUnlock(0);
        GamePreferences.setSettingUAndUnlock(0);
        GamePreferences.setSettingV(false);
        GamePreferences.setSettingW(false);
        GamePreferences.setSettingY(false);
        GamePreferences.setSettingZ(false);
        GamePreferences.setSettingLowB0(false);
        GamePreferences.setSettingX(false);
        GamePreferences.setSettingLowC0(false);
        GamePreferences.setSettingLowD0(false);
        GamePreferences.setSettingLowF0(false);
        GamePreferences.setSettingLowI0(false);
        GamePreferences.setSettingLowE0(false);
    }

    //region Rooms layout
    private void layoutRoomsScreen() {
        // Lays out the rooms panel and the quick-play panel, which share sizes and chip arrays. It
        // builds the eight RoomInfo items, sizes both sliders and their thumbs, and stacks the
        // thirty chip images in six columns. It fills roomCardViews and playCardViews and attaches
        // the grid adapter, so showPlayPanel needs this to have run first.
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams)
                findViewById(R.id.gridview_rooms).getLayoutParams();
        ll.leftMargin = ll.bottomMargin = ll.rightMargin = ll.topMargin = AppUtils.scaleWidth(20);
        // Tilts the grid slightly on its vertical axis, opposite to the 10-degree tilt given to
        // flying copies and to llbtn.
        findViewById(R.id.gridview_rooms).setRotationY(-5f);

        ArrayList<RoomInfo> roomList = new ArrayList<>();
        // Exactly eight rooms, so roomImages, roomPlayerCounts and roomBetLevels must each hold at
        // least eight entries.
        for (int i = 0; i < 8; i++) {
            long[] levels = roomBetLevels[i];
            RoomInfo room = new RoomInfo(roomImages[i], roomPlayerCounts[i], levels);
            roomList.add(room);
        }

        SeekBar tb = findViewById(R.id.bootseek);
        // The room slider starts at step 0; its range is set only when a room is tapped.
        tb.setProgress(0);
        tb.clearAnimation();

        findViewById(R.id.llbottomroom).setRotationY(0f);

        findViewById(R.id.bootseek).setRotationY(0f);
        findViewById(R.id.tvbootvalue).setRotationY(0f);

        findViewById(R.id.llbtn).setRotationY(10f);

        FrameLayout.LayoutParams bp = ((FrameLayout.LayoutParams) findViewById(R.id.btnRoom)
                .getLayoutParams());
        // The room button keeps a 140 to 161 shape. If scaleWidth(161) were 322, the width would
        // be 280 and the top margin 280 × 20 / 161 = 34 after integer division.
        bp.width = bp.height = bp.height = AppUtils.scaleWidth(161);
        bp.width = bp.height * 140 / 161;
        bp.topMargin = bp.width * 20 / 161;

        bp = ((FrameLayout.LayoutParams) findViewById(R.id.homemain).getLayoutParams());
        // The close button is 50 design units square, with left and top margins of a tenth of its
        // height, for example 10 pixels at a height of 100.
        bp.width = bp.height = bp.height = AppUtils.scaleWidth(50);
        ;
        bp.leftMargin = bp.topMargin = bp.height * 5 / 50;

        bp = ((FrameLayout.LayoutParams) findViewById(R.id.btnselectroom).getLayoutParams());
        bp.width = bp.height = bp.height = AppUtils.scaleWidth(200);
        bp.leftMargin = bp.height * 20 / 200;

        bp = ((FrameLayout.LayoutParams) findViewById(R.id.llBetContainerRooms).getLayoutParams());
        // The rooms bet bar is 135 to 30 wide and the quick-play bar below is 190 to 30; both sit
        // two thirds of their height from the top.
        bp.width = bp.height = bp.height = AppUtils.scaleWidth(30);
        ;
        bp.width = bp.height * 135 / 30;
        bp.topMargin = bp.height * 20 / 30;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.llBetContainerPlayNow).getLayoutParams());
        bp.width = bp.height = bp.height = AppUtils.scaleWidth(30);
        ;
        bp.width = bp.height * 190 / 30;
        bp.topMargin = bp.height * 20 / 30;

        LinearLayout.LayoutParams llc = (LinearLayout.LayoutParams) findViewById(R.id.ivCoinBetValue).getLayoutParams();
        // The coin icon beside the bet value is square, with a right margin of two fifteenths of
        // its width.
        llc.width = llc.height = AppUtils.scaleWidth(15);
        llc.rightMargin = llc.width * 2 / 15;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.bootseek).getLayoutParams());
        // Slider height is scaleWidth(40), width five times that, bottom margin two and a half
        // times. At 80 pixels high that is 400 wide, 200 from the bottom, with 20 pixels of left
        // and top padding.
        bp.width = bp.height = bp.height = AppUtils.scaleWidth(40);
        ;
        bp.width = bp.height * 200 / 40;
        bp.bottomMargin = bp.height * 100 / 40;
        findViewById(R.id.bootseek).setPadding(bp.height * 10 / 40, bp.height * 10 / 40, 0, 0);

        bp = ((FrameLayout.LayoutParams) findViewById(R.id.bootseekPlay).getLayoutParams());
        bp.width = bp.height = bp.height = AppUtils.scaleWidth(40);
        bp.width = bp.height * 200 / 40;
        bp.bottomMargin = bp.height * 100 / 40;
        findViewById(R.id.bootseekPlay).setPadding(bp.height * 10 / 40, bp.height * 10 / 40, 0, 0);
        try {
            // One bitmap, scaled to 41 by 40 design units, becomes the thumb of both sliders.
            Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slider_button);
            thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, AppUtils.scaleWidth(41), AppUtils.scaleWidth(40), true);
            ((SeekBar) findViewById(R.id.bootseek)).setThumb(new BitmapDrawable(getResources(), thumbBitmap));
            ((SeekBar) findViewById(R.id.bootseekPlay)).setThumb(new BitmapDrawable(getResources(), thumbBitmap));
        } catch (Exception e) {
            // If decoding or scaling fails, both sliders fall back to the unscaled drawable.
            e.printStackTrace();
            ((SeekBar) findViewById(R.id.bootseek)).setThumb(getResources().getDrawable(R.drawable.slider_button));
            ((SeekBar) findViewById(R.id.bootseekPlay)).setThumb(getResources().getDrawable(R.drawable.slider_button));
        }

        int x, y;
        // Chip images keep a 43 to 37 shape; if x were 86, y would be 74.
        x = AppUtils.scaleWidth(43);
        y = x * 37 / 43;

        // The thirty chip views form six columns told apart by right margins of 60, 30, 0, 80, 50
        // and 90 forty-thirds of x. Within a column, top margins step by ten forty-thirds of x, so
        // the images overlap like stacked coins.
        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv1).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 60 / 43;
        bp.topMargin = x * -20 / 43;

        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv2).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 60 / 43;
        bp.topMargin = x * -30 / 43;

        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv3).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 60 / 43;
        bp.topMargin = x * -40 / 43;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv4).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 60 / 43;
        bp.topMargin = x * -50 / 43;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv5).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 60 / 43;
        bp.topMargin = x * -60 / 43;

        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv6).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 30 / 43;
        bp.topMargin = x * -20 / 43;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv7).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 30 / 43;
        bp.topMargin = x * -30 / 43;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv8).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 30 / 43;
        bp.topMargin = x * -40 / 43;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv9).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 30 / 43;
        bp.topMargin = x * -50 / 43;

        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv10).getLayoutParams());

        bp.width = x;
        bp.height = y;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv11).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.topMargin = x * -10 / 43;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv12).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.topMargin = x * -20 / 43;

        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv13).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.topMargin = x * -30 / 43;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv14).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.topMargin = x * -40 / 43;

        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv15).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 80 / 43;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv16).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 80 / 43;
        bp.topMargin = x * -10 / 43;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv17).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 80 / 43;
        bp.topMargin = x * -20 / 43;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv18).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 80 / 43;
        bp.topMargin = x * -30 / 43;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv19).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 80 / 43;
        bp.topMargin = x * -40 / 43;

        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv20).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 50 / 43;
        bp.topMargin = x * 10 / 43;

        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv21).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 50 / 43;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv22).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 50 / 43;
        bp.topMargin = x * -10 / 43;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv23).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 50 / 43;
        bp.topMargin = x * -20 / 43;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv24).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 50 / 43;
        bp.topMargin = x * -30 / 43;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv25).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 90 / 43;
        bp.topMargin = x * 20 / 43;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv26).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 90 / 43;
        bp.topMargin = x * 10 / 43;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv27).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 90 / 43;


        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv28).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 90 / 43;
        bp.topMargin = x * -10 / 43;

        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv29).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 90 / 43;
        bp.topMargin = x * -20 / 43;

        bp = ((FrameLayout.LayoutParams) findViewById(R.id.iv30).getLayoutParams());

        bp.width = x;
        bp.height = y;
        bp.rightMargin = x * 90 / 43;
        bp.topMargin = x * -30 / 43;


        findViewById(R.id.frmTemprooms).setClickable(true);
        findViewById(R.id.frmTemprooms).setVisibility(View.GONE);

        // Listing order sets reveal order: index 0 is the first chip to drop and index 29 the
        // last. The order mixes columns so the piles grow side by side.
        roomCardViews = new ImageView[]{
                findViewById(R.id.iv1),//0
                findViewById(R.id.iv10),//1
                findViewById(R.id.iv15),//2
                findViewById(R.id.iv2),//3

                findViewById(R.id.iv6),//4
                findViewById(R.id.iv16),//5
                findViewById(R.id.iv3),//6
                findViewById(R.id.iv7),//7

                findViewById(R.id.iv17),//8
                findViewById(R.id.iv20),//9
                findViewById(R.id.iv25),//10
                findViewById(R.id.iv21),//11
                findViewById(R.id.iv4),//12
                findViewById(R.id.iv8),//13
                findViewById(R.id.iv18),//14
                findViewById(R.id.iv26),//15

                findViewById(R.id.iv22),//16
                findViewById(R.id.iv23),//17
                findViewById(R.id.iv19),//18
                findViewById(R.id.iv5),//19
                findViewById(R.id.iv9),//20
                findViewById(R.id.iv11),//21
                findViewById(R.id.iv24),//22
                findViewById(R.id.iv27),//23
                findViewById(R.id.iv28),//24
                findViewById(R.id.iv29),//25
                findViewById(R.id.iv30),//26
                findViewById(R.id.iv12),//27
                findViewById(R.id.iv13),//28
                findViewById(R.id.iv14)//29
        };

        // Same order as roomCardViews with the Play-prefixed views, so index i in both arrays is
        // the same position on screen.
        playCardViews = new ImageView[]{
                findViewById(R.id.Playiv1),//0
                findViewById(R.id.Playiv10),//1
                findViewById(R.id.Playiv15),//2
                findViewById(R.id.Playiv2),//3

                findViewById(R.id.Playiv6),//4
                findViewById(R.id.Playiv16),//5
                findViewById(R.id.Playiv3),//6
                findViewById(R.id.Playiv7),//7

                findViewById(R.id.Playiv17),//8
                findViewById(R.id.Playiv20),//9
                findViewById(R.id.Playiv25),//10
                findViewById(R.id.Playiv21),//11
                findViewById(R.id.Playiv4),//12
                findViewById(R.id.Playiv8),//13
                findViewById(R.id.Playiv18),//14
                findViewById(R.id.Playiv26),//15

                findViewById(R.id.Playiv22),//16
                findViewById(R.id.Playiv23),//17
                findViewById(R.id.Playiv19),//18
                findViewById(R.id.Playiv5),//19
                findViewById(R.id.Playiv9),//20
                findViewById(R.id.Playiv11),//21
                findViewById(R.id.Playiv24),//22
                findViewById(R.id.Playiv27),//23
                findViewById(R.id.Playiv28),//24
                findViewById(R.id.Playiv29),//25
                findViewById(R.id.Playiv30),//26
                findViewById(R.id.Playiv12),//27
                findViewById(R.id.Playiv13),//28
                findViewById(R.id.Playiv14)//29
        };

        ((FrameLayout.LayoutParams) findViewById(R.id.llbottomroom).getLayoutParams()).bottomMargin = AppUtils.scaleWidth(20);
        ((FrameLayout.LayoutParams) findViewById(R.id.llbottomPlay).getLayoutParams()).bottomMargin = AppUtils.scaleWidth(20);


        LinearLayout.LayoutParams lbk = ((LinearLayout.LayoutParams) findViewById(R.id.backroom).getLayoutParams());

        lbk.width = lbk.height = AppUtils.scaleWidth(50);
        lbk.rightMargin = AppUtils.scaleHeight(10);

        lbk = ((LinearLayout.LayoutParams) findViewById(R.id.backPlay).getLayoutParams());

        lbk.width = lbk.height = AppUtils.scaleWidth(50);
        lbk.rightMargin = AppUtils.scaleHeight(10);

        LinearLayout.LayoutParams lb = (LinearLayout.LayoutParams) findViewById(R.id.playroom)
                .getLayoutParams();
        lb.height = AppUtils.scaleWidth(43);
        lb.width = lb.height * 100 / 43;
        lb.leftMargin = AppUtils.scaleHeight(10);

        lb = (LinearLayout.LayoutParams) findViewById(R.id.Playgame)
                .getLayoutParams();
        lb.height = AppUtils.scaleWidth(43);
        lb.width = lb.height * 100 / 43;
        lb.leftMargin = AppUtils.scaleHeight(10);

        ((Button) findViewById(R.id.playroom)).setTypeface(GamePreferences.typefaceBold);
        ((Button) findViewById(R.id.playroom)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(15));
        ((Button) findViewById(R.id.Playgame)).setTypeface(GamePreferences.typefaceBold);
        ((Button) findViewById(R.id.Playgame)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(15));

        // Both arrays must have the same length. Each play chip gets the params of the room chip
        // at its index, after the left margin has been set on them, so both panels share one
        // geometry.
        for (int i = 0; i < roomCardViews.length; i++) {
            FrameLayout.LayoutParams p = ((FrameLayout.LayoutParams) roomCardViews[i].getLayoutParams());

            p.leftMargin = AppUtils.scaleHeight(50);

            roomCardViews[i].setRotationY(-10);

            playCardViews[i].setLayoutParams(roomCardViews[i].getLayoutParams());
        }

        ((TextView) findViewById(R.id.txbootvalue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.txbootvalue)).setTypeface(GamePreferences.typefaceBold);

        ((TextView) findViewById(R.id.tvbootvalue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.tvbootvalue)).setTypeface(GamePreferences.typefaceBold);

        ((TextView) findViewById(R.id.txbootvaluePlay)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.txbootvaluePlay)).setTypeface(GamePreferences.typefaceBold);

        ((TextView) findViewById(R.id.tvbootvaluePlay)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.tvbootvaluePlay)).setTypeface(GamePreferences.typefaceBold);

        // A zero-length animation moves every quick-play chip up by scaleWidth(400) at once, so
        // the panel opens with the column lifted until showPlayPanel drops the first chips.
        for (int i = 0; i < playCardViews.length; i++) {
            ObjectAnimator cardAnimY = ObjectAnimator.ofFloat(playCardViews[i], View.TRANSLATION_Y, (float) AppUtils.scaleWidth(-400)).setDuration(0);
            cardAnimY.start();
        }

        // Built from the list made above, so the grid shows rooms 0 to 7 in that order.
        RoomsAdapter gridAdapter = new RoomsAdapter(roomList);
        GridView gridView = findViewById(R.id.gridview_rooms);
        gridView.setAdapter(gridAdapter);
    }
    //endregion

    //region Google Leaderboard
    private void onLeaderboardClick() {
        // Shows the leaderboard when signed in, starts a visible sign-in otherwise, and without
        // network only shows a toast. Any exception thrown while checking or showing also leads to
        // a sign-in attempt.
        try {
            if (GamePreferences.isNetworkConnected(this)) {
                if (gamesHelper.isSignedIn()) {
                    gamesHelper.showLeaderboard();
                } else {
                    gamesHelper.signIn(false);
                }

            } else {
                Toast.makeText(this, getResources().getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            gamesHelper.signIn(false);
            e.printStackTrace();
        }
    }
    //endregion

    //region Level Update
    @SuppressLint("ObsoleteSdkInt")
    private void setLevelProgress(int percentage) {
        // From API 21 the bar moves from its current value to the new one over 300 ms at constant
        // speed; older versions set the value at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.processLv);
            int currentProgress = progressBar.getProgress();

            // Animate from the current value to the new percentage
            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", currentProgress, percentage);
            animation.setDuration(300);
            animation.setInterpolator(new LinearInterpolator()); // Smooth linear increase

            animation.start();
        } else {
            ((ProgressBar) findViewById(R.id.processLv)).setProgress(percentage);
        }

    }
    //endregion

    private void openMarket(String app, Activity trasbull) {
        // Does nothing while offline. It tries the store app first and falls back to the store web
        // page when no app takes the market URI.
        if (GamePreferences.isNetworkConnected(trasbull.getApplicationContext())) {
            try {
                trasbull.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app)));
            } catch (android.content.ActivityNotFoundException anfe) {
                trasbull.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app)));
            }
        }
    }

    private void startBig2Game() {
        // One start in three shows an interstitial first; the game then opens only from
        // onAdClosed, whatever isSuccess holds.
        if (new Random().nextInt(3) == 0) {
            GamePreferences.getSessionHelper(this).showInterstitialAd(new AdResultListener() {
                @Override
                public void onAdClosed(boolean isSuccess) {
                    super.onAdClosed(isSuccess);
                    Intent intent = new Intent(HomeScreen.this,
                            PlayingBig2.class);
                    intent.putExtra("Boot",
                            AppUtils.lastUpdateTime);
                    startActivity(intent);
                    overridePendingTransition(R.anim.outfromleft, 0);
                }
            });
        } else {
            // The bet is read from AppUtils.lastUpdateTime when the intent is built, after the
            // panel set it.
            Intent intent = new Intent(this, PlayingBig2.class);
            intent.putExtra("Boot", AppUtils.lastUpdateTime);
            startActivity(intent);
            overridePendingTransition(R.anim.outfromleft, 0);
        }
    }

    private void destroyNativeAd() {
        // Safe to call repeatedly: the field is cleared after the first release.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * Same flow as startBig2Game, opening PlayingChinesePoker with the bet as its only extra.
     */
    private void startChinesePokerGame() {
        if (new Random().nextInt(3) == 0) {
            GamePreferences.getSessionHelper(this).showInterstitialAd(new AdResultListener() {
                @Override
                public void onAdClosed(boolean isSuccess) {
                    super.onAdClosed(isSuccess);
                    Intent intent = new Intent(HomeScreen.this,
                            PlayingChinesePoker.class);
                    intent.putExtra("Boot",
                            AppUtils.lastUpdateTime);
                    startActivity(intent);
                    overridePendingTransition(R.anim.outfromleft, 0);
                }
            });
        } else {
            Intent intent = new Intent(this, PlayingChinesePoker.class);
            intent.putExtra("Boot", AppUtils.lastUpdateTime);
            startActivity(intent);
            overridePendingTransition(R.anim.outfromleft, 0);

        }

    }

    /**
     * Requests the push messaging token at startup. Success logs only that a token arrived, and a
     * failure is logged through both the completion and failure listeners.
     */
    private void registerPushToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w("FirebaseMessaging", "Fetching FCM registration token failed", task.getException());
                    return;
                }

                Log.d("FirebaseMessaging", "onComplete: token received");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("FirebaseMessaging", "onFailure: " + e.getMessage());
            }
        });
    }

    /**
     * A stored process id that is non-zero and differs from the current one means the app process
     * started again under this screen. All activities of the task are then finished and Splash
     * starts; the return value tells onCreate and onResume to stop at once. A stored 0 counts as
     * no restart.
     */
    private boolean checkProcessRestart() {

        Log.d("HOMESCREEN___", "onResume: GamePreferences.getPid()-------->   " + GamePreferences.getPid());
        Log.d("HOMESCREEN___", "onResume: android.os.Process.myPid()-------->   " + android.os.Process.myPid());

        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {

            Log.d("HOMESCREEN___", "GamePreferences.getPid() != android.os.Process.myPid(): -------->   " + android.os.Process.myPid());

            finishAffinity();
            Intent intent = new Intent(getApplicationContext(), Splash.class);
            startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the Tongits table with the game speed, the bet and whether to resume a saved game; one
     * start in three first shows an interstitial and launches only after it closes.
     */
    private void startPlaying(final boolean isResume) {
        if (new Random().nextInt(3)==0) {
            GamePreferences.getSessionHelper(this).showInterstitialAd(new AdResultListener() {
                @Override
                public void onAdClosed(boolean isSuccess) {
                    super.onAdClosed(isSuccess);
                    Intent intent = new Intent(HomeScreen.this,
                            Playing.class);
                    intent.putExtra("GameSpeed",
                            GamePreferences.getGameSpeed());
                    intent.putExtra("Boot",
                            AppUtils.lastUpdateTime);
                    intent.putExtra("RESUME", isResume);
                    startActivity(intent);
                    overridePendingTransition(R.anim.outfromleft, 0);
                }
            });
        } else {
            Intent intent = new Intent(this, Playing.class);
            intent.putExtra("GameSpeed", GamePreferences.getGameSpeed());
            intent.putExtra("Boot", AppUtils.lastUpdateTime);
            intent.putExtra("RESUME", isResume);
            startActivity(intent);
            overridePendingTransition(R.anim.outfromleft, 0);
        }
    }

    /**
     * Purchasers never request an ad and the ad frame is hidden. Otherwise each call asks for one
     * native ad, and the loaded ad is kept in the field, shown and filled in by populateNativeAd.
     */
    private void loadNativeAd(){
        if (GamePreferences.isPurchased()) {
            findViewById(R.id.frmNA).setVisibility(View.GONE);
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.id_NativeAd))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        HomeScreen.this.nativeAd = nativeAd;
                        findViewById(R.id.frmNA).setVisibility(View.VISIBLE);
                        NativeAdView adView = (NativeAdView) findViewById(
                                R.id.nativeAdView);
                        adView.setVisibility(View.VISIBLE);
                        populateNativeAd(nativeAd, adView);
                    }

                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load is only logged, and the ad frame keeps whatever visibility
                        // it had.
                        Log.d("_NativeAdView", "onAdFailedToLoad: " + String.format(
                                "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage()));
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }
    /**
     * The source image is cleared and home_outer is set as the background, which must be a frame
     * animation, or the cast below throws ClassCastException.
     */
    private void animateOuterRing() {
        ImageView g = findViewById(R.id.rndouter_main);
        g.setImageResource(0);
        g.setVisibility(View.VISIBLE);
        g.setBackgroundResource(R.drawable.home_outer);
        AnimationDrawable frameAnimation = (AnimationDrawable) g.getBackground();
        // Makes the drawable visible without restarting it, before start begins frame playback.
        frameAnimation.setVisible(true, false);
        frameAnimation.start();
    }

    /**
     * Counts quests that are reached but not yet claimed and shows the counts on the two badges,
     * hiding a badge when its count is 0. The three arrays of each kind are index-aligned,
     * fourteen level entries and six daily entries, matching the loop bounds below.
     */
    private void refreshBadges() {
        // Prepare level quests data
        int[] levelQuestGoals = new int[]{
                requiredLevel0, requiredLevel1, requiredLevel2, requiredLevel3, requiredLevel4,
                requiredLevel5, requiredLevel6, requiredLevel7, requiredLevel8, requiredLevel9,
                requiredLevel10, requiredLevel11, requiredLevel12, requiredLevel13
        };

        // Entries 8, 9 and 10 all hold the whole player level, so those three quests are level
        // milestones.
        int[] levelQuestValues = new int[]{
                GamePreferences.getSettingB(),
                GamePreferences.getSettingLowC(),
                GamePreferences.getSettingLowD(),
                GamePreferences.getSettingLowF(),
                GamePreferences.getSettingLowG(),
                GamePreferences.getSettingLowH(),

                GamePreferences.getSettingLowE(),
                GamePreferences.getSettingLowI(),
                (int) GamePreferences.getLevel(),
                (int) GamePreferences.getLevel(),
                (int) GamePreferences.getLevel(),
                GamePreferences.getSettingLowJ(),
                GamePreferences.getSettingLowK(),
                GamePreferences.getSettingLowL()
        };
        // Claim flags in the same order as the values; a claimed quest no longer counts even when
        // its value stays above the goal.
        boolean[] levelQuestClaims = new boolean[]{
                GamePreferences.isSettingL(),
                GamePreferences.isSettingLowU(),
                GamePreferences.isSettingLowV(),
                GamePreferences.isSettingLowW(),
                GamePreferences.isSettingLowQ(),
                GamePreferences.isSettingLowN(),
                GamePreferences.isSettingLowO(),
                GamePreferences.isSettingLowP(),
                GamePreferences.isSettingLowX(),
                GamePreferences.isSettingLowY(),
                GamePreferences.isSettingLowZ(),
                GamePreferences.isSettingLowR(),
                GamePreferences.isSettingLowS(),
                GamePreferences.isSettingLowT()
        };

        // Prepare daily quests data
        int[] dailyQuestGoals = new int[]{
                requiredCount0, requiredCount1, requiredCount2, requiredCount3,
                requiredCount4, requiredCount5
        };

        int[] dailyQuestValues = new int[]{
                GamePreferences.getSettingO(),
                GamePreferences.getSettingP(),
                GamePreferences.getSettingS(),
                GamePreferences.getSettingT(),

                GamePreferences.getSettingQ(),
                GamePreferences.getSettingR()
        };

        boolean[] dailyQuestClaims = new boolean[]{
                GamePreferences.isSettingV(),
                GamePreferences.isSettingW(),
                GamePreferences.isSettingY(),
                GamePreferences.isSettingZ(),

                GamePreferences.isSettingB0(),
                GamePreferences.isSettingX()
        };

        // Calculate level quests badge
        int levelBadgeCount = 0;
        // Slot 1 has goal 3: a stored value of 4 with an unset claim flag adds one, and setting
        // the flag later removes it from the count.
        for (int i = 0; i < 14; i++) {
            if (levelQuestValues[i] >= levelQuestGoals[i] && !levelQuestClaims[i]) {
                levelBadgeCount++;
            }
        }
        if (levelBadgeCount > 0) {
            achievementsBadge.setVisibility(View.VISIBLE);
            achievementsBadge.setText(String.valueOf(levelBadgeCount));
        } else {
            achievementsBadge.setVisibility(View.INVISIBLE);
        }

        // Calculate daily quests badge
        int dailyBadgeCount = 0;
        for (int i = 0; i < 6; i++) {
            if (dailyQuestValues[i] >= dailyQuestGoals[i] && !dailyQuestClaims[i]) {
                dailyBadgeCount++;
            }
        }
        if (dailyBadgeCount > 0) {
            dailyQuestsBadge.setVisibility(View.VISIBLE);
            dailyQuestsBadge.setText(String.valueOf(dailyBadgeCount));
        } else {
            dailyQuestsBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Routes every main button, the profile views and the coin and diamond labels to this
     * activity's onClick.
     */
    private void bindClickListeners() {
        findViewById(R.id.btnLeaderboard).setOnClickListener(this);
        findViewById(R.id.btninvitefriend).setOnClickListener(this);
        findViewById(R.id.btnSettings).setOnClickListener(this);

        findViewById(R.id.ivuserProfile).setOnClickListener(this);
        findViewById(R.id.tvUsername).setOnClickListener(this);
        findViewById(R.id.tvUserCoin).setOnClickListener(this);
        findViewById(R.id.tvUserDiamond).setOnClickListener(this);
        findViewById(R.id.btnPlay).setOnClickListener(this);

        findViewById(R.id.btnMultiP).setOnClickListener(this);

        findViewById(R.id.btnselectrooms).setOnClickListener(this);
        findViewById(R.id.btnChinesePoker).setOnClickListener(this);
        findViewById(R.id.btnBig2).setOnClickListener(this);
        findViewById(R.id.ffLuxery).setOnClickListener(this);
        findViewById(R.id.ffChinesePoker).setOnClickListener(this);
        findViewById(R.id.ffGinRummy).setOnClickListener(this);
        findViewById(R.id.ffminigames).setOnClickListener(this);

        findViewById(R.id.btnFreeCoins).setOnClickListener(this);
        findViewById(R.id.btnDailyQuests).setOnClickListener(this);
        findViewById(R.id.btnAchievements).setOnClickListener(this);
        findViewById(R.id.btnShareGame).setOnClickListener(this);
        findViewById(R.id.btnMoreGames).setOnClickListener(this);
        findViewById(R.id.btnsOffer).setOnClickListener(this);
        findViewById(R.id.btninvitefriend).setOnClickListener(this);
    }

    /**
     * Runs on each onCreate of a returning player. The counter rises by one per call until it
     * reaches 5. At 5, with no rating yet, the prompt shows and the counter goes back to 0, so
     * from 0 the prompt appears on the sixth call. After rating, the counter only keeps rising.
     */
    private void handleRateCount() {
        if (GamePreferences.getRateCount() == 5 && !GamePreferences.isRated()) {
            showRateDialog();
            GamePreferences.setRateCount(0);
        } else {
            GamePreferences.setRateCount(GamePreferences.getRateCount() + 1);
        }
    }

    /**
     * Once per new calendar day it opens DailyRewardScreen with the current streak and today's
     * date, and resets the daily quest state. A streak that skipped a day is set back to 0 first.
     */
    private void checkDailyReward() {
        Calendar cal = Calendar.getInstance();
        int dayOfCurrentMonth = cal.get(Calendar.DAY_OF_MONTH);
        int currentMonth = cal.get(Calendar.MONTH);
        int currentYear = cal.get(Calendar.YEAR);
        int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
        int previousDate = GamePreferences.getDate();
        int previousMonth = GamePreferences.getMonth();
        int previousYear = GamePreferences.getYear();
        int previousDayOfYear = GamePreferences.getDYear();
        // The previous day of the year is read before today's is stored, so the comparisons below
        // use the last opening's value.
        GamePreferences.setDYear(dayOfYear);
        // Opening on the day right after the stored one clears the FtimeOpen flag.
        if (dayOfYear == previousDayOfYear + 1) {
            if (GamePreferences.isFtimeOpen()) {
                GamePreferences.setFtimeOpen(false);
            }
        }

        // The three-way OR could be false only if today were day 1 and also equal to both the
        // stored day and the year's length, which cannot hold together, so while FtimeOpen is
        // unset the Ftime flag is cleared here.
        if ((dayOfYear != previousDayOfYear
                || cal.getActualMaximum(Calendar.DAY_OF_YEAR) != previousDayOfYear
                || dayOfYear != 1)
                && !GamePreferences.isFtimeOpen()) {
            GamePreferences.setFtime(false);
        }

        if (!GamePreferences.isSetFtime()) {
            // The first clause means a later day in the same month and year and the second a later
            // month in the same year. The third reduces to a later year, because its first two
            // parts are always true.
            if ((dayOfCurrentMonth > previousDate && currentMonth == previousMonth && currentYear == previousYear)
                    || (currentMonth > previousMonth && currentYear == previousYear)
                    || ((dayOfCurrentMonth <= previousDate || dayOfCurrentMonth > previousDate) && (currentMonth < previousMonth || currentMonth >= previousMonth) && currentYear > previousYear)
            ) {
                // Tells showDailyReward that the extra 1000-coin bonus is due when the reward
                // screen returns.
                GamePreferences.setFtimeWpShare(true);

                // the streak continues only on the next day, also across the new year
                if (dayOfYear != previousDayOfYear + 1
                        && (cal.getActualMaximum(Calendar.DAY_OF_YEAR) != previousDayOfYear || dayOfYear != 1)) {
                    // Stored day 120 and today 121 keeps the streak; today 123 sets it to 0. The
                    // getActualMaximum check lets the stored last day of the year roll over to day
                    // 1.
                    GamePreferences.setTotalDays(0);
                }

                Intent intent = new Intent(this, DailyRewardScreen.class);
                intent.putExtra("td", GamePreferences.getTotalDays());
                intent.putExtra("nd", dayOfCurrentMonth);
                intent.putExtra("nm", currentMonth);
                intent.putExtra("ny", currentYear);
                startActivityForResult(intent, requestCodeReward);
                overridePendingTransition(R.anim.outfromleft, 0);
                // Runs after the reward screen has been started, so the daily counters and claims
                // restart for the new day.
                resetPreferences();
            }
        }
    }

    /**
     * Scales every view of the home screen from design units and picks which promotion tile to
     * show. It sets the two badge fields and hides them, and wires the spinner.
     */
    private void layoutMainScreen() {
        AppUtils.applyScaledLayoutSafe((ImageView) findViewById(R.id.acivBG));

        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) findViewById(R.id.lltoplayout).getLayoutParams();
        fl.height = AppUtils.scaleWidth(75);


        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) findViewById(R.id.llUserProfile).getLayoutParams();
        ll.height = AppUtils.scaleWidth(51);
        // The profile block keeps a 125 to 51 shape; at 102 pixels high it is 250 wide, with a
        // 40-pixel left margin.
        ll.width = ll.height * 125 / 51;
        ll.leftMargin = ll.height * 20 / 51;

        int h = AppUtils.scaleWidth(53);

        ll = (LinearLayout.LayoutParams) findViewById(R.id.ivuserProfile).getLayoutParams();
        ll.height = ll.width = h;
        // The negative left margin, ten fifty-thirds of the avatar size, pulls the avatar slightly
        // past the start of its row.
        ll.leftMargin = -ll.height * 10 / 53;

        findViewById(R.id.ivuserProfile).setPadding(AppUtils.scaleWidth(3), AppUtils.scaleWidth(3), AppUtils.scaleWidth(3), AppUtils.scaleWidth(3));


        ll = (LinearLayout.LayoutParams) findViewById(R.id.tvUsername).getLayoutParams();
        ll.topMargin = AppUtils.scaleWidth(6);
        findViewById(R.id.tvUsername).setPadding(0, 0, AppUtils.scaleWidth(20), 0);
        ll = (LinearLayout.LayoutParams) findViewById(R.id.tvUserLevel).getLayoutParams();
        findViewById(R.id.tvUserLevel).setPadding(0, 0, AppUtils.scaleWidth(20), 0);

        fl = (FrameLayout.LayoutParams) findViewById(R.id.processLv).getLayoutParams();
        fl.height = AppUtils.scaleWidth(8);
        fl.rightMargin = fl.height * 25 / 8;
        fl.topMargin = fl.height * 5 / 8;

        ((TextView) findViewById(R.id.tvUsername)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(10));
        ((TextView) findViewById(R.id.tvUsername)).setTypeface(GamePreferences.typefaceBold);
        TextView usernameView = findViewById(R.id.tvUsername);
        // Lets a long user name scroll inside the fixed-width label instead of being cut off.
        AppUtils.enableMarquee(usernameView);
        ((TextView) findViewById(R.id.tvUserLevel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(10));
        ((TextView) findViewById(R.id.tvUserLevel)).setTypeface(GamePreferences.typefaceBold);

        ll = (LinearLayout.LayoutParams) findViewById(R.id.tvUserCoin).getLayoutParams();
        ll.height = ll.width = AppUtils.scaleWidth(52);
        ll.width = ll.height * 132 / 52;


        // The left padding, 55/52 of the height, leaves room for the coin art inside the label
        // background, so the number starts to its right.
        findViewById(R.id.tvUserCoin).setPadding(ll.height * 55 / 52, 0, ll.height * 25 / 52, ll.height * 4 / 52);

        ll = (LinearLayout.LayoutParams) findViewById(R.id.tvUserDiamond).getLayoutParams();
        ll.height = ll.width = AppUtils.scaleWidth(55);
        ll.width = ll.height * 134 / 55;

        findViewById(R.id.tvUserDiamond).setPadding(ll.height * 55 / 55, 0, ll.height * 20 / 55, ll.height * 7 / 55);

        ((AutofitTextView) findViewById(R.id.tvUserCoin)).setMaxTextSize(0, AppUtils.scaleWidth(20));
        ((AutofitTextView) findViewById(R.id.tvUserCoin)).setMinTextSize(0, AppUtils.scaleWidth(10));
        ((AutofitTextView) findViewById(R.id.tvUserCoin)).setTypeface(GamePreferences.typefaceLight);


        ((AutofitTextView) findViewById(R.id.tvUserDiamond)).setMaxTextSize(0, AppUtils.scaleWidth(20));
        ((AutofitTextView) findViewById(R.id.tvUserDiamond)).setMinTextSize(0, AppUtils.scaleWidth(10));
        ((AutofitTextView) findViewById(R.id.tvUserDiamond)).setTypeface(GamePreferences.typefaceLight);

        // Every game tile gets the same 151 to 188 shape with a left margin of ten
        // hundred-eighty-eighths of its height; if scaleWidth(188) were 376, a tile would be 302
        // wide with a 20-pixel margin.
        ll = (LinearLayout.LayoutParams) findViewById(R.id.btnPlay).getLayoutParams();
        ll.height = AppUtils.scaleWidth(188);
        ll.width = ll.height * 151 / 188;
        ll.leftMargin = ll.height * 10 / 188;

        ll = (LinearLayout.LayoutParams) findViewById(R.id.frmNA).getLayoutParams();
        ll.height = ll.width = AppUtils.scaleWidth(188);
        ll.width = ll.height * 151 / 188;
        ll.leftMargin = AppUtils.scaleHeight(10);

        ll = (LinearLayout.LayoutParams) findViewById(R.id.btnMultiP).getLayoutParams();
        ll.height = AppUtils.scaleWidth(188);
        ll.width = ll.height * 151 / 188;
        ll.leftMargin = ll.height * 10 / 188;

        ll = (LinearLayout.LayoutParams) findViewById(R.id.ffminigames).getLayoutParams();
        ll.height = AppUtils.scaleWidth(188);
        ll.width = ll.height * 151 / 188;
        ll.leftMargin = ll.height * 10 / 188;

        ll = (LinearLayout.LayoutParams) findViewById(R.id.btnselectrooms).getLayoutParams();
        ll.height = AppUtils.scaleWidth(188);
        ll.width = ll.height * 151 / 188;
        ll.leftMargin = ll.height * 10 / 188;

        ll = (LinearLayout.LayoutParams) findViewById(R.id.btnChinesePoker).getLayoutParams();
        ll.height = AppUtils.scaleWidth(188);
        ll.width = ll.height * 151 / 188;
        ll.leftMargin = ll.height * 10 / 188;

        ll = (LinearLayout.LayoutParams) findViewById(R.id.btnBig2).getLayoutParams();
        ll.height = AppUtils.scaleWidth(188);
        ll.width = ll.height * 151 / 188;
        ll.leftMargin = ll.height * 10 / 188;

        ll = (LinearLayout.LayoutParams) findViewById(R.id.ffLuxery).getLayoutParams();
        ll.height = AppUtils.scaleWidth(188);
        ll.width = ll.height * 151 / 188;
        ll.leftMargin = ll.height * 10 / 188;

        ll = (LinearLayout.LayoutParams) findViewById(R.id.ffGinRummy).getLayoutParams();
        ll.height = AppUtils.scaleWidth(188);
        ll.width = ll.height * 151 / 188;
        ll.leftMargin = ll.rightMargin = ll.height * 10 / 188;

        ll = (LinearLayout.LayoutParams) findViewById(R.id.ffChinesePoker).getLayoutParams();
        ll.height = AppUtils.scaleWidth(188);
        ll.width = ll.height * 151 / 188;
        ll.leftMargin = ll.height * 10 / 188;

        // Both promotion tiles start hidden; at most one is shown below.
        findViewById(R.id.ffGinRummy).setVisibility(View.GONE);
        findViewById(R.id.ffChinesePoker).setVisibility(View.GONE);

        // Purchasers see no promotion. Others get a coin flip that decides which app is tried
        // first, and the tile for the first one not installed becomes visible; with both
        // installed, neither shows.
        if (!GamePreferences.isPurchased()) {
            if (new Random().nextBoolean()) {
                if (!isPackageInstalled("com.dorlario.tonk"))
                    findViewById(R.id.ffChinesePoker).setVisibility(View.VISIBLE);
                else if (!isPackageInstalled("com.dorlario.ginrummy"))
                    findViewById(R.id.ffGinRummy).setVisibility(View.VISIBLE);
            } else {
                if (!isPackageInstalled("com.dorlario.ginrummy"))
                    findViewById(R.id.ffGinRummy).setVisibility(View.VISIBLE);
                else if (!isPackageInstalled("com.dorlario.tonk"))
                    findViewById(R.id.ffChinesePoker).setVisibility(View.VISIBLE);
            }
        }


        ll = (LinearLayout.LayoutParams) findViewById(R.id.llFooterLeft).getLayoutParams();
        ll.height = (AppUtils.scaleWidth(65));

        ll = (LinearLayout.LayoutParams) findViewById(R.id.llFooterRight).getLayoutParams();
        ll.height = (AppUtils.scaleWidth(65));

        int x = AppUtils.scaleWidth(125);
        fl = (FrameLayout.LayoutParams) findViewById(R.id.spinner_main).getLayoutParams();
        fl.height = x;
        fl.width = x;

        // The negative bottom margin, 40/125 of the spinner height, lets the spinner hang below
        // the bottom edge; at 250 pixels, 80 are moved below it.
        fl.bottomMargin = -fl.height * 40 / 125;

        fl = (FrameLayout.LayoutParams) findViewById(R.id.tvspin).getLayoutParams();
        fl.height = AppUtils.scaleWidth(22);
        fl.width = fl.height * 48 / 22;
        fl.topMargin = AppUtils.scaleWidth(25);

        findViewById(R.id.spinner_main).setOnClickListener(this);
        // The label, video button and rings on the spinner are made non-clickable so taps on them
        // fall through to spinner_main.
        findViewById(R.id.tvspin).setClickable(false);

        findViewById(R.id.btn_spin_watchvideo).setClickable(false);
        findViewById(R.id.rndouter_main).setClickable(false);
        findViewById(R.id.roundspinner).setClickable(false);

        // The assignments inside the initializer also set dailyQuestsBadge and achievementsBadge,
        // which refreshBadges depends on.
        TextView rq_tab_rates[] = {
                dailyQuestsBadge = findViewById(R.id.tvDailyQuests), achievementsBadge = findViewById(R.id.tvAchievements)
        };

        int hb = AppUtils.scaleWidth(22);

        for (int i = 0; i < 2; i++) {
            ((TextView) rq_tab_rates[i]).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(10));
            ((TextView) rq_tab_rates[i]).setTypeface(GamePreferences.typefaceBold);
            FrameLayout.LayoutParams ll_inner = (FrameLayout.LayoutParams) rq_tab_rates[i].getLayoutParams();
            ll_inner.height = hb;
            ll_inner.width = ll_inner.height * 26 / 22;
            // Negative right and top margins of ten twenty-seconds of the badge height move each
            // badge over its button's corner; a 44-pixel badge is 52 wide and shifted 20 pixels.
            ll_inner.rightMargin = ll_inner.topMargin = ll_inner.height * -10 / 22;


            ((TextView) rq_tab_rates[i]).setPadding(ll_inner.height * 5 / 22, 0, 0, 0);

            rq_tab_rates[i].setVisibility(View.INVISIBLE);
        }

        // The free-coins button keeps a 127 to 64 shape, and its text is padded 40/64 of the
        // height from the left so the countdown or CLAIM sits past the icon.
        FrameLayout.LayoutParams  fl2 = (FrameLayout.LayoutParams) findViewById(R.id.btnFreeCoins).getLayoutParams();
        fl2.height = (AppUtils.scaleWidth(64));
        fl2.width = fl2.height * 127 / 64;

        findViewById(R.id.btnFreeCoins).setPadding(fl2.height * 40 / 64, fl2.height * 12 / 64, 0, 0);
        ((TextView) findViewById(R.id.btnFreeCoins)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.btnFreeCoins)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(10));

        fl2 = (FrameLayout.LayoutParams) findViewById(R.id.btnDailyQuests).getLayoutParams();
        fl2.height = AppUtils.scaleWidth(55);
        fl2.width = AppUtils.scaleWidth(55);

        fl2 = (FrameLayout.LayoutParams) findViewById(R.id.btnAchievements).getLayoutParams();
        fl2.height = AppUtils.scaleWidth(55);
        fl2.width = AppUtils.scaleWidth(55);

        LinearLayout.LayoutParams ll2 = (LinearLayout.LayoutParams) findViewById(R.id.btnsOffer).getLayoutParams();
        ll2.height = AppUtils.scaleWidth(55);
        ll2.width = AppUtils.scaleWidth(55);


        ll2 = (LinearLayout.LayoutParams) findViewById(R.id.btninvitefriend).getLayoutParams();
        ll2.height = AppUtils.scaleWidth(55);
        ll2.width = AppUtils.scaleWidth(55);

        ll2 = (LinearLayout.LayoutParams) findViewById(R.id.btnShareGame).getLayoutParams();
        ll2.height = AppUtils.scaleWidth(55);
        ll2.width = AppUtils.scaleWidth(55);

        ll2 = (LinearLayout.LayoutParams) findViewById(R.id.btnMoreGames).getLayoutParams();
        ll2.height = AppUtils.scaleWidth(55);
        ll2.width = AppUtils.scaleWidth(55);

        ll = (LinearLayout.LayoutParams) findViewById(R.id.btnLeaderboard).getLayoutParams();
        ll.height = AppUtils.scaleWidth(55);
        ll.width = AppUtils.scaleWidth(55);

        ll = (LinearLayout.LayoutParams) findViewById(R.id.linLeaderboard).getLayoutParams();
        ll.rightMargin = AppUtils.scaleWidth(10);

        ll = (LinearLayout.LayoutParams) findViewById(R.id.btnSettings).getLayoutParams();
        ll.height = AppUtils.scaleWidth(55);
        ll.width = AppUtils.scaleWidth(55);

        ll = (LinearLayout.LayoutParams) findViewById(R.id.tvDailyQuestsText).getLayoutParams();
        ll.height = AppUtils.scaleWidth(15);
        ll = (LinearLayout.LayoutParams) findViewById(R.id.tvAchievementsText).getLayoutParams();
        ll.height = AppUtils.scaleWidth(15);
        ll = (LinearLayout.LayoutParams) findViewById(R.id.tvsOfferText).getLayoutParams();
        ll.height = AppUtils.scaleWidth(15);
        ll = (LinearLayout.LayoutParams) findViewById(R.id.tvInviteFriends).getLayoutParams();
        ll.height = AppUtils.scaleWidth(15);
        ll = (LinearLayout.LayoutParams) findViewById(R.id.tvShareGameText).getLayoutParams();
        ll.height = AppUtils.scaleWidth(15);
        ll = (LinearLayout.LayoutParams) findViewById(R.id.tvMoreGamesText).getLayoutParams();
        ll.height = AppUtils.scaleWidth(15);
        ll = (LinearLayout.LayoutParams) findViewById(R.id.tvLeaderboard).getLayoutParams();
        ll.height = AppUtils.scaleWidth(15);
        ll = (LinearLayout.LayoutParams) findViewById(R.id.tvSettings).getLayoutParams();
        ll.height = AppUtils.scaleWidth(15);


        ((TextView) findViewById(R.id.tvDailyQuestsText)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvAchievementsText)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvsOfferText)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvInviteFriends)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvShareGameText)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvMoreGamesText)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvLeaderboard)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvSettings)).setTypeface(GamePreferences.typefaceBold);

        ((TextView) findViewById(R.id.tvDailyQuestsText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(10));
        ((TextView) findViewById(R.id.tvAchievementsText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(10));
        ((TextView) findViewById(R.id.tvsOfferText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(10));
        ((TextView) findViewById(R.id.tvInviteFriends)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(10));
        ((TextView) findViewById(R.id.tvShareGameText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(10));
        ((TextView) findViewById(R.id.tvMoreGamesText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(10));
        ((TextView) findViewById(R.id.tvLeaderboard)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(10));
        ((TextView) findViewById(R.id.tvSettings)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(10));

    }

    /**
     * Asks the player to watch a rewarded ad. The callback runs, and the dialog closes, only when
     * the ad reports a reward, so closing the ad early leaves the dialog open. The dialog cannot
     * be cancelled by tapping outside it.
     */
    private void showWatchAdDialog(String str, String title,  final Callback aiCallback) {
        AlertDialog watchVideoDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog)).setTitle(title).setCancelable(false).setMessage(str).setIcon(R.mipmap.ic_freecoins).setPositiveButton(instance.getResources().getString(R.string.hsWatchVideo), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                SoundPlayer.getInstance(instance).playSound(SoundPlayer.soundButtonClick);
                GamePreferences.getSessionHelper(HomeScreen.this).showRewardAd(
                        new AdResultListener() {
                            @Override
                            public void onRewarded() {
                                super.onRewarded();
                                if(aiCallback!=null)
                                    aiCallback.onComplete();
                                dialog.dismiss();
                            }
                        });
            }
        }).setNegativeButton(instance.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SoundPlayer.getInstance(instance).playSound(SoundPlayer.soundButtonClick);
                dialog.dismiss();
            }
        }).create();
        // The flag set before show and cleared after brackets copying the activity's system UI
        // visibility onto the dialog's window, so the dialog opens with the same bar visibility as
        // the screen.
        if (!instance.isFinishing() && !watchVideoDialog.isShowing()) {
            watchVideoDialog.getWindow().setFlags(8, 8);
            watchVideoDialog.show();
            watchVideoDialog.getWindow().getDecorView().setSystemUiVisibility(instance.getWindow().getDecorView().getSystemUiVisibility());
            watchVideoDialog.getWindow().clearFlags(8);
            instance.overridePendingTransition(R.anim.in_updownanim, 0);

        }
    }

    /**
     * Offered after a game when no result is pending. It appears only when a rewarded ad is ready
     * and the device is online, and grants 100 coins when the ad reports a reward.
     */
    private void showWatchAdForCoins() {
        if (GamePreferences.getSessionHelper(this).isGoogleRewardReady() && GamePreferences.isNetworkConnected(getApplicationContext())) {

            final AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("watch ad").setCancelable(false)
                    .setMessage("Watch ad to get 100 coins.").setIcon(R.mipmap.ic_freecoins)
                    .setPositiveButton("yes", null)
                    .setNegativeButton("no,thanks", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundButtonClick);
                            dialog.dismiss();
                        }
                    }).create();

            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(final DialogInterface dialogInterface) {

                    final Button positiveButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
                    // The positive button is disabled and greyed while the countdown runs; the ad
                    // then starts from onFinish, not from a tap.
                    positiveButton.setClickable(false);
                    positiveButton.setTextColor(Color.parseColor("#A3A3A3"));
                    // Four seconds ticking each second. The first tick shows about 4 and the last
                    // about 1, giving labels such as "Ad starting in  03" with two spaces from the
                    // format.
                    new CountDownTimer(4000, 1000) {

                        public void onTick(long millisUntilFinished) {
                            int progress = (int) (millisUntilFinished / 1000) % 60;
                            positiveButton.setText("Ad starting in " + String.format(" %02d", progress));
                        }

                        public void onFinish() {
                            // If the player has closed the dialog with "no,thanks", the ad is not
                            // shown.
                            if (((AlertDialog) dialogInterface).isShowing()) {
                                dialogInterface.dismiss();
                                // The ad is shown through getGoogleHelper, although readiness
                                // above was checked through getSessionHelper.
                                GamePreferences.getGoogleHelper(
                                        HomeScreen.this).showRewardAd(
                                        new AdResultListener() {
                                            @Override
                                            public void onRewarded() {
                                                super.onRewarded();
                                                showCoinGain(100);
                                            }
                                        });
                            }
                        }
                    }.start();
                }
            });

            // Same focus bracketing as in showWatchAdDialog, so the dialog opens without changing
            // the screen's system bar visibility.
            if (!isFinishing() && !alertDialog.isShowing()) {
                alertDialog.getWindow().setFlags(8, 8);
                alertDialog.show();
                alertDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                alertDialog.getWindow().clearFlags(8);
                overridePendingTransition(R.anim.outfromleft, 0);
            }
        }
    }

    /**
     * From API 33 notifications need a runtime permission. It returns true when the permission is
     * already granted or the device is older, and otherwise starts the request with code 1 and
     * returns false.
     */
    public boolean requestNotificationPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 1);
                return false;
            }
        } else
            return true;
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode and reapplies the same flags
     * whenever the system reports the fullscreen bit cleared, for example after a dialog.
     */
    public void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // Only the fullscreen bit is tested; any change that leaves it set is
                            // ignored.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView
                                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                            }
                        }
                    });
        }
    }

    /**
     * Draws the stored avatar into the profile view; called on every refreshUserInfo.
     */
    public void loadProfileImage(UserImageView accountImg) {
        accountImg.loadImage(this, GamePreferences.getAvatar());
    }

    /**
     * Shows "+N" rising over the coin label and credits N chips when the rise ends. It runs on the
     * UI thread, so handler callbacks and ad listeners from other threads may call it; the balance
     * does not change until the animation ends.
     */
    public void showCoinGain(final long coinValue) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundCoinCollection);
                final ImageView coinView = new ImageView(HomeScreen.this);
                // buildScoreBitmap can return null, which leaves the floating view empty while the
                // coins are still credited.
                coinView.setImageBitmap(buildScoreBitmap("+" + coinValue));

                int[] location = new int[2];
                findViewById(R.id.tvUserCoin).getLocationInWindow(location);
                float startX = location[0];
                float startY = location[1];

                // The gain starts at the horizontal middle of the coin label's left edge plus half
                // its width, at the label's top.
                coinView.setX(startX + (findViewById(R.id.tvUserCoin).getWidth() / 2));
                coinView.setY(startY);

                FrameLayout.LayoutParams params;
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                coinView.setLayoutParams(params);
                ((FrameLayout) findViewById(R.id.frm_parentHome)).addView(coinView, params);

                // Moves from 75 pixels below the label up to the label's top over 2.5 seconds; the
                // listener is added after start but before the end callback runs.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(coinView, View.Y,
                        coinView.getY() + 75, coinView.getY());
                objectAnimator.setDuration(2500);
                objectAnimator.start();

                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        coinView.setVisibility(View.GONE);
                        // The credit happens here, so leaving the screen before the animation ends
                        // depends on it still running to be credited.
                        GamePreferences.setChips(GamePreferences.getChips()
                                + coinValue);
                        ((AutofitTextView) findViewById(R.id.tvUserCoin)).setText(AppUtils.formatMaybeCompact(true,GamePreferences.getChips()));
                        try {
                            // Removal is delayed 200 ms and done through the view's current
                            // parent.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((ViewGroup) coinView.getParent()).removeView(coinView);
                                }
                            }, 200);
                        } catch (Exception ex) {
                            ex.printStackTrace();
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
        });
    }

    /**
     * Counts down the free-coins wait on the button. At the end it shows CLAIM and sets the reward
     * time to 0, which lets the next tap open the reward dialog.
     */
    public void startFreeCoinsTimer(long remainingTime){
        GamePreferences.setFreeCoinsTimerState(0);
        new CountDownTimer(remainingTime, 1000) {
            public void onFinish() {
                ((TextView) findViewById(R.id.btnFreeCoins)).setText("CLAIM");
                GamePreferences.setFreeCoinsTimerState(0);
                GamePreferences.setRewardTime(0);
            }

            public void onTick(long millisUntilFinished) {
                // With 125000 ms left, minutes are 2 and seconds 5, shown as "02:05"; waits of an
                // hour or more show only the minutes past the hour.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);

                String timerText = String.format("%02d:%02d", minutes, seconds);
                ((TextView) findViewById(R.id.btnFreeCoins)).setText(timerText);
            }
        }.start();
    }

    /**
     * Rewrites the header from stored values and recounts the quest badges. It is called on each
     * resume, by handler code 26 and after the coin converter closes, so it needs the layout
     * fields set by onCreate.
     */
    public void refreshUserInfo() {
        loadProfileImage((UserImageView) findViewById(R.id.ivuserProfile));
        ((AutofitTextView) findViewById(R.id.tvUserCoin)).setText(AppUtils.formatMaybeCompact(true,GamePreferences.getChips()));
        ((AutofitTextView) findViewById(R.id.tvUserDiamond)).setText(AppUtils.formatMaybeCompact(true,GamePreferences.getDiamonds()));
        ((TextView) findViewById(R.id.tvUsername)).setText(GamePreferences.getUserNameValue());
        ((TextView) findViewById(R.id.tvUserLevel)).setText("LEVEL : " + (int) GamePreferences.getLevel());
        refreshBadges();
    }

    /**
     * Feeds the eight RoomInfo items to the rooms grid. Each cell's button opens that room's bet
     * picker through RoomItemClickListener.
     */
    class RoomsAdapter extends BaseAdapter {
        ArrayList<RoomInfo> rooms;

        RoomsAdapter(ArrayList<RoomInfo> rooms) {
            this.rooms = rooms;
        }

        @Override
        public int getCount() {
            return rooms.size();
        }

        @Override
        public Object getItem(int i) {
            return rooms.get(i);
        }

        /**
         * Recycles cells through a view holder: a new cell is inflated and sized once, and reused
         * cells only get a new image and listener, since the same view can show a different
         * position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RoomViewHolder holder;

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_rooms, parent, false);

                holder = new RoomViewHolder();
                holder.background = (FrameLayout) convertView.findViewById(R.id.frmbkg);
                holder.roomButton = (Button) convertView.findViewById(R.id.btnRoom);
                holder.background.setVisibility(View.VISIBLE);
                holder.roomButton.setVisibility(View.VISIBLE);

                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) holder.roomButton.getLayoutParams();
                // The room button keeps a 156 to 181 shape; at 362 pixels high it is 312 wide.
                frameParams.width = frameParams.height = AppUtils.scaleWidth(181);
                frameParams.width = frameParams.height * 156 / 181;

                convertView.setTag(holder);
            } else {
                holder = (RoomViewHolder) convertView.getTag();
            }

            holder.roomButton.setBackgroundResource(rooms.get(position).getImageRes());

            // A new listener for each bind ties the button to the position it now shows.
            holder.roomButton.setOnClickListener(new RoomItemClickListener( position, holder));

            return convertView;
        }

        /**
         * Rebinds the room picker's back and play buttons for the room just tapped. Back flies the
         * room copy to its grid cell and restores the grid. Play checks chips against ten times
         * the selected bet, closes both panels and starts a new game.
         */
        final void bindRoomListeners(RoomInfo roomItem, int position) {
            findViewById(R.id.backroom).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.homemain).setVisibility(View.VISIBLE);

                    int[] location = new int[2];
                    // Where the copy lands: the tapped cell's current window position.
                    roomsContainer.getLocationInWindow(location);
                    float x = location[0];
                    float y = location[1];

                    ObjectAnimator t_x1 = ObjectAnimator.ofFloat(roomBackFlyView, View.X, x);
                    ObjectAnimator t_y2 = ObjectAnimator.ofFloat(roomBackFlyView, View.Y, y);
                    ObjectAnimator oa3 = ObjectAnimator.ofFloat(roomBackFlyView, View.SCALE_X, 1f);
                    ObjectAnimator oa4 = ObjectAnimator.ofFloat(roomBackFlyView, View.SCALE_Y, 1f);
                    ObjectAnimator oa4_1 = ObjectAnimator.ofFloat(roomBackFlyView, View.ROTATION_Y, 0f);

                    AnimatorSet s = new AnimatorSet();
                    s.playTogether(t_x1, t_y2, oa3, oa4, oa4_1);
                    // The return flight takes 100 ms, half the 200 ms outward flight.
                    s.setDuration(100);

                    s.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (roomFlyView != null)
                                roomFlyView.setVisibility(View.VISIBLE);

                            findViewById(R.id.frmTemprooms).setVisibility(View.GONE);
                            findViewById(R.id.frmcoins).setVisibility(View.VISIBLE);

                            // Cleared only here, so room taps work again once the copy has landed.
                            isRoomsAnimating = false;

                            if (roomBackFlyView != null) {
                                roomBackFlyView.setVisibility(View.GONE);
                                // The cell was hidden when tapped; it reappears as the copy is
                                // removed.
                                roomsContainer.setVisibility(View.VISIBLE);

                                try {
                                    ((FrameLayout) findViewById(R.id.frmTemprooms)).removeView(roomBackFlyView);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            findViewById(R.id.frmcoins).setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    s.start();
                }
            });

           // Bound again on every room tap; the bet it checks comes from the selectedBet field,
           // not from the room passed in.
           findViewById(R.id.playroom).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundButtonClick);

                    // Check if user has enough coins to play
                    long mUserCoins = GamePreferences.getChips();
                    // A room bet of 75000 needs 750000 chips; with fewer, the shortfall dialog
                    // opens and the picker stays open.
                    if (mUserCoins < selectedBet * 10) {
                        showShortfallDialog(selectedBet * 10,false);
                        return;
                    }

                    // A room game is always a new game, so any saved game is discarded.
                    GamePreferences.setGameSaved(false);
                    findViewById(R.id.backroom).performClick();

                    // The flag read by isSo is switched off for the synthetic close tap and
                    // restored right after; onBackPressed does the same.
                    boolean isSo = false;
                    if (GamePreferences.isSo()) {
                        GamePreferences.setSo(false);
                        isSo = true;
                    }

                    findViewById(R.id.homemain).performClick();
                    GamePreferences.setSo(isSo);

                    // Save the selected room and bet amount
                    GamePreferences.setSettingLowA(selectedBetIndex);
                    // The room bet goes into the same field the quick-play slider uses, so
                    // startPlaying sends it as the "Boot" extra.
                    AppUtils.lastUpdateTime = selectedBet;

                    // Start the game with a slight delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPlaying(false);
                        }
                    }, 200);
                }
            });


        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Cached children of one grid cell, stored in the cell's tag.
         */
        class RoomViewHolder {
            FrameLayout background;
            Button roomButton;
        }

        // Opens the bet selection for the tapped room
        class RoomItemClickListener implements View.OnClickListener {
            /**
             * Grid position of the room this listener opens.
             */
            final int position;
            final RoomViewHolder holder;

            RoomItemClickListener(int position, RoomViewHolder holder) {
                this.position = position;
                this.holder = holder;
            }

            @Override
            public void onClick(View v) {
                // Ignores taps while a room's picker is open or animating; the back animation
                // clears the flag.
                if (isRoomsAnimating)
                    return;
                isRoomsAnimating = true;
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundButtonClick);

                final RoomInfo room = rooms.get(position);
                final long[] bets = room.getBets();
                // The grid position of the room is stored, and the room's lowest bet is the
                // default until the slider moves.
                selectedBetIndex = position;
                selectedBet = bets[0];

                // Remembered so the back animation knows where to fly and which cell to show
                // again.
                roomsContainer = holder.background;
                int[] location = new int[2];
                roomsContainer.getLocationInWindow(location);

                findViewById(R.id.frmTemprooms).setVisibility(View.VISIBLE);
                findViewById(R.id.homemain).setVisibility(View.INVISIBLE);
                if (roomFlyView != null)
                    roomFlyView.setVisibility(View.INVISIBLE);

                roomBackFlyView = new ImageView(HomeScreen.this);
                roomBackFlyView.setBackgroundResource(room.getImageRes());
                ViewGroup.LayoutParams buttonParams = holder.roomButton.getLayoutParams();
                FrameLayout.LayoutParams flyParams = new FrameLayout.LayoutParams(buttonParams.width, buttonParams.height);
                ((FrameLayout) findViewById(R.id.frmTemprooms)).addView(roomBackFlyView, flyParams);
                roomBackFlyView.setX(location[0]);
                roomBackFlyView.setY(location[1]);
                roomsContainer.setVisibility(View.INVISIBLE);

                SeekBar seekBar = findViewById(R.id.bootseek);
                // Bound before the range is set so the setProgress(0) below updates selectedBet
                // and the label when the old position was not 0.
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Positions outside this room's bets are ignored, which also covers any
                        // call made while setMax changes the range.
                        if (progress < 0 || progress >= bets.length)
                            return;
                        selectedBet = bets[progress];
                        ((TextView) findViewById(R.id.tvbootvalue)).setText(AppUtils.formatMaybeCompact(true, bets[progress]));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                // Room 4 with bets 25000, 50000, 75000 and 100000 gets maximum 3, and step 2
                // selects 75000.
                seekBar.setMax(bets.length - 1);
                seekBar.setProgress(0);
                ((TextView) findViewById(R.id.tvbootvalue)).setText(AppUtils.formatMaybeCompact(true, bets[0]));

                // The copy flies to the same spot and tilt used for the play and rooms buttons,
                // centred on half of designWidth.
                ObjectAnimator t_x1 = ObjectAnimator.ofFloat(roomBackFlyView, View.X, (float) AppUtils.scaleHeight(20));
                ObjectAnimator t_y2 = ObjectAnimator.ofFloat(roomBackFlyView, View.Y,
                        (float) (AppUtils.designWidth / 2 - buttonParams.height / 2));
                ObjectAnimator oa4_1 = ObjectAnimator.ofFloat(roomBackFlyView, View.ROTATION_Y, 10f);

                AnimatorSet s = new AnimatorSet();
                s.playTogether(t_x1, t_y2, oa4_1);
                s.setDuration(200);
                s.start();

                bindRoomListeners(room, position);
            }
        }

    }

    /**
     * Data for one room cell: its image, its player count and its ascending bet list, as filled
     * from the index-aligned arrays in layoutRoomsScreen.
     */
    public class RoomInfo {
        int imageRes;
        int playerCount;
        long[] bets;

        RoomInfo(int imageRes, int playerCount, long[] bets) {
            this.imageRes = imageRes;
            this.playerCount = playerCount;
            this.bets = bets;
        }

        public long[] getBets() {
            return bets;
        }

        public int getImageRes() {
            return imageRes;
        }
    }

    /**
     * Routes results from the daily reward screen and the leaderboard helper; other request codes,
     * such as the one used by the update flow, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent _data) {
        super.onActivityResult(requestCode, resultCode, _data);

        if (requestCode == requestCodeReward) {
            // Both a confirmed and a cancelled reward screen lead to the same check;
            // showDailyReward gives the bonus only when checkDailyReward marked it due.
            if (resultCode == RESULT_OK)
                showDailyReward();
            else if (resultCode == RESULT_CANCELED)
                showDailyReward();
        } else if (requestCode == 1000 || requestCode == 1004) {
            try {
                // Any exception from the helper ends in a long toast instead of a crash.
                gamesHelper.onActivityResult(_data, requestCode);
            } catch (Exception ex) {
                Toast.makeText(this, getResources().getString(R.string.hsLeaderBoardException), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * releaseResources runs after the framework's own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Reapplies the immersive flags each time the window regains focus, for example after a dialog
     * or another activity.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        // A new native ad is requested on every focus gain and the current one is released on
        // every focus loss, so only one ad is held at a time.
        if (hasFocus) {
            loadNativeAd();
        } else {
            destroyNativeAd();
        }

    }

    /**
     * Starts the given activity from the application context with the slide-in transition; used
     * for the profile screen.
     */
    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        startActivity(intent);
        overridePendingTransition(R.anim.outfromleft, 0);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The offerwall SDK receives the same pause and resume events as the activity.
        IronSource.onPause(this);
    }

    /**
     * Each return to the screen refreshes the header, shows any game result left in the static
     * flags, then the level-up reward and a queued interstitial, and finally animates the level
     * bar to the fractional part of the level.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // A restarted process has already been sent to Splash, so nothing else may run.
        if (checkProcessRestart())
            return;

        AppUtils.currentActivity = this;
        IronSource.onResume(this);

        refreshUserInfo();

        // A result shows at most one dialog: a non-zero pending reward takes the win dialog,
        // otherwise a pending loss prompt takes the loss dialog.
        if (hasPendingResult || pendingLossPrompt) {
            if (pendingReward != 0 && hasPendingResult) {
                CollectionDialog winDialog = new CollectionDialog(this, pendingReward >= 0 && !pendingLossPrompt, pendingReward, true, false);
            } else if (pendingLossPrompt) {
                CollectionDialog lossDialog = new CollectionDialog(this, false, true, pendingLossFlag);
            }

            // All three flags are cleared even when pendingReward is 0 and no dialog was built, so
            // the result is consumed either way.
            hasPendingResult = false;
            pendingLossPrompt = false;
            pendingLossFlag = false;

            GamePreferences.getSessionHelper(this).showInterstitialAd(new AdResultListener() {
                @Override
                public void onAdClosed(boolean isLoaded) {
                    super.onAdClosed(isLoaded);
                    // One ad close in three that reports a loaded ad goes on to the dialog held in
                    // AppUtils.gameEventListener, set in onCreate.
                    if (new Random().nextInt(3) == 1 && isLoaded)
                        AppUtils.getInstance().gameEventListener.showDialog(new Callback() {
                            @Override
                            public void onComplete() {

                            }
                        });
                }
            });
        } else if (needsWatchAdOffer) {
            if (!GamePreferences.isPurchased()) {
                needsWatchAdOffer = false;
                showWatchAdForCoins();
            }
        }

        // The reward for reaching the current level is offered while the Lrc flag is unset and no
        // dialog is already open.
        if (!GamePreferences.isLrc() && levelUpDialog==null) {
            levelUpDialog = new LevelUpDialog(this);
            // Level 7 offers 700 coins; the double option below gives 1400 after a rewarded ad.
            levelUpDialog.setRewardAmount(100 * (int) GamePreferences.getLevel());
            levelUpDialog.setRewardImage(R.drawable.reward_levelup);
            levelUpDialog.setLevel((int) GamePreferences.getLevel());
            levelUpDialog.setOnCollectListener(new DialogButtonListener() {
                @Override
                public void onClick(Dialog dialog) {
                    // The flag is set before the coins arrive, so resuming during the animation
                    // does not offer the reward again.
                    GamePreferences.setIsLrc(true);
                    showCoinGain((int) GamePreferences.getLevel() * 100);
                    levelUpDialog.dismiss();
                    levelUpDialog = null;
                }
            });

            // The dialog stays open until the rewarded ad reports a reward; then it closes and
            // twice the amount is credited.
            levelUpDialog.setOnDoubleRewardListener(new DialogButtonListener() {
                @Override
                public void onClick(Dialog dialog) {
                    String str = getResources().getString(R.string.hsWatchAdDoubleReward);
                    String watch_video = getResources().getString(R.string.hsLevelup);
                    showWatchAdDialog(str, watch_video, new Callback() {

                        @Override
                        public void onComplete() {
                            levelUpDialog.dismiss();
                            levelUpDialog = null;
                            GamePreferences.setIsLrc(true);
                            showCoinGain((int) GamePreferences.getLevel() * 100 * 2);
                        }
                    });
                }
            });
            levelUpDialog.showDialog();
        } else if (GamePreferences.isLrc() && levelUpDialog != null) {
            levelUpDialog.dismiss();
            levelUpDialog = null;
        }


        if (showInterstitial) {
            GamePreferences.getSessionHelper(this).showInterstitialAd(new AdResultListener() {
                @Override
                public void onAdClosed(boolean isSuccess) {
                    super.onAdClosed(isSuccess);
                    // After the interstitial closes, non-purchasers get the gameEventListener
                    // dialog one time in four, only when the ad was shown.
                    if (!GamePreferences.isPurchased() && new Random().nextInt(4) == 0 && isSuccess)
                        AppUtils.getInstance().gameEventListener.showDialog(null);
                }
            });

            showInterstitial = false;
        }

        AppUtils.currentActivity = this;

        // A level of 3.25 gives whole level 3 and progress 25; the fraction times 100 is
        // truncated, not rounded.
        int level = (int) Math.floor(GamePreferences.getLevel());
        int remainder = (int) ((GamePreferences.getLevel() - level) * 100);

        setLevelProgress(remainder);
    }

    /**
     * Back closes whichever panel is open, the rooms panel first, then the quick-play panel. On
     * the bare home screen, one time in three when online it shows the games promotion; otherwise
     * it asks before leaving.
     */
    @Override
    public void onBackPressed() {

        if (findViewById(R.id.frmRoomsMain).getVisibility() == View.VISIBLE) {

            // Flies an open room picker back first. Before any room has been tapped, the back
            // button may have no listener and this does nothing.
            findViewById(R.id.backroom).performClick();

            // Same switching off and restoring of the isSo flag as in the room play button, around
            // the synthetic close tap.
            boolean isSo = false;
            if (GamePreferences.isSo()) {
                GamePreferences.setSo(false);
                isSo = true;
            }

            findViewById(R.id.homemain).performClick();
            GamePreferences.setSo(isSo);
            return;

        } else if (findViewById(R.id.frmTempPlay).getVisibility() == View.VISIBLE) {
            findViewById(R.id.backPlay).performClick();
            return;
        } else {
            if (GamePreferences.isNetworkConnected(this) && new Random().nextInt(3) == 0) {
                new GamesPromoDialog(this, false);
            } else {

                String message = getString(R.string._TextConfimationToCloseHomescreen);
                new AlertDialogBuilder(this).setTitle("ALERT")
                        .setMessage(message)
                        .setPositiveButton("KEEP PLAYING", R.drawable.click_green, new DialogButtonListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("YES", R.drawable.click_red, new DialogButtonListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                // Confirming exit releases resources, then ends the whole process
                                // with killProcess.
                                releaseResources();
                                dialog.dismiss();
                                android.os.Process.killProcess(android.os.Process.myPid());
                                GamePreferences.getGoogleHelper(HomeScreen.this).destroyAds();
                                finish();
                                overridePendingTransition(0, R.anim.intoright);
                            }
                        })
                        .present();
            }
        }

    }

    /**
     * One debounced handler for all buttons bound in bindClickListeners and layoutMainScreen. A
     * tap within 1000 ms of the last accepted one is dropped before the click sound, and the rooms
     * close button shares the same timestamp.
     */
    @Override
    @SuppressLint("WrongViewCast")
    public void onClick(View view) {

        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
            return;

        lastClickTime = SystemClock.elapsedRealtime();

        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundButtonClick);
        if (view == findViewById(R.id.spinner_main)) {
            startActivity(new Intent(this, MySpinnerClass.class));
            overridePendingTransition(R.anim.outfromleft, 0);
        } else if (view == findViewById(R.id.tvUserCoin)) {

            Intent intent = new Intent(this, SuperMarket.class);
            intent.putExtra(AppUtils.keyIcs, true);
            intent.putExtra(AppUtils.keyIsa, true);
            startActivity(intent);

            overridePendingTransition(R.anim.outfromleft, 0);
        }else if (view == findViewById(R.id.tvUserDiamond)) {

            Intent intent = new Intent(this, SuperMarket.class);
            intent.putExtra(AppUtils.keyIcs, false);
            intent.putExtra(AppUtils.keyIsa, true);
            startActivity(intent);

            overridePendingTransition(R.anim.outfromleft, 0);
        } else if (view == findViewById(R.id.tvUsername)
                || view == findViewById(R.id.ivuserProfile)) {
            openActivity(UserProfile.class);
        } else if (view == findViewById(R.id.btnSettings)) {
            Intent intent = new Intent(this, GameSettings.class);
            startActivity(intent);

            overridePendingTransition(R.anim.outfromleft, 0);
        } else if (view == findViewById(R.id.btninvitefriend)) {
            SharePopup viberShareDialog = new SharePopup(this);

        } else if (view == findViewById(R.id.btnFreeCoins)) {
            // A non-zero reward time means the cooldown started earlier is still stored, so the
            // tap shows a toast instead of opening the reward dialog; the timer clears it when it
            // finishes.
            if (GamePreferences.getRewardTime() != 0) {
                Toast.makeText(instance, getString(R.string.txt_Coinsunlockedshortly), Toast.LENGTH_LONG).show();
                return;
            }

            if (!GamePreferences.isNetworkConnected(getApplicationContext())) {
                Toast.makeText(this, instance.getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT).show();
            } else {
                RewardDialog f = new RewardDialog(this, new Callback() {
                    @Override
                    public void onComplete() {

                    }
                });
            }

        } else if (view == findViewById(R.id.btnDailyQuests)) {
            Intent ac = new Intent(getApplicationContext(), AchivementClass.class);
            ac.putExtra("isAchievements", false);
            startActivity(ac);
            overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
        } else if (view == findViewById(R.id.btnAchievements)) {
            Intent ac = new Intent(getApplicationContext(), AchivementClass.class);
            ac.putExtra("isAchievements", true);
            startActivity(ac);
            overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
        } else if (view == findViewById(R.id.btnShareGame)) {
            String shareBody = "Download Most Amazing Tongits Game to Improve Your Judgement Skills :  http://play.google.com/store/apps/details?id="
                    + getPackageName();
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Tongits Plus For Android v-2.2.2");
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        } else if (view == findViewById(R.id.btnMoreGames)) {
            if (GamePreferences.isNetworkConnected(getApplicationContext())) {
                new GamesPromoDialog(this, true);
            } else {
                Toast.makeText(this, instance.getResources().getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT).show();
            }

        } else if (view == findViewById(R.id.btnsOffer)) {
            startActivity(new Intent(this, SpecialOffer.class));
            overridePendingTransition(R.anim.outfromleft, 0);
        } else if (view == findViewById(R.id.btnLeaderboard)) {
            onLeaderboardClick();

        } else if (view == findViewById(R.id.btnPlay)) {

            // A saved game makes the player choose between resuming and a new game; both play
            // entry points share this check, while Chinese Poker and Big Two go straight to the
            // panel.
            if (GamePreferences.isGameSaved()) {
                showResumeDialog(view);
            } else
                showPlayPanel(view);

        } else if (view == findViewById(R.id.btnselectrooms)) {
            if (GamePreferences.isGameSaved()) {
                showResumeDialog(view);
            } else
                showRoomsPanel(view);
        } else if (view == findViewById(R.id.btnChinesePoker)) {
            showPlayPanel(view);
        } else if (view == findViewById(R.id.btnBig2)) {
            showPlayPanel(view);
        } else if (view == findViewById(R.id.btnMultiP)) {
            startActivity(new Intent(this, Multiplayer.class));
            overridePendingTransition(R.anim.outfromleft, 0);
        } else if (view == findViewById(R.id.ffLuxery)) {
            startActivity(new Intent(this, LuxuryStore.class));
            overridePendingTransition(R.anim.outfromleft, 0);
        } else if (view == findViewById(R.id.ffChinesePoker)) {
            // Opens the other app when it is installed, or its store page otherwise; the tile is
            // shown only when layoutMainScreen found the app missing.
            openGameOrStore("com.dorlario.tonk", this);
        } else if (view == findViewById(R.id.ffGinRummy)) {
            openGameOrStore("com.dorlario.ginrummy", this);
        } else if (view == findViewById(R.id.ffminigames)) {
            startActivity(new Intent(this, Minigames.class));
            overridePendingTransition(R.anim.outfromleft, 0);
        }

    }

    /**
     * Builds the home screen and shared state in a fixed order. The restart check comes first,
     * then the layout and static helpers, then version-based defaults, then either the
     * first-launch flow or the returning-player prompts. Sign-in, the notification permission
     * request and the push token request follow in both cases.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme overlays for API 26 and for API 19 and 20 are applied before super.onCreate,
        // while the window has not yet been created.
        if (Build.VERSION.SDK_INT == 26) {
            getTheme().applyStyle(R.style.Theme_Transparent11, true);
        } else if (Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 20) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
        super.onCreate(savedInstanceState);

        // Stops before any layout is set when the process was restarted; Splash has already been
        // started.
        if (checkProcessRestart())
            return;

        setContentView(R.layout.layout_homescreen);
        hideSystemUi();

        // These statics must be set before the layout methods and dialogs run, since
        // buildScoreBitmap, the ad helpers and getInstance read them.
        AppUtils.currentActivity = this;
        AppUtils.appContext = getApplicationContext();
        AppUtils.pendingText = AppUtils.getInstance().generateRandomCode();
        instance = this;
        GamePreferences.getGameInstance();
        GamePreferences.sessionHelper = new ShowAdHelper(this, null);
        gamesHelper = new LeaderboardHelper(this);
        AppUtils.getInstance().gameEventListener = new RemoveAdsDialog(this);
        new FirebaseLogger();

        // Order matters: the handler exists before anything can post to it, layoutMainScreen sets
        // the badge fields refreshBadges needs in onResume, and layoutRoomsScreen fills the chip
        // arrays showPlayPanel animates.
        createHandler();
        scheduleNotifications();
        layoutMainScreen();
        bindClickListeners();
        layoutRoomsScreen();
        startRoundSpinner();

        // Create default values after an update
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(getPackageName(), 0);
            int version = pInfo.versionCode;
            // A higher installed version code than the stored one discards the saved game,
            // rewrites the preset defaults and stores the new code, so this runs once per update.
            if (version > GamePreferences.getCurrentVersion()) {
                GamePreferences.setGameSaved(false);
                createDefaultValues();
                GamePreferences.setCurrentVersion(version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the app's own package info cannot be read, defaults are written but no version
            // is stored, so this repeats on the next launch.
            e.printStackTrace();
            GamePreferences.setGameSaved(false);
            createDefaultValues();
        }

        // First launch offers the help screen, clears the first-launch flag, enables the spinner
        // and opens the profile editor; the rest of the returning-player steps are skipped.
        if (GamePreferences.isFirstTimeGameOpenForLogin()) {

            new AlertDialogBuilder(this).setTitle("ALERT")
                    .setImage(R.drawable.bg_how_to_play)
                    .setPositiveButton("YES", R.drawable.click_green, new DialogButtonListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            Intent intent = new Intent(instance, Help.class);
                            instance.startActivity(intent);
                            instance.overridePendingTransition(
                                    R.anim.outfromleft, 0);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("I'M EXPERT", R.drawable.click_red, new DialogButtonListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();

            GamePreferences.setIsFirstTimeGameOpenForLogin(false);

            findViewById(R.id.spinner_main).setEnabled(true);

            // Started right after the help dialog is shown, so the profile editor opens on top
            // while the dialog waits underneath.
            Intent intent = new Intent(instance, EditProfile___.class);
            instance.startActivity(intent);

        } else {

            // A balance under 10000 chips opens the special offer at once, with the "click" extra
            // set to false.
            if (GamePreferences.getChips() < 10000) {
                Intent intent = new Intent(this, SpecialOffer.class);
                intent.putExtra("click", false);
                startActivity(intent);
            }

            if (GamePreferences.getRewardTime() != 0) {
                // Both values come from elapsedRealtime. With 150000 ms left of the cooldown, the
                // timer starts at 02:30; once the cooldown has passed, the button just shows
                // CLAIM.
                long elapsed = SystemClock.elapsedRealtime() - GamePreferences.getRewardTime();
                int cooldown = AppUtils.freeCoinsCooldown;
                if (elapsed < cooldown) {
                    long remainingTime = cooldown - elapsed;
                    startFreeCoinsTimer(remainingTime);

                } else {
                    ((TextView) findViewById(R.id.btnFreeCoins)).setText("CLAIM");

                }
            }
            // Checked before the rating prompt, so a new day's reward screen opens first.
            checkDailyReward();
            handleRateCount();

            // The update check waits one second after creation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkAppUpdate();
                }
            }, 1000);
        }

        GamePreferences.setChips(GamePreferences.getChips());

        // Sign-in is attempted 200 ms later, only when online, with true passed to signIn, where
        // the leaderboard button passes false.
        if (GamePreferences.isNetworkConnected(this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gamesHelper.signIn(true);
                }

            }, 200);

        }


        // Asked on every creation until granted; the outcome is not read in
        // onRequestPermissionsResult.
        requestNotificationPermission();
        registerPushToken();
    }

    /**
     * Takes a View and does nothing; its shape matches what Android needs for a handler named in a
     * layout's onClick attribute.
     */
    public void donothing(View view) {

    }

    /**
     * Results of the notification permission request made in onCreate arrive here and are not
     * acted on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

    }

    /**
     * Called from onDestroy and from the exit confirmation before the process is killed.
     */
    public void releaseResources() {

    }
}
