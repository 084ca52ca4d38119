/*
 * Builds and runs the end-of-round score board dialog for the multiplayer table, filled from the
 * static score card data that Playing_Multi holds. The constructor sizes and fills every view
 * through SetLayout and may trigger an in-app review or a rate prompt. Each player's cards are
 * laid out after a short delay, with getLeftMargin spreading them around the frame's center. The
 * exit, continue and payout buttons send numbered messages to the playing screen's handler, clear
 * the shared static instance and dismiss the board. Callers are expected to open it through
 * showDialog.
 */
package com.dorlario.tongits;

import AllAdsLoadShow.AdsCallback;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.text.MessageFormat;
import java.util.ArrayList;

import pojo.scorecardData;

import utility.CardImage;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import utility.UserImageView;

public class ScoreBoard_Multi extends Dialog implements View.OnClickListener {
    /**
     * The one live board, set in the constructor and set back to null whenever the board closes
     * itself; the payout click handler stops early once it is null.
     */
    public static ScoreBoard_Multi instance;
    private static final String TAG = "ScoreBoard_Multi___";
    private Activity mActivity;
    /**
     * True while the peek button is held down, so the board is hidden once per press and shown
     * again once on release.
     */
    boolean oneTap;

    //Constructor
    public ScoreBoard_Multi(@NonNull Activity activity) {
        // Uses the transparent theme so only the board's own layout is drawn over the table.
        super(activity, R.style.Theme_Transparent);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.layout_scoreboard_multi);
        // Not cancelable, so back or an outside tap can't close the board; it closes only through
        // the exit and continue paths.
        setCancelable(false);
        getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;
        mActivity = activity;
        setOwnerActivity(activity);
        instance = this;
        Log.d(TAG, "onCreate: ");
        // The round's results are read from Playing_Multi's static field. If that field is null,
        // the board keeps its bare layout and no review prompt runs.
        scorecardData Sc = Playing_Multi.mScoreCardData;
        if (Sc != null) {
            SetLayout(Sc);
            inAppReview();
        }
    }

    /**
     * Maps a player's fight or challenge code to its label drawable. Any code other than the four
     * listed returns 0.
     */
    private int GetActionImage(int Loc) {
        int Res = 0;
        if (Loc == 1001) {//Fight
            Res = R.drawable.text_fight;
        } else if (Loc == 1003) {//Fold
            Res = R.drawable.text_folded;
        } else if (Loc == 1002) {//Challenge
            Res = R.drawable.text_challenged;
        } else if (Loc == 1004) {
            Res = R.drawable.text_butned;
        }
        return Res;
    }

    /**
     * Sends message 6 to the multiplayer playing handler when that handler exists, then clears the
     * static instance before dismissing, so later getInstance calls see no board.
     */
    private void MsgClosePlaying() {
        Message message = new Message();
        message.what = 6;
        if (Playing_Multi.playingHandler != null) {
            Playing_Multi.playingHandler.SendMessageClass(message);
        }
        ScoreBoard_Multi.instance = null;
        this.dismiss();

    }

    /**
     * Adds one CardImage per card to the frame after a 100 ms delay. getLeftMargin reads the
     * frame's width, and that width is only known after a layout pass. Cards before startIndex get
     * a green multiply tint, so the tinted ones are the cards ahead of the normal cards.
     */
    private void SetCardsInScrollView(final FrameLayout layout, final ArrayList<CardImage> cards, final int startIndex) {
        new Handler().postDelayed(new Runnable() {
            public void run() {

                // Keeps the card image at a 35:48 width-to-height ratio. For example, if
                // getScreenHeight(48) gives 96, each card is 96*35/48 = 70 wide.
                int cardWidth = GameData.getScreenHeight(48) * 35 / 48;
                int cardHeight = GameData.getScreenHeight(48);
                ArrayList<Float> mList = getLeftMargin(cards.size(), layout);

                for (int i = 0; i < cards.size(); i++) {

                    CardImage cardImg = new CardImage(mActivity);
                    cardImg.Create(cards.get(i).toString());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.CENTER);
                    // With Gravity.CENTER in a FrameLayout, leftMargin shifts the card from the
                    // centered position, so negative values from getLeftMargin move cards left of
                    // center.
                    params.leftMargin = Math.round(mList.get(i));
                    cardImg.setVisibility(View.VISIBLE);
                    cardImg.setLayoutParams(params);

                    if (i < startIndex) {
                        cardImg.setColorFilter(getContext().getResources().getColor(R.color.color_green), PorterDuff.Mode.MULTIPLY);
                    }
                    layout.addView(cardImg, params);

                }
                ((FrameLayout.LayoutParams) layout.getLayoutParams()).width = (cardWidth + (GameData.getScreenWidth(12) * cards.size()));
            }
        }, 100);
    }

    /**
     * Sizes every view from GameData.getScreenHeight (or getScreenWidth) so the board scales with
     * the screen. It then fills the three player columns from score slots 0, 1 and 2. The win tag,
     * the tongits view and the biggest-hand record all read slot 1.
     */
    private void SetLayout(scorecardData Sc) {
        FrameLayout.LayoutParams TitleParam = (FrameLayout.LayoutParams) findViewById(R.id.scr_txtTitle).getLayoutParams();
        TitleParam.height = GameData.getScreenHeight(50);
        // The title keeps a 211:50 aspect. For example, a height of 100 gives a width of 422 and a
        // top margin of 100*10/50 = 20.
        TitleParam.width = GameData.getScreenHeight(50) * 211 / 50;
        TitleParam.topMargin = GameData.getScreenHeight(50) * 10 / 50;
        TextView txtTitle = (TextView) findViewById(R.id.scr_txtTitle);
        txtTitle.setTypeface(GamePreferences.fontBold);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));


        FrameLayout.LayoutParams parameters = (FrameLayout.LayoutParams) findViewById(R.id.llBkg_Main).getLayoutParams();
        // The same 30-unit inset is used as the outer margin and as the inner padding of the main
        // background.
        parameters.setMargins(GameData.getScreenHeight(30), GameData.getScreenHeight(30), GameData.getScreenHeight(30), GameData.getScreenHeight(30));
        findViewById(R.id.llBkg_Main).setPadding(GameData.getScreenHeight(30), GameData.getScreenHeight(30), GameData.getScreenHeight(30), GameData.getScreenHeight(30));


        //FIRST USER
        UserImageView fuimg = (UserImageView) findViewById(R.id.scr_RimgFirstUser_Img);
        FrameLayout.LayoutParams Params = (FrameLayout.LayoutParams) fuimg.getLayoutParams();
        Params.width = Params.height = GameData.getScreenHeight(70);
        fuimg.setPadding(GameData.getScreenHeight(5), GameData.getScreenHeight(5), GameData.getScreenHeight(5), GameData.getScreenHeight(5));
        TextView tv1 = (TextView) findViewById(R.id.scr_tvFirstUser_Name);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(12));
        tv1.setTypeface(GamePreferences.fontBold);
        // Slot 0 fills the first column. Its seat number indexes
        // Playing_Multi.allUserPlayingDataList to look up whether that player is a machine.
        tv1.setText(Sc.getUserScores()[0].getUserName().toUpperCase());
        GameData.setTVMarquee(tv1);
        // Machine players have their real name replaced by "ROBOT".
        if (Playing_Multi.allUserPlayingDataList.get(Sc.getUserScores()[0].getSeat()).isMachine()) {
            tv1.setText("ROBOT");
        }


        TextView tv2 = (TextView) findViewById(R.id.scr_tvFirstUser_Coin);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(12));
        tv2.setTypeface(GamePreferences.fontBold);
        tv2.setPadding(GameData.getScreenHeight(10), 0, 0, GameData.getScreenHeight(5));
        // The shown balance is the player's coins plus this round's total points, so a negative
        // total lowers it.
        tv2.setText(GameData.getCoinsFormat(Sc.getUserScores()[0].getUserCoins() + Sc.getUserPoints()[0].GetTotalPoint()));
        if (Playing_Multi.allUserPlayingDataList.get(Sc.getUserScores()[0].getSeat()).isMachine()) {
            // Machine players show no balance.
            tv2.setText("-");
        }

        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) findViewById(R.id.scr_frmFirstUser_cards).getLayoutParams();
        p.height = GameData.getScreenHeight(50);
        FrameLayout.LayoutParams p2 = (FrameLayout.LayoutParams) findViewById(R.id.scr_frmthirdUser_cards).getLayoutParams();
        p2.height = GameData.getScreenHeight(50);


        LinearLayout.LayoutParams j1Param = (LinearLayout.LayoutParams) findViewById(R.id.ivj1).getLayoutParams();
        j1Param.height = GameData.getScreenHeight(20);
        LinearLayout.LayoutParams j2Param = (LinearLayout.LayoutParams) findViewById(R.id.ivj2).getLayoutParams();
        j2Param.height = GameData.getScreenHeight(20);
        LinearLayout.LayoutParams j3Param = (LinearLayout.LayoutParams) findViewById(R.id.ivj3).getLayoutParams();
        j3Param.height = GameData.getScreenHeight(20);


        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) findViewById(R.id.firstUserAct).getLayoutParams();
        param.height = GameData.getScreenHeight(17);
        param = (LinearLayout.LayoutParams) findViewById(R.id.secondUserAct).getLayoutParams();
        param.height = GameData.getScreenHeight(17);
        param = (LinearLayout.LayoutParams) findViewById(R.id.thirdUserAct).getLayoutParams();
        param.height = GameData.getScreenHeight(17);

        TextView tvValue1 = (TextView) findViewById(R.id.scr_tvFirstUser_handValue);
        tvValue1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));
        tvValue1.setTypeface(GamePreferences.fontBold);

        ImageView ivCoin1 = (ImageView) findViewById(R.id.scr_ivFirstUser_coinsImg);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivCoin1.getLayoutParams();
        params.width = params.height = GameData.getScreenHeight(20);

        TextView tvCoin1 = (TextView) findViewById(R.id.scr_tvFirstUser_coinsValue);
        tvCoin1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));
        tvCoin1.setTypeface(GamePreferences.fontBold);

        //SECOND USER
        int Size = GameData.getScreenHeight(70);
        //IMG SIZE
        UserImageView suimg = (UserImageView) findViewById(R.id.scr_RimgsecondUser_Img);
        // The second column is sized the same way as the first, at 70 screen-height units square.
        FrameLayout.LayoutParams Params2 = (FrameLayout.LayoutParams) suimg.getLayoutParams();
        Params2.height = Size;
        Params2.width = Size;
        suimg.setPadding(GameData.getScreenHeight(5), GameData.getScreenHeight(5), GameData.getScreenHeight(5), GameData.getScreenHeight(5));
        TextView tv3 = (TextView) findViewById(R.id.scr_tvsecondUser_Name);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(12));
        tv3.setTypeface(GamePreferences.fontBold);
        // Slot 1 fills the middle column.
        tv3.setText(Sc.getUserScores()[1].getUserName().toUpperCase());
        GameData.setTVMarquee(tv3);
        if (Playing_Multi.allUserPlayingDataList.get(Sc.getUserScores()[1].getSeat()).isMachine()) {
            tv3.setText("ROBOT");
        }


        TextView tv4 = (TextView) findViewById(R.id.scr_tvsecondUser_Coin);
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(12));
        tv4.setTypeface(GamePreferences.fontBold);
        tv4.setPadding(GameData.getScreenHeight(10), 0, 0, GameData.getScreenHeight(5));
        tv4.setText(GameData.getCoinsFormat(Sc.getUserScores()[1].getUserCoins() + Sc.getUserPoints()[1].GetTotalPoint()));
        if (Playing_Multi.allUserPlayingDataList.get(Sc.getUserScores()[1].getSeat()).isMachine()) {
            tv4.setText("-");
        }

        FrameLayout.LayoutParams p1 = (FrameLayout.LayoutParams) findViewById(R.id.scr_frmsecondUser_cards).getLayoutParams();
        p1.height = GameData.getScreenHeight(50);

        TextView tvValue2 = (TextView) findViewById(R.id.scr_tvSecondUser_handValue);
        tvValue2.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));
        tvValue2.setTypeface(GamePreferences.fontBold);

        ImageView ivCoin2 = (ImageView) findViewById(R.id.scr_ivSecondUser_coinsImg);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) ivCoin2.getLayoutParams();
        params2.width = params2.height = GameData.getScreenHeight(20);

        TextView tvCoin2 = (TextView) findViewById(R.id.scr_tvSecondUser_coinsValue);
        tvCoin2.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));
        tvCoin2.setTypeface(GamePreferences.fontBold);

        // secondUserAct was already given this height above, so this sets the same value again.
        ImageView iV = (ImageView) findViewById(R.id.secondUserAct);
        param = (LinearLayout.LayoutParams) iV.getLayoutParams();
        param.height = GameData.getScreenHeight(17);

        //THIRD USER
        Size = GameData.getScreenHeight(70);
        //IMG SIZE
        UserImageView tuimg = (UserImageView) findViewById(R.id.scr_RimgthirdUser_Img);
        FrameLayout.LayoutParams Params3 = (FrameLayout.LayoutParams) tuimg.getLayoutParams();
        Params3.height = Size;
        Params3.width = Size;
        tuimg.setPadding(GameData.getScreenHeight(5), GameData.getScreenHeight(5), GameData.getScreenHeight(5), GameData.getScreenHeight(5));
        TextView tv5 = (TextView) findViewById(R.id.scr_tvthirdUser_Name);
        tv5.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(12));
        tv5.setTypeface(GamePreferences.fontBold);
        // Slot 2 fills the third column, with the same machine-player substitutions.
        tv5.setText(Sc.getUserScores()[2].getUserName().toUpperCase());
        GameData.setTVMarquee(tv5);

        if (Playing_Multi.allUserPlayingDataList.get(Sc.getUserScores()[2].getSeat()).isMachine()) {
            tv5.setText("ROBOT");
        }
        TextView tv6 = (TextView) findViewById(R.id.scr_tvthirdUser_Coin);
        tv6.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(12));
        tv6.setTypeface(GamePreferences.fontBold);
        tv6.setPadding(GameData.getScreenHeight(10), 0, 0, GameData.getScreenHeight(5));
        tv6.setText(GameData.getCoinsFormat(Sc.getUserScores()[2].getUserCoins() + Sc.getUserPoints()[2].GetTotalPoint()));
        if (Playing_Multi.allUserPlayingDataList.get(Sc.getUserScores()[2].getSeat()).isMachine()) {
            tv6.setText("-");
        }

        FrameLayout.LayoutParams bParam = (FrameLayout.LayoutParams) findViewById(R.id.buttonShowPlaying).getLayoutParams();
        int size = GameData.getScreenHeight(53);
        bParam.height = size;
        // The show-table button keeps a 50:53 width-to-height ratio.
        bParam.width = size * 50 / 53;

        TextView tvValue3 = (TextView) findViewById(R.id.scr_tvThirdUser_handValue);
        tvValue3.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));
        tvValue3.setTypeface(GamePreferences.fontBold);

        ImageView ivCoin3 = (ImageView) findViewById(R.id.scr_ivThirdUser_coinsImg);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) ivCoin3.getLayoutParams();
        params3.width = params3.height = GameData.getScreenHeight(20);

        TextView tvCoin3 = (TextView) findViewById(R.id.scr_tvThirdUser_coinsValue);
        tvCoin3.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));
        tvCoin3.setTypeface(GamePreferences.fontBold);

        Button btnExit = (Button) findViewById(R.id.scr_btnExit);
        btnExit.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(18));
        btnExit.setTypeface(GamePreferences.fontBold);
        FrameLayout.LayoutParams btnParms = (FrameLayout.LayoutParams) btnExit.getLayoutParams();
        btnParms.height = GameData.getScreenHeight(70);
        // The exit and continue buttons both use a 66:70 ratio. For example, a height of 70 gives
        // a width of 66.
        btnParms.width = btnParms.height * 66 / 70;

        Button btnPayout = (Button) findViewById(R.id.scr_btnPayout);
        btnPayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(18));
        btnPayout.setTypeface(GamePreferences.fontBold);
        FrameLayout.LayoutParams piParams = (FrameLayout.LayoutParams) btnPayout.getLayoutParams();
        piParams.height = GameData.getScreenHeight(43);
        // The payout button is 100:43 wide, and its bottom margin is 15/43 of its height. For
        // example, a height of 43 gives a width of 100 and a margin of 15.
        piParams.width = piParams.height * 100 / 43;
        piParams.bottomMargin = piParams.height * 15 / 43;

        Button btnContinue = (Button) findViewById(R.id.scr_btnContinue);
        btnContinue.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(22));
        btnContinue.setTypeface(GamePreferences.fontBold);
        btnContinue.setBackgroundResource(R.drawable.click_continue_multi);
        FrameLayout.LayoutParams btnContinueParms = (FrameLayout.LayoutParams) btnContinue.getLayoutParams();
        btnContinueParms.height = GameData.getScreenHeight(70);
        btnContinueParms.width = btnContinueParms.height * 66 / 70;

        LinearLayout.LayoutParams ivCoinDetain_f = (LinearLayout.LayoutParams) findViewById(R.id.llCoinDetain_f).getLayoutParams();
        ivCoinDetain_f.height = GameData.getScreenHeight(42);
        LinearLayout.LayoutParams ivCoinDetain_s = (LinearLayout.LayoutParams) findViewById(R.id.llCoinDetain_s).getLayoutParams();
        ivCoinDetain_s.height = GameData.getScreenHeight(42);
        LinearLayout.LayoutParams ivCoinDetain_t = (LinearLayout.LayoutParams) findViewById(R.id.llCoinDetain_t).getLayoutParams();
        ivCoinDetain_t.height = GameData.getScreenHeight(42);


        FrameLayout.LayoutParams crown = (FrameLayout.LayoutParams) findViewById(R.id.ivCrown).getLayoutParams();
        crown.height = GameData.getScreenHeight(70);
        // The crown keeps a 107:70 ratio.
        crown.width = crown.height * 107 / 70;


        FrameLayout.LayoutParams UDParams1 = (FrameLayout.LayoutParams) findViewById(R.id.llUDfirst).getLayoutParams();
        // Each detail box is 80:36 wide and is pushed down by 50/36 of its height. For example, a
        // height of 36 gives a width of 80 and a top margin of 50.
        int hh = GameData.getScreenHeight(36);
        UDParams1.height = hh;
        UDParams1.width = hh * 80 / 36;
        UDParams1.topMargin = hh * 50 / 36;

        FrameLayout.LayoutParams UDParams2 = (FrameLayout.LayoutParams) findViewById(R.id.llUDsecond).getLayoutParams();
        hh = GameData.getScreenHeight(36);
        UDParams2.height = hh;
        UDParams2.width = hh * 80 / 36;
        UDParams2.topMargin = hh * 50 / 36;

        FrameLayout.LayoutParams UDParams3 = (FrameLayout.LayoutParams) findViewById(R.id.llUDthird).getLayoutParams();
        hh = GameData.getScreenHeight(36);
        UDParams3.height = hh;
        UDParams3.width = hh * 80 / 36;
        UDParams3.topMargin = hh * 50 / 36;


        // A double hit in slot 1 swaps the winner tag for the two-hits tag and shows the middle
        // ivj2 image. Otherwise the winner tag is shown and ivj2 is hidden.
        if (Sc.getUserScores()[1] != null && Sc.getUserScores()[1].isDoubleHit()) {
            ((ImageView) findViewById(R.id.lblWin)).setImageResource(R.drawable.tag_twohits);
            ((ImageView) findViewById(R.id.ivj2)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) findViewById(R.id.lblWin)).setImageResource(R.drawable.tag_winner);
            ((ImageView) findViewById(R.id.ivj2)).setVisibility(View.INVISIBLE);
        }

        // Blinks the tag from 0.1 to full alpha and back every 300 ms, while the board is shown.
        ObjectAnimator anim = ObjectAnimator.ofFloat(((ImageView) findViewById(R.id.lblWin)), View.ALPHA, 0.1f, 1f);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setDuration(300);
        anim.start();
        // Cancels the infinite blink when the tag leaves the window and restarts it if the tag is
        // attached again, so the animator doesn't keep running for a detached view.
        findViewById(R.id.lblWin).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!anim.isStarted()) anim.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                anim.cancel();
            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameSound.getInstance(getContext()).sound__(GameSound.buttonClick);
                // Closes the board and tells the playing screen through message 6.
                MsgClosePlaying();
            }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameSound.getInstance(getContext()).sound__(GameSound.buttonClick);

                // The continue button is disabled before anything else runs, so a second tap can't
                // start another round while this one is being handed off.
                view.setEnabled(false);
                MsgStartNewGame();

            }
        });


        // For each slot, loads the player's picture and colors the frame and detail box by local
        // seat: 0 is green, 1 is blue, 2 is red. Any other local seat leaves the layout's default
        // backgrounds.
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    fuimg.setUserImage(getOwnerActivity(), Playing_Multi.allUserPlayingDataList.get(Sc.getUserScores()[i].getSeat()).getuImageDataString());
                    // The server seat stored in the score is converted to the local seat, so
                    // colors follow table positions as this device sees them.
                    if (GameData.getLocalSeatFromServerSeat(Sc.getUserScores()[i].getSeat()) == 0) {
                        fuimg.setBackgroundResource(R.drawable.bg_frm_green);
                        ((LinearLayout) findViewById(R.id.llUDfirst)).setBackgroundResource(R.drawable.bg_detail_green);
                    } else if (GameData.getLocalSeatFromServerSeat(Sc.getUserScores()[i].getSeat()) == 1) {
                        fuimg.setBackgroundResource(R.drawable.bg_frm_blue);
                        ((LinearLayout) findViewById(R.id.llUDfirst)).setBackgroundResource(R.drawable.bg_detail_blue);
                    } else if (GameData.getLocalSeatFromServerSeat(Sc.getUserScores()[i].getSeat()) == 2) {
                        fuimg.setBackgroundResource(R.drawable.bg_frm_red);
                        ((LinearLayout) findViewById(R.id.llUDfirst)).setBackgroundResource(R.drawable.bg_detail_red);
                    }
                    break;
                case 1:
                    suimg.setUserImage(getOwnerActivity(), Playing_Multi.allUserPlayingDataList.get(Sc.getUserScores()[i].getSeat()).getuImageDataString());

                    if (GameData.getLocalSeatFromServerSeat(Sc.getUserScores()[i].getSeat()) == 0) {
                        suimg.setBackgroundResource(R.drawable.bg_frm_green);
                        ((LinearLayout) findViewById(R.id.llUDsecond)).setBackgroundResource(R.drawable.bg_detail_green);
                    } else if (GameData.getLocalSeatFromServerSeat(Sc.getUserScores()[i].getSeat()) == 1) {
                        suimg.setBackgroundResource(R.drawable.bg_frm_blue);
                        ((LinearLayout) findViewById(R.id.llUDsecond)).setBackgroundResource(R.drawable.bg_detail_blue);
                    } else if (GameData.getLocalSeatFromServerSeat(Sc.getUserScores()[i].getSeat()) == 2) {
                        suimg.setBackgroundResource(R.drawable.bg_frm_red);
                        ((LinearLayout) findViewById(R.id.llUDsecond)).setBackgroundResource(R.drawable.bg_detail_red);
                    }
                    break;
                case 2:
                    tuimg.setUserImage(getOwnerActivity(), Playing_Multi.allUserPlayingDataList.get(Sc.getUserScores()[i].getSeat()).getuImageDataString());

                    if (GameData.getLocalSeatFromServerSeat(Sc.getUserScores()[i].getSeat()) == 0) {
                        tuimg.setBackgroundResource(R.drawable.bg_frm_green);
                        ((LinearLayout) findViewById(R.id.llUDthird)).setBackgroundResource(R.drawable.bg_detail_green);
                    } else if (GameData.getLocalSeatFromServerSeat(Sc.getUserScores()[i].getSeat()) == 1) {
                        tuimg.setBackgroundResource(R.drawable.bg_frm_blue);
                        ((LinearLayout) findViewById(R.id.llUDthird)).setBackgroundResource(R.drawable.bg_detail_blue);
                    } else if (GameData.getLocalSeatFromServerSeat(Sc.getUserScores()[i].getSeat()) == 2) {
                        tuimg.setBackgroundResource(R.drawable.bg_frm_red);
                        ((LinearLayout) findViewById(R.id.llUDthird)).setBackgroundResource(R.drawable.bg_detail_red);
                    }
                    break;
            }
        }

        // When slot 1 won by tongits, its cards frame is hidden and the tongits view is shown in
        // its place. Only slots 0 and 2 get their cards laid out.
        if (Sc.getUserScores()[1].isTongits()) {
            findViewById(R.id.scr_frmsecondUser_cards).setVisibility(View.INVISIBLE);
            findViewById(R.id.tongits).setVisibility(View.VISIBLE);

            // Each frame is filled from that slot's card list. The starting index marks how many
            // leading cards get the green tint.
            int _StartIndexfirst = Sc.getUserScores()[0].getStartingIndexOfNormalCards();
            SetCardsInScrollView((FrameLayout) findViewById(R.id.scr_frmFirstUser_cards), Sc.getUserScores()[0].getCards(), _StartIndexfirst);

            int _StartIndexthird = Sc.getUserScores()[2].getStartingIndexOfNormalCards();
            SetCardsInScrollView((FrameLayout) findViewById(R.id.scr_frmthirdUser_cards), Sc.getUserScores()[2].getCards(), _StartIndexthird);

            findViewById(R.id.scr_frmFirstUser_cards).setVisibility(View.VISIBLE);

        } else {
            // In a normal finish, all three hands are laid out, and the middle frame and its hand
            // value are made visible.
            int _StartIndexfirst = Sc.getUserScores()[0].getStartingIndexOfNormalCards();
            SetCardsInScrollView((FrameLayout) findViewById(R.id.scr_frmFirstUser_cards), Sc.getUserScores()[0].getCards(), _StartIndexfirst);

            int _StartIndexsecond = Sc.getUserScores()[1].getStartingIndexOfNormalCards();
            SetCardsInScrollView((FrameLayout) findViewById(R.id.scr_frmsecondUser_cards), Sc.getUserScores()[1].getCards(), _StartIndexsecond);

            int _StartIndexthird1 = Sc.getUserScores()[2].getStartingIndexOfNormalCards();
            SetCardsInScrollView((FrameLayout) findViewById(R.id.scr_frmthirdUser_cards), Sc.getUserScores()[2].getCards(), _StartIndexthird1);

            findViewById(R.id.scr_frmsecondUser_cards).setVisibility(View.VISIBLE);
            findViewById(R.id.scr_tvSecondUser_handValue).setVisibility(View.VISIBLE);
        }
        // Each line reads like "HAND'S VALUE : 12". The MessageFormat and String.format forms
        // build the same text before upper-casing.
        tvValue1.setText(MessageFormat.format("{0}{1}", "Hand's Value : ", String.valueOf(Sc.getUserScores()[0].getPoints())).toUpperCase());
        tvValue2.setText(String.format("%s%s", "Hand's Value : ", String.valueOf(Sc.getUserScores()[1].getPoints())).toUpperCase());
        tvValue3.setText(String.format("%s%s", "Hand's Value : ", String.valueOf(Sc.getUserScores()[2].getPoints())).toUpperCase());


        // Holding the show-table button hides the score board so the table underneath can be seen,
        // and releasing or cancelling the touch shows the board again.
        findViewById(R.id.buttonShowPlaying).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // A repeated ACTION_DOWN while the button is already held does nothing, so
                        // the click sound plays once per press.
                        if (!oneTap) {
                            oneTap = true;
                            GameSound.getInstance(getContext()).sound__(GameSound.buttonClick);
                            findViewById(R.id.llScoreBoard).setVisibility(View.INVISIBLE);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (oneTap) {
                            oneTap = false;
                            findViewById(R.id.llScoreBoard).setVisibility(View.VISIBLE);
                        }
                        break;
                }

                // Returns false, so the view's own touch handling still runs after this listener.
                return false;
            }
        });

        // FIRST USER VALUE
        tvCoin1.setText(GameData.getCoinsFormat(Sc.getUserPoints()[0].GetTotalPoint()));
        // SECOND USER VALUE
        tvCoin2.setText(GameData.getCoinsFormat(Sc.getUserPoints()[1].GetTotalPoint()));
        // THIRD USER VALUE
        tvCoin3.setText(GameData.getCoinsFormat(Sc.getUserPoints()[2].GetTotalPoint()));

        // ON CLICK
        btnPayout.setOnClickListener(this);

        // The biggest-hand record is only updated when slot 1 sits at server seat 0. It is raised
        // only when this round's total is larger than the stored one.
        if (Sc.getUserScores()[1].getSeat() == 0) {
            if (GamePreferences.getBiggestHandWon() < Sc.getUserPoints()[1].GetTotalPoint()) {
                GamePreferences.setBiggestHandWon(Sc.getUserPoints()[1].GetTotalPoint());
            }
        }

        // HIDE PLAYER ACTIONS WHEN THE ROUND ENDED WITH NO CARDS ON THE STACK
        if (Sc.getWinnerEvent() == Playing.WinnerEvent.ZERO_CARD_ON_STACK) {
            // When the round ended with no cards on the stack, all three action labels are hidden
            // instead of being set from the fight or challenge codes.
            findViewById(R.id.firstUserAct).setVisibility(View.INVISIBLE);
            findViewById(R.id.secondUserAct).setVisibility(View.INVISIBLE);
            findViewById(R.id.thirdUserAct).setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) findViewById(R.id.firstUserAct)).setImageResource(GetActionImage(Sc.getUserScores()[0].getFightChallengeCode()));
            ((ImageView) findViewById(R.id.secondUserAct)).setImageResource(GetActionImage(Sc.getUserScores()[1].getFightChallengeCode()));
            ((ImageView) findViewById(R.id.thirdUserAct)).setImageResource(GetActionImage(Sc.getUserScores()[2].getFightChallengeCode()));
        }
    }

    /**
     * Returns null before the first board is built and after the board has closed itself.
     */
    public static ScoreBoard_Multi getInstance() {
        return instance;
    }

    /**
     * Returns one horizontal offset per card, mirrored around zero. Up to 13 cards, the step is a
     * fixed 12 screen-width units. With more than 13, the frame's width is split into size + 1
     * steps. The result is empty for 0 cards and [0] for 1 card.
     */
    private ArrayList<Float> getLeftMargin(int size, FrameLayout fl) {
        ArrayList<Float> mList = new ArrayList<>();

        // The getX terms cancel, so this is the frame's measured width.
        float mCardWidth = fl.getX() + fl.getWidth() - fl.getX();
        float doubleFactor;
        float factor;

        if (size % 2 == 0) {

            if (size <= 13) {
                factor = GameData.getScreenWidth(12);
            } else {
                factor = mCardWidth / (size + 1);
            }

            // For an even count, offsets sit at half steps. With 4 cards and step f, the list
            // grows to [-f/2, f/2] and then to [-3f/2, -f/2, f/2, 3f/2].
            for (int i = 0; i < size / 2; i++) {
                doubleFactor = ((i * factor) + factor / 2);
                mList.add(doubleFactor);
                // Inserting each negative offset at the front keeps the list sorted from left to
                // right, matching the order in which cards are added.
                mList.add(0, -doubleFactor);
            }
        } else {

            if (size <= 13) {
                factor = GameData.getScreenWidth(12);
            } else {
                factor = mCardWidth / (size + 1);
            }

            // For an odd count, the middle card sits at 0 and the rest sit at whole steps. With 3
            // cards, the list is [-f, 0, f].
            doubleFactor = 0.0f;
            mList.add(doubleFactor);
            for (int i = 0; i < size / 2; i++) {
                doubleFactor = ((i + 1) * factor);
                mList.add(doubleFactor);
                mList.add(0, -doubleFactor);
            }
        }

        return mList;
    }

    /**
     * Only runs for a round won by seat 0 when the stored win count is positive. At a count of 3,
     * or any multiple of 30, the Play in-app review flow is requested. At any other count, the
     * rate dialog opens when count + 15 is a multiple of 30.
     */
    private void inAppReview() {
        int count = GamePreferences.getGameWon();
        if (Playing_Multi.mScoreCardData.getWinnerSeat() == 0 && count > 0 && (count == 3 || (count % 30 == 0))) {
            ReviewManager manager = ReviewManagerFactory.create(getContext());
            Task<ReviewInfo> request = manager.requestReviewFlow();
            // The review flow is launched on the Playing_Multi activity once the request succeeds.
            // A failed request only shows a toast.
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(Playing_Multi.getInstance(), reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            Log.d(TAG, "onComplete: ");
                        }
                    });
                    flow.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.d(TAG, "onFailure: ");
                        }
                    });
                } else {
                    // There was some problem getting the review info
                    Toast.makeText(Playing_Multi.getInstance(), "There was some problem to get review", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (Playing_Multi.mScoreCardData.getWinnerSeat() == 0 && count > 0) {
            // Offsets the count so the manual rate prompt falls between review prompts. For
            // example, 15 becomes 30 and 45 becomes 60, so the dialog shows at 15, 45, 75 and so
            // on.
            count += 15;
            if (count % 30 == 0) {
                openRateDialog();
            }
        }
    }

    private void openRateDialog() {
        // Wraps the context in the AppCompat light dialog theme so the alert is styled like a
        // plain light dialog.
        ContextThemeWrapper cw = new ContextThemeWrapper(getContext(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog);
        final AlertDialog.Builder builder = new AlertDialog.Builder(cw);
        builder.setMessage(getContext().getResources().getString(R.string._TextRATEGame)).setCancelable(false)
                .setNegativeButton(getContext().getResources().getString(R.string._TextCANCEL), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        GameSound.getInstance(getContext()).sound__(GameSound.buttonClick);
                        // Cancel only closes the prompt and records nothing.
                        dialog.cancel();
                    }
                }).setPositiveButton(getContext().getString(R.string._TextRATEGAME), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                GameSound.getInstance(getContext()).sound__(GameSound.buttonClick);
                // Accepting records that the game was rated, and this happens before the store is
                // opened.
                GamePreferences.set_IsRated();

                try {
                    // First tries the Play Store app through a market URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getContext().getPackageName()));

                    // If no app handles the market URI, startActivity throws
                    // ActivityNotFoundException, and the catch opens the store page in a browser
                    // instead.
                    getContext().startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    // No market app installed, open the store in a browser
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getContext().getPackageName()));

                    getContext().startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        builder.setIcon(R.mipmap.ic_launcher);
        // Create the dialog and set its properties
        AlertDialog dialog = builder.create();
        // The title is set on the built dialog, not on the builder.
        dialog.setTitle(getContext().getResources().getString(R.string._TextRATE));
        dialog.show();
    }

    /**
     * Needs at least ten times the boot value in chips to continue. For example, with a boot value
     * of 500, 4999 chips closes the board and sets HomeScreen.ForceLeavePopup. The 10L makes the
     * product long arithmetic so it can't overflow int.
     */
    public void MsgStartNewGame() {
        if (GamePreferences.getChips() < GameData.BootValuE * 10L) {
            MsgClosePlaying();
            HomeScreen.ForceLeavePopup = true;
        } else {
            try {
                Message message = new Message();
                // Message 7 tells the playing screen to move on, and is sent only when its handler
                // exists. Any exception from sending is printed and the start continues.
                message.what = 7;
                if (Playing_Multi.playingHandler != null) {
                    Playing_Multi.playingHandler.SendMessageClass(message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The interstitial is requested on the owner activity's UI thread. Message 4 is sent
            // only after the ad is dismissed, going to the single-player screen if its instance
            // exists and otherwise to the multiplayer one.
            getOwnerActivity().runOnUiThread(new Runnable() {
                public void run() {
                    GamePreferences.getAdHelper(getOwnerActivity()).ShowInterstitialAd(new AdsCallback() {
                        @Override
                        public void onAdintDismissed(boolean value) {
                            super.onAdintDismissed(value);
                            try {
                                Message message = new Message();
                                message.what = 4;
                                if (Playing.getInstance() != null) {
                                    Playing.playingHandler.SendMessageClass(message);
                                } else if (Playing_Multi.getInstance() != null) {
                                    Playing_Multi.playingHandler.SendMessageClass(message);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            });
            // The board clears itself and dismisses right away, without waiting for the ad
            // callback.
            ScoreBoard_Multi.instance = null;
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the payout button is wired to this listener, and the view is compared by reference.
        if (v == (Button) findViewById(R.id.scr_btnPayout)) {
            // A board that has already closed itself ignores the tap.
            if (instance == null) {
                return;
            }
            // Made unclickable so repeated taps don't open the payout screen twice.
            findViewById(R.id.scr_btnPayout).setClickable(false);
            GameSound.getInstance(getContext()).sound__(GameSound.buttonClick);
            Intent payout = new Intent(getOwnerActivity(), Payout_Multi.class);
            // Passes slot 1's double-hit flag so the payout screen can tell a two-hit win.
            payout.putExtra("hitornot", Playing_Multi.mScoreCardData.getUserScores()[1].isDoubleHit());
            getContext().startActivity(payout);
            ((Activity) getOwnerActivity()).overridePendingTransition(R.anim.comefrombottom, 0);
        }
    }

    public void showDialog() {

        // The window is shown while not focusable, so showing it doesn't take input focus from the
        // activity while GameData.screen applies its window settings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        show();
        GameData.screen(getWindow());
        // Reads the decor view's current system UI flags and sets them back unchanged before focus
        // is allowed again.
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        getWindow().getDecorView().setSystemUiVisibility(flags);
        // Clearing the flag after showing lets the board's buttons take focus and touches as
        // usual.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

}
