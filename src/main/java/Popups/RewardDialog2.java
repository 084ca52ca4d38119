/*
 * Shows a pop-up of four timed coin rewards that are claimed one after another. The slot index
 * lives in the static GameUtils.loadCount and the time left in GameUtils.idleTimeoutMs, so
 * progress outlives each dialog instance. Construction sizes every view and calls
 * updateRewardViews, which marks claimed and pending slots and starts a CountDownTimer for the
 * current one. A claim pressed while that countdown runs needs confirmation and a rewarded ad;
 * after it finishes the claim is paid at once. Paying sends the coins to the host game activity's
 * handler, advances loadCount, loads the next duration and restarts the countdown, while
 * showDialog and dismissDialog pause and resume the timer.
 */
package Popups;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.AdResultListener;

import com.dorlario.tongits.AttributeIds;
import com.dorlario.tongits.LayoutResources;
import com.dorlario.tongits.Playing;
import com.dorlario.tongits.PlayingBig2;
import com.dorlario.tongits.PlayingChinesePoker;
import com.dorlario.tongits.Playing_Multi;
import com.dorlario.tongits.ResourceIds2;
import com.dorlario.tongits.StringResources;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import utility.Callback;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;

/**
 * The host Context must be an Activity because init casts it; state is split between these fields
 * and GameUtils statics.
 */
public class RewardDialog2 extends Dialog {
	/**
	 * Host activity taken from the constructor's context; used for resources, sound, finishing
	 * checks, copying system UI flags and choosing which handler receives the coins.
	 */
	Activity activity;
	/**
	 * Countdown for the current slot; each updateRewardViews call replaces it, and cancelTimer
	 * stops whichever one is current.
	 */
	CountDownTimer timer;
	/**
	 * Coins paid per slot, indexed by loadCount. The last entry is drawn once per dialog instance:
	 * nextInt(18) yields 0..17, plus 3 gives 3..20, times 500 gives 1500..10000, e.g. a draw of 7
	 * gives (7+3)*500 = 5000.
	 */
	int[] rewardCoins = {100, 500, 1000, (new Random().nextInt(18) + 3) * 500};
	/**
	 * Countdown length per slot in milliseconds: 2, 4, 8 and 15 minutes, that is 120000, 240000,
	 * 480000 and 900000.
	 */
	long[] rewardDurations = {2 * 60 * 1000L, 4 * 60 * 1000L, 8 * 60 * 1000L, 15 * 60 * 1000L};
	/**
	 * True from the moment updateRewardViews starts a countdown until its onFinish; while true a
	 * claim must go through the ad confirmation and showDialog restarts the countdown. Cancelling
	 * the timer does not reset it.
	 */
	boolean timerRunning;

	/**
	 * Time of the last accepted claim click in elapsedRealtime milliseconds, read by the debounce
	 * in the claim listener; starts at 0.
	 */
	private long lastClickTime;

	/**
	 * Builds, sizes and starts the countdown right away, so the timer runs from construction even
	 * before showDialog is called.
	 */
	public RewardDialog2(Context context) {
		super(context, R.style.dialogTheme);
		init(context);

	}

