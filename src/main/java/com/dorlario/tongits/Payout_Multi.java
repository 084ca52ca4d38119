/*
 * Shows the end-of-round payout screen of a multiplayer game with three player panels and a score
 * table. onCreate reads the "hitornot" extra and takes the game state from
 * Playing_Multi.currentGame. When that state is non-null, setLayout sizes the views from
 * AppUtils.scaleWidth, fills each panel from player index 0, 1 and 2, and hands a list of ScoreRow
 * items to ScoreAdapter. The static instance points at this activity from onCreate until
 * onDestroy. Immersive full-screen flags are set once and set again whenever system bars reappear
 * or focus returns.
 */
package com.dorlario.tongits;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;

import mainHandler.GameState;

import utility.AppUtils;
import utility.CardOffset;
import utility.GamePreferences;
import utility.SoundPlayer;
import utility.UserImageView;

/**
 * Activity that other code can reach through getInstance while it is alive; it reads its game data
 * once in onCreate.
 */
public class Payout_Multi extends Activity {

    /**
     * Set only by enableImmersiveMode; until that runs it stays 0, so onWindowFocusChanged does
     * nothing.
     */
    private int sdkVersion;
    /**
     * Assigned in onCreate and reset to null in onDestroy, so getInstance returns null whenever no
     * payout screen is alive.
     */
    public static Payout_Multi instance = null;

    /**
     * Shared with the adapter: setLayout reads the breakdown rows from it, and getView reads the
     * live totals from it for the last row.
     */
    GameState obj_GameData = null;
    /**
     * Chooses the tag image in setLayout: true shows the two-hits tag, false the winner tag.
     */
    boolean is_hit = false;
    /**
     * Held in a field because it repeats forever and must be cancelled in onDestroy.
     */
    ObjectAnimator flipAnimator = null;
    public static Payout_Multi getInstance() {
        return instance;
    }

    int[] scoreinOrder = new int[3];

