/*
 * Shows a store of ten luxury items in a five-column grid, where the player spends chips to buy an
 * item or sells an owned one back. Item data lives in static arrays read by the same index.
 * onCreate builds one GiftItem per price and hands the list to GiftAdapter. Each tile's click
 * opens a NativeAdPopup whose buttons change the owned count in GamePreferences and the chip
 * balance. When chips fall short, showCoinShortfall offers a follow-up dialog, and the activity
 * keeps the system bars hidden and sizes its views through AppUtils.sc.
 */
package com.dorlario.tongits;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import Popups.CoinConvertDialog;
import Popups.CollectionDialog;
import app.dialog.NativeAdPopup;

import utility.Callback;
import listeners.DialogButtonListener;

import java.util.ArrayList;

import utility.AppUtils;
import utility.GamePreferences;
import utility.SoundPlayer;

public class LuxuryStore extends Activity {

	/**
	 * Preference keys holding the owned count of each item. Entry i belongs with entry i of every
	 * other array here, so adding an item means appending to all of them in the same order.
	 */
	public static String[] itemKeys = new String[]{
			"itemGoggles",
			"itemRolex",
			"itemPendent",
			"itemLimo",
			"itemyacht",

			"itemMansion",
			"itemGolf",
			"itemJet",
			"itemisland",
			"itemShuttle"
	};

	public static String[] itemLabels = new String[]{
			" GOGGLES",
			" WATCH",
			" PENDANT",
			" LIMO",
			" YACHT",
			" MANSION",
			" GOLF COURSE",
			" PRIVATE JET",
			" ISLAND",
			" SHUTTLE"
	};

	public static String[] itemPriceStrings = new String[]{
			"100000",
			"200000",
			"400000",
			"500000",
			"3000000",
			"5000000",
			"15000000",
			"30000000",
			"50000000",
			"100000000"
	};


	/**
	 * Prices in chips, used both for buying and, at 90 percent, for selling. onCreate builds the
	 * grid from this array's length, so it sets the item count.
	 */
	public static long[] itemPrices = new long[]{
			100000,
			200000,
			400000,
			500000,
			3000000,
			5000000,
			15000000,
			30000000,
			50000000,
			100000000
	};

	public static int[] itemIconIds = new int[]{
			R.drawable.icn_goggles,
			R.drawable.icn_rolex,
			R.drawable.icn_pendant,
			R.drawable.icn_limo,
			R.drawable.icn_yacht,

			R.drawable.icn_mansion,
			R.drawable.icn_golfcourse,
			R.drawable.icn_privatejet,
			R.drawable.icn_island,
			R.drawable.icn_shuttle
	};

	/**
	 * Per-tile data for the adapter: the drawable shown on the tile and its price. The adapter
	 * reads only the icon, and its price checks go back to itemPrices by position.
	 */
	private class GiftItem {
		int iconId;
		long price;

		GiftItem(long price, int id) {
			this.price = price;
			this.iconId = id;
		}

		public int getIconId() {
			return iconId;
		}
	}

	/**
	 * Binds one tile per GiftItem and wires its click to the buy or sell popups. Labels, keys and
	 * prices are read from the static arrays by adapter position, so the list passed in must
	 * follow the same order as those arrays.
	 */
	class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

		ArrayList<GiftItem> items;

		public class GiftViewHolder extends RecyclerView.ViewHolder {
			ImageView itemButton;
			TextView itemLabel;
			public GiftViewHolder(View v) {
				super(v);
				itemButton = (ImageView) v.findViewById(R.id.btnRoom);
				itemLabel = (TextView) v.findViewById(R.id.tvdisc);
			}
		}

		GiftAdapter(ArrayList<GiftItem> items) {
			this.items = items;
		}

		@Override
		public GiftViewHolder onCreateViewHolder(ViewGroup parent,
									  int viewType) {
			// Inflated with the activity's inflater and attachToRoot set to false, so RecyclerView
			// adds the view itself.
			View v = getLayoutInflater().inflate(R.layout.item_gift, parent, false);
			GiftViewHolder vh = new GiftViewHolder(v);
			return vh;
		}

