/*
 * Shows the player's saved statistics, avatar, currency and owned luxury collection items, all
 * read from GamePreferences. onCreate first checks whether the stored process id still matches the
 * running process, then inflates the layout, records this screen in the static instance and
 * GameUtils.currentActivity, hides the system bars and calls initViews, which binds the stats and
 * scales every view from fixed size ratios. Two radio tabs switch between the profile pane and the
 * collection pane, whose list is built the first time its tab opens. The "FromPlaying" intent
 * extra hides the edit and buy controls, and onResume rebinds the stats each time the screen
 * returns.
 */
package com.dorlario.tongits;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;
import utility.UserImageView;

public class UserProfile extends Activity implements View.OnClickListener {

	/**
	 * Set in onCreate and onResume and cleared in closeProfile, onDestroy and the buy-more branch
	 * of onClick, so getInstance returns null once this screen has been closed through any of
	 * those paths.
	 */
	public static UserProfile instance;
	SoundManager sounds;
	/**
	 * Written only by hideSystemUi and read by onWindowFocusChanged; it stays 0 when onCreate
	 * returns early, so the focus handler then never re-hides the bars.
	 */
	private int sdkVersion;
	/**
	 * Assigned near the end of initViews; the tab listener reads it only when the checked tab
	 * changes, which happens after that assignment.
	 */
	private RecyclerView collectionList;

	/**
	 * Taken from the "FromPlaying" intent extra, defaulting to false; when true the edit button,
	 * the buy-more button and the collection prompt stay hidden.
	 */
	private boolean fromPlaying = false;

	/**
	 * A stored pid of 0 means none was recorded and never restarts; any other value that differs
	 * from the current process, for example stored 1234 against current 5678, finishes every
	 * activity in the task and starts Splash. Returning true tells callers to skip the rest of
	 * their setup.
	 */
	private boolean restartIfPidChanged() {

		Log.d("PIDS", "onResume: GamePreferences.getPid()-------->   " + GamePreferences.getPid());
		Log.d("PIDS", "onResume: android.os.Process.myPid()-------->   " + android.os.Process.myPid());

		if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
			Log.d("PIDS", "GamePreferences.getPid() != android.os.Process.myPid(): -------->   " + android.os.Process.myPid());
			finishAffinity();
			startActivity(new Intent(this.getApplicationContext(), Splash.class));
			return true;
		}

