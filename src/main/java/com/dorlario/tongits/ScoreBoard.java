/*
 * Shows the end-of-round result for a three-seat table taken from Playing.roomInfo: each seat's
 * name, avatar, coins, hand value, laid-out cards and win badge, with Continue, Exit and Payout
 * buttons. onCreate first checks that the saved process id still matches, then inflates the
 * layout, sizes views through GameUtils.scaleWidth, binds the round and posts the review-prompt
 * check. Continue and Exit report back by dispatching Message codes to Playing's (or
 * Playing_Multi's) handler and then finish, and Exit may go through an interstitial ad first. An
 * unclaimed round bonus is offered in a countdown dialog whose doubled option needs a rewarded ad.
 * lastClickTime debounces the three buttons together, and isTouching tracks the press on hand2_3
 * that hides show_hand.
 */
package com.dorlario.tongits;

import app.ads.AdResultListener;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import listeners.DialogButtonListener;
import app.match.RoomInfo;
import utility.Callback;
import utility.Card;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;
import utility.UserImageView;

public class ScoreBoard extends Activity implements View.OnClickListener {

    /**
     * Filled in by enableImmersiveMode; it stays 0 if onCreate returned early, so
     * onWindowFocusChanged then never reapplies the UI flags.
     */
    private int sdkVersion;
    /**
     * True between a press on hand2_3 and its release or cancel, so the sound and hide step run
     * once per press; onBackPressed also clears it.
     */
    boolean isTouching = false;
    /**
     * Shared by Continue, Exit and Payout, so an accepted tap on any of them blocks the others
     * too: Continue and Payout need 500 ms since the last accepted tap, Exit needs 1000 ms.
     */
    private long lastClickTime = 0;
    /**
     * Kept so onDestroy can cancel the infinitely repeating alpha pulse on hitlogo.
     */
    private ObjectAnimator hitAnimator;

    /**
     * Maps a seat's win type to its badge drawable: 1001 tongits, 1002 all red, 1003 tongit A,
     * 1004 all black; any other value returns 0, which the trophy views receive as it is.
     */
    private int getCardImageRes(int value) {
        if (value == 1001) return R.drawable.badge_tongits;
        if (value == 1003) return R.drawable.badge_tongit_a;
        if (value == 1002) return R.drawable.badge_all_red;
        if (value == 1004) return R.drawable.badge_all_black;
        return 0;
    }

    /**
     * Returns true after restarting at Splash when the process id saved in GamePreferences is
     * non-zero and differs from the running process's id; callers must return immediately on true.
     * A saved value of 0 counts as unset and never redirects, and a match returns false without
     * side effects.
     */
    private boolean redirectIfProcessChanged() {
        Log.d("PIDS", "onResume: GamePreferences.getPid()-------->   " + GamePreferences.getPid());
        Log.d("PIDS", "onResume: android.os.Process.myPid()-------->   " + android.os.Process.myPid());

        if (GamePreferences.getPid() == 0 || GamePreferences.getPid() == android.os.Process.myPid()) {
            return false;
        }

        Log.d("PIDS", "GamePreferences.getPid() != android.os.Process.myPid(): -------->   " + android.os.Process.myPid());
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity before Splash starts fresh from the application context.
        finishAffinity();
        startActivity(new Intent(getApplicationContext(), Splash.class));
        return true;
    }

    /**
     * Notifies the game table and closes the scoreboard.
     */
    private void closeWithMessage() {
        // Code 6 goes to Playing.gameHandler alone; when that handler is null the screen still
        // closes, just without dispatching anything.
        Message msg = new Message();
        msg.what = 6;
        if (Playing.gameHandler != null) {
            Playing.gameHandler.dispatch(msg);
        }
        ScoreBoard.this.finish();
        // Replaces the default exit animation with the alpha_out fade; it has to follow finish to
        // apply to this close.
        ScoreBoard.this.overridePendingTransition(0, R.anim.alpha_out);
    }