	/**
	 * Asks the user to watch a rewarded ad before a claim whose countdown has not finished. The
	 * reward panel is disabled while the alert or ad is up and re-enabled on the negative button,
	 * onNoReward and onRewarded. callback runs only on onRewarded, and may be null.
	 */
	private void showConfirmDialog(String msg, String title, final Callback callback) {
		// Disabling the whole rewardRoot tree keeps the claim and close buttons from being pressed
		// again while the alert is open.
		GameUtils.setEnabledRecursive(findViewById(ResourceIds2.rewardRoot), false);
		// The alert gets its own theme through a ContextThemeWrapper and cannot be cancelled with
		// back or an outside touch, so one of the two buttons must be chosen.
		Dialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.alertTheme))
				.setTitle(title)
				.setCancelable(false)
				.setMessage(msg)
				.setIcon(StringResources.dialogIcon)
				.setPositiveButton(activity.getResources().getString(R.string.positiveButton), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
						// The ad result arrives later through these callbacks; dialog here is the
						// alert handed to onClick.
						GamePreferences.getSessionHelper(activity).showRewardAd(new AdResultListener() {
							@Override
							public void onNoReward() {
								// No reward: the panel is unlocked and nothing is paid, so the
								// countdown keeps running and the slot still needs an ad to claim.
								super.onNoReward();
								GameUtils.setEnabledRecursive(findViewById(ResourceIds2.rewardRoot), true);
								dialog.dismiss();
							}

							@Override
							public void onRewarded() {
								super.onRewarded();
								GameUtils.setEnabledRecursive(findViewById(ResourceIds2.rewardRoot), true);
								// callback runs the payout in the claim listener, which cancels
								// the countdown, pays the current slot and moves to the next.
								if (callback != null)
									callback.onComplete();
								dialog.dismiss();

							}
						});
					}
				})
				.setNegativeButton(activity.getResources().getString(R.string.negativeButton), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining unlocks the panel without touching the countdown or loadCount.
						GameUtils.setEnabledRecursive(findViewById(ResourceIds2.rewardRoot), true);
						SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
						dialog.dismiss();
					}
				})
				.create();
		if (!activity.isFinishing()) {
			if (!alertDialog.isShowing()) {
				// Showing the window while it is not focusable keeps it from taking focus before
				// the activity's system UI visibility flags are copied onto its decor view.
				alertDialog.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				alertDialog.show();
				// Copying the activity's flags gives the alert the same system bar state as the
				// game screen behind it.
				alertDialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
				//remove not focusable flag to let user interact
				alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				activity.overridePendingTransition(AttributeIds.popupEnterAnim, 0);
			}
		}
	}

	/**
	 * Order matters: the window feature must be requested before setContentView, and adjustLayout
	 * and updateRewardViews look up views that only exist once the content view is set.
	 */
	private void init(final Context context) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutResources.rewardDialog);
		setCancelable(false);
		getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
		// Throws ClassCastException unless the dialog is created with an Activity context.
		activity = (Activity) context;
		adjustLayout();

		// Starts the countdown for the current loadCount from the shared GameUtils.idleTimeoutMs.
		updateRewardViews();
	}

	/**
	 * Sizes each view from a base size passed through GameUtils.scaleWidth and derives the other
	 * side from the scaled one with integer arithmetic to keep its aspect ratio. It also sets
	 * fonts, text sizes, the three fixed coin labels and every click listener. Each LayoutParams
	 * cast must match the view's parent layout type, or a ClassCastException is thrown.
	 */
	private void adjustLayout() {
		ViewGroup.MarginLayoutParams params2 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.rewardPanel).getLayoutParams();
		params2.height = GameUtils.scaleWidth(350);
		// Width follows height at 640:350; e.g. if scaleWidth(350) returns 700 the width is
		// 700*640/350 = 1280 and each margin below is 700*10/350 = 20.
		params2.width = params2.height * 640 / 350;
		params2.setMargins(params2.height * 10 / 350, params2.height * 10 / 350, params2.height * 10 / 350, params2.height * 10 / 350);
		params2 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.rewardContent).getLayoutParams();
		params2.setMargins(GameUtils.scaleWidth(30), GameUtils.scaleWidth(40), GameUtils.scaleWidth(30), GameUtils.scaleWidth(30));

		params2 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.subtitleText).getLayoutParams();
		params2.height = GameUtils.scaleWidth(26);
		// Integer division truncates; e.g. a height of 52 gives 52*360/26 = 720.
		params2.width = params2.height * 360 / 26;


		params2 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.rewardSlot1).getLayoutParams();
		params2.height = GameUtils.scaleWidth(225);
		// Each of the four slots is 123:225; e.g. a height of 450 gives 450*123/225 = 246.
		params2.width = params2.height * 123 / 225;

		params2 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.rewardSlot2).getLayoutParams();
		params2.height = GameUtils.scaleWidth(225);
		params2.width = params2.height * 123 / 225;

		params2 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.rewardSlot3).getLayoutParams();
		params2.height = GameUtils.scaleWidth(225);
		params2.width = params2.height * 123 / 225;

		params2 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.rewardSlot4).getLayoutParams();
		params2.height = GameUtils.scaleWidth(225);
		params2.width = params2.height * 123 / 225;

		params2 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.coinImage1).getLayoutParams();
		params2.height = GameUtils.scaleWidth(131);
		params2.width = params2.height * 110 / 131;

		ViewGroup.MarginLayoutParams params3 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.coinBadge1).getLayoutParams();
		params3.height = GameUtils.scaleWidth(20);
		params3.width = params3.height * 70 / 20;
		// The badge is 70:20 and its top margin is three quarters of its height; e.g. height 40
		// gives width 140 and margin 30.
		params3.topMargin = params3.height * 15 / 20;

		params3 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.coinIcon1).getLayoutParams();
		params3.height = GameUtils.scaleWidth(15);
		params3.width = params3.height;

		params3 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.coinLayout1).getLayoutParams();
		params3.topMargin = GameUtils.scaleWidth(10);

		ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.coinImage2).getLayoutParams();
		params.height = GameUtils.scaleWidth(131);
		params.width = params.height * 110 / 131;

		params3 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.coinBadge2).getLayoutParams();
		params3.height = GameUtils.scaleWidth(20);
		params3.width = params3.height * 70 / 20;
		params3.topMargin = params3.height * 15 / 20;

		params3 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.coinIcon2).getLayoutParams();
		params3.height = GameUtils.scaleWidth(15);
		params3.width = params3.height;

		params3 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.coinLayout2).getLayoutParams();
		params3.topMargin = GameUtils.scaleWidth(10);

		params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.coinImage3).getLayoutParams();
		params.height = GameUtils.scaleWidth(131);
		params.width = params.height * 110 / 131;

		params3 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.coinBadge3).getLayoutParams();
		params3.height = GameUtils.scaleWidth(20);
		params3.width = params3.height * 70 / 20;
		params3.topMargin = params3.height * 15 / 20;

		params3 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.coinIcon3).getLayoutParams();
		params3.height = GameUtils.scaleWidth(15);
		params3.width = params3.height;

		params3 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.coinLayout3).getLayoutParams();
		params3.topMargin = GameUtils.scaleWidth(10);

		// bonusImage is 120:180, two thirds as wide as it is tall; e.g. height 360 gives width
		// 240.
		params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.bonusImage).getLayoutParams();
		params.height = GameUtils.scaleWidth(180);
		params.width = params.height * 120 / 180;

		params2 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.timerText1).getLayoutParams();
		params2.height = GameUtils.scaleWidth(24);
		params2.width = params2.height * 93 / 24;
		// Left padding is 15/24 of the height; e.g. height 48 gives 30.
		findViewById(ResourceIds2.timerText1).setPadding(params2.height * 15 / 24, 0, 0, 0);

		params2 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.timerText2).getLayoutParams();
		params2.height = GameUtils.scaleWidth(24);
		params2.width = params2.height * 93 / 24;
		findViewById(ResourceIds2.timerText2).setPadding(params2.height * 15 / 24, 0, 0, 0);

		params2 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.timerText3).getLayoutParams();
		params2.height = GameUtils.scaleWidth(24);
		params2.width = params2.height * 93 / 24;
		findViewById(ResourceIds2.timerText3).setPadding(params2.height * 15 / 24, 0, 0, 0);

		params2 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.timerText4).getLayoutParams();
		params2.height = GameUtils.scaleWidth(24);
		params2.width = params2.height * 93 / 24;

		params2 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.claimButton1).getLayoutParams();
		params2.height = GameUtils.scaleWidth(43);
		// Claim buttons are 100:43; e.g. height 86 gives 86*100/43 = 200.
		params2.width = params2.height * 100 / 43;

		params2 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.claimButton2).getLayoutParams();
		params2.height = GameUtils.scaleWidth(43);
		params2.width = params2.height * 100 / 43;

		params2 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.claimButton3).getLayoutParams();
		params2.height = GameUtils.scaleWidth(43);
		params2.width = params2.height * 100 / 43;

		params2 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.claimButton4).getLayoutParams();
		params2.height = GameUtils.scaleWidth(43);
		params2.width = params2.height * 100 / 43;

		((LinearLayout.LayoutParams) findViewById(ResourceIds2.claimText1).getLayoutParams()).leftMargin = GameUtils.scaleHeight(2);
		((LinearLayout.LayoutParams) findViewById(ResourceIds2.claimText2).getLayoutParams()).leftMargin = GameUtils.scaleHeight(2);
		((LinearLayout.LayoutParams) findViewById(ResourceIds2.claimText3).getLayoutParams()).leftMargin = GameUtils.scaleHeight(2);
		((LinearLayout.LayoutParams) findViewById(ResourceIds2.claimText4).getLayoutParams()).leftMargin = GameUtils.scaleHeight(2);

		// Timer icons are square, 20 scaled units per side.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.timerIcon1).getLayoutParams();
		layoutParams.width = GameUtils.scaleWidth(20);
		layoutParams.height = layoutParams.width;
		layoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.timerIcon2).getLayoutParams();
		layoutParams.width = GameUtils.scaleWidth(20);
		layoutParams.height = layoutParams.width;
		layoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.timerIcon3).getLayoutParams();
		layoutParams.width = GameUtils.scaleWidth(20);
		layoutParams.height = layoutParams.width;
		layoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.timerIcon4).getLayoutParams();
		layoutParams.width = GameUtils.scaleWidth(20);
		layoutParams.height = layoutParams.width;

		((ConstraintLayout.LayoutParams) findViewById(ResourceIds2.titleText).getLayoutParams()).height = GameUtils.scaleWidth(50);
		((ConstraintLayout.LayoutParams) findViewById(ResourceIds2.titleText).getLayoutParams()).width = ((ConstraintLayout.LayoutParams) findViewById(ResourceIds2.titleText).getLayoutParams()).height * 211 / 50;

		((ConstraintLayout.LayoutParams) findViewById(ResourceIds2.closeButton).getLayoutParams()).height = GameUtils.scaleWidth(50);
		((ConstraintLayout.LayoutParams) findViewById(ResourceIds2.closeButton).getLayoutParams()).width = GameUtils.scaleWidth(50);

		((TextView) findViewById(ResourceIds2.titleText)).setTypeface(GamePreferences.typefaceRegular);
		((TextView) findViewById(ResourceIds2.subtitleText)).setTypeface(GamePreferences.typefaceRegular);
		((TextView) findViewById(ResourceIds2.coinText1)).setTypeface(GamePreferences.typefaceRegular);
		((TextView) findViewById(ResourceIds2.coinText2)).setTypeface(GamePreferences.typefaceRegular);
		((TextView) findViewById(ResourceIds2.coinText3)).setTypeface(GamePreferences.typefaceRegular);
		((TextView) findViewById(ResourceIds2.timerText1)).setTypeface(GamePreferences.typefaceRegular);
		((TextView) findViewById(ResourceIds2.timerText2)).setTypeface(GamePreferences.typefaceRegular);
		((TextView) findViewById(ResourceIds2.timerText3)).setTypeface(GamePreferences.typefaceRegular);
		((TextView) findViewById(ResourceIds2.timerText4)).setTypeface(GamePreferences.typefaceRegular);
		((TextView) findViewById(ResourceIds2.claimText1)).setTypeface(GamePreferences.typefaceRegular);
		((TextView) findViewById(ResourceIds2.claimText2)).setTypeface(GamePreferences.typefaceRegular);
		((TextView) findViewById(ResourceIds2.claimText3)).setTypeface(GamePreferences.typefaceRegular);
		((TextView) findViewById(ResourceIds2.claimText4)).setTypeface(GamePreferences.typefaceRegular);

		((TextView) findViewById(ResourceIds2.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(22));
		((TextView) findViewById(ResourceIds2.subtitleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));

		((TextView) findViewById(ResourceIds2.coinText1)).setText(String.valueOf(rewardCoins[0]));
		((TextView) findViewById(ResourceIds2.coinText2)).setText(String.valueOf(rewardCoins[1]));
		((TextView) findViewById(ResourceIds2.coinText3)).setText(String.valueOf(rewardCoins[2]));
		((TextView) findViewById(ResourceIds2.coinText1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));

		((TextView) findViewById(ResourceIds2.coinText2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
		((TextView) findViewById(ResourceIds2.coinText3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));

		((TextView) findViewById(ResourceIds2.timerText1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
		((TextView) findViewById(ResourceIds2.timerText2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
		((TextView) findViewById(ResourceIds2.timerText3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
		((TextView) findViewById(ResourceIds2.timerText4)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));

		((TextView) findViewById(ResourceIds2.claimText1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
		((TextView) findViewById(ResourceIds2.claimText2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
		((TextView) findViewById(ResourceIds2.claimText3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
		((TextView) findViewById(ResourceIds2.claimText4)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));


		// One listener serves all four claim buttons; it picks the slot from GameUtils.loadCount,
		// not from the clicked view.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Debounce: ignore clicks arriving within 700ms of the last one
				if (SystemClock.elapsedRealtime() - lastClickTime < 700)
					return;
				// Stamped before anything else, so a second tap while the alert is being set up is
				// dropped too.
				lastClickTime = SystemClock.elapsedRealtime();

				SoundManager.getInstance(activity).playSound(SoundManager.soundChip);

				// Slot 4's amount is random, so its prompt uses the randomCoins string instead of
				// a number; e.g. loadCount 1 gives "500".
				String amount = GameUtils.loadCount >= 3
						? activity.getResources().getString(R.string.randomCoins)
						: "" + rewardCoins[GameUtils.loadCount];

				// The prompt is rewardMessage, a space, the amount, then coinsLabel and a period.
				String prompt = activity.getResources().getString(R.string.rewardMessage) + " " + amount
						+ activity.getResources().getString(R.string.coinsLabel) + ".";

				// A countdown that has not finished makes the claim cost a rewarded ad; after
				// onFinish the claim is paid immediately.
				if (timerRunning) {
					// In this branch the dialog stays open after payout, showing the next slot and
					// its fresh countdown.
					showConfirmDialog(prompt, activity.getResources().getString(R.string.rewardTitle), new Callback() {
						@Override
						public void onComplete() {
							// Stops the current countdown so it no longer writes the shared
							// idleTimeoutMs once updateRewardViews starts the next one.
							cancelTimer();
							try {
								SoundManager.getInstance(getContext()).playSound(SoundManager.soundShuffle);
								GamePreferences.setLrc(true);
								Message msg = new Message();
								// Message code 16 carrying a JSONObject with a single "coins"
								// entry; what it does is up to the receiving handler.
								msg.what = 16;
								// Reads the amount before loadCount advances below, so the slot
								// just claimed is the one paid; e.g. loadCount 2 pays 1000.
								msg.obj = new JSONObject().put("coins", rewardCoins[GameUtils.loadCount]);
								Activity activity = RewardDialog2.this.activity;
								// Only the handler of the matching game activity type receives the
								// message; with a host of any other type no message is sent,
								// though loadCount still advances.
								if (activity instanceof Playing)
									Playing.sharedHandler.sendMessage(msg);
								else if (activity instanceof Playing_Multi)
									Playing_Multi.handler.sendMessage(msg);
								else if (activity instanceof PlayingChinesePoker)
									PlayingChinesePoker.backgroundHandler.sendMessage(msg);
								else if (activity instanceof PlayingBig2)
									PlayingBig2.handler.sendMessage(msg);

								// Advances to the next slot, wrapping after the fourth: 0, 1, 2,
								// 3, then 0 again.
								if (GameUtils.loadCount >= 3)
									GameUtils.loadCount = 0;
								else
									GameUtils.loadCount++;
								// Loads the full duration of the new slot as the time left; e.g.
								// after claiming index 0, loadCount is 1 and the countdown
								// restarts at 240000 ms.
								GameUtils.idleTimeoutMs = rewardDurations[GameUtils.loadCount];
								// Redraws the slots for the new loadCount and starts its
								// countdown, setting timerRunning back to true.
								updateRewardViews();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else {
					// Same payout as the ad path, reached once the countdown has finished, so no
					// ad is needed.
					cancelTimer();
					try {
						SoundManager.getInstance(getContext()).playSound(SoundManager.soundShuffle);
						GamePreferences.setLrc(true);
						Message msg = new Message();
						msg.what = 16;
						msg.obj = new JSONObject().put("coins", rewardCoins[GameUtils.loadCount]);
						Activity activity = RewardDialog2.this.activity;
						if (activity instanceof Playing)
							Playing.sharedHandler.sendMessage(msg);
						else if (activity instanceof Playing_Multi)
							Playing_Multi.handler.sendMessage(msg);
						else if (activity instanceof PlayingChinesePoker)
							PlayingChinesePoker.backgroundHandler.sendMessage(msg);
						else if (activity instanceof PlayingBig2)
							PlayingBig2.handler.sendMessage(msg);

						if (GameUtils.loadCount >= 3)
							GameUtils.loadCount = 0;
						else
							GameUtils.loadCount++;
						GameUtils.idleTimeoutMs = rewardDurations[GameUtils.loadCount];

						updateRewardViews();
						// dismissDialog cancels the countdown that updateRewardViews just started
						// while timerRunning stays true, so the next showDialog restarts it from
						// the time saved in GameUtils.idleTimeoutMs.
						dismissDialog();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};

		// All four claim buttons share the listener above.
		findViewById(ResourceIds2.claimButton1).setOnClickListener(onClickListener);
		findViewById(ResourceIds2.claimButton2).setOnClickListener(onClickListener);
		findViewById(ResourceIds2.claimButton3).setOnClickListener(onClickListener);
		findViewById(ResourceIds2.claimButton4).setOnClickListener(onClickListener);
		// The overlays swallow clicks so the slots beneath them stay inert
		findViewById(ResourceIds2.slotOverlay1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		findViewById(ResourceIds2.slotOverlay2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		findViewById(ResourceIds2.slotOverlay3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});


		findViewById(ResourceIds2.slotOverlay4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});


		// Closing dismisses the dialog and stops its countdown. The time left and loadCount are
		// kept, so progress continues into the next showing.
		findViewById(ResourceIds2.closeButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
				dismissDialog();
			}
		});

	}

	/**
	 * Redraws the four slots for GameUtils.loadCount: earlier slots read CLAIMED with their timer
	 * icon hidden, later ones read CLAIM with their full duration, and only the current slot's
	 * overlay is removed. It then starts a new countdown from GameUtils.idleTimeoutMs, so a
	 * running timer must be cancelled first. A loadCount outside 0..3 leaves the slot views
	 * unchanged but still starts a countdown.
	 */
	private void updateRewardViews() {

		// In branches 1 to 3 the previous slot's timer reads 00:00; the current slot's timer text
		// is left for onTick to write.
		if (GameUtils.loadCount == 0) {
			findViewById(ResourceIds2.slotOverlay1).setVisibility(View.GONE);
			findViewById(ResourceIds2.slotOverlay2).setVisibility(View.VISIBLE);
			findViewById(ResourceIds2.slotOverlay3).setVisibility(View.VISIBLE);
			findViewById(ResourceIds2.slotOverlay4).setVisibility(View.VISIBLE);
			((TextView) findViewById(ResourceIds2.claimText1)).setText("CLAIM NOW");
			((TextView) findViewById(ResourceIds2.claimText2)).setText("CLAIM");
			((TextView) findViewById(ResourceIds2.claimText3)).setText("CLAIM");
			((TextView) findViewById(ResourceIds2.claimText4)).setText("CLAIM");

			((ImageView) findViewById(ResourceIds2.timerIcon1)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(ResourceIds2.timerIcon2)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(ResourceIds2.timerIcon3)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(ResourceIds2.timerIcon4)).setVisibility(View.VISIBLE);


			// Minutes are taken modulo 60 and seconds modulo 60; e.g. 240000 ms gives 4 and 0,
			// shown as "04 : 00".
			int finalMinutes = (int) (rewardDurations[1] / (1000 * 60) % 60);
			int finalSeconds = (int) (rewardDurations[1] / 1000 % 60);
			((TextView) findViewById(ResourceIds2.timerText2)).setText(String.format("%02d : %02d", finalMinutes, finalSeconds));

			finalMinutes = (int) (rewardDurations[2] / (1000 * 60) % 60);
			finalSeconds = (int) (rewardDurations[2] / 1000 % 60);
			((TextView) findViewById(ResourceIds2.timerText3)).setText(String.format("%02d : %02d", finalMinutes, finalSeconds));

			// 900000 ms gives 900000/60000 = 15 minutes and 900 % 60 = 0 seconds, shown as "15 :
			// 00".
			finalMinutes = (int) (rewardDurations[3] / (1000 * 60) % 60);
			finalSeconds = (int) (rewardDurations[3] / 1000 % 60);
			((TextView) findViewById(ResourceIds2.timerText4)).setText(String.format("%02d : %02d", finalMinutes, finalSeconds));
		} else if (GameUtils.loadCount == 1) {
			findViewById(ResourceIds2.slotOverlay1).setVisibility(View.VISIBLE);
			findViewById(ResourceIds2.slotOverlay2).setVisibility(View.GONE);
			findViewById(ResourceIds2.slotOverlay3).setVisibility(View.VISIBLE);
			findViewById(ResourceIds2.slotOverlay4).setVisibility(View.VISIBLE);
			((TextView) findViewById(ResourceIds2.claimText1)).setText("CLAIMED");
			((TextView) findViewById(ResourceIds2.claimText2)).setText("CLAIM NOW");
			((TextView) findViewById(ResourceIds2.claimText3)).setText("CLAIM");
			((TextView) findViewById(ResourceIds2.claimText4)).setText("CLAIM");

			((ImageView) findViewById(ResourceIds2.timerIcon1)).setVisibility(View.GONE);
			((ImageView) findViewById(ResourceIds2.timerIcon2)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(ResourceIds2.timerIcon3)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(ResourceIds2.timerIcon4)).setVisibility(View.VISIBLE);

			((TextView) findViewById(ResourceIds2.timerText1)).setText("00:00");
			int finalMinutes = (int) (rewardDurations[2] / (1000 * 60) % 60);
			int finalSeconds = (int) (rewardDurations[2] / 1000 % 60);
			((TextView) findViewById(ResourceIds2.timerText3)).setText(String.format("%02d : %02d", finalMinutes, finalSeconds));

			finalMinutes = (int) (rewardDurations[3] / (1000 * 60) % 60);
			finalSeconds = (int) (rewardDurations[3] / 1000 % 60);
			((TextView) findViewById(ResourceIds2.timerText4)).setText(String.format("%02d : %02d", finalMinutes, finalSeconds));

		} else if (GameUtils.loadCount == 2) {
			findViewById(ResourceIds2.slotOverlay1).setVisibility(View.VISIBLE);
			findViewById(ResourceIds2.slotOverlay2).setVisibility(View.VISIBLE);
			findViewById(ResourceIds2.slotOverlay3).setVisibility(View.GONE);
			findViewById(ResourceIds2.slotOverlay4).setVisibility(View.VISIBLE);
			((TextView) findViewById(ResourceIds2.claimText1)).setText("CLAIMED");
			((TextView) findViewById(ResourceIds2.claimText2)).setText("CLAIMED");
			((TextView) findViewById(ResourceIds2.claimText3)).setText("CLAIM Now");
			((TextView) findViewById(ResourceIds2.claimText4)).setText("CLAIM");

			((ImageView) findViewById(ResourceIds2.timerIcon1)).setVisibility(View.GONE);
			((ImageView) findViewById(ResourceIds2.timerIcon2)).setVisibility(View.GONE);
			((ImageView) findViewById(ResourceIds2.timerIcon3)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(ResourceIds2.timerIcon4)).setVisibility(View.VISIBLE);

			((TextView) findViewById(ResourceIds2.timerText2)).setText("00:00");
			int finalMinutes = (int) (rewardDurations[3] / (1000 * 60) % 60);
			int finalSeconds = (int) (rewardDurations[3] / 1000 % 60);
			((TextView) findViewById(ResourceIds2.timerText4)).setText(String.format("%02d : %02d", finalMinutes, finalSeconds));
		} else if (GameUtils.loadCount == 3) {
			findViewById(ResourceIds2.slotOverlay1).setVisibility(View.VISIBLE);
			findViewById(ResourceIds2.slotOverlay2).setVisibility(View.VISIBLE);
			findViewById(ResourceIds2.slotOverlay3).setVisibility(View.VISIBLE);
			findViewById(ResourceIds2.slotOverlay4).setVisibility(View.GONE);
			((TextView) findViewById(ResourceIds2.claimText1)).setText("CLAIMED");
			((TextView) findViewById(ResourceIds2.claimText2)).setText("CLAIMED");
			((TextView) findViewById(ResourceIds2.claimText3)).setText("CLAIMED");
			((TextView) findViewById(ResourceIds2.claimText4)).setText("CLAIM NOW");

			((ImageView) findViewById(ResourceIds2.timerIcon1)).setVisibility(View.GONE);
			((ImageView) findViewById(ResourceIds2.timerIcon2)).setVisibility(View.GONE);
			((ImageView) findViewById(ResourceIds2.timerIcon3)).setVisibility(View.GONE);
			((ImageView) findViewById(ResourceIds2.timerIcon4)).setVisibility(View.VISIBLE);

			((TextView) findViewById(ResourceIds2.timerText3)).setText("00:00");
		}
		// Marks the countdown active before it starts, so a claim pressed right away still goes
		// through the ad confirmation.
		timerRunning = true;
		// Starts from the shared time left, not the slot's full duration, so a countdown resumed
		// by showDialog continues where it stopped; ticks come every 1000 ms.
		timer = new CountDownTimer(GameUtils.idleTimeoutMs, 1000) {
			public void onTick(long millisUntilFinished) {

				int finalMinutes = (int) (millisUntilFinished / (1000 * 60) % 60);
				int finalSeconds = (int) (millisUntilFinished / 1000 % 60);
				// Saves the time left on every tick into the static GameUtils.idleTimeoutMs, which
				// a later updateRewardViews resumes from; e.g. with 95000 ms left the slot shows
				// "01 : 35".
				GameUtils.idleTimeoutMs = millisUntilFinished;
				if (GameUtils.loadCount == 0) {
					((TextView) findViewById(ResourceIds2.timerText1)).setText(String.format("%02d : %02d", finalMinutes, finalSeconds));
				} else if (GameUtils.loadCount == 1) {
					((TextView) findViewById(ResourceIds2.timerText2)).setText(String.format("%02d : %02d", finalMinutes, finalSeconds));
				} else if (GameUtils.loadCount == 2) {
					((TextView) findViewById(ResourceIds2.timerText3)).setText(String.format("%02d : %02d", finalMinutes, finalSeconds));
				} else if (GameUtils.loadCount == 3) {
					((TextView) findViewById(ResourceIds2.timerText4)).setText(String.format("%02d : %02d", finalMinutes, finalSeconds));
				}
			}

			public void onFinish() {
				// Once finished, the next claim is paid without an ad and showDialog no longer
				// restarts a countdown; idleTimeoutMs keeps the last tick's value.
				timerRunning = false;
				if (GameUtils.loadCount == 0) {
					((TextView) findViewById(ResourceIds2.timerText1)).setText("00:00");
					((ImageView) findViewById(ResourceIds2.timerIcon1)).setVisibility(View.GONE);
				} else if (GameUtils.loadCount == 1) {
					((TextView) findViewById(ResourceIds2.timerText2)).setText("00:00");
					((ImageView) findViewById(ResourceIds2.timerIcon2)).setVisibility(View.GONE);
				} else if (GameUtils.loadCount == 2) {
					((TextView) findViewById(ResourceIds2.timerText3)).setText("00:00");
					((ImageView) findViewById(ResourceIds2.timerIcon3)).setVisibility(View.GONE);
				} else if (GameUtils.loadCount == 3) {
					((TextView) findViewById(ResourceIds2.timerText4)).setText("00:00");
					((ImageView) findViewById(ResourceIds2.timerIcon4)).setVisibility(View.GONE);
				}
			}
		}.start();
	}

	/**
	 * Leaves timerRunning unchanged, which is how showDialog later tells that a stopped countdown
	 * must be resumed.
	 */
	private void cancelTimer() {
		if (timer != null)
			timer.cancel();
	}

	/**
	 * Public counterpart to showDialog; closing through here rather than dismiss alone also stops
	 * the timer.
	 */
	public void dismissDialog() {
		cancelTimer();
		this.dismiss();
	}

	/**
	 * Shows the dialog only if the host activity is not finishing and it is not already visible,
	 * so repeated calls do nothing while it is open.
	 */
	public void showDialog() {
		if (!activity.isFinishing() && !isShowing()) {
			// A countdown that closing stopped runs on from the time left.
			if (timerRunning) {
				// Cancelling before updateRewardViews keeps the timer started at construction or
				// before closing from running alongside the new one.
				cancelTimer();
				updateRewardViews();
			}
			// Same focus handling as in showConfirmDialog: the window is shown non-focusable so it
			// does not disturb the activity's system bar state, and the flag is cleared below.
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
			);
			this.show();
			GameUtils.hideSystemUi(getWindow());
			// Copies the activity's system UI flags after GameUtils.hideSystemUi so both windows
			// agree.
			this.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
			View v = this.getWindow().getDecorView();
			// Whenever the fullscreen bit drops from this window's flags, the activity's flags are
			// applied again so the bars match the game screen.
			v.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
						v.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());;
					}
				}
			});
			// Clearing the flag last lets the dialog receive touches and focus once it is on
			// screen.
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		}

	}
}
