package com.dorlario.tongits;

import Popups.Popup_Simple;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import listeners.DialogButtonListener;

import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

/**
 * Minigame menu: shows coin and diamond balances and links to the three minigames and both
 * markets.
 */
public class Minigames extends Activity implements View.OnClickListener {

	private int currentApiVersion;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be applied before super.onCreate so the window uses it. This runs only on
		// API 26.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			getTheme().applyStyle(R.style.Theme_Transparent11, true);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mingames);
		screen();
		SetUpLayout();
	}

	/**
	 * Hide navigation bar for android 4
	 */
	@SuppressLint("InlinedApi")
	private void screen() {
		currentApiVersion = android.os.Build.VERSION.SDK_INT;
		// Hides the system bars. The listener hides them again whenever the fullscreen flag is
		// cleared.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // hide
																			// nav
																			// bar
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // hide
																	// status
																	// bar
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			final View decorView = getWindow().getDecorView();
			decorView
					.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int visibility) {

							if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
								decorView
										.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
												| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // hide
																								// nav
																								// bar
												| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // hide
																						// status
																						// bar
												| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
												| View.SYSTEM_UI_FLAG_FULLSCREEN
												| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

							}

						}
					});
		}
	}

	/**
	 * Set up layout
	 */
	private void SetUpLayout() {

		findViewById(R.id.tvCoinsMini).setOnClickListener(this);
		findViewById(R.id.tvDiamondsMini).setOnClickListener(this);
		findViewById(R.id.ivHILO).setOnClickListener(this);
		findViewById(R.id.btnHILOPlay).setOnClickListener(this);
		findViewById(R.id.ivSCRATCH).setOnClickListener(this);
		findViewById(R.id.btnSCRATCHPlay).setOnClickListener(this);
		findViewById(R.id.iv7UPDOWN).setOnClickListener(this);
		findViewById(R.id.btn7UPDOWNPlay).setOnClickListener(this);
		findViewById(R.id.btnCloseMini).setOnClickListener(this);

		// The panel keeps a 514:343 ratio from getScreenHeight(343). For example, 686 gives width
		// 686*514/343 = 1028 and margins 686*20/343 = 40.
		android.widget.FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(
				R.id.llMiniGames).getLayoutParams();
		layoutParams.height = GameData.getScreenHeight(343);
		layoutParams.width = GameData.getScreenHeight(343) * 514 / 343;
		layoutParams.setMargins(GameData.getScreenHeight(343) * 20 / 343,
				GameData.getScreenHeight(343) * 20 / 343,
				GameData.getScreenHeight(343) * 20 / 343,
				GameData.getScreenHeight(343) * 20 / 343);

		android.widget.FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) findViewById(
				R.id.ivTitles).getLayoutParams();
		layoutParams2.height = GameData.getScreenHeight(50);
		layoutParams2.width = GameData.getScreenHeight(50) * 211 / 50;

		((TextView) findViewById(R.id.ivTitles))
				.setTypeface(GamePreferences.fontBold);
		((TextView) findViewById(R.id.ivTitles)).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));

		android.widget.FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) findViewById(
				R.id.btnCloseMini).getLayoutParams();
		layoutParams3.width = layoutParams3.height = GameData
				.getScreenHeight(50);

		android.widget.LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) findViewById(
				R.id.llCoinsMini).getLayoutParams();
		layoutParams4.topMargin = GameData.getScreenHeight(40);

		android.widget.LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) findViewById(
				R.id.btnHILOPlay).getLayoutParams();
		// All three play buttons share a 134:56 ratio so they line up in one row.
		layoutParams5.height = GameData.getScreenHeight(56);
		layoutParams5.width = GameData.getScreenHeight(56) * 134 / 56;

		android.widget.LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) findViewById(
				R.id.btnSCRATCHPlay).getLayoutParams();
		layoutParams6.height = GameData.getScreenHeight(56);
		layoutParams6.width = GameData.getScreenHeight(56) * 134 / 56;

		android.widget.LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) findViewById(
				R.id.btn7UPDOWNPlay).getLayoutParams();
		layoutParams7.height = GameData.getScreenHeight(56);
		layoutParams7.width = GameData.getScreenHeight(56) * 134 / 56;

		android.widget.LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) findViewById(
				R.id.tvCoinsMini).getLayoutParams();
		// Coin and diamond labels use a 144:30 ratio. They double as links to the markets in
		// onClick.
		layoutParams8.height = GameData.getScreenHeight(30);
		layoutParams8.width = GameData.getScreenHeight(30) * 144 / 30;

		android.widget.LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) findViewById(
				R.id.tvDiamondsMini).getLayoutParams();
		layoutParams9.height = GameData.getScreenHeight(30);
		layoutParams9.width = GameData.getScreenHeight(30) * 144 / 30;

		android.widget.LinearLayout.LayoutParams layoutParams10 = (LinearLayout.LayoutParams) findViewById(
				R.id.llMiniButtons).getLayoutParams();
		layoutParams10.setMargins(GameData.getScreenHeight(30),
				GameData.getScreenHeight(10), GameData.getScreenHeight(30), 0);

		android.widget.LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) findViewById(
				R.id.llMiniPlayButtons).getLayoutParams();
		layoutParams11.setMargins(GameData.getScreenHeight(30), 0,
				GameData.getScreenHeight(30), GameData.getScreenHeight(35));

		((TextView) findViewById(R.id.tvCoinsMini)).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(17));
		((TextView) findViewById(R.id.tvCoinsMini))
				.setTypeface(GamePreferences.fontBold);

		((TextView) findViewById(R.id.tvDiamondsMini)).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(17));
		((TextView) findViewById(R.id.tvDiamondsMini))
				.setTypeface(GamePreferences.fontBold);

		((Button) findViewById(R.id.btn7UPDOWNPlay))
				.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						GameData.getScreenHeight(17));
		((Button) findViewById(R.id.btn7UPDOWNPlay))
				.setTypeface(GamePreferences.fontBold);

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Balances and button states are refreshed on every resume, since a minigame or market opened
	 * from here may have changed them.
	 */
	@Override
	protected void onResume() {

		super.onResume();

		((TextView) findViewById(R.id.tvDiamondsMini)).setText(GameData
				.getCoinsFormat(GamePreferences
						.getDiamonds()));
		((TextView) findViewById(R.id.tvCoinsMini)).setText(GameData
				.getCoinsFormat(GamePreferences.getChips()));

		// A saved HILO game shows the resume button. Otherwise the button uses the
		// click_btn_playfor1 background.
		if (GamePreferences.getISminigamesSaved()) {
			findViewById(R.id.btnHILOPlay).setBackgroundResource(
					R.drawable.click_btn_resume);
		} else {
			findViewById(R.id.btnHILOPlay).setBackgroundResource(
					R.drawable.click_btn_playfor1);
		}

		if (GamePreferences.getIsscratched()) {
			findViewById(R.id.btnSCRATCHPlay).setBackgroundResource(
					R.drawable.click_btn_resume);
		} else {
			findViewById(R.id.btnSCRATCHPlay).setBackgroundResource(
					R.drawable.click_btn_playfor1);
		}
	}

	/**
	 * Back is ignored, so the close button is the only way out.
	 */
	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen
	}

	@Override
	public void onClick(View v) {

		// Clicks are matched by view identity against findViewById, so each id here must be one
		// registered in SetUpLayout.
		if (v == findViewById(R.id.btnCloseMini)) {
			GameSound.getInstance(getApplicationContext()).sound__(
					GameSound.buttonClick);
			finish();
			overridePendingTransition(0, R.anim.intoright);
		} else if (v == findViewById(R.id.ivHILO)
				|| v == findViewById(R.id.btnHILOPlay)) {
			GameSound.getInstance(getApplicationContext()).sound__(
					GameSound.buttonClick);

			// HILO starts only with at least one diamond, or when a saved game exists to resume.
			// Otherwise the purchase popup opens.
			if (GamePreferences.getdiamonds() < 1 && !GamePreferences.getISminigamesSaved()) {
				popupBuyDiamonds();
			} else {
				Intent intent= new Intent(getApplicationContext(), PlayHighlow.class);
				startActivity(intent);
				overridePendingTransition(R.anim.outfromleft, 0);
			}

		} else if (v == findViewById(R.id.ivSCRATCH)
				|| v == findViewById(R.id.btnSCRATCHPlay)) {
			GameSound.getInstance(getApplicationContext()).sound__(
					GameSound.buttonClick);

			// The scratch game follows the same rule as HILO, using getIsscratched as its resume
			// flag.
			if (GamePreferences.getdiamonds() < 1 && !GamePreferences.getIsscratched()) {
				popupBuyDiamonds();
			} else {
				Intent intent= new Intent(getApplicationContext(), PlayScratch.class);
				startActivity(intent);
				overridePendingTransition(R.anim.outfromleft, 0);
			}

		} else if (v == findViewById(R.id.iv7UPDOWN)
				|| v == findViewById(R.id.btn7UPDOWNPlay)) {
			GameSound.getInstance(getApplicationContext()).sound__(
					GameSound.buttonClick);
			// 7UPDOWN opens with no diamond check.
			Intent intent= new Intent(getApplicationContext(), Play7UpDown.class);
			startActivity(intent);
			overridePendingTransition(R.anim.outfromleft,
					0);
		} else if (v == findViewById(R.id.tvCoinsMini)) {
			GameSound.getInstance(getApplicationContext()).sound__(
					GameSound.buttonClick);
			Intent intent = new Intent(getApplicationContext(),
					CoinMarket.class);
			startActivity(intent);
			overridePendingTransition(R.anim.outfromleft,0);
		} else if (v == findViewById(R.id.tvDiamondsMini)) {
			GameSound.getInstance(getApplicationContext()).sound__(
					GameSound.buttonClick);
			Intent intent = new Intent(getApplicationContext(),
					DiamondMarket.class);
			startActivity(intent);
			overridePendingTransition(R.anim.outfromleft,0);
		}

	}

	/**
	 * Purchase prompt: the positive button opens DiamondMarket and both buttons dismiss the
	 * dialog.
	 */
	private void popupBuyDiamonds() {
		new Popup_Simple(this)
				.Title("ALERT")
				.Message(
						"You don't have enough diamonds,Let's purchase and continue")
				.PositiveButton("BUY DIAMONDS", R.drawable.click_green,
						new DialogButtonListener() {
							@Override
							public void onClick(Dialog dialog) {
								Intent intent = new Intent(Minigames.this,
										DiamondMarket.class);
								startActivity(intent);
								overridePendingTransition(R.anim.outfromleft,0);
								dialog.dismiss();

							}
						}).NegativeButton("CANCEL", R.drawable.click_red, new DialogButtonListener() {
							@Override
							public void onClick(Dialog dialog) {
								dialog.dismiss();

							}
						}).ShowDialog();
	}
}