    int Speed = 20;
    /**
     * Eight row labels. The first seven index straight into each player's getScoreBreakdown array,
     * so that array needs at least seven entries; for example, i = 3 gives "Bonus Cards" and reads
     * breakdown[3]. The last label is the total row.
     */
    private String[] Title = new String[]{"Normal Win","Tongits","Secret Melds", "Bonus Cards", "Burned Points", "Challengers", "Jackpot", "Total"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // On API level 26 only, an extra style is layered onto the theme; it is applied before
        // super.onCreate and setContentView so the window is built with it.
        if (Build.VERSION.SDK_INT == 26) {
            getTheme().applyStyle(R.style.Theme_Transparent11, true);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_payout);
        // A missing extra defaults to false, which shows the winner tag.
        is_hit = getIntent().getBooleanExtra("hitornot", false);

        // If the game has no current state, setLayout is skipped and the screen keeps its XML
        // defaults with an empty score list.
        obj_GameData = Playing_Multi.currentGame;
        enableImmersiveMode();
        // Registers this screen for getInstance; AppUtils.currentActivity is set here and again in
        // onResume so it points back at this screen after another activity has been on top.
        instance = this;
        AppUtils.currentActivity = this;
        if (obj_GameData != null) {
            setLayout(obj_GameData);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tag animator repeats forever, so it is stopped here; otherwise it would keep running
        // against the views of a destroyed activity.
        if (flipAnimator != null) {
            flipAnimator.cancel();
        }

        // Cleared after teardown so callers of getInstance no longer get a destroyed activity.
        instance = null;

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.currentActivity = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /*----------Method to enable sticky immersive full screen mode---------*/
    private void enableImmersiveMode() {
        // Stored so onWindowFocusChanged can make the same API check later.
        sdkVersion = android.os.Build.VERSION.SDK_INT;
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19, so older devices keep normal system
        // bars.
        if (sdkVersion >= 19) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
            final View decorView = getWindow().getDecorView();
            // The listener keeps full screen active: whenever the system shows the bars again, the
            // same flags are applied at once.
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // A cleared FULLSCREEN bit means the status bar became visible, which
                            // is the only case that needs the flags set again.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView
                                        .setSystemUiVisibility(
                                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        );
                            }
                        }
                    });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog or the system shade closes, can drop the
        // flags, so they are set again here.
        if (sdkVersion >= 19) {
            if (hasFocus) {
                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        );
            }
        }
    }

    /*-----------Method to setup the initial layout-------*/

    private void setLayout(GameState obj_GameData) {
        ((ShimmerLayout) findViewById(R.id.smrtitle)).startShimmerAnimation();
        // Dialog size comes from one scaled base of 344 with a 600:344 width ratio, then shrunk to
        // 90%. With scaleWidth(344) = 344, the height is 344 and becomes 309, and the width is 600
        // and becomes 540.
        FrameLayout.LayoutParams rlDialogBackground = (FrameLayout.LayoutParams) findViewById(R.id.llPayout_Main).getLayoutParams();
        rlDialogBackground.height = AppUtils.scaleWidth(344);
        rlDialogBackground.width = AppUtils.scaleWidth(344) * 600 / 344;
        rlDialogBackground.height = (int) (rlDialogBackground.height * 0.9);
        rlDialogBackground.width = (int) (rlDialogBackground.width * 0.9);

        // The title banner keeps a 211:50 ratio, and its negative top margin of half its height
        // makes it straddle the dialog's top edge; with scaleWidth(50) = 50 it is 211 wide with a
        // top margin of -25.
        LinearLayout.LayoutParams lblPayout = (LinearLayout.LayoutParams) findViewById(R.id.smrtitle).getLayoutParams();
        lblPayout.height = AppUtils.scaleWidth(50);
        lblPayout.width = AppUtils.scaleWidth(50) * 211 / 50;
        lblPayout.topMargin = -(lblPayout.height / 2);

        ((TextView) findViewById(R.id.tvTitle)).setTypeface(GamePreferences.typefaceBold);
        ((TextView) findViewById(R.id.tvTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(20));

        // Side margins inset the player panels and score list equally from the dialog edges.
        LinearLayout.LayoutParams frmmain = (LinearLayout.LayoutParams) findViewById(R.id.frmmain).getLayoutParams();
        frmmain.leftMargin = frmmain.rightMargin = AppUtils.scaleWidth(50);

        FrameLayout.LayoutParams llPlayerName = (FrameLayout.LayoutParams) findViewById(R.id.lltop).getLayoutParams();
        llPlayerName.height = AppUtils.scaleWidth(75);


        // Crown image keeps a 76:50 width-to-height ratio.
        FrameLayout.LayoutParams ivCrown = (FrameLayout.LayoutParams) findViewById(R.id.ivCrown).getLayoutParams();
        ivCrown.height = AppUtils.scaleWidth(50);
        ivCrown.width = AppUtils.scaleWidth(50) * 76 / 50;


        FrameLayout.LayoutParams ivProfile = (FrameLayout.LayoutParams) findViewById(R.id.ivProfileFirstUser).getLayoutParams();
        ivProfile.height = AppUtils.scaleWidth(50);
        ivProfile.width = AppUtils.scaleWidth(50);
        findViewById(R.id.ivProfileFirstUser).setPadding(AppUtils.scaleWidth(5), AppUtils.scaleWidth(5), AppUtils.scaleWidth(5), AppUtils.scaleWidth(5));

        // Detail strip is 50:24 wide and pushed down by 40/24 of its height, below the profile
        // frame; multiplying before dividing avoids integer truncation. With scaleWidth(24) = 36
        // it is 75 wide with a top margin of 60.
        FrameLayout.LayoutParams llUserDetail = (FrameLayout.LayoutParams) findViewById(R.id.llUD1).getLayoutParams();
        llUserDetail.height = AppUtils.scaleWidth(24);
        llUserDetail.width = AppUtils.scaleWidth(24) * 50 / 24;
        llUserDetail.topMargin = AppUtils.scaleWidth(24) * 40 / 24;


        // Left padding pushes the chip count away from the strip's left edge; bottom padding lifts
        // the text slightly.
        findViewById(R.id.tvChipsFirstUser).setPadding(AppUtils.scaleWidth(10),0,0 ,AppUtils.scaleWidth(3));
        findViewById(R.id.tvChipsSecondUser).setPadding(AppUtils.scaleWidth(10),0,0 ,AppUtils.scaleWidth(3));
        findViewById(R.id.tvChipsThirdUser).setPadding(AppUtils.scaleWidth(10),0,0 ,AppUtils.scaleWidth(3));


        FrameLayout.LayoutParams ivProfile2 = (FrameLayout.LayoutParams) findViewById(R.id.ivProfileSecondUser).getLayoutParams();
        ivProfile2.height = AppUtils.scaleWidth(50);
        ivProfile2.width = AppUtils.scaleWidth(50);
        findViewById(R.id.ivProfileSecondUser).setPadding(AppUtils.scaleWidth(5), AppUtils.scaleWidth(5), AppUtils.scaleWidth(5), AppUtils.scaleWidth(5));

        FrameLayout.LayoutParams llUserDetail2 = (FrameLayout.LayoutParams) findViewById(R.id.llUD2).getLayoutParams();
        llUserDetail2.height = AppUtils.scaleWidth(24);
        llUserDetail2.width = AppUtils.scaleWidth(24) * 50 / 24;
        llUserDetail2.topMargin = AppUtils.scaleWidth(24) * 40 / 24;



        FrameLayout.LayoutParams ivProfile3 = (FrameLayout.LayoutParams) findViewById(R.id.ivProfileThirdUser).getLayoutParams();
        ivProfile3.height = AppUtils.scaleWidth(50);
        ivProfile3.width = AppUtils.scaleWidth(50);
        findViewById(R.id.ivProfileThirdUser).setPadding(AppUtils.scaleWidth(5), AppUtils.scaleWidth(5), AppUtils.scaleWidth(5), AppUtils.scaleWidth(5));

        FrameLayout.LayoutParams llUserDetail3 = (FrameLayout.LayoutParams) findViewById(R.id.llUD3).getLayoutParams();
        llUserDetail3.height = AppUtils.scaleWidth(24);
        llUserDetail3.width = AppUtils.scaleWidth(24) * 50 / 24;
        llUserDetail3.topMargin = AppUtils.scaleWidth(24) * 40 / 24;

        // Which tag image is shown depends only on is_hit.
        if (is_hit) {
            ((ImageView) findViewById(R.id.lblWin)).setImageResource(R.drawable.tag_twohits);
        } else {
            ((ImageView) findViewById(R.id.lblWin)).setImageResource(R.drawable.tag_winner);
        }
        // The winner or two-hits tag pulses between 10% and full opacity every 300 ms. The
        // animator repeats infinitely and is cancelled in onDestroy.
        flipAnimator = ObjectAnimator.ofFloat(((ImageView) findViewById(R.id.lblWin)), View.ALPHA, 0.1f, 1f);
        flipAnimator.setRepeatMode(ValueAnimator.REVERSE);
        flipAnimator.setRepeatCount(ValueAnimator.INFINITE);
        flipAnimator.setDuration(300);
        flipAnimator.start();

        // Names get marquee scrolling because the 9-unit text box can be shorter than a long name.
        TextView tvNameFirstUser = (((TextView) findViewById(R.id.tvNameFirstUser)));
        tvNameFirstUser.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(9));
        tvNameFirstUser.setTypeface(GamePreferences.typefaceBold);
        AppUtils.enableMarquee(tvNameFirstUser);


        TextView tvNamesecondUser = (((TextView) findViewById(R.id.tvNameSecondUser)));
        tvNamesecondUser.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(9));
        tvNamesecondUser.setTypeface(GamePreferences.typefaceBold);
        AppUtils.enableMarquee(tvNamesecondUser);

        TextView tvNameThirdUser = (((TextView) findViewById(R.id.tvNameThirdUser)));
        tvNameThirdUser.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(9));
        tvNameThirdUser.setTypeface(GamePreferences.typefaceBold);
        AppUtils.enableMarquee(tvNameThirdUser);

        TextView tvChipsFirstUser = (((TextView) findViewById(R.id.tvChipsFirstUser)));
        tvChipsFirstUser.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(10));
        tvChipsFirstUser.setTypeface(GamePreferences.typefaceBold);


        TextView tvChipsSecondUser = (((TextView) findViewById(R.id.tvChipsSecondUser)));
        tvChipsSecondUser.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(10));
        tvChipsSecondUser.setTypeface(GamePreferences.typefaceBold);

        TextView tvChipsThirdUser = (((TextView) findViewById(R.id.tvChipsThirdUser)));
        tvChipsThirdUser.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(10));
        tvChipsThirdUser.setTypeface(GamePreferences.typefaceBold);

        // Small top gap separates the score list from the player panels.
        LinearLayout.LayoutParams frmListContainer = (LinearLayout.LayoutParams) findViewById(R.id.frmListContainer).getLayoutParams();
        frmListContainer.topMargin = AppUtils.scaleWidth(5);

        // Exit button keeps a 100:43 ratio, and its negative bottom margin lets it hang over the
        // dialog's lower edge; with scaleWidth(43) = 43 it is 100 wide with a bottom margin of
        // -10.
        LinearLayout.LayoutParams llButtonContainer = (LinearLayout.LayoutParams) findViewById(R.id.btnExit).getLayoutParams();
        llButtonContainer.height = AppUtils.scaleWidth(43);
        llButtonContainer.width = AppUtils.scaleWidth(43) * 100 / 43;
        llButtonContainer.bottomMargin = AppUtils.scaleWidth(43) * -10 / 43;

        ((Button) findViewById(R.id.btnExit)).setTypeface(GamePreferences.typefaceBold);
        ((Button) findViewById(R.id.btnExit)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(18));
        // Plays the click sound, closes the screen, and then replaces the transition: no enter
        // animation and the intodown exit animation.
        findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.getInstance(Payout_Multi.this).playSound(SoundPlayer.soundButtonClick);
                finish();
                // overridePendingTransition must come right after finish to affect this closing
                // transition.
                overridePendingTransition(0, R.anim.intodown);
            }
        });


        // Panel i shows getPlayers()[i], and its score column is player score i, so panels and
        // table columns line up by index. The profile image and robot flag, however, come from
        // Playing_Multi.players looked up by seat number, so that list must be indexable by seat.
        for (int i = 0; i < 3; i++) {
            ((ImageView) findViewById(R.id.ivProfileFirstUser)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivProfileSecondUser)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivProfileThirdUser)).setVisibility(View.VISIBLE);
            if (i == 0) {
                // Frame and strip colour follow the mapped seat: 0 is green, 1 blue and 2 red; any
                // other value leaves the XML background.
                if (AppUtils.mapSeatIndex(obj_GameData.getPlayers()[i].getSeat()) == 0) {
                    ((ImageView) findViewById(R.id.ivProfileFirstUser)).setBackgroundResource(R.drawable.bg_frm_green);
                    findViewById(R.id.llUD1).setBackgroundResource(R.drawable.bg_detail_green);
                } else if (AppUtils.mapSeatIndex(obj_GameData.getPlayers()[i].getSeat()) == 1) {
                    ((ImageView) findViewById(R.id.ivProfileFirstUser)).setBackgroundResource(R.drawable.bg_frm_blue);
                    findViewById(R.id.llUD1).setBackgroundResource(R.drawable.bg_detail_blue);
                } else if (AppUtils.mapSeatIndex(obj_GameData.getPlayers()[i].getSeat()) == 2) {
                    ((ImageView) findViewById(R.id.ivProfileFirstUser)).setBackgroundResource(R.drawable.bg_frm_red);
                    findViewById(R.id.llUD1).setBackgroundResource(R.drawable.bg_detail_red);
                }

                ((UserImageView) findViewById(R.id.ivProfileFirstUser)).loadImage(this, Playing_Multi.players.get(obj_GameData.getPlayers()[i].getSeat()).getProfileImage());
                ((TextView) findViewById(R.id.tvNameFirstUser)).setText(obj_GameData.getPlayers()[i].getName());
                ((TextView) findViewById(R.id.tvChipsFirstUser)).setText(AppUtils.formatCompact((obj_GameData.getPlayers()[i].getChips() + obj_GameData.getPlayerScores()[i].getTotal())));

                // The chip count shown above is the balance after the round, chips plus this
                // round's total; for example, 1000 chips and a total of -250 show 750 in compact
                // form. For a robot seat, that count and the name are overwritten with "-" and
                // "ROBOT".
                if (Playing_Multi.players.get(obj_GameData.getPlayers()[i].getSeat()).isRobot()) {
                    ((TextView) findViewById(R.id.tvChipsFirstUser)).setText("-");
                    ((TextView) findViewById(R.id.tvNameFirstUser)).setText("ROBOT");
                }
            } else if (i == 1) {
                // Second panel follows the same colour, image, balance and robot rules as the
                // first, for player index 1.
                if (AppUtils.mapSeatIndex(obj_GameData.getPlayers()[i].getSeat()) == 0) {
                    ((ImageView) findViewById(R.id.ivProfileSecondUser)).setBackgroundResource(R.drawable.bg_frm_green);
                    findViewById(R.id.llUD2).setBackgroundResource(R.drawable.bg_detail_green);
                } else if (AppUtils.mapSeatIndex(obj_GameData.getPlayers()[i].getSeat()) == 1) {
                    ((ImageView) findViewById(R.id.ivProfileSecondUser)).setBackgroundResource(R.drawable.bg_frm_blue);
                    findViewById(R.id.llUD2).setBackgroundResource(R.drawable.bg_detail_blue);
                } else if (AppUtils.mapSeatIndex(obj_GameData.getPlayers()[i].getSeat()) == 2) {
                    ((ImageView) findViewById(R.id.ivProfileSecondUser)).setBackgroundResource(R.drawable.bg_frm_red);
                    findViewById(R.id.llUD2).setBackgroundResource(R.drawable.bg_detail_red);
                }
                ((UserImageView) findViewById(R.id.ivProfileSecondUser)).loadImage(this, Playing_Multi.players.get(obj_GameData.getPlayers()[i].getSeat()).getProfileImage());
                ((TextView) findViewById(R.id.tvNameSecondUser)).setText(obj_GameData.getPlayers()[i].getName());
                ((TextView) findViewById(R.id.tvChipsSecondUser)).setText(AppUtils.formatCompact((obj_GameData.getPlayers()[i].getChips() + obj_GameData.getPlayerScores()[i].getTotal())));

                if (Playing_Multi.players.get(obj_GameData.getPlayers()[i].getSeat()).isRobot()) {
                    ((TextView) findViewById(R.id.tvChipsSecondUser)).setText("-");
                    ((TextView) findViewById(R.id.tvNameSecondUser)).setText("ROBOT");
                }
            } else if (i == 2) {
                // Third panel follows the same rules for player index 2.
                if (AppUtils.mapSeatIndex(obj_GameData.getPlayers()[i].getSeat()) == 0) {
                    ((ImageView) findViewById(R.id.ivProfileThirdUser)).setBackgroundResource(R.drawable.bg_frm_green);
                    findViewById(R.id.llUD3).setBackgroundResource(R.drawable.bg_detail_green);
                } else if (AppUtils.mapSeatIndex(obj_GameData.getPlayers()[i].getSeat()) == 1) {
                    ((ImageView) findViewById(R.id.ivProfileThirdUser)).setBackgroundResource(R.drawable.bg_frm_blue);
                    findViewById(R.id.llUD3).setBackgroundResource(R.drawable.bg_detail_blue);
                } else if (AppUtils.mapSeatIndex(obj_GameData.getPlayers()[i].getSeat()) == 2) {
                    ((ImageView) findViewById(R.id.ivProfileThirdUser)).setBackgroundResource(R.drawable.bg_frm_red);
                    findViewById(R.id.llUD3).setBackgroundResource(R.drawable.bg_detail_red);
                }
                ((UserImageView) findViewById(R.id.ivProfileThirdUser)).loadImage(this, Playing_Multi.players.get(obj_GameData.getPlayers()[i].getSeat()).getProfileImage());
                ((TextView) findViewById(R.id.tvNameThirdUser)).setText(obj_GameData.getPlayers()[i].getName());
                ((TextView) findViewById(R.id.tvChipsThirdUser)).setText(AppUtils.formatCompact((obj_GameData.getPlayers()[i].getChips() + obj_GameData.getPlayerScores()[i].getTotal())));
                if (Playing_Multi.players.get(obj_GameData.getPlayers()[i].getSeat()).isRobot()) {
                    ((TextView) findViewById(R.id.tvChipsThirdUser)).setText("-");
                    ((TextView) findViewById(R.id.tvNameThirdUser)).setText("ROBOT");
                }
            }

        }


        // One ScoreRow per Title entry; the list order is the display order in the table.
        ArrayList<ScoreRow> arr = new ArrayList<>();
        CardOffset[] cards = obj_GameData.getPlayerScores();
        // Each array holds one player's per-category scores, indexed like Title.
        long[] score4playerindex0 = cards[0].getScoreBreakdown();
        long[] score4playerindex1 = cards[1].getScoreBreakdown();
        long[] score4playerindex2 = cards[2].getScoreBreakdown();

        for (int i = 0; i < Title.length; i++) {

            // the last row holds the totals, which the adapter fills in itself
            if (i == Title.length - 1) {
                // These zeros are never shown, because getView picks the total branch by position
                // and not by the row's content.
                arr.add(new ScoreRow(Title[i], 0, 0, 0));
            } else {
                // Only reached for i from 0 to 6, so breakdown index 7 is never read.
                arr.add(new ScoreRow(Title[i], score4playerindex0[i], score4playerindex1[i], score4playerindex2[i]));
            }
        }
        ScoreAdapter adapter = new ScoreAdapter(arr);
        ((ListView) findViewById(R.id.lvScore)).setAdapter(adapter);
    }

    /**
     * One table line: a label plus one value for each of the three player columns, with scoreUser1
     * to scoreUser3 matching player indices 0 to 2.
     */
    class ScoreRow {
        String label;
        long scoreUser1;
        long scoreUser2;
        long scoreUser3;

        ScoreRow(String label, long scoreUser1, long scoreUser2, long scoreUser3) {
            this.label = label;
            this.scoreUser1 = scoreUser1;
            this.scoreUser2 = scoreUser2;
            this.scoreUser3 = scoreUser3;
        }

        private long getScoreUser1() {
            return scoreUser1;
        }

        private long getScoreUser2() {
            return scoreUser2;
        }

        private long getScoreUser3() {
            return scoreUser3;
        }

        private String getLabel() {
            return label;
        }

    }

    /**
     * Feeds the score ListView; it owns no data copy beyond the list it is given and reads totals
     * from obj_GameData.
     */
    private class ScoreAdapter extends BaseAdapter {

        ArrayList<ScoreRow> items;

        ScoreAdapter(ArrayList<ScoreRow> items) {
            this.items = items;

        }

        /**
         * Same value as getCount; getView uses it to find the last row, which is the totals row.
         */
        public int getSize() {
            return items.size();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's position is its id, because the list never changes after construction.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows skip inflation and styling and reuse the ScoreViewHolder stored in
            // their tag; only new rows are inflated, styled and tagged.
            View row = convertView;
            ScoreViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.item_payout, parent, false);
                LinearLayout llTotalScore = (LinearLayout) row.findViewById(R.id.llTotalScore);

                holder = new ScoreViewHolder();

                holder.user1Points = ((TextView) row.findViewById(R.id.tvUSer1Pts));
                holder.user1Points.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(16));
                holder.user1Points.setTypeface(GamePreferences.typefaceBold);

                holder.user2Points = ((TextView) row.findViewById(R.id.tvUSer2Pts));
                holder.user2Points.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(16));
                holder.user2Points.setTypeface(GamePreferences.typefaceBold);

                holder.user3Points = ((TextView) row.findViewById(R.id.tvUSer3Pts));
                holder.user3Points.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(16));
                holder.user3Points.setTypeface(GamePreferences.typefaceBold);

                // The total-score strip inside each row gets a fixed scaled height of 20.
                LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) llTotalScore.getLayoutParams();
                llParams.height = AppUtils.scaleWidth(20);

                ((TextView) row.findViewById(R.id.tvRoundNo)).setText(items.get(position).getLabel() + "");
                ((TextView) row.findViewById(R.id.tvRoundNo)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(16));
                ((TextView) row.findViewById(R.id.tvRoundNo)).setTypeface(GamePreferences.typefaceBold);

                AppUtils.scaleHeight(60);

                LinearLayout.LayoutParams tvUSer1Pts = (LinearLayout.LayoutParams) holder.user1Points.getLayoutParams();

                LinearLayout.LayoutParams tvUSer2Pts = (LinearLayout.LayoutParams) holder.user2Points.getLayoutParams();


                LinearLayout.LayoutParams tvUSer3Pts = (LinearLayout.LayoutParams) holder.user3Points.getLayoutParams();


                // Storing the holder lets later calls with this recycled row skip the findViewById
                // lookups.
                row.setTag(holder);
            } else {
                // A recycled row may come from any position, so every text below is set again on
                // each call.
                holder = (ScoreViewHolder) row.getTag();
            }
            ((TextView) row.findViewById(R.id.tvRoundNo)).setText(items.get(position).getLabel() + "");
            // The last position shows each player's getTotal read live from the game state rather
            // than from its ScoreRow; this branch sets no text colour, while the other branch sets
            // white.
            if (position == getSize() - 1) {
                long indexPlayer0 = obj_GameData.getPlayerScores()[0].getTotal();
                holder.user1Points.setText(AppUtils.formatCompact(indexPlayer0));

                long indexPlayer1 = obj_GameData.getPlayerScores()[1].getTotal();
                holder.user2Points.setText(AppUtils.formatCompact(indexPlayer1));

                long indexPlayer2 = obj_GameData.getPlayerScores()[2].getTotal();
                holder.user3Points.setText(AppUtils.formatCompact(indexPlayer2));
            } else {
                // Category rows show the values copied from the breakdown arrays when setLayout
                // built the list.
                long indexPlayer0 = ((ScoreRow) getItem(position)).getScoreUser1();
                long indexPlayer1 = ((ScoreRow) getItem(position)).getScoreUser2();
                long indexPlayer2 = ((ScoreRow) getItem(position)).getScoreUser3();
                holder.user1Points.setText(AppUtils.formatCompact(indexPlayer0));
                holder.user2Points.setText(AppUtils.formatCompact(indexPlayer1));
                holder.user3Points.setText(AppUtils.formatCompact(indexPlayer2));
                holder.user1Points.setTextColor(getResources().getColor(R.color.white));
                holder.user2Points.setTextColor(getResources().getColor(R.color.white));
                holder.user3Points.setTextColor(getResources().getColor(R.color.white));

            }
            return row;
        }

        /**
         * Caches the three score views of one row so recycling needs no new lookups.
         */
        class ScoreViewHolder {

            TextView user1Points;
            TextView user2Points;
            TextView user3Points;
        }

    }

}