		@Override
		public void onBindViewHolder(final GiftViewHolder holder, final int position) {

			//item button size
			LinearLayout.LayoutParams itempl = (LinearLayout.LayoutParams) holder.itemView.findViewById(R.id.frmGS).getLayoutParams();
			itempl.height = AppUtils.sc(124);
			// Tiles keep a 110:124 width to height ratio; with sc(124) = 124 the width works out
			// to 124*110/124 = 110.
			itempl.width = itempl.height * 110 / 124;

			//item disc size
			FrameLayout.LayoutParams itemits = (FrameLayout.LayoutParams) holder.itemLabel.getLayoutParams();
			itemits.bottomMargin = AppUtils.sc(20);

			((TextView) holder.itemView.findViewById(R.id.tvdisc)).setText("YOU OWN "+GamePreferences.getIntPrefValue(itemKeys[position])+itemLabels[position]);
			((TextView) holder.itemView.findViewById(R.id.tvdisc)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (AppUtils.sc(14)));
			((TextView) holder.itemView.findViewById(R.id.tvdisc)).setTypeface(GamePreferences.typefaceLight);


			holder.itemButton.setBackgroundResource(items.get(position).getIconId());
			holder.itemButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundButtonClick);

					// The owned count picks the popup: a count above zero offers BUY and SELL, and
					// a count of zero offers BUY with CANCEL.
					if(GamePreferences.getIntPrefValue(itemKeys[position])>0){

						String sellMessage = "Would you like to sell " +
								itemLabels[position] +
								" or buy new one?";

						new NativeAdPopup(LuxuryStore.this)
								.setTitleText("PURCHASE OR SELL")
								.setMessage(sellMessage)
								.setRightButton(
										"BUY",
										R.drawable.click_green,
										new DialogButtonListener() {
											@Override
											public void onClick(final Dialog d) {

												// The balance must cover the full price, and an
												// exact balance is enough since the test is less
												// than or equal. The count is raised and the label
												// refreshed before the chips are taken.
												if (itemPrices[position] <= GamePreferences.getChips()) {
													GamePreferences.setIntPrefAndApply(itemKeys[position], GamePreferences.getIntPrefValue(itemKeys[position])+1);
													((TextView) holder.itemView.findViewById(R.id.tvdisc)).setText("YOU OWN "+GamePreferences.getIntPrefValue(itemKeys[position])+itemLabels[position]);

													GamePreferences.setChips(GamePreferences.getChips() -itemPrices[position]);
													String msg = "Congratulations! You have just purchased a ";
													new NativeAdPopup(LuxuryStore.this)
															.setTitleText("ALERT")
															.setMessage(msg + itemLabels[position])
															.setRightButton("OK",
																	R.drawable.click_green,
																	new DialogButtonListener() {
																		@Override
																		public void onClick(final Dialog d) {
																			d.dismiss();
																		}
																	})
															.showIfActive();
													// The question popup closes only after the success
													// popup has been built and shown.
													d.dismiss();
												} else {
													// Here the question popup closes before the
													// shortfall dialog opens, while the zero-owned
													// branch below shows the shortfall first and closes
													// afterwards.
													d.dismiss();
													showCoinShortfall(itemPrices[position]);
												}
											}
										})
								.setLeftButton(
										"SELL",
										R.drawable.click_red,
										new DialogButtonListener() {
											@Override
											public void onClick(final Dialog d) {
												// Sell value is 90 percent of the price, computed in
												// float and cut to a long; for the goggles, 100000 *
												// 0.9f gives 90000 chips. No balance check is needed
												// since chips are only added, and this branch is
												// reached only when the count is above zero.
												long temp=(long)(itemPrices[position]*0.9f);
												GamePreferences.setChips(GamePreferences.getChips() +temp);
												GamePreferences.setIntPrefAndApply(itemKeys[position], GamePreferences.getIntPrefValue(itemKeys[position])-1);
												((TextView) holder.itemView.findViewById(R.id.tvdisc)).setText("YOU OWN "+GamePreferences.getIntPrefValue(itemKeys[position])+itemLabels[position]);
												String msg = "Congratulations! ";
												new NativeAdPopup(LuxuryStore.this)
														.setTitleText("ALERT")
														.setMessage(msg + AppUtils.formatCompact(temp)+" Coins added in your account")
														.setRightButton("OK",
																R.drawable.click_green,
																new DialogButtonListener() {
																	@Override
																	public void onClick(final Dialog d) {
																		d.dismiss();
																	}
																})
														.showIfActive();

												d.dismiss();
											}
										})
								.setCloseListener(
										new DialogButtonListener() {
											@Override
											public void onClick(final Dialog d) {
												d.dismiss();
											}
										})
								.showIfActive();
					}else{
						String confirmationPrefix = " Are you sure you want to purchase a ";
						String confirmationMessage = confirmationPrefix +
								itemLabels[position] +
								"?";

						// Confirmation for an item not yet owned; its BUY logic matches the BUY
						// button of the owned-item popup.
						new NativeAdPopup(LuxuryStore.this)
								.setTitleText("PURCHASE")
								.setMessage(confirmationMessage)
								.setRightButton(
										"BUY",
										R.drawable.click_green,
										new DialogButtonListener() {
											@Override
											public void onClick(final Dialog d) {

												if (itemPrices[position] <= GamePreferences.getChips()) {
													GamePreferences.setIntPrefAndApply(itemKeys[position], GamePreferences.getIntPrefValue(itemKeys[position])+1);
													((TextView) holder.itemView.findViewById(R.id.tvdisc)).setText("YOU OWN "+GamePreferences.getIntPrefValue(itemKeys[position])+itemLabels[position]);

													GamePreferences.setChips(GamePreferences.getChips() - itemPrices[position]);
													String msg = "Congratulations! You have just purchased a ";
													new NativeAdPopup(LuxuryStore.this)
															.setTitleText("ALERT")
															.setMessage(msg + itemLabels[position])
															.setRightButton("OK",
																	R.drawable.click_green,
																	new DialogButtonListener() {
																		@Override
																		public void onClick(final Dialog d) {
																			d.dismiss();
																		}
																	})
															.showIfActive();
												} else {
													showCoinShortfall(itemPrices[position]);
												}
												// Runs on both outcomes, so the confirmation closes
												// whether the purchase went through or not.
												d.dismiss();
											}
										})
								.setLeftButton(
										"CANCEL",
										R.drawable.click_green,
										new DialogButtonListener() {
											@Override
											public void onClick(final Dialog d) {
												d.dismiss();
											}
										})
								.showIfActive();
					}

				}

			});

		}

		@Override
		public long getItemId(int position) {
			// The item ID is the adapter position.
			return position;
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

	}


	/**
	 * Turns a price the player cannot afford into a follow-up dialog. The amount goes through
	 * AppUtils.calculateTimeChunks. A positive result opens CoinConvertDialog with that count,
	 * whose confirm action opens the store through HomeScreen. Zero or less opens CollectionDialog
	 * instead.
	 */
	final void showCoinShortfall(long requiredAmount) {
		int coinsNeeded = AppUtils.calculateTimeChunks(requiredAmount);
		if (coinsNeeded > 0) {
			new CoinConvertDialog(LuxuryStore.this).setCoinCount(coinsNeeded)
					.setCloseCallback(new Callback() {
						// Closing the convert dialog needs no further action.
						@Override
						public void onComplete() {

						}
					}).setConfirmCallback(new Callback() {
						@Override
						public void onComplete() {
							HomeScreen.getInstance().openStore();
						}
					});
		} else {
			new CollectionDialog(LuxuryStore.this, false, false, false);
		}
	}

	/**
	 * Builds and shows the info note popup, sizing each part from AppUtils.sc so it scales with
	 * the screen.
	 */
	private void showNoteDialog(){

		final Dialog noteDialog = new Dialog(LuxuryStore.this,R.style.Theme_Transparent);
		noteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		noteDialog.setContentView(R.layout.item_note);
		noteDialog.setCancelable(true);
		//set animation here-----
		noteDialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

		//set width of popup-----
		FrameLayout.LayoutParams frmNoteMainPl = (FrameLayout.LayoutParams)noteDialog.findViewById(R.id.frmNoteMain).getLayoutParams();
		// Size starts at a 514:343 ratio and is then cut to 90 percent. With sc(343) = 343 the
		// width is 514 and the final size is 462 by 308. The margins and padding below are scaled
		// from that reduced height, so each margin is 308*20/343 = 17 and the top padding
		// 308*40/343 = 35.
		frmNoteMainPl.height = AppUtils.sc(343);
		frmNoteMainPl.width  = frmNoteMainPl.height*514 / 343;
		frmNoteMainPl.height = (int)(frmNoteMainPl.height*0.9);//set in 90%
		frmNoteMainPl.width  = (int)(frmNoteMainPl.width*0.9);//set in 90%

		//margin
		frmNoteMainPl.setMargins(frmNoteMainPl.height*20/343, frmNoteMainPl.height*20/343, frmNoteMainPl.height*20/343, frmNoteMainPl.height*20/343);
		//padding
		noteDialog.findViewById(R.id.frmNoteMain).setPadding(frmNoteMainPl.height*30/343, frmNoteMainPl.height*40/343, frmNoteMainPl.height*30/343, frmNoteMainPl.height*35/343);

		//title
		TextView tvTitlte = (TextView) noteDialog.findViewById(R.id.tvTitle);
		FrameLayout.LayoutParams tvTitlteLp = (FrameLayout.LayoutParams)tvTitlte.getLayoutParams();
		tvTitlteLp.height = AppUtils.sc(50);
		// Same 211:50 title ratio as the activity's own title bar.
		tvTitlteLp.width  = tvTitlteLp.height*211 / 50;
		tvTitlte.setTypeface(GamePreferences.typefaceBold);
		tvTitlte.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (AppUtils.sc(20)));
		//note detail
		TextView tvNote = (TextView) noteDialog.findViewById(R.id.tvNote);
		tvNote.setTypeface(GamePreferences.typefaceLight);
		tvNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (AppUtils.sc(17)));

		//close button
		FrameLayout.LayoutParams btnCloseLp = (FrameLayout.LayoutParams)noteDialog.findViewById(R.id.btnClose).getLayoutParams();
		btnCloseLp.height = AppUtils.sc(43);
		// The close button keeps a 100:43 width to height ratio.
		btnCloseLp.width  = btnCloseLp.height*100 / 43;

		((Button) noteDialog.findViewById(R.id.btnClose)).setTypeface(GamePreferences.typefaceLight);
		((Button) noteDialog.findViewById(R.id.btnClose)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (AppUtils.sc(20)));
		noteDialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundButtonClick);

				noteDialog.dismiss();
			}
		});
		// Shown only while the activity is not finishing and the dialog is not already up. The
		// window stays non-focusable while it appears so it can copy the activity's system UI
		// visibility first. The flag is then cleared so the dialog can take input.
		if (!isFinishing() &&!noteDialog.isShowing()) {
			noteDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			noteDialog.show();
			noteDialog.getWindow().getDecorView().setSystemUiVisibility(this.getWindow().getDecorView().getSystemUiVisibility());
			noteDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		}

	}

	/**
	 * From API 19 onward, applies the full-screen flags. It applies them again whenever the
	 * listener sees the full-screen flag cleared, so the bars hide again after the user reveals
	 * them.
	 */
	private void hideSystemUi(){
		//code here for run upper androids 4.4
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().getDecorView().setSystemUiVisibility(5894);
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
						decorView.setSystemUiVisibility(5894);
					}
				}
			});
		}
	}



	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super has finished the activity, so the exit uses the intoright animation.
		overridePendingTransition(0,R.anim.intoright);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// On API 26 an extra theme style is applied before super.onCreate and setContentView, so
		// it is in effect when the layout is inflated.
		if (Build.VERSION.SDK_INT == 26) {
			getTheme().applyStyle(R.style.Theme_Transparent11, true);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luxury_store);
		AppUtils.setScreenBackground((ImageView) (findViewById(R.id.acivBG)));

		// Set here and again in onResume, so the shared current-activity reference points at this
		// store while it is in front.
		AppUtils.currentActivity = LuxuryStore.this;
		
		ArrayList<GiftItem> giftItems = new ArrayList<GiftItem>();
		// One GiftItem per price, paired with the icon at the same index; itemIconIds must be at
		// least as long as itemPrices.
		for (int i = 0; i < itemPrices.length; i++) {
			giftItems.add(new GiftItem(itemPrices[i], itemIconIds[i]));
		}

		final RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.grid_gift);
		// Five columns, so the ten items fill two rows.
		mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
		GiftAdapter mAdapter = new GiftAdapter((ArrayList<GiftItem>) giftItems);
		mRecyclerView.setAdapter(mAdapter);

		mRecyclerView.addItemDecoration(
				new RecyclerView.ItemDecoration() {
					@Override
					public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
						super.getItemOffsets(outRect, view, parent, state);
						// Each tile gets sc(10) on its left, right and top with no bottom gap, so
						// rows are spaced by the top offset alone.
						outRect.left = AppUtils.sc(10);
						outRect.right = AppUtils.sc(10);
						outRect.top = AppUtils.sc(10);

						outRect.bottom = 0;
					}
				});

		hideSystemUi();

		findViewById(R.id.btnGclose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundButtonClick);
				// Going through onBackPressed gives the close button the same exit animation as
				// the back key.
				onBackPressed();
			}
		});

		findViewById(R.id.btnGInfo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundButtonClick);
				showNoteDialog();
			}
		});


		//upper section
		//top bar height
		LinearLayout.LayoutParams frmGSParentPl = (LinearLayout.LayoutParams)findViewById(R.id.frmGSParent).getLayoutParams();
		// The top bar height is fixed at sc(75); the close button, title and info button below are
		// sized to fit in it.
		frmGSParentPl.height = AppUtils.sc(75);

		//close button
		FrameLayout.LayoutParams btnGcloseLp = (FrameLayout.LayoutParams)findViewById(R.id.btnGclose).getLayoutParams();
		btnGcloseLp.height = AppUtils.sc(50);
		// Square button: the width follows the height.
		btnGcloseLp.width  = btnGcloseLp.height;

		//title
		FrameLayout.LayoutParams tvTitle = (FrameLayout.LayoutParams)findViewById(R.id.tvTitle).getLayoutParams();
		tvTitle.height = AppUtils.sc(50);
		tvTitle.width  = tvTitle.height*211 / 50;
		((TextView) findViewById(R.id.tvTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (AppUtils.sc(20)));
		((TextView) findViewById(R.id.tvTitle)).setTypeface(GamePreferences.typefaceBold);

		//info button
		FrameLayout.LayoutParams btnGInfoLp = (FrameLayout.LayoutParams)findViewById(R.id.btnGInfo).getLayoutParams();
		btnGInfoLp.height = AppUtils.sc(50);
		btnGInfoLp.width  = btnGInfoLp.height;
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.currentActivity = this;
		//Close the task when the saved process id belongs to another process.
		if(GamePreferences.getPid()!=0 && (GamePreferences.getPid()!=android.os.Process.myPid())){
			finishAffinity();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Applies the same flag value as hideSystemUi again each time the window regains focus,
		// such as after a dialog closes.
		if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
			getWindow().getDecorView().setSystemUiVisibility(5894);
		}
	}
}