    /**
     * Closes directly when the player's coins are below ten times the threshold;
     * otherwise shows an ad and notifies the game table once it has a result.
     */
    private void claimRewardOrExit() {
        // Multiplying by 10L does the comparison in long arithmetic; for example, if
        // GameUtils.lastTimestamp is 500, fewer than 5000 coins takes the direct close path.
        if (GamePreferences.getCoins() < GameUtils.lastTimestamp * 10L) {
            closeWithMessage();
            // Raised on the low-coin path alone; the ad path below leaves this static flag
            // unchanged.
            HomeScreen.pendingLossPrompt = true;
            return;
        }

        // The interstitial is requested and the activity then finishes straight away without
        // waiting; the table learns of the ad's end only through onAdClosed.
        GamePreferences.getAdManager(ScoreBoard.this).showInterstitialAd(new AdResultListener() {
            @Override
            public void onAdClosed(boolean isComplete) {
                super.onAdClosed(isComplete);
                try {
                    Message msg = new Message();
                    msg.what = 4;
                    // Code 4 goes to whichever table instance is alive, checking Playing first and
                    // falling back to Playing_Multi; if neither exists nothing is sent, and any
                    // exception is caught and printed.
                    if (Playing.getInstance() != null)
                        Playing.gameHandler.dispatch(msg);
                    else if (Playing_Multi.getInstance() != null)
                        Playing_Multi.handler.dispatch(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ScoreBoard.this.finish();
        ScoreBoard.this.overridePendingTransition(0, R.anim.alpha_out);
    }

    /**
     * Adds one Card view per entry of cardList to parentLayout, centred and shifted by the offsets
     * from computeCardOffsets, and tints the cards whose index is below scoringCount. Each entry
     * is cast to utility.Card and its toString passed to setCard. After the loop the parent is
     * resized to one card width plus scaleHeight(12) per card, e.g. width 70 and step 24 with 5
     * cards gives 190.
     */
    private void addCardViews(final FrameLayout parentLayout, final ArrayList cardList, final int scoringCount) {
        // The 100 ms delay runs this after onCreate has returned; computeCardOffsets reads
        // parentLayout's width, which is zero until the view has been laid out.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                float offsetX;
                int cardHeight = GameUtils.scaleWidth(48);
                // Keeps a 35:48 card ratio; if scaleWidth(48) returns 96 the cards are 96 * 35 /
                // 48 = 70 wide, with integer division dropping any fraction.
                int cardWidth = cardHeight * 35 / 48;

                // Holds exactly one offset per card, in left-to-right order, so index i here
                // matches card i.
                ArrayList offsets = ScoreBoard.this.computeCardOffsets(cardList.size(), parentLayout);
                for (int i = 0; i < cardList.size(); i++) {
                    Card cardView = new Card(ScoreBoard.this);
                    cardView.setCard(((utility.Card) cardList.get(i)).toString());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.CENTER);
                    // With Gravity.CENTER the margin shifts a card from the centre, so a negative
                    // offset moves it left; the value is rounded to whole pixels before the int
                    // cast.
                    offsetX = (float) Math.round(((Float) offsets.get(i)).floatValue());
                    params.leftMargin = (int) offsetX;
                    cardView.setVisibility(View.VISIBLE);
                    cardView.setLayoutParams(params);
                    // At the call sites scoringCount is the seat's meld count, so the leading
                    // cards of the list get the MULTIPLY scorecardcolor filter and the rest stay
                    // untinted.
                    if (i < scoringCount) {
                        cardView.setColorFilter(ScoreBoard.this.getResources().getColor(R.color.scorecardcolor), PorterDuff.Mode.MULTIPLY);
                    }
                    parentLayout.addView(cardView, params);
                }
                ((FrameLayout.LayoutParams) parentLayout.getLayoutParams()).width = cardWidth + (GameUtils.scaleHeight(12) * cardList.size());
            }
        }, 100);
    }

    /**
     * Fills the whole layout from roomInfo, which must hold three seats and three hands: seat 0
     * drives img_player, txt_player and hand1, seat 1 the _2 views and hand2, and seat 2 the _3
     * views and hand3. Each size comes from GameUtils.scaleWidth so proportions hold across
     * screens, and the method also wires the buttons, starts the hit-logo pulse, sets the trophies
     * and may open the bonus dialog.
     */
    private void bindRoundResult(RoomInfo roomInfo) {
        View root;

        ((FrameLayout.LayoutParams) findViewById(R.id.layTitle).getLayoutParams()).height = GameUtils.scaleWidth(50);
        // Width keeps a 211:50 ratio to the title height; with scaleWidth(50) = 100 it is 422, and
        // the top margin is a fifth of the height, 20.
        findViewById(R.id.layTitle).getLayoutParams().width = GameUtils.scaleWidth(50) * 211 / 50;
        ((FrameLayout.LayoutParams) findViewById(R.id.layTitle).getLayoutParams()).topMargin = GameUtils.scaleWidth(50) * 10 / 50;
        ((TextView) findViewById(R.id.layTitle)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.layTitle)).setTextSize(0, GameUtils.scaleWidth(20));
        ((FrameLayout.LayoutParams) findViewById(R.id.rlscoreboard).getLayoutParams()).setMargins(GameUtils.scaleWidth(30), GameUtils.scaleWidth(30), GameUtils.scaleWidth(30), GameUtils.scaleWidth(30));
        findViewById(R.id.rlscoreboard).setPadding(GameUtils.scaleWidth(30), GameUtils.scaleWidth(30), GameUtils.scaleWidth(30), GameUtils.scaleWidth(30));
        UserImageView imgPlayer = (UserImageView) findViewById(R.id.img_player);
        FrameLayout.LayoutParams playerParams = (FrameLayout.LayoutParams) imgPlayer.getLayoutParams();
        playerParams.width = GameUtils.scaleWidth(70);
        playerParams.height = GameUtils.scaleWidth(70);
        imgPlayer.setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));
        TextView txtPlayerName = (TextView) findViewById(R.id.txt_player);
        txtPlayerName.setTextSize(0, GameUtils.scaleWidth(10));
        txtPlayerName.setTypeface(GamePreferences.typefaceRegular);
        txtPlayerName.setText(roomInfo.getSeats()[0].getName().toUpperCase());
        GameUtils.enableMarquee(txtPlayerName);
        TextView txtRoundH0p = (TextView) findViewById(R.id.round_h0p);
        txtRoundH0p.setTextSize(0, GameUtils.scaleWidth(12));
        txtRoundH0p.setTypeface(GamePreferences.typefaceRegular);
        txtRoundH0p.setPadding(GameUtils.scaleWidth(10), 0, 0, GameUtils.scaleWidth(5));
        // The figure shown is the seat's coins plus its hand amount for this round, passed through
        // GameUtils.formatCompact.
        txtRoundH0p.setText(GameUtils.formatCompact(roomInfo.getSeats()[0].getCoins() + roomInfo.getHands()[0].getAmount()));
        ((FrameLayout.LayoutParams) findViewById(R.id.hand1).getLayoutParams()).height = GameUtils.scaleWidth(50);
        ((FrameLayout.LayoutParams) findViewById(R.id.hand3).getLayoutParams()).height = GameUtils.scaleWidth(50);
        ((LinearLayout.LayoutParams) findViewById(R.id.scoretitle).getLayoutParams()).height = GameUtils.scaleWidth(20);
        ((LinearLayout.LayoutParams) findViewById(R.id.scoretitle2).getLayoutParams()).height = GameUtils.scaleWidth(20);
        ((LinearLayout.LayoutParams) findViewById(R.id.scoretitle3).getLayoutParams()).height = GameUtils.scaleWidth(20);
        ((LinearLayout.LayoutParams) findViewById(R.id.img_trophy).getLayoutParams()).height = GameUtils.scaleWidth(17);
        ((LinearLayout.LayoutParams) findViewById(R.id.img_trophy2).getLayoutParams()).height = GameUtils.scaleWidth(17);
        ((LinearLayout.LayoutParams) findViewById(R.id.img_trophy3).getLayoutParams()).height = GameUtils.scaleWidth(17);
        TextView txtHandPoints = (TextView) findViewById(R.id.txt_hand_points);
        txtHandPoints.setTextSize(0, GameUtils.scaleWidth(13));
        txtHandPoints.setTypeface(GamePreferences.typefaceRegular);
        LinearLayout.LayoutParams amountImgParams = (LinearLayout.LayoutParams) findViewById(R.id.amount_img).getLayoutParams();
        amountImgParams.height = GameUtils.scaleWidth(20);
        amountImgParams.width = GameUtils.scaleWidth(20);
        TextView txtRound3p = (TextView) findViewById(R.id.round_3p);
        txtRound3p.setTextSize(0, GameUtils.scaleWidth(15));
        txtRound3p.setTypeface(GamePreferences.typefaceRegular);
        int dim = GameUtils.scaleWidth(70);
        UserImageView imgPlayer2 = (UserImageView) findViewById(R.id.img_player_2);
        FrameLayout.LayoutParams playerParams2 = (FrameLayout.LayoutParams) imgPlayer2.getLayoutParams();
        playerParams2.height = dim;
        playerParams2.width = dim;
        imgPlayer2.setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));
        TextView txtPlayerName2 = (TextView) findViewById(R.id.txt_player_2);
        txtPlayerName2.setTextSize(0, GameUtils.scaleWidth(10));
        txtPlayerName2.setTypeface(GamePreferences.typefaceRegular);
        txtPlayerName2.setText(roomInfo.getSeats()[1].getName().toUpperCase());
        GameUtils.enableMarquee(txtPlayerName2);
        TextView txtRoundH0p2 = (TextView) findViewById(R.id.round_h0p_2);
        txtRoundH0p2.setTextSize(0, GameUtils.scaleWidth(12));
        txtRoundH0p2.setTypeface(GamePreferences.typefaceRegular);
        txtRoundH0p2.setPadding(GameUtils.scaleWidth(10), 0, 0, GameUtils.scaleWidth(5));
        txtRoundH0p2.setText(GameUtils.formatCompact(roomInfo.getSeats()[1].getCoins() + roomInfo.getHands()[1].getAmount()));
        FrameLayout fl21 = (FrameLayout) findViewById(R.id.hand2);
        ((FrameLayout.LayoutParams) fl21.getLayoutParams()).height = GameUtils.scaleWidth(50);
        TextView txtHandPoints2 = (TextView) findViewById(R.id.txt_hand_points_2);
        txtHandPoints2.setTextSize(0, GameUtils.scaleWidth(13));
        txtHandPoints2.setTypeface(GamePreferences.typefaceRegular);
        LinearLayout.LayoutParams amountImgParams2 = (LinearLayout.LayoutParams) findViewById(R.id.amount_img_2).getLayoutParams();
        amountImgParams2.height = GameUtils.scaleWidth(20);
        amountImgParams2.width = GameUtils.scaleWidth(20);
        TextView txtRound2p = (TextView) findViewById(R.id.round_2p);
        txtRound2p.setTextSize(0, GameUtils.scaleWidth(15));
        txtRound2p.setTypeface(GamePreferences.typefaceRegular);
        ((LinearLayout.LayoutParams) ((ImageView) findViewById(R.id.img_trophy2)).getLayoutParams()).height = GameUtils.scaleWidth(17);
        int dim2 = GameUtils.scaleWidth(70);
        UserImageView imgPlayer3 = (UserImageView) findViewById(R.id.img_player_3);
        FrameLayout.LayoutParams playerParams3 = (FrameLayout.LayoutParams) imgPlayer3.getLayoutParams();
        playerParams3.height = dim2;
        playerParams3.width = dim2;
        imgPlayer3.setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));
        TextView txtPlayerName3 = (TextView) findViewById(R.id.txt_player_3);
        txtPlayerName3.setTextSize(0, GameUtils.scaleWidth(10));
        txtPlayerName3.setTypeface(GamePreferences.typefaceRegular);
        txtPlayerName3.setText(roomInfo.getSeats()[2].getName().toUpperCase());
        GameUtils.enableMarquee(txtPlayerName3);
        TextView txtRoundH0p3 = (TextView) findViewById(R.id.round_h0p_3);
        txtRoundH0p3.setTextSize(0, GameUtils.scaleWidth(12));
        txtRoundH0p3.setTypeface(GamePreferences.typefaceRegular);
        txtRoundH0p3.setPadding(GameUtils.scaleWidth(10), 0, 0, GameUtils.scaleWidth(5));
        txtRoundH0p3.setText(GameUtils.formatCompact(roomInfo.getSeats()[2].getCoins() + roomInfo.getHands()[2].getAmount()));
        // hand2_3 is 53 units tall and 50 wide; with scaleWidth(53) = 106 the width is 106 * 50 /
        // 53 = 100.
        View fl22 = findViewById(R.id.hand2_3);
        ((FrameLayout.LayoutParams) fl22.getLayoutParams()).height = GameUtils.scaleWidth(53);
        ((FrameLayout.LayoutParams) fl22.getLayoutParams()).width = GameUtils.scaleWidth(53) * 50 / 53;
        TextView txtHandPoints3 = (TextView) findViewById(R.id.txt_hand_points_3);
        txtHandPoints3.setTextSize(0, GameUtils.scaleWidth(13));
        txtHandPoints3.setTypeface(GamePreferences.typefaceRegular);
        LinearLayout.LayoutParams amountImgParams3 = (LinearLayout.LayoutParams) findViewById(R.id.amount_img_3).getLayoutParams();
        amountImgParams3.height = GameUtils.scaleWidth(20);
        amountImgParams3.width = GameUtils.scaleWidth(20);
        TextView txtRound1p = (TextView) findViewById(R.id.round_1p);
        txtRound1p.setTextSize(0, GameUtils.scaleWidth(15));
        txtRound1p.setTypeface(GamePreferences.typefaceRegular);
        Button button = (Button) findViewById(R.id.cont);
        button.setTextSize(0, GameUtils.scaleWidth(18));
        button.setTypeface(GamePreferences.typefaceRegular);
        FrameLayout.LayoutParams contParams = (FrameLayout.LayoutParams) button.getLayoutParams();
        contParams.height = GameUtils.scaleWidth(70);
        // Continue and Exit share a 66:70 width-to-height shape; with scaleWidth(70) = 140 each is
        // 132 wide.
        contParams.width = GameUtils.scaleWidth(70) * 66 / 70;
        Button button2 = (Button) findViewById(R.id.payout);
        button2.setTextSize(0, GameUtils.scaleWidth(18));
        button2.setTypeface(GamePreferences.typefaceRegular);
        FrameLayout.LayoutParams payoutParams = (FrameLayout.LayoutParams) button2.getLayoutParams();
        payoutParams.height = GameUtils.scaleWidth(43);
        // Payout is 100:43 with a bottom margin of 15/43 of its height; scaleWidth(43) = 86 gives
        // width 200 and margin 30.
        payoutParams.width = GameUtils.scaleWidth(43) * 100 / 43;
        payoutParams.bottomMargin = GameUtils.scaleWidth(43) * 15 / 43;
        Button button3 = (Button) findViewById(R.id.exit);
        button3.setTextSize(0, GameUtils.scaleWidth(18));
        button3.setTypeface(GamePreferences.typefaceRegular);
        FrameLayout.LayoutParams exitParams = (FrameLayout.LayoutParams) button3.getLayoutParams();
        exitParams.height = GameUtils.scaleWidth(70);
        exitParams.width = GameUtils.scaleWidth(70) * 66 / 70;



        ((LinearLayout.LayoutParams) findViewById(R.id.scoretitle_1).getLayoutParams()).height = GameUtils.scaleWidth(42);
        ((LinearLayout.LayoutParams) findViewById(R.id.scoretitle_2).getLayoutParams()).height = GameUtils.scaleWidth(42);
        ((LinearLayout.LayoutParams) findViewById(R.id.scoretitle_3).getLayoutParams()).height = GameUtils.scaleWidth(42);

        FrameLayout.LayoutParams glowParams = (FrameLayout.LayoutParams) findViewById(R.id.glowlayout).getLayoutParams();
        glowParams.height = GameUtils.scaleWidth(70);
        // The glow area keeps a 107:70 ratio to its height, e.g. 140 tall gives 214 wide.
        glowParams.width = GameUtils.scaleWidth(70) * 107 / 70;





        FrameLayout.LayoutParams player1Params = (FrameLayout.LayoutParams) findViewById(R.id.player_1).getLayoutParams();
        int player1Height = GameUtils.scaleWidth(36);
        player1Params.height = player1Height;
        player1Params.width = player1Height * 80 / 36;
        // Each player plate is 80:36 wide and sits 50/36 of its height from the top; a height of
        // 72 gives width 160 and top margin 100.
        player1Params.topMargin = player1Height * 50 / 36;

        FrameLayout.LayoutParams player2Params = (FrameLayout.LayoutParams) findViewById(R.id.player_2).getLayoutParams();
        int player2Height = GameUtils.scaleWidth(36);
        player2Params.height = player2Height;
        player2Params.width = player2Height * 80 / 36;
        player2Params.topMargin = player2Height * 50 / 36;

        FrameLayout.LayoutParams player3Params = (FrameLayout.LayoutParams) findViewById(R.id.player_3).getLayoutParams();
        int player3Height = GameUtils.scaleWidth(36);
        player3Params.height = player3Height;
        player3Params.width = player3Height * 80 / 36;
        player3Params.topMargin = player3Height * 50 / 36;


        // Seat 1's hit flag picks the logo: a missing seat or no hit shows the drop image and
        // hides scoretitle2, while a hit shows stand with scoretitle2 visible.
        if (roomInfo.getSeats()[1] == null || !roomInfo.getSeats()[1].isHit()) {
            ((ImageView) findViewById(R.id.hitlogo)).setImageResource(R.drawable.drop);
            ((ImageView) findViewById(R.id.scoretitle2)).setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) findViewById(R.id.hitlogo)).setImageResource(R.drawable.stand);
            ((ImageView) findViewById(R.id.scoretitle2)).setVisibility(View.VISIBLE);
        }

        // Pulses the logo between alpha 0.1 and 1.0 every 300 ms, reversing each time, until the
        // screen is destroyed.
        ObjectAnimator animator = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.hitlogo), "alpha", new float[]{0.1f, 1.0f});
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(300L);
        animator.start();
        // Stored for onDestroy; the animator repeats forever, so it has to be cancelled there.
        hitAnimator = animator;

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 500 ms of the last accepted tap on any of the three buttons are
                // ignored; the timestamp moves only when a tap is accepted.
                if (SystemClock.elapsedRealtime() - lastClickTime < 500){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(ScoreBoard.this).playSound(SoundManager.soundChip);

                closeWithMessage();
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exit uses a longer 1000 ms window before it may lead to an ad.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(ScoreBoard.this).playSound(SoundManager.soundChip);

                claimRewardOrExit();
            }
        });

        // Sets each seat's avatar ring and name-plate background from its player type, pairing
        // index i with the matching view set.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                applyPlayerBackgrounds((ImageView) findViewById(R.id.img_player), (LinearLayout) findViewById(R.id.player_1), roomInfo.getSeats()[i].getPlayerType());
            } else if (i == 1) {
                applyPlayerBackgrounds((ImageView) findViewById(R.id.img_player_2), (LinearLayout) findViewById(R.id.player_2), roomInfo.getSeats()[i].getPlayerType());
            } else {
                applyPlayerBackgrounds((ImageView) findViewById(R.id.img_player_3), (LinearLayout) findViewById(R.id.player_3), roomInfo.getSeats()[i].getPlayerType());
            }
        }


        for (int i = 0; i < 3; i++) {
            // Player type 0 loads the stored user photo into that seat's avatar; every other type
            // uses the seat's own avatar resource.
            if (roomInfo.getSeats()[i].getPlayerType() == 0) {
                if (i == 0) {
                    imgPlayer.loadAvatar(this, GamePreferences.getUserPhoto());
                } else if (i == 1) {
                    imgPlayer2.loadAvatar(this, GamePreferences.getUserPhoto());
                } else if (i == 2) {
                    imgPlayer3.loadAvatar(this, GamePreferences.getUserPhoto());
                }
            } else {
                if (i == 0) {
                    imgPlayer.setImageResource(roomInfo.getSeats()[i].getAvatarRes());
                } else if (i == 1) {
                    imgPlayer2.setImageResource(roomInfo.getSeats()[i].getAvatarRes());
                } else if (i == 2) {
                    imgPlayer3.setImageResource(roomInfo.getSeats()[i].getAvatarRes());
                }
            }
        }


        // When seat 1's hand is hidden, hand2 stays invisible and gets no cards while show_hand2
        // is shown instead; otherwise hand2 and its points label are revealed and filled. Hands 1
        // and 3 are filled in both cases.
        if (roomInfo.getSeats()[1].isHandHidden()) {
            findViewById(R.id.hand2).setVisibility(View.INVISIBLE);
            findViewById(R.id.show_hand2).setVisibility(View.VISIBLE);
            addCardViews((FrameLayout) findViewById(R.id.hand1), roomInfo.getSeats()[0].getCards(), roomInfo.getSeats()[0].getMeldCount());
            addCardViews((FrameLayout) findViewById(R.id.hand3), roomInfo.getSeats()[2].getCards(), roomInfo.getSeats()[2].getMeldCount());
        } else {
            findViewById(R.id.hand2).setVisibility(View.VISIBLE);
            findViewById(R.id.txt_hand_points_2).setVisibility(View.VISIBLE);
            addCardViews((FrameLayout) findViewById(R.id.hand1), roomInfo.getSeats()[0].getCards(), roomInfo.getSeats()[0].getMeldCount());
            addCardViews((FrameLayout) findViewById(R.id.hand2), roomInfo.getSeats()[1].getCards(), roomInfo.getSeats()[1].getMeldCount());
            addCardViews((FrameLayout) findViewById(R.id.hand3), roomInfo.getSeats()[2].getCards(), roomInfo.getSeats()[2].getMeldCount());
        }

        // Produces text such as "HAND'S VALUE : 12"; the whole string is upper-cased after
        // formatting.
        txtHandPoints.setText(MessageFormat.format("{0}{1}", "Hand's Value : ", String.valueOf(roomInfo.getSeats()[0].getHandValue())).toUpperCase());
        txtHandPoints2.setText(String.format("%s%s", "Hand's Value : ", String.valueOf(roomInfo.getSeats()[1].getHandValue())).toUpperCase());
        txtHandPoints3.setText(String.format("%s%s", "Hand's Value : ", String.valueOf(roomInfo.getSeats()[2].getHandValue())).toUpperCase());


        root = findViewById(R.id.hand2_3);
        // Pressing hand2_3 hides show_hand until the finger lifts or the gesture is cancelled.
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getActionMasked();
                if(action == MotionEvent.ACTION_DOWN){
                    if(!isTouching){
                        isTouching = true;
                        SoundManager.getInstance(ScoreBoard.this).playSound(SoundManager.soundChip);
                        findViewById(R.id.show_hand).setVisibility(View.INVISIBLE);
                    }
                }
                else if(action==MotionEvent.ACTION_UP || action==MotionEvent.ACTION_CANCEL){
                    if(isTouching){
                        isTouching = false;
                        findViewById(R.id.show_hand).setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });


        // Round amounts go to the labels in reverse naming: hand 0 to round_3p, hand 1 to round_2p
        // and hand 2 to round_1p.
        txtRound3p.setText(GameUtils.formatCompact(roomInfo.getHands()[0].getAmount()));
        txtRound2p.setText(GameUtils.formatCompact(roomInfo.getHands()[1].getAmount()));
        txtRound1p.setText(GameUtils.formatCompact(roomInfo.getHands()[2].getAmount()));

        // Payout is routed to the activity's own onClick rather than an inline listener.
        button2.setOnClickListener(this);

        // The stored biggest win only grows, and only when seat 1 is player type 0; a record of
        // 800 and a hand amount of 1200 stores 1200, while 600 leaves 800.
        if(roomInfo.getSeats()[1].getPlayerType()==0 && GamePreferences.getBiggestWin() < roomInfo.getHands()[1].getAmount()){
            GamePreferences.setBiggestWin(roomInfo.getHands()[1].getAmount());
        }


        // When the round ended with ZERO_CARD_ON_STACK all three trophies are hidden; otherwise
        // each seat's win type picks its badge through getCardImageRes.
        if(roomInfo.getCurrentPlayer()==Playing.WinnerEvent.ZERO_CARD_ON_STACK){
            ((ImageView) findViewById(R.id.img_trophy)).setVisibility(View.INVISIBLE);
            ((ImageView) findViewById(R.id.img_trophy2)).setVisibility(View.INVISIBLE);
            ((ImageView) findViewById(R.id.img_trophy3)).setVisibility(View.INVISIBLE);
        } else{
            ((ImageView) findViewById(R.id.img_trophy)).setImageResource(getCardImageRes(roomInfo.getSeats()[0].getWinType()));
            ((ImageView) findViewById(R.id.img_trophy2)).setImageResource(getCardImageRes(roomInfo.getSeats()[1].getWinType()));
            ((ImageView) findViewById(R.id.img_trophy3)).setImageResource(getCardImageRes(roomInfo.getSeats()[2].getWinType()));
        }

        // Offered while the bonus is unclaimed; each of the two choices sets the claimed flag once
        // it completes.
        if (!GamePreferences.isBonusClaimed()) {
            Popups.CountdownDialog countdownDialog = new Popups.CountdownDialog(this);
            // The casts bind before the multiply, so a multiplier of 2.5 is truncated to 2 first,
            // giving a timer value of 200 and two buttons.
            countdownDialog.setFirstTimer((int) GamePreferences.getBonusMultiplier() * 100);
            countdownDialog.setIconResource(R.drawable.blueprize);
            countdownDialog.setButtonCount((int) GamePreferences.getBonusMultiplier());
            countdownDialog.setFirstAction(new DialogButtonListener() {
                @Override
                public void onClick(Dialog dialog) {
                    try {
                        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundShuffle);
                        // Plain claim: the flag is set before the message is built, then code 16
                        // goes to Playing.gameHandler with a JSON body holding multiplier * 100
                        // coins.
                        GamePreferences.setBonusClaimed(true);
                        Message msgx = new Message();
                        msgx.what = 16;
                        msgx.obj = new JSONObject().put("coins", (int) GamePreferences.getBonusMultiplier() * 100);
                        Playing.gameHandler.sendMessage(msgx);
                        dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            countdownDialog.setSecondAction(new DialogButtonListener() {
                @Override
                public void onClick(Dialog dialog) {
                    // Doubled claim: the player first confirms, and the callback runs only after
                    // the rewarded ad reports a reward.
                    String message = getResources().getString(R.string.gain_x2_bonus_rewarded_ad_message);
                    String title = getResources().getString(R.string.gain_x2_bonus_rewarded_ad_title);
                    ScoreBoard.this.showConfirmDialog(message, title, new Callback() {
                        @Override
                        public void onComplete() {
                            try {
                                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundShuffle);

                                Message msgx = new Message();
                                msgx.what = 16;
                                // Twice the plain amount, e.g. a multiplier of 3 sends 600 coins;
                                // here the claimed flag is set only after the message is sent.
                                msgx.obj = new JSONObject().put("coins", (int) GamePreferences.getBonusMultiplier() * 200);
                                Playing.gameHandler.sendMessage(msgx);
                                GamePreferences.setBonusClaimed(true);
                                dialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

            countdownDialog.showAnimated();
        }
    }

    /**
     * Types 0, 1 and 2 each pick an avatar ring and a plate drawable; any other type leaves both
     * ids at 0, and passing 0 to setBackgroundResource removes the backgrounds.
     */
    private void applyPlayerBackgrounds(ImageView avatar, LinearLayout playerLayout, int playerType) {
        int avatarRes = 0;
        int layoutRes = 0;

        switch (playerType) {
            case 0:
                avatarRes = R.drawable.round_self;
                layoutRes = R.drawable.main_egg;
                break;
            case 1:
                avatarRes = R.drawable.round_child;
                layoutRes = R.drawable.bottom_egg;
                break;
            case 2:
                avatarRes = R.drawable.round_friend;
                layoutRes = R.drawable.middle_egg;
                break;
        }

        avatar.setBackgroundResource(avatarRes);
        playerLayout.setBackgroundResource(layoutRes);
    }

    /**
     * Asks a yes/no question that cannot be cancelled. "Yes" shows a rewarded ad and runs callback
     * from the ad's onRewarded, then dismisses the dialog. "No" only dismisses it.
     */
    private void showConfirmDialog(String finalMessage, String title, final Callback callback) {
        // The dialog uses dialogTheme, cannot be dismissed by back or outside taps, and shows the
        // launcher icon.
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(ScoreBoard.this, R.style.dialogTheme))
                .setTitle(title)
                .setCancelable(false)
                .setMessage(finalMessage).setIcon(R.mipmap.ic_launcher)
                .setPositiveButton(getResources().getString(R.string.yes_model), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialogInterface, int i) {
                        SoundManager.getInstance(ScoreBoard.this).playSound(SoundManager.soundChip);
                        // The callback and the dismiss run only inside onRewarded, so closing the
                        // ad without earning the reward runs neither.
                        GamePreferences.getAdManager(ScoreBoard.this).showRewardAd(new AdResultListener() {
                            @Override
                            public void onRewarded() {
                                super.onRewarded();
                                if (callback != null) {
                                    callback.onComplete();
                                }
                                dialogInterface.dismiss();
                            }
                        });
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no_model), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        SoundManager.getInstance(ScoreBoard.this).playSound(SoundManager.soundChip);
                        dialog.dismiss();
                    }
                })
                .create();

        // Nothing is shown once the activity is finishing.
        if (ScoreBoard.this.isFinishing() || alertDialog.isShowing()) {
            return;
        }

        // Flag 8 is set on the window around show and cleared after, with the activity's system UI
        // visibility copied onto the dialog's decor view in between, so the dialog opens with the
        // same system UI visibility as the screen behind it.
        alertDialog.getWindow().setFlags(8, 8);
        alertDialog.show();
        alertDialog.getWindow().getDecorView().setSystemUiVisibility(ScoreBoard.this.getWindow().getDecorView().getSystemUiVisibility());
        alertDialog.getWindow().clearFlags(8);
        overridePendingTransition(R.anim.alpha_in, 0);
    }

    /**
     * Returns cardCount horizontal offsets, ordered from most negative to most positive and
     * symmetric around zero. Up to 13 cards use a fixed step of scaleHeight(12); more cards split
     * the layout's width into cardCount + 1 equal steps. An even count straddles zero at half
     * steps, while an odd count puts its middle card at 0.
     */
    private ArrayList computeCardOffsets(int cardCount, FrameLayout layout) {
        ArrayList offsets = new ArrayList();
        // Reduces to the layout's width; it is 0 until the layout has been measured, which matters
        // only above 13 cards.
        float width = (layout.getX() + ((float) layout.getWidth())) - layout.getX();
        int i = 0;

        if (cardCount % 2 == 0) {
            float spacing;
            if (cardCount <= 13) {
                spacing = GameUtils.scaleHeight(12);
            } else {
                spacing = width / ((float) (cardCount + 1));
            }

            // Even example with step s and 4 cards: j = 0 adds -0.5s and 0.5s, j = 1 adds -1.5s
            // and 1.5s, giving [-1.5s, -0.5s, 0.5s, 1.5s]; 0 cards gives an empty list.
            for (int j = 0; j < cardCount / 2; j++) {
                float newOffset = (((float) j) * spacing) + spacing / 2.0f;
                offsets.add(Float.valueOf(newOffset));
                // Inserting each negative at index 0 keeps the list in left-to-right order.
                offsets.add(0, Float.valueOf(-newOffset));
            }
        } else {
            float spacing;
            if (cardCount <= 13) {
                spacing = GameUtils.scaleHeight(12);
            } else {
                spacing = width / ((float) (cardCount + 1));
            }
            // Odd example with 3 cards: start from [0], then i = 1 adds -s and s, giving [-s, 0,
            // s].
            offsets.add(Float.valueOf(0.0f));

            while (i < cardCount / 2) {
                i++;
                float newOffset = i * spacing;
                offsets.add(Float.valueOf(newOffset));
                offsets.add(0, Float.valueOf(-newOffset));
            }
        }
        return offsets;
    }

    /**
     * Acts only in game mode 0 and after at least one win. At exactly 3 wins or any multiple of 30
     * it asks Play for a review flow; otherwise counts 15 short of a multiple of 30 (15, 45, 75)
     * show the app's own rate dialog. So 30 wins requests a review, 45 shows the dialog and 10
     * does neither.
     */
    private void maybeRequestReview() {
        int gw = GamePreferences.getGamesWon();
        if (Playing.roomInfo.getGameMode() == 0 && gw > 0 && (gw == 3 || gw % 30 == 0)) {
            ReviewManager manager = ReviewManagerFactory.create(this);
            // The launch waits for the request task; startReviewFlow receives the manager and the
            // finished task.
            manager.requestReviewFlow().addOnCompleteListener(t -> startReviewFlow(manager, t));
        } else if (Playing.roomInfo.getGameMode() == 0 && gw > 0) {
            gw = gw + 15;
            if (gw % 30 == 0) {
                showRateDialog();
            }
        }
    }

    /**
     * Launches the review UI with the ReviewInfo from a successful request and attaches the two
     * logging listeners; a failed request only shows a short toast.
     */
    private void startReviewFlow(ReviewManager manager, Task request) {
        if (request.isSuccessful()) {
            Task flow = manager.launchReviewFlow(ScoreBoard.this, (ReviewInfo) request.getResult());
            flow.addOnCompleteListener(new ReviewCompleteListener(ScoreBoard.this));
            flow.addOnFailureListener(new ReviewFailureListener(ScoreBoard.this));
            return;
        }
        Toast.makeText(this, "There was some problem to get review", Toast.LENGTH_SHORT).show();
    }

    private void showRateDialog() {
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.dialogTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
        // Later only plays the chip sound and cancels the dialog; nothing is recorded.
        builder.setMessage(getString(R.string.ratemessage)).setCancelable(false).setNegativeButton(getString(R.string.later), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                dialog.cancel();
            }
        }).setPositiveButton(getString(R.string.rate_now), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                // Rate now records the rating, then opens the store listing through the market:
                // scheme, falling back to the web URL when no app handles that intent.
                GamePreferences.setRated();
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent2);
                }
                dialog.dismiss();
            }
        });
        builder.setIcon(R.mipmap.ic_launcher_round);
        AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string.rate_us_dialog_title));
        alert.show();
    }

    /**
     * Applies the system UI value 5894 to the decor view and reapplies it whenever a visibility
     * change arrives with bit 4 cleared; onWindowFocusChanged reapplies it again when focus
     * returns.
     */
    private void enableImmersiveMode() {
        sdkVersion = Build.VERSION.SDK_INT;
        getWindow().getDecorView().setSystemUiVisibility(5894);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & 4) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }



    @Override
    public void onBackPressed() {
        // Back never closes this screen because super is not called; it only restores show_hand if
        // a press on hand2_3 left it hidden, and resets isTouching.
        if (findViewById(R.id.show_hand).getVisibility() == View.INVISIBLE) {
            isTouching = false;
            findViewById(R.id.show_hand).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the payout view alone, comparing the clicked view by identity with a fresh
     * findViewById lookup.
     */
    public void onClick(View v) {
        if (v == findViewById(R.id.payout)) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 500){
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            SoundManager.getInstance(ScoreBoard.this).playSound(SoundManager.soundChip);

            Intent i = new Intent(this, Payout.class);
            // hitornot carries seat 1's hit flag to Payout, defaulting to false when the room or
            // seat is missing.
            if (Playing.roomInfo != null && Playing.roomInfo.getSeats()[1] != null) {
                i.putExtra("hitornot", Playing.roomInfo.getSeats()[1].isHit());
            } else {
                i.putExtra("hitornot", false);
            }
            this.startActivity(i);
            // Payout slides in from below; this screen is not finished and stays under it.
            this.overridePendingTransition(R.anim.sliding_up_in, 0);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The API 26+ style goes onto the theme before super.onCreate and setContentView so the
        // inflated layout picks it up.
        if (Build.VERSION.SDK_INT >= 26) {
            this.getTheme().applyStyle(R.style.ScoreBoardThemeV26, true);
        }
        super.onCreate(savedInstanceState);
        // On a process mismatch the activity is already finishing, so nothing else is set up.
        if (redirectIfProcessChanged()) {
            return;
        }
        setContentView(R.layout.activity_score_board);
        getWindow().addFlags(128);
        enableImmersiveMode();
        // GameUtils.currentActivity points at this screen from here and again on every resume.
        GameUtils.currentActivity = this;
        RoomInfo roomInfo = Playing.roomInfo;
        // Without a room the layout stays unbound and no review check runs.
        if (roomInfo != null) {
            bindRoundResult(roomInfo);
            // Posting defers the review check until after onCreate has returned.
            new Handler().post(() -> maybeRequestReview());
        }
    }

    protected void onDestroy() {
        // Stops the infinite hitlogo pulse; hitAnimator is null if onCreate returned early or had
        // no room.
        if (hitAnimator != null) {
            hitAnimator.cancel();
        }
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        // The process check runs on every resume as well as at creation.
        if (redirectIfProcessChanged()) {
            return;
        }
        GameUtils.currentActivity = this;
    }

    protected void onStop() {
        super.onStop();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // sdkVersion stays 0 unless enableImmersiveMode ran, so after an early return in onCreate
        // nothing is reapplied here.
        if (sdkVersion >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
}
