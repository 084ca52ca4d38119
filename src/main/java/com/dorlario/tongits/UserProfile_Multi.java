/*
 * Shows another player's profile, read from a JSON string that the launching Intent carries under
 * "userStatistics", in a full-screen activity. onCreate adjusts the theme, shows a loading dialog
 * and turns on immersive mode, then calls initViews. initViews first has loadProfile parse the
 * record and fill the statistics text, then resizes the views with AppUtils.scaledSize. A radio
 * group switches between a statistics panel and a horizontal collection list; the list's adapter
 * is built from the parsed record's slot list the first time the collection tab is chosen. A
 * static instance field holds the activity from onCreate until closeProfile, and getInstance
 * returns it.
 */
package com.dorlario.tongits;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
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

import app.network.TableInfo;


import utility.AppUtils;
import utility.GamePreferences;
import utility.LoadingDialog;
import utility.SoundPlayer;
import utility.SoundManager;
import utility.UserImageView;

public class UserProfile_Multi extends Activity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared in closeProfile, so getInstance returns null before a profile
     * opens and after it closes.
     */
    public static UserProfile_Multi instance = null;
    /**
     * Assigned from SoundPlayer.getInstance in onCreate before initViews runs, so onClick can play
     * sounds as soon as buttons are wired.
     */
    SoundManager audioHelper;
    /**
     * Created and shown in onCreate before initViews; loadProfile dismisses it on both its success
     * path and its failed-parse path.
     */
    LoadingDialog loadingDialog;

    /**
     * Assigned near the end of initViews, after loadProfile has run; the tab listener reads it
     * only when the user changes tab, by which time it is set.
     */
    private RecyclerView recyclerView;

    /**
     * Null until loadProfile parses the Intent extra; the adapter and the tab listener read its
     * slot list later.
     */
    private TableInfo userStats = null;

    /**
     * Parses the JSON and copies fields into the views: getChips goes to the games-played value,
     * getPot to games won, getDeposit and getLimit (compact-formatted) to the highest-coin and
     * biggest-hand values, getMinBet and getMaxBet to the coin and diamond values. If parsing
     * yields null, it dismisses the loader, closes the activity and returns without touching any
     * view; initViews still goes on with its layout work, because finish only schedules the close.
     */
    private void loadProfile(String listuserProfile) {
        userStats = TableInfo.fromJson(listuserProfile);
        if (userStats == null) {
            loadingDialog.dismissLoading();
            closeProfile();
            return;
        }
        ((UserImageView) findViewById(R.id.ivuserProfile)).loadImage(this, userStats.getCode());
        ((UserImageView) findViewById(R.id.ivuserProfile)).setPadding(AppUtils.scaledSize(5), AppUtils.scaledSize(5), AppUtils.scaledSize(5), AppUtils.scaledSize(5));
        ((TextView) findViewById(R.id.tvUserName)).setText(userStats.getName());
        ((TextView) findViewById(R.id.tvGamePlayedValue)).setText(String.valueOf(userStats.getChips()));
        ((TextView) findViewById(R.id.tvGameWonValue)).setText(String.valueOf(userStats.getPot()));
        ((TextView) findViewById(R.id.tvHighestCoinLevelValue)).setText(AppUtils.formatCompact(userStats.getDeposit()));
        ((TextView) findViewById(R.id.tvBiggestHandWonValue)).setText(AppUtils.formatCompact(userStats.getLimit()));
        // Success rate is pot * 100 / chips in long arithmetic, truncated, then cast to int: pot 7
        // and chips 20 give 700 / 20 = 35, shown as "35%". When chips is zero or less, the text
        // keeps its layout default; any exception inside the block writes "0%" instead.
        try {
            if (userStats.getChips() > 0L) {
                int per = (int) ((userStats.getPot() * 100L) / userStats.getChips());
                ((TextView) findViewById(R.id.tvSuccessRateValue)).setText(per + "%");
            }
        } catch (Exception e) {
            ((TextView) findViewById(R.id.tvSuccessRateValue)).setText(0 + "%");
            e.printStackTrace();

        }
        ((TextView) findViewById(R.id.tvLevelValue)).setText(String.valueOf((int) userStats.getRatio()));
        ((TextView) findViewById(R.id.tvUserCoinValue)).setText(AppUtils.formatCompact(userStats.getMinBet()));
        ((TextView) findViewById(R.id.tvUserDiamondsValue)).setText(AppUtils.formatCompact(userStats.getMaxBet()));
        // Dismissed only after every field is filled, so the dialog covers the partly populated
        // screen.
        loadingDialog.dismissLoading();
        ((TextView) findViewById(R.id.tvUserName)).requestFocus();
    }

    /**
     * Returns null when no profile activity is open, so callers must check before using it.
     */
    public static UserProfile_Multi getInstance() {
        return instance;
    }

    /**
     * On API 19 and above, sets sticky immersive flags that hide the status and navigation bars
     * and lay content out behind them. It then installs a listener that applies the same flags
     * again whenever the fullscreen bit is cleared. Below API 19 nothing changes.
     */
    private void applyImmersiveMode() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
            );

            // Kept final so the anonymous listener below can reuse it to reset the flags.
            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // re-apply immersive mode once the status bar comes back
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN)==0)
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //hide navigation bar
                                                | View.SYSTEM_UI_FLAG_FULLSCREEN //hide status bar
                                );
                        }
                    });

        }
    }

    /**
     * Order matters: loadProfile runs first, so the text is set and the loader is dismissed before
     * sizing starts. Sizes come from AppUtils.scaledSize, and most widths follow from heights at a
     * fixed ratio in integer arithmetic; the title uses 211:50, so a scaled height of 100 gives a
     * width of 211 * 100 / 50 = 422.
     */
    @SuppressLint("WrongViewCast")
    private void initViews() {
        loadProfile(getIntent().getStringExtra("userStatistics"));
        // The edit button is hidden here, yet it is still sized and given the click listener
        // below; onClick takes no action for it.
        findViewById(R.id.btneditprofile).setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.frmTaskBar).getLayoutParams();
        layoutParams.height = AppUtils.scaledSize(75);


        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) findViewById(R.id.ivTitleUP).getLayoutParams();
        layoutParams1.height = AppUtils.scaledSize(50);
        layoutParams1.width = 211 * layoutParams1.height / 50;

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) findViewById(R.id.frmusercontainer).getLayoutParams();
        layoutParams2.width = layoutParams2.height = AppUtils.scaledSize(90);


        // 360:26 ratio: a scaled height of 52 gives a width of 360 * 52 / 26 = 720.
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) findViewById(R.id.llUserDetail1).getLayoutParams();
        layoutParams5.height = AppUtils.scaledSize(26);
        layoutParams5.width = 360 * layoutParams5.height / 26;

        LinearLayout.LayoutParams layoutParams51 = (LinearLayout.LayoutParams) findViewById(R.id.llUserDetail2).getLayoutParams();
        layoutParams51.height = AppUtils.scaledSize(26);
        layoutParams51.width = 311 * layoutParams51.height / 26;
        // The top margin scales with the row height at 15/26; a height of 52 gives a margin of 30.
        layoutParams51.topMargin = 15 * layoutParams51.height / 26;

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) findViewById(R.id.rgProfile).getLayoutParams();
        layoutParams3.height = AppUtils.scaledSize(45);

        ((TextView) findViewById(R.id.tvUserName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledSize(14));
        ((TextView) findViewById(R.id.tvUserName)).setTypeface(GamePreferences.typefaceBold);
        // The name uses a marquee, so a long name scrolls instead of being clipped.
        AppUtils.enableMarquee(((TextView) findViewById(R.id.tvUserName)));

        ((TextView) findViewById(R.id.tv_NoCollection)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tv_NoCollection)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledTextSize(20));


        ((RadioButton) findViewById(R.id.rbStatistics)).setTypeface(GamePreferences.typefaceBold);
        ((RadioButton) findViewById(R.id.rbStatistics)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledTextSize(15));
        ((RadioButton) findViewById(R.id.rbCollection)).setTypeface(GamePreferences.typefaceBold);
        ((RadioButton) findViewById(R.id.rbCollection)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledTextSize(15));

        ((TextView) findViewById(R.id.btn_BuyNow)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.btn_BuyNow)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledTextSize(15));


        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) findViewById(R.id.btneditprofile).getLayoutParams();
        layoutParams4.width = layoutParams4.height = AppUtils.scaledSize(40);

        // Sets the same title size and width as earlier, then also sets its text size and
        // typeface, which needs the view to be a TextView.
        FrameLayout.LayoutParams layoutParams33 = (FrameLayout.LayoutParams) findViewById(R.id.ivTitleUP).getLayoutParams();
        layoutParams33.height = AppUtils.scaledSize(50);
        layoutParams33.width = 211 * layoutParams33.height / 50;
        ((TextView) findViewById(R.id.ivTitleUP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledSize(20));
        ((TextView) findViewById(R.id.ivTitleUP)).setTypeface(GamePreferences.typefaceBold);

        FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) findViewById(R.id.btnCloseUP).getLayoutParams();
        layoutParams6.width = layoutParams6.height = AppUtils.scaledSize(50);

        LinearLayout.LayoutParams layoutParamsx = (LinearLayout.LayoutParams) findViewById(R.id.btn_BuyNow).getLayoutParams();
        layoutParamsx.height = AppUtils.scaledSize(45);
        // 110:45 ratio with a 10/45 top margin: a height of 90 gives a width of 220 and a margin
        // of 20.
        layoutParamsx.width = 110 * layoutParamsx.height / 45;
        layoutParamsx.topMargin = 10 * layoutParamsx.height / 45;


        ((TextView) findViewById(R.id.tvGamePlayed)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledSize(14));
        ((TextView) findViewById(R.id.tvGamePlayed)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvGamePlayedValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledSize(14));
        ((TextView) findViewById(R.id.tvGamePlayedValue)).setTypeface(GamePreferences.typefaceBold);

        // Each statistic value's parent box is sized here; the cast needs that parent to sit in a
        // ConstraintLayout, or it throws ClassCastException. At 187:60, a height of 120 gives a
        // width of 374.
        ViewGroup.MarginLayoutParams layoutParams7 = (ConstraintLayout.LayoutParams) ((ViewGroup) findViewById(R.id.tvGamePlayedValue).getParent()).getLayoutParams();
        layoutParams7.height = AppUtils.scaledSize(60);
        layoutParams7.width = 187 * layoutParams7.height / 60;

        ((TextView) findViewById(R.id.tvGameWon)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledSize(14));
        ((TextView) findViewById(R.id.tvGameWon)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvGameWonValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledSize(14));
        ((TextView) findViewById(R.id.tvGameWonValue)).setTypeface(GamePreferences.typefaceBold);

        ViewGroup.MarginLayoutParams layoutParams8 = (ConstraintLayout.LayoutParams) ((ViewGroup) findViewById(R.id.tvGameWonValue).getParent()).getLayoutParams();
        layoutParams8.height = AppUtils.scaledSize(60);
        layoutParams8.width = 187 * layoutParams8.height / 60;

        ((TextView) findViewById(R.id.tvSuccessRate)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledSize(14));
        ((TextView) findViewById(R.id.tvSuccessRate)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvSuccessRateValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledSize(14));
        ((TextView) findViewById(R.id.tvSuccessRateValue)).setTypeface(GamePreferences.typefaceBold);

        ViewGroup.MarginLayoutParams layoutParams9 = (ConstraintLayout.LayoutParams) ((ViewGroup) findViewById(R.id.tvSuccessRateValue).getParent()).getLayoutParams();
        layoutParams9.height = AppUtils.scaledSize(60);
        layoutParams9.width = 187 * layoutParams9.height / 60;

        ((TextView) findViewById(R.id.tvUserCoinValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledSize(14));
        ((TextView) findViewById(R.id.tvUserCoinValue)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvUserDiamondsValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledSize(14));
        ((TextView) findViewById(R.id.tvUserDiamondsValue)).setTypeface(GamePreferences.typefaceBold);

        ((TextView) findViewById(R.id.tvHighestCoinLevel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledSize(14));
        ((TextView) findViewById(R.id.tvHighestCoinLevel)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvHighestCoinLevelValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledSize(14));
        ((TextView) findViewById(R.id.tvHighestCoinLevelValue)).setTypeface(GamePreferences.typefaceBold);

        ViewGroup.MarginLayoutParams layoutParams10 = (ConstraintLayout.LayoutParams) ((ViewGroup) findViewById(R.id.tvHighestCoinLevelValue).getParent()).getLayoutParams();
        layoutParams10.height = AppUtils.scaledSize(60);
        layoutParams10.width = 187 * layoutParams10.height / 60;

        ((TextView) findViewById(R.id.tvBiggestHandWon)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledSize(14));
        ((TextView) findViewById(R.id.tvBiggestHandWon)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvBiggestHandWonValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledSize(14));
        ((TextView) findViewById(R.id.tvBiggestHandWonValue)).setTypeface(GamePreferences.typefaceBold);

        ViewGroup.MarginLayoutParams layoutParams11 = (ConstraintLayout.LayoutParams) ((ViewGroup) findViewById(R.id.tvBiggestHandWonValue).getParent()).getLayoutParams();
        layoutParams11.height = AppUtils.scaledSize(60);
        layoutParams11.width = 187 * layoutParams11.height / 60;

        // Looks up the same parent as the block above, so it assigns the same height and width
        // again.
        ViewGroup.MarginLayoutParams layoutParams12 = (ConstraintLayout.LayoutParams) ((ViewGroup) findViewById(R.id.tvBiggestHandWonValue).getParent()).getLayoutParams();
        layoutParams12.height = AppUtils.scaledSize(60);
        layoutParams12.width = 187 * layoutParams12.height / 60;

        ((TextView) findViewById(R.id.tvLevelValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledSize(14));
        ((TextView) findViewById(R.id.tvLevelValue)).setTypeface(GamePreferences.typefaceBold);

        ((TextView) findViewById(R.id.tvversion)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvversion)).setText("V-" + "2.2.2");

        findViewById(R.id.btneditprofile).setOnClickListener(this);
        findViewById(R.id.btnCloseUP).setOnClickListener(this);
        findViewById(R.id.btn_BuyNow).setOnClickListener(this);

        ((RadioButton) findViewById(R.id.rbStatistics)).setChecked(true);
        ((RadioGroup) findViewById(R.id.rgProfile)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every tab change plays the click sound, whichever tab is chosen.
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundButtonClick);
                if (checkedId == R.id.rbStatistics) {
                    findViewById(R.id.llStatistics).setVisibility(View.VISIBLE);
                    findViewById(R.id.lin_luxuryCollections).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.lin_luxuryCollections).setVisibility(View.VISIBLE);
                    findViewById(R.id.llStatistics).setVisibility(View.GONE);
                    // The adapter is built only the first time the collection tab is chosen; later
                    // switches only toggle visibility, so the list reflects the record as it was
                    // parsed.
                    if (recyclerView.getAdapter() == null) {
                        recyclerView.setAdapter(new GiftAdapter(userStats.getPlayers()));
                        findViewById(R.id.mRecyclerView).setVisibility(View.VISIBLE);
                        // Results by count: with zero items the list is hidden and the message "No
                        // collection available." shows; with one or two items the message is shown
                        // and then hidden again; with three or more it is hidden. In every case
                        // the buy button ends up hidden.
                        if (recyclerView.getAdapter().getItemCount() < 3) {
                            findViewById(R.id.tv_NoCollection).setVisibility(View.VISIBLE);
                            findViewById(R.id.btn_BuyNow).setVisibility(View.GONE);
                            findViewById(R.id.tv_NoCollection).setVisibility(View.VISIBLE);
                            if (recyclerView.getAdapter().getItemCount() == 0) {
                                findViewById(R.id.mRecyclerView).setVisibility(View.GONE);
                                ((TextView) findViewById(R.id.tv_NoCollection)).setText("No collection available.");
                            } else
                                findViewById(R.id.tv_NoCollection).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.tv_NoCollection).setVisibility(View.GONE);
                            findViewById(R.id.btn_BuyNow).setVisibility(View.GONE);
                        }

                    }
                }
            }
        });
        // A horizontal, non-reversed list; the decoration adds 5 scaled units on each side of
        // every item and none above or below, so neighbours sit 10 scaled units apart.
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                // The super call runs first, and then all four edges are overwritten.
                super.getItemOffsets(rect, view, parent, state);
                rect.left = AppUtils.scaledSize(5);
                rect.right = AppUtils.scaledSize(5);
                rect.top = 0;
                rect.bottom = 0;
            }
        });

    }

    /**
     * Clears the static reference before finishing, so getInstance stops returning this activity
     * right away. The transition runs no enter animation (0) and plays intoright on the closing
     * screen.
     */
    public void closeProfile() {
        instance = null;
        finish();
        overridePendingTransition(0, R.anim.intoright);
    }

    /**
     * Calls the default back handling first, then closeProfile, which clears the static instance
     * and sets the exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeProfile();
    }

    /**
     * Only the close button does anything here; the edit and buy buttons are registered but match
     * no branch.
     */
    @Override
    public void onClick(View view) {
        if (view == findViewById(R.id.btnCloseUP)) {
            audioHelper.playSound(SoundPlayer.soundButtonClick);
            closeProfile();
        }
    }

    /**
     * The theme changes run before super.onCreate: API 26 gets a custom transparent style, API 19
     * and 20 get the platform translucent full-screen style, and other versions keep the manifest
     * theme. The loader is shown and audioHelper is set before initViews, because loadProfile
     * dismisses the loader.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == 26) {
            getTheme().applyStyle(R.style.Theme_Transparent11, true);
        } else {
            if (Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 20)
                getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_userprofile);
        instance = this;
        AppUtils.currentActivity = this;
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading("Loading...");
        applyImmersiveMode();
        audioHelper = SoundPlayer.getInstance(getApplicationContext());
        initViews();
    }

    /**
     * Sets this activity as AppUtils.currentActivity each time it returns to the foreground, not
     * only at creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.currentActivity = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * On API 19 and above, applies the immersive flags again whenever the window regains focus,
     * alongside the visibility listener set in applyImmersiveMode.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
            );
        }
    }

    /**
     * Binds each slot of the parsed record into an item_gift view. The icon is chosen by the
     * slot's seat, which must be a valid index into LuxuryStore.itemIconIds. The label suffix is
     * chosen by list position, so the list must be no longer than LuxuryStore.itemLabels.
     */
    class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {
        /**
         * Holds the list passed in by the tab listener, which is userStats.getPlayers(), the same
         * list onBindViewHolder reads again.
         */
        ArrayList<TableInfo.Slot> items;

        public GiftAdapter(ArrayList<TableInfo.Slot> slots) {
            this.items = slots;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(GiftAdapter.GiftViewHolder holder, int position) {
            // Item frame ratio 110:124: a height of 248 gives a width of 220.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemView.findViewById(R.id.frmGS).getLayoutParams();
            layoutParams.height = AppUtils.scaledSize(124);
            layoutParams.width = 110 * layoutParams.height / 124;
            ((FrameLayout.LayoutParams) holder.label.getLayoutParams()).bottomMargin = AppUtils.scaledSize(20);
            // Built from "OWN ", the slot's score and the label at this position: score 3 at
            // position 0 gives "OWN 3" followed by itemLabels[0].
            holder.label.setText("OWN " + userStats.getPlayers().get(position).score + LuxuryStore.itemLabels[position]);
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaledSize(14));
            holder.label.setTypeface(GamePreferences.typefaceLight);
            AppUtils.enableMarquee(holder.label);
            holder.icon.setImageResource(LuxuryStore.itemIconIds[items.get(position).seat]);
        }

        @Override
        public GiftViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated against the parent for its layout params but not attached, since
            // RecyclerView adds the view itself.
            return new GiftViewHolder(getLayoutInflater().inflate(R.layout.item_gift, viewGroup, false));
        }

        /**
         * Looks up the icon (btnRoom) and label (tvdisc) once per item view, so binding skips
         * repeated lookups.
         */
        public class GiftViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView label;

            public GiftViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.btnRoom);
                label = (TextView) itemView.findViewById(R.id.tvdisc);
            }
        }

    }

}