		return false;
	}

	/**
	 * Reads every value fresh from GamePreferences, so it is called both from initViews and from
	 * onResume to show changes saved while another screen was in front.
	 */
	private void bindProfileViews() {
		((UserImageView) findViewById(R.id.userAvatar)).loadImage(this, GamePreferences.getUserImage());
		((UserImageView) findViewById(R.id.userAvatar)).setPadding(GameUtils.scaleSize(5), GameUtils.scaleSize(5), GameUtils.scaleSize(5), GameUtils.scaleSize(5));

		((TextView) findViewById(R.id.userName)).setText(GamePreferences.getUserName());
		((TextView) findViewById(R.id.gamesPlayedValue)).setText(GameUtils.formatCount(GamePreferences.getGamesPlayed()));
		((TextView) findViewById(R.id.gamesWonValue)).setText(GameUtils.formatCount(GamePreferences.getGamesWon()));
		((TextView) findViewById(R.id.gamesLostValue)).setText(GameUtils.formatCount(GamePreferences.getGamesLost()));
		((TextView) findViewById(R.id.tongitsValue)).setText(GameUtils.formatCount(GamePreferences.getTongitsWins()));
		try {
			if (GamePreferences.getGamesPlayed() != 0) {
				// Integer division truncates the percentage: 7 wins out of 9 games gives 700 / 9 =
				// 77, shown as "77 %". The zero check above keeps the divisor from being 0.
				int percentage = (int) (((GamePreferences.getGamesWon() * 100) / GamePreferences.getGamesPlayed()));
				((TextView) findViewById(R.id.winRateValue)).setText(percentage + " %");
			} else {
				((TextView) findViewById(R.id.winRateValue)).setText("0%");
			}
		} catch (ArithmeticException e) {
			((TextView) findViewById(R.id.winRateValue)).setText("0" + " %");
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.levelValue)).setText("" + (int) GamePreferences.getLevel());
		((TextView) findViewById(R.id.coinsValue)).setText(GameUtils.formatAmount(true, GamePreferences.getCoins()));
		((TextView) findViewById(R.id.gemsValue)).setText(GameUtils.formatAmount(true, GamePreferences.getGems()));
		GameUtils.applyTextStyle((TextView) findViewById(R.id.userName));
	}

	/**
	 * Walks the parallel arrays LuxuryStore.itemKeys, itemLabels and itemIconIds by the same index
	 * and keeps only items whose stored count is above zero, so list positions shift whenever an
	 * earlier store item is not owned. The label is passed as both name and label, and the owned
	 * count comes from readIntValue on the item key.
	 */
	private ArrayList getOwnedCollections() {
		ArrayList arrayList = new ArrayList();
		for (int i = 0; i < LuxuryStore.itemKeys.length; i++) {
			if (GamePreferences.getLuxuryItemCount(LuxuryStore.itemKeys[i]) > 0) {
				arrayList.add(new CollectionItem(LuxuryStore.itemLabels[i], LuxuryStore.itemLabels[i], LuxuryStore.itemIconIds[i], GamePreferences.readIntValue(LuxuryStore.itemKeys[i])));
			}
		}
		return arrayList;
	}

	/**
	 * Holds a raw list of CollectionItem objects; onBindViewHolder casts each holder to
	 * LuxuryViewHolder, which is what onCreateViewHolder returns.
	 */
	class LuxuryAdapter extends RecyclerView.Adapter {

		ArrayList items;

		public LuxuryAdapter(ArrayList arrayList) {
			this.items = arrayList;
		}

		@Override
		public int getItemCount() {
			return this.items.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			bindItem((LuxuryViewHolder) viewHolder, i);
		}

		public void bindItem(LuxuryViewHolder viewHolder, int i) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.itemView.findViewById(R.id.itemContainer).getLayoutParams();
			layoutParams.height = GameUtils.scaleSize(124);
			// Width keeps a 110:124 ratio to height; if scaleSize(124) returns 248, the width
			// becomes 248 * 110 / 124 = 220.
			layoutParams.width = (layoutParams.height * 110) / 124;
			((FrameLayout.LayoutParams) viewHolder.title.getLayoutParams()).bottomMargin = GameUtils.scaleSize(20);
			viewHolder.title.setText("YOU OWN " + GamePreferences.readIntValue(LuxuryStore.itemKeys[i]) + LuxuryStore.itemLabels[i]);
			viewHolder.title.setTextSize(0, (float) GameUtils.scaleSize(14));
			viewHolder.title.setTypeface(GamePreferences.altFont);
			// The text, size and font applied from here on are the ones displayed, since they
			// replace the values set just above; the text combines the owned count with the item
			// name from the CollectionItem at this position.
			viewHolder.title.setText("You Own " + ((CollectionItem) items.get(i)).getOwned() + ((CollectionItem) items.get(i)).getName());
			viewHolder.title.setTextSize(0, (float) GameUtils.scaleSize(11));
			viewHolder.title.setTypeface(GamePreferences.mainFont);
			GameUtils.applyTextStyle(viewHolder.title);
			viewHolder.icon.setImageResource(((CollectionItem) items.get(i)).getImageRes());
		}

		@Override
		public LuxuryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			// Inflated with the parent for correct layout params but not attached, because
			// RecyclerView attaches item views itself.
			return new LuxuryViewHolder(UserProfile.this.getLayoutInflater().inflate(R.layout.collectionItem, viewGroup, false));
		}

		public class LuxuryViewHolder extends RecyclerView.ViewHolder {
			ImageView icon;
			TextView title;

			public LuxuryViewHolder(View view) {
				super(view);
				this.icon = view.findViewById(R.id.itemImage);
				this.title = view.findViewById(R.id.itemText);
			}
		}
	}

	/**
	 * Binds the profile values first, then sizes every view through GameUtils.scaleSize, deriving
	 * each width from its height with a fixed ratio so proportions hold on any screen.
	 */
	private void initViews() {
		GameUtils.applyBackground((ImageView) findViewById(R.id.backgroundImage));
		bindProfileViews();

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.topBar).getLayoutParams();
		layoutParams.height = GameUtils.scaleSize(75);

		FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) findViewById(R.id.titleText).getLayoutParams();
		layoutParams2.height = GameUtils.scaleSize(50);
		// Ratio 211:50, so a scaled height of 100 gives a width of 100 * 211 / 50 = 422.
		layoutParams2.width = (layoutParams2.height * 211) / 50;

		FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) findViewById(R.id.avatarFrame).getLayoutParams();
		layoutParams3.width = GameUtils.scaleSize(90);
		layoutParams3.height = layoutParams3.width;

		layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.upperDivider).getLayoutParams();
		layoutParams.height = GameUtils.scaleSize(26);
		// Divider width follows a 360:26 ratio to its height.
		layoutParams.width = (layoutParams.height * 360) / 26;

		layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.lowerDivider).getLayoutParams();
		layoutParams.height = GameUtils.scaleSize(26);
		layoutParams.width = (layoutParams.height * 311) / 26;
		// Top margin is 15/26 of the height; a height of 52 gives a 30 margin.
		layoutParams.topMargin = (layoutParams.height * 15) / 26;
		((LinearLayout.LayoutParams) findViewById(R.id.tabGroup).getLayoutParams()).height = GameUtils.scaleSize(45);

		TextView textView = (TextView) findViewById(R.id.userName);
		textView.setTextSize(0, (float) GameUtils.scaleSize(14));
		textView.setTypeface(GamePreferences.mainFont);
		GameUtils.applyTextStyle(textView);

		((TextView) findViewById(R.id.collectionMessage)).setTypeface(GamePreferences.mainFont);
		((TextView) findViewById(R.id.collectionMessage)).setTextSize(0, GameUtils.scaleTextSize(20));
		((RadioButton) findViewById(R.id.profileTab)).setTypeface(GamePreferences.mainFont);
		((RadioButton) findViewById(R.id.profileTab)).setTextSize(0, GameUtils.scaleTextSize(15));
		((RadioButton) findViewById(R.id.collectionTab)).setTypeface(GamePreferences.mainFont);
		((RadioButton) findViewById(R.id.collectionTab)).setTextSize(0, GameUtils.scaleTextSize(15));
		((TextView) findViewById(R.id.buyMoreButton)).setTypeface(GamePreferences.mainFont);
		((TextView) findViewById(R.id.buyMoreButton)).setTextSize(0, GameUtils.scaleTextSize(15));

		layoutParams3 = (FrameLayout.LayoutParams) findViewById(R.id.editButton).getLayoutParams();
		layoutParams3.height = GameUtils.scaleSize(40);
		layoutParams3.width = layoutParams3.height;

		layoutParams2 = (FrameLayout.LayoutParams) findViewById(R.id.titleText).getLayoutParams();
		layoutParams2.height = GameUtils.scaleSize(50);
		layoutParams2.width = (layoutParams2.height * 211) / 50;
		((TextView) findViewById(R.id.titleText)).setTextSize(0, (float) GameUtils.scaleSize(20));
		((TextView) findViewById(R.id.titleText)).setTypeface(GamePreferences.mainFont);

		layoutParams3 = (FrameLayout.LayoutParams) findViewById(R.id.closeButton).getLayoutParams();
		layoutParams3.height = GameUtils.scaleSize(50);
		layoutParams3.width = layoutParams3.height;

		layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.buyMoreButton).getLayoutParams();
		layoutParams.height = GameUtils.scaleSize(45);
		layoutParams.width = (layoutParams.height * 110) / 45;
		// Width is 110/45 and top margin 10/45 of the height; a height of 90 gives width 220 and
		// margin 20.
		layoutParams.topMargin = (layoutParams.height * 10) / 45;

		textView = (TextView) findViewById(R.id.gamesPlayedLabel);
		textView.setTextSize(0, (float) GameUtils.scaleSize(14));
		textView.setTypeface(GamePreferences.mainFont);
		textView = (TextView) findViewById(R.id.gamesPlayedValue);
		textView.setTextSize(0, (float) GameUtils.scaleSize(14));
		textView.setTypeface(GamePreferences.mainFont);

		// Resizes the container holding this label and value pair to a 187:60 ratio; the cast
		// requires that container to sit inside a ConstraintLayout.
		ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) ((ViewGroup) textView.getParent()).getLayoutParams();
		marginLayoutParams.height = GameUtils.scaleSize(60);
		marginLayoutParams.width = (marginLayoutParams.height * 187) / 60;

		textView = (TextView) findViewById(R.id.gamesWonLabel);
		textView.setTextSize(0, (float) GameUtils.scaleSize(14));
		textView.setTypeface(GamePreferences.mainFont);
		textView = (TextView) findViewById(R.id.gamesWonValue);
		textView.setTextSize(0, (float) GameUtils.scaleSize(14));
		textView.setTypeface(GamePreferences.mainFont);

		marginLayoutParams = (ConstraintLayout.LayoutParams) ((ViewGroup) textView.getParent()).getLayoutParams();
		marginLayoutParams.height = GameUtils.scaleSize(60);
		marginLayoutParams.width = (marginLayoutParams.height * 187) / 60;

		textView = (TextView) findViewById(R.id.winRateLabel);
		textView.setTextSize(0, (float) GameUtils.scaleSize(14));
		textView.setTypeface(GamePreferences.mainFont);
		textView = (TextView) findViewById(R.id.winRateValue);
		textView.setTextSize(0, (float) GameUtils.scaleSize(14));
		textView.setTypeface(GamePreferences.mainFont);

		marginLayoutParams = (ConstraintLayout.LayoutParams) ((ViewGroup) textView.getParent()).getLayoutParams();
		marginLayoutParams.height = GameUtils.scaleSize(60);
		marginLayoutParams.width = (marginLayoutParams.height * 187) / 60;

		textView = (TextView) findViewById(R.id.coinsValue);
		textView.setTextSize(0, (float) GameUtils.scaleSize(14));
		textView.setTypeface(GamePreferences.mainFont);
		textView = (TextView) findViewById(R.id.gemsValue);
		textView.setTextSize(0, (float) GameUtils.scaleSize(14));
		textView.setTypeface(GamePreferences.mainFont);
		textView = (TextView) findViewById(R.id.gamesLostLabel);
		textView.setTextSize(0, (float) GameUtils.scaleSize(14));
		textView.setTypeface(GamePreferences.mainFont);
		textView = (TextView) findViewById(R.id.gamesLostValue);
		textView.setTextSize(0, (float) GameUtils.scaleSize(14));
		textView.setTypeface(GamePreferences.mainFont);

		marginLayoutParams = (ConstraintLayout.LayoutParams) ((ViewGroup) textView.getParent()).getLayoutParams();
		marginLayoutParams.height = GameUtils.scaleSize(60);
		marginLayoutParams.width = (marginLayoutParams.height * 187) / 60;

		textView = (TextView) findViewById(R.id.tongitsLabel);
		textView.setTextSize(0, (float) GameUtils.scaleSize(14));
		textView.setTypeface(GamePreferences.mainFont);
		textView = (TextView) findViewById(R.id.tongitsValue);
		textView.setTextSize(0, (float) GameUtils.scaleSize(14));
		textView.setTypeface(GamePreferences.mainFont);

		marginLayoutParams = (ConstraintLayout.LayoutParams) ((ViewGroup) textView.getParent()).getLayoutParams();
		marginLayoutParams.height = GameUtils.scaleSize(60);
		marginLayoutParams.width = (marginLayoutParams.height * 187) / 60;

		marginLayoutParams = (ConstraintLayout.LayoutParams) ((ViewGroup) textView.getParent()).getLayoutParams();
		marginLayoutParams.height = GameUtils.scaleSize(60);
		marginLayoutParams.width = (marginLayoutParams.height * 187) / 60;

		textView = (TextView) findViewById(R.id.levelValue);
		textView.setTextSize(0, (float) GameUtils.scaleSize(14));
		textView.setTypeface(GamePreferences.mainFont);

		((TextView) findViewById(R.id.versionText)).setTypeface(GamePreferences.mainFont);
		((TextView) findViewById(R.id.versionText)).setText("V-" + "2.2.9");

		// All three buttons share this activity as listener; onClick tells them apart by comparing
		// the clicked view with each looked-up view.
		findViewById(R.id.editButton).setOnClickListener(this);
		findViewById(R.id.closeButton).setOnClickListener(this);
		findViewById(R.id.buyMoreButton).setOnClickListener(this);
		if (fromPlaying) {
			findViewById(R.id.editButton).setVisibility(View.GONE);
		}
		((RadioButton) findViewById(R.id.profileTab)).setChecked(true);
		((RadioGroup) findViewById(R.id.tabGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// Plays the chip sound on every tab change; i is the id of the newly checked radio
				// button.
				SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
				// Switching to the profile tab only swaps visibility and returns.
				if (i == R.id.profileTab) {
					findViewById(R.id.profileContent).setVisibility(View.VISIBLE);
					findViewById(R.id.collectionContent).setVisibility(View.GONE);
					return;
				}
				findViewById(R.id.collectionContent).setVisibility(View.VISIBLE);
				findViewById(R.id.profileContent).setVisibility(View.GONE);
				// The collection list is built lazily the first time its tab is opened
				if (collectionList.getAdapter() == null) {
					// Built only once per activity instance, so counts shown here are not
					// refreshed by onResume or by later tab switches.
					collectionList.setAdapter(new LuxuryAdapter(getOwnedCollections()));
					findViewById(R.id.collectionRecycler).setVisibility(View.VISIBLE);
					// With 0 items the list is hidden and "No collection available." is shown;
					// with 1 or 2 items the buy prompt appears unless fromPlaying, in which case
					// the message is hidden; with 3 or more both the message and the buy button
					// are hidden.
					if (collectionList.getAdapter().getItemCount() < 3) {
						findViewById(R.id.collectionMessage).setVisibility(View.VISIBLE);
						if (fromPlaying) {
							findViewById(R.id.buyMoreButton).setVisibility(View.GONE);
						} else {
							findViewById(R.id.buyMoreButton).setVisibility(View.VISIBLE);
						}
						findViewById(R.id.collectionMessage).setVisibility(View.VISIBLE);
						if (collectionList.getAdapter().getItemCount() == 0) {
							findViewById(R.id.collectionRecycler).setVisibility(View.GONE);
							((TextView) findViewById(R.id.collectionMessage)).setText("No collection available.");
							return;
						} else if (!fromPlaying) {
							((TextView) findViewById(R.id.collectionMessage)).setText("Buy more luxury collections\n and keep safe your coins");
							return;
						} else {
							findViewById(R.id.collectionMessage).setVisibility(View.GONE);
							return;
						}
					} else {
						findViewById(R.id.collectionMessage).setVisibility(View.GONE);
						findViewById(R.id.buyMoreButton).setVisibility(View.GONE);
					}
				}
			}
		});
		// The layout manager and decoration are set once here; the adapter is attached later by
		// the tab listener.
		collectionList = findViewById(R.id.collectionRecycler);
		// Items scroll horizontally in normal, not reversed, order.
		collectionList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
		collectionList.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
				super.getItemOffsets(rect, view, recyclerView, state);
				// Each item gets 5 scaled units on both sides, so neighbouring items end up 10
				// units apart, with no vertical spacing.
				rect.left = GameUtils.scaleSize(5);
				rect.right = GameUtils.scaleSize(5);
				rect.top = 0;
				rect.bottom = 0;
			}
		});
	}

	public static UserProfile getInstance() {
		return instance;
	}

	/**
	 * Clears the static instance before finishing so other screens stop seeing this one, and plays
	 * only an exit animation.
	 */
	public void closeProfile() {
		instance = null;
		finish();
		overridePendingTransition(0, R.anim.screenExit);
	}

	@Override
	public void onBackPressed() {
		// The base call finishes the activity; closeProfile then clears the static instance and
		// applies the exit animation.
		super.onBackPressed();
		closeProfile();
	}

	@Override
	public void onClick(View view) {
		// Each branch plays the chip sound before acting.
		if (view == findViewById(R.id.editButton)) {
			sounds.playSound(SoundManager.soundChip);
			startActivity(new Intent(this, EditProfile___.class));
			overridePendingTransition(R.anim.screenEnter, 0);
		} else if (view == findViewById(R.id.closeButton)) {
			sounds.playSound(SoundManager.soundChip);
			closeProfile();
		} else if (view == findViewById(R.id.buyMoreButton)) {
			sounds.playSound(SoundManager.soundChip);
			// Clears the instance and finishes after starting the store, so the profile does not
			// stay behind the store in the back stack.
			instance = null;
			startActivity(new Intent(this, LuxuryStore.class));
			finish();
			overridePendingTransition(R.anim.screenEnter, R.anim.screenExit);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// The theme has to be applied before super.onCreate and is only applied on API level 26
		// and above.
		if (Build.VERSION.SDK_INT >= 26) {
			getTheme().applyStyle(R.style.profileTheme, true);
		}
		super.onCreate(bundle);
		// On a process change nothing else runs here: no layout, no instance and no sound manager
		// are set.
		if (restartIfPidChanged()) {
			return;
		}
		setContentView(R.layout.userProfile);
		GameUtils.currentActivity = this;
		instance = this;
		fromPlaying = getIntent().getBooleanExtra("FromPlaying", false);
		hideSystemUi();
		sounds = SoundManager.getInstance(getApplicationContext());
		initViews();
	}

	private void hideSystemUi() {
		sdkVersion = Build.VERSION.SDK_INT;

		// The same visibility value is applied again by the listener below and by
		// onWindowFocusChanged.
		getWindow().getDecorView().setSystemUiVisibility(5894);

		final View decorView = getWindow().getDecorView();
		decorView.setOnSystemUiVisibilityChangeListener(
				new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						// Whenever the fullscreen flag is cleared, for example when the user
						// reveals the bars, the full value is set again.
						if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
							decorView.setSystemUiVisibility(5894);
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference when the activity is destroyed by any path, including system
		// teardown.
		instance = null;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Repeats the process check so a screen resumed in a new process restarts from Splash
		// instead of rebinding stale state.
		if (restartIfPidChanged()) {
			return;
		}

		// Re-registers this screen as current, because another activity may have replaced both
		// references while this one was in the background.
		instance = this;
		GameUtils.currentActivity = this;
		bindProfileViews();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean z) {
		super.onWindowFocusChanged(z);
		// Re-hides the system bars each time the window gains focus, on API level 19 and above.
		if (sdkVersion >= 19 && z) {
			getWindow().getDecorView().setSystemUiVisibility(5894);
		}
	}

	/**
	 * Carries one owned luxury item for the adapter: display name, icon resource id and owned
	 * count, all fixed at construction.
	 */
	public static class CollectionItem {
		private String name;
		private String label;
		private int imageRes;
		private int owned;

		public CollectionItem(String name, String label, int imageRes, int owned) {
			this.name = name;
			this.label = label;
			this.imageRes = imageRes;
			this.owned = owned;
		}

		public int getOwned() {
			return owned;
		}

		public int getImageRes() {
			return imageRes;
		}

		public String getName() {
			return name;
		}
	}
}
