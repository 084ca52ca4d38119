/*
 * Shows the end-of-round score board for a three-seat multiplayer game, using the static room data
 * and player map held by Playing_Multi. The constructor sizes every view from GameUtils scale
 * helpers and fills names, coins, hand values, payouts and win icons in fillScores. It then queues
 * one card row per seat through dealCards, which uses computeCardOffsets to fan card views around
 * the row's centre. The board reports back to the game screen through Message codes sent to
 * Playing_Multi.handler: 6 when closed, and 7 and later 4 when collected. The static instance
 * field exposes the open board until closeBoard or collectPayout clears it, and maybeRequestReview
 * may then start an in-app review or a rate prompt based on GamePreferences.getGw().
 */
package com.dorlario.tongits;

import app.ads.AdResultListener;
import app.match.RoomInfo;
import app.model.UserPlayingData;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.text.MessageFormat;
import java.util.ArrayList;

import utility.Card;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;
import utility.UserImageView;

/**
 * The dialog is also a click listener, but its onClick only reacts to payoutButton; the close and
 * collect buttons get their own anonymous listeners in fillScores.
 */
public class ScoreBoardDialog extends Dialog implements View.OnClickListener {
    /**
     * The Activity passed to the constructor; used as the Context for every Card view created in
     * dealCards.
     */
    private Activity activity;
    /**
     * Static handle to the most recently constructed board; set in the constructor, set back to
     * null by closeBoard and collectPayout, and checked in onClick so taps after closing are
     * ignored.
     */
    public static ScoreBoardDialog instance;

    public ScoreBoardDialog(Activity context) {
        super(context, R.style.dialogTheme);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutResources.scoreBoardMulti);
        setCancelable(false);
        getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
        activity = context;
        setOwnerActivity(context);
        // instance is assigned before the roomInfo check, so getInstance returns this board even
        // when it is left unfilled.
        instance = this;
        Log.d("ScoreBoard_Multi___", "onCreate: ");
        RoomInfo roomInfo = Playing_Multi.roomInfo;
        // With no room data the constructor stops here: the layout keeps its XML sizes and text,
        // no card rows are dealt and no review prompt is considered.
        if (roomInfo == null) return;
        fillScores(roomInfo);
        // Runs only after fillScores has succeeded, and maybeRequestReview reads
        // Playing_Multi.roomInfo again without a null check of its own.
        maybeRequestReview();
    }

    /**
     * Maps the four win-type codes a seat reports to their drawables; any other code returns 0,
     * and passing 0 to setImageResource leaves the ImageView with no image.
     */
    private int getHandIcon(int handType) {
        if (handType == 1001) return DrawableResources.handIcon1001;
        if (handType == 1003) return DrawableResources.handIcon1003;
        if (handType == 1002) return DrawableResources.handIcon1002;
        if (handType == 1004) return DrawableResources.handIcon1004;
        return 0;
    }

    private void closeBoard() {
        // Message code 6 tells the game screen's handler the board was closed; with no handler the
        // dialog is simply dismissed. Clearing instance before dismissing makes later onClick
        // calls return early.
        Message msg = new Message();
        msg.what = 6;
        if (Playing_Multi.handler != null) {
            Playing_Multi.handler.sendMessage(msg);
        }
        instance = null;
        dismiss();
    }

    /**
     * Adds one new Card view per element of cards to row, copying each face through toString, and
     * dims the first faceUpCount cards with the cardDim colour in MULTIPLY mode. The list is a raw
     * ArrayList, so every element must be a Card or the cast throws.
     */
    private void dealCards(FrameLayout row, ArrayList cards, int faceUpCount) {
        // The work runs 100 ms later on a Handler bound to the calling thread's Looper, so the row
        // is filled after the constructor has returned; computeCardOffsets may read the row's
        // width, which is zero until the row has been laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int height = GameUtils.scaleWidth(48);
                // Card width keeps a 35:48 ratio to its height, e.g. a height of 96 px gives a
                // width of 70 px.
                int cardWidth = 35 * height / 48;
                // After the loop the row's width is set to scaleHeight(12) per card plus one card
                // width, e.g. 5 cards with a 12 px step and 70 px cards give 130 px.
                ArrayList arrayList = computeCardOffsets(cards.size(), row);
                for (int i = 0; i < cards.size(); i++) {
                    Card card = new Card(activity);
                    card.setFace(((Card) cards.get(i)).toString());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, height, Gravity.CENTER);
                    // With Gravity.CENTER the left margin shifts each card from the row's centre,
                    // so an offset of -12 places that card 12 px left of centre and +12 places it
                    // 12 px right.
                    params.leftMargin = (int) Math.round(((Float) arrayList.get(i)).floatValue());
                    card.setVisibility(View.VISIBLE);
                    card.setLayoutParams(params);
                    // The caller passes the seat's meld count here, so that many leading cards
                    // receive the tint.
                    if (i < faceUpCount) {
                        card.setColorFilter(getContext().getResources().getColor(ResourceIds.cardDim), PorterDuff.Mode.MULTIPLY);
                    }
                    row.addView(card, params);
                }
                ((FrameLayout.LayoutParams) row.getLayoutParams()).width = (GameUtils.scaleHeight(12) * cards.size()) + cardWidth;
            }
        }, 100);
    }

    /**
     * Requires getSeats and getHands to hold at least three entries and every seat id to have an
     * entry in Playing_Multi.playerMap. Seat and hand index 0, 1 and 2 feed the seat1, seat2 and
     * seat3 views respectively.
     */
    private void fillScores(RoomInfo roomInfo) {

        ((FrameLayout.LayoutParams) findViewById(R.id.title).getLayoutParams()).height = GameUtils.scaleWidth(50);
        ((FrameLayout.LayoutParams) findViewById(R.id.title).getLayoutParams()).width = 211 * GameUtils.scaleWidth(50) / 50;
        ((FrameLayout.LayoutParams) findViewById(R.id.title).getLayoutParams()).topMargin = 10 * GameUtils.scaleWidth(50) / 50;
        ((TextView) findViewById(R.id.title)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.title)).setTextSize(0, GameUtils.scaleWidth(20));

        ((FrameLayout.LayoutParams) findViewById(R.id.panel).getLayoutParams()).setMargins(GameUtils.scaleWidth(30), GameUtils.scaleWidth(30), GameUtils.scaleWidth(30), GameUtils.scaleWidth(30));
        // The panel gets the same 30 scaled units as both margin and padding on all four sides.
        findViewById(R.id.panel).setPadding(GameUtils.scaleWidth(30), GameUtils.scaleWidth(30), GameUtils.scaleWidth(30), GameUtils.scaleWidth(30));


        // Seat 1 block; the same sizing steps repeat below for seats 2 and 3, so a size change
        // must be made in all three places.
        UserImageView playerImg1 = findViewById(R.id.seat1Avatar);
        FrameLayout.LayoutParams avatarParams1 = (FrameLayout.LayoutParams) playerImg1.getLayoutParams();
        avatarParams1.width = avatarParams1.height = GameUtils.scaleWidth(70);
        playerImg1.setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));

        TextView seat1Name = findViewById(R.id.seat1Name);
        seat1Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
        seat1Name.setTypeface(GamePreferences.typefaceRegular);
        // The real name is set in upper case first and then replaced by ROBOT when the player
        // record reports isMachine.
        seat1Name.setText(roomInfo.getSeats()[0].getName().toUpperCase());
        GameUtils.enableMarquee(seat1Name);

        // If the seat id is missing from playerMap, get returns null and the isMachine call
        // throws.
        if (((UserPlayingData) Playing_Multi.playerMap.get(roomInfo.getSeats()[0].getId())).isMachine()) {
            seat1Name.setText("ROBOT");
        }

        TextView seat1Bet = findViewById(R.id.seat1Bet);
        seat1Bet.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
        seat1Bet.setTypeface(GamePreferences.typefaceRegular);
        seat1Bet.setPadding(GameUtils.scaleWidth(10), 0, 0, GameUtils.scaleWidth(5));
        // The bet label shows the seat's coins plus the hand amount at the same index, e.g. 1000
        // coins and a hand amount of 300 display formatCompact(1300); machine players show a dash
        // instead.
        seat1Bet.setText(GameUtils.formatCompact(roomInfo.getSeats()[0].getCoins() + roomInfo.getHands()[0].getAmount()));
        if (((UserPlayingData) Playing_Multi.playerMap.get(roomInfo.getSeats()[0].getId())).isMachine()) {
            seat1Bet.setText("-");
        }

        ((FrameLayout.LayoutParams) findViewById(R.id.seat1Cards).getLayoutParams()).height = GameUtils.scaleWidth(50);
        ((FrameLayout.LayoutParams) findViewById(R.id.seat3Cards).getLayoutParams()).height = GameUtils.scaleWidth(50);


        ((LinearLayout.LayoutParams) findViewById(R.id.seat1Badge).getLayoutParams()).height = GameUtils.scaleWidth(20);
        ((LinearLayout.LayoutParams) findViewById(R.id.seat2Badge).getLayoutParams()).height = GameUtils.scaleWidth(20);
        ((LinearLayout.LayoutParams) findViewById(R.id.seat3Badge).getLayoutParams()).height = GameUtils.scaleWidth(20);

        ((LinearLayout.LayoutParams) findViewById(R.id.seat1HandIcon).getLayoutParams()).height = GameUtils.scaleWidth(17);
        ((LinearLayout.LayoutParams) findViewById(R.id.seat2HandIcon).getLayoutParams()).height = GameUtils.scaleWidth(17);
        ((LinearLayout.LayoutParams) findViewById(R.id.seat3HandIcon).getLayoutParams()).height = GameUtils.scaleWidth(17);


        // Only the style is set here; the text is filled near the end of fillScores, once the card
        // rows are queued.
        TextView handsVal1 = findViewById(R.id.seat1HandValue);
        handsVal1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        handsVal1.setTypeface(GamePreferences.typefaceRegular);

        // Payout icons are square, 20 scaled units on each side.
        LinearLayout.LayoutParams handIconParams1 = (LinearLayout.LayoutParams) findViewById(R.id.seat1PayoutIcon).getLayoutParams();
        handIconParams1.width = handIconParams1.height = GameUtils.scaleWidth(20);

        TextView payOut1 = findViewById(R.id.seat1Payout);
        payOut1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        payOut1.setTypeface(GamePreferences.typefaceRegular);

        // size is computed once and used for both avatar dimensions, the same 70 scaled units as
        // seat 1.
        int size = GameUtils.scaleWidth(70);
        UserImageView playerImg2 = findViewById(R.id.seat2Avatar);
        FrameLayout.LayoutParams avatarParams2 = (FrameLayout.LayoutParams) playerImg2.getLayoutParams();
        avatarParams2.height = size;
        avatarParams2.width = size;
        playerImg2.setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));

        TextView seat2Name = findViewById(R.id.seat2Name);
        seat2Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
        seat2Name.setTypeface(GamePreferences.typefaceRegular);
        seat2Name.setText(roomInfo.getSeats()[1].getName().toUpperCase());
        GameUtils.enableMarquee(seat2Name);
        if (((UserPlayingData) Playing_Multi.playerMap.get(roomInfo.getSeats()[1].getId())).isMachine()) {
            seat2Name.setText("ROBOT");
        }

        TextView seat2Bet = findViewById(R.id.seat2Bet);
        seat2Bet.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
        seat2Bet.setTypeface(GamePreferences.typefaceRegular);
        seat2Bet.setPadding(GameUtils.scaleWidth(10), 0, 0, GameUtils.scaleWidth(5));
        seat2Bet.setText(GameUtils.formatCompact(roomInfo.getSeats()[1].getCoins() + roomInfo.getHands()[1].getAmount()));
        if (((UserPlayingData) Playing_Multi.playerMap.get(roomInfo.getSeats()[1].getId())).isMachine()) {
            seat2Bet.setText("-");
        }

        ((FrameLayout.LayoutParams) findViewById(R.id.seat2Cards).getLayoutParams()).height = GameUtils.scaleWidth(50);

        TextView handsVal2 = findViewById(R.id.seat2HandValue);
        handsVal2.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        handsVal2.setTypeface(GamePreferences.typefaceRegular);

        LinearLayout.LayoutParams handIconParams2 = (LinearLayout.LayoutParams) findViewById(R.id.seat2PayoutIcon).getLayoutParams();
        handIconParams2.width = handIconParams2.height = GameUtils.scaleWidth(20);

        TextView payOut2 = findViewById(R.id.seat2Payout);
        payOut2.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        payOut2.setTypeface(GamePreferences.typefaceRegular);
        ((LinearLayout.LayoutParams) ((ImageView) findViewById(R.id.seat2HandIcon)).getLayoutParams()).height = GameUtils.scaleWidth(17);


        int size2 = GameUtils.scaleWidth(70);
        UserImageView playerImg3 = findViewById(R.id.seat3Avatar);
        FrameLayout.LayoutParams avatarParams3 = (FrameLayout.LayoutParams) playerImg3.getLayoutParams();
        avatarParams3.height = size2;
        avatarParams3.width = size2;
        playerImg3.setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));

        TextView seat3Name = findViewById(R.id.seat3Name);
        seat3Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
        seat3Name.setTypeface(GamePreferences.typefaceRegular);
        seat3Name.setText(roomInfo.getSeats()[2].getName().toUpperCase());
        GameUtils.enableMarquee(seat3Name);
        if (((UserPlayingData) Playing_Multi.playerMap.get(roomInfo.getSeats()[2].getId())).isMachine()) {
            seat3Name.setText("ROBOT");
        }

        TextView seat3Bet = findViewById(R.id.seat3Bet);
        seat3Bet.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
        seat3Bet.setTypeface(GamePreferences.typefaceRegular);
        seat3Bet.setPadding(GameUtils.scaleWidth(10), 0, 0, GameUtils.scaleWidth(5));
        seat3Bet.setText(GameUtils.formatCompact(roomInfo.getSeats()[2].getCoins() + roomInfo.getHands()[2].getAmount()));
        if (((UserPlayingData) Playing_Multi.playerMap.get(roomInfo.getSeats()[2].getId())).isMachine()) {
            seat3Bet.setText("-");
        }

        // The peek button keeps a 50:53 width-to-height ratio.
        FrameLayout.LayoutParams faceCardParams = (FrameLayout.LayoutParams) findViewById(R.id.peekButton).getLayoutParams();
        faceCardParams.height = GameUtils.scaleWidth(53);
        faceCardParams.width = faceCardParams.height * 50 / 53;

        TextView handsVal3 = findViewById(R.id.seat3HandValue);
        handsVal3.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        handsVal3.setTypeface(GamePreferences.typefaceRegular);

        LinearLayout.LayoutParams handIconParams3 = (LinearLayout.LayoutParams) findViewById(R.id.seat3PayoutIcon).getLayoutParams();
        handIconParams3.width = handIconParams3.height = GameUtils.scaleWidth(20);

        TextView payOut3 = findViewById(R.id.seat3Payout);
        payOut3.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        payOut3.setTypeface(GamePreferences.typefaceRegular);

        Button btn1 = findViewById(R.id.closeButton);
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        btn1.setTypeface(GamePreferences.typefaceRegular);
        // The close button keeps a 66:70 ratio, the same as the collect button below.
        FrameLayout.LayoutParams handIconParams5 = (FrameLayout.LayoutParams) findViewById(R.id.closeButton).getLayoutParams();
        handIconParams5.height = GameUtils.scaleWidth(70);
        handIconParams5.width = handIconParams5.height * 66 / 70;

        Button btn2 = findViewById(R.id.payoutButton);
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        btn2.setTypeface(GamePreferences.typefaceRegular);
        FrameLayout.LayoutParams handIconParams6 = (FrameLayout.LayoutParams) findViewById(R.id.payoutButton).getLayoutParams();
        // The payout button keeps a 100:43 ratio with a bottom margin of 15/43 of its height, e.g.
        // a height of 86 px gives a width of 200 px and a margin of 30 px.
        handIconParams6.height = GameUtils.scaleWidth(43);
        handIconParams6.width = handIconParams6.height * 100 / 43;
        handIconParams6.bottomMargin = handIconParams6.height * 15 / 43;

        Button btn3 = findViewById(R.id.collectButton);
        btn3.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(22));
        btn3.setTypeface(GamePreferences.typefaceRegular);
        // The collect button's background is assigned in code rather than taken from the layout.
        btn3.setBackgroundResource(DrawableResources.collectButtonBackground);
        FrameLayout.LayoutParams handIconParams7 = (FrameLayout.LayoutParams) findViewById(R.id.collectButton).getLayoutParams();
        handIconParams7.height = GameUtils.scaleWidth(70);
        handIconParams7.width = handIconParams7.height * 66 / 70;

        ((LinearLayout.LayoutParams) findViewById(R.id.seat1Row).getLayoutParams()).height = GameUtils.scaleWidth(42);
        ((LinearLayout.LayoutParams) findViewById(R.id.seat2Row).getLayoutParams()).height = GameUtils.scaleWidth(42);
        ((LinearLayout.LayoutParams) findViewById(R.id.seat3Row).getLayoutParams()).height = GameUtils.scaleWidth(42);


        FrameLayout.LayoutParams lParams2 = (FrameLayout.LayoutParams) findViewById(R.id.badge).getLayoutParams();
        lParams2.height = GameUtils.scaleWidth(70);
        // The badge keeps a 107:70 ratio, e.g. a height of 70 px gives a width of 107 px.
        lParams2.width = 107 * lParams2.height / 70;

        FrameLayout.LayoutParams plateParams1 = (FrameLayout.LayoutParams) findViewById(R.id.seat1Plate).getLayoutParams();
        // Each name plate keeps an 80:36 ratio, with a top margin of 50/36 of its height, e.g. a
        // height of 72 px gives a width of 160 px and a margin of 100 px.
        plateParams1.height = GameUtils.scaleWidth(36);
        plateParams1.width = plateParams1.height * 80 / 36;
        plateParams1.topMargin = plateParams1.height * 50 / 36;

        FrameLayout.LayoutParams plateParams2 = (FrameLayout.LayoutParams) findViewById(R.id.seat2Plate).getLayoutParams();
        plateParams2.height = GameUtils.scaleWidth(36);
        plateParams2.width = plateParams2.height * 80 / 36;
        plateParams2.topMargin = plateParams2.height * 50 / 36;

        FrameLayout.LayoutParams plateParams3 = (FrameLayout.LayoutParams) findViewById(R.id.seat3Plate).getLayoutParams();
        plateParams3.height = GameUtils.scaleWidth(36);
        plateParams3.width = plateParams3.height * 80 / 36;
        plateParams3.topMargin = plateParams3.height * 50 / 36;

        // The hit indicator and seat2Badge follow only the hit flag of seat index 1; a null seat
        // takes the off branch.
        if (roomInfo.getSeats()[1] != null && roomInfo.getSeats()[1].isHit()) {
            ((ImageView) findViewById(R.id.hitIndicator)).setImageResource(DrawableResources.hitIndicatorOn);
            ((ImageView) findViewById(R.id.seat2Badge)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) findViewById(R.id.hitIndicator)).setImageResource(DrawableResources.hitIndicatorOff);
            ((ImageView) findViewById(R.id.seat2Badge)).setVisibility(View.INVISIBLE);
        }

        // Pulses the indicator's alpha between 0.1 and 1.0; REVERSE mode makes each 300 ms run
        // alternate direction, and it starts whether the indicator shows the on or the off image.
        ObjectAnimator lightAnim = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.hitIndicator), View.ALPHA, new float[]{0.1F, 1.0F});
        lightAnim.setRepeatMode(ValueAnimator.REVERSE);
        lightAnim.setRepeatCount(ValueAnimator.INFINITE);
        lightAnim.setDuration(300);
        lightAnim.start();
        // Ties the endlessly repeating animator to the view's window: it is cancelled when the
        // view detaches and restarted on reattach if it is not already running.
        findViewById(R.id.hitIndicator).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!lightAnim.isStarted()) lightAnim.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                lightAnim.cancel();
            }
        });

        // The close button plays the chip sound and goes through closeBoard, which sends message
        // code 6.
        btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SoundManager.getInstance(getContext()).playSound(SoundManager.soundChip);
                closeBoard();
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SoundManager.getInstance(getContext()).playSound(SoundManager.soundChip);
                // Disabling the button before collectPayout keeps a second tap from sending the
                // message codes twice or requesting another ad.
                v.setEnabled(false);
                collectPayout();
            }
        });

        // Each index has its own branch, so the loop acts like three separate blocks. Each seat
        // loads its avatar from playerMap and picks a frame and plate background from
        // GameUtils.relativeSeat of its id: 0, 1 and 2 choose the matching pair, and any other
        // value keeps the layout's backgrounds.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                playerImg1.loadImage(getOwnerActivity(), ((UserPlayingData) Playing_Multi.playerMap.get(roomInfo.getSeats()[i].getId())).getUserImg());


                if (GameUtils.relativeSeat(roomInfo.getSeats()[i].getId()) == 0) {
                    playerImg1.setBackgroundResource(DrawableResources.avatarFrame0);
                    ((LinearLayout) findViewById(R.id.seat1Plate)).setBackgroundResource(DrawableResources.plateBackground0);
                } else if (GameUtils.relativeSeat(roomInfo.getSeats()[i].getId()) == 1) {
                    playerImg1.setBackgroundResource(DrawableResources.avatarFrame1);
                    ((LinearLayout) findViewById(R.id.seat1Plate)).setBackgroundResource(DrawableResources.plateBackground1);
                } else if (GameUtils.relativeSeat(roomInfo.getSeats()[i].getId()) == 2) {
                    playerImg1.setBackgroundResource(DrawableResources.avatarFrame2);
                    ((LinearLayout) findViewById(R.id.seat1Plate)).setBackgroundResource(DrawableResources.plateBackground2);
                }
            } else if (i == 1) {
                playerImg2.loadImage(getOwnerActivity(), ((UserPlayingData) Playing_Multi.playerMap.get(roomInfo.getSeats()[i].getId())).getUserImg());

                if (GameUtils.relativeSeat(roomInfo.getSeats()[i].getId()) == 0) {
                    playerImg2.setBackgroundResource(DrawableResources.avatarFrame0);
                    ((LinearLayout) findViewById(R.id.seat2Plate)).setBackgroundResource(DrawableResources.plateBackground0);
                } else if (GameUtils.relativeSeat(roomInfo.getSeats()[i].getId()) == 1) {
                    playerImg2.setBackgroundResource(DrawableResources.avatarFrame1);
                    ((LinearLayout) findViewById(R.id.seat2Plate)).setBackgroundResource(DrawableResources.plateBackground1);
                } else if (GameUtils.relativeSeat(roomInfo.getSeats()[i].getId()) == 2) {
                    playerImg2.setBackgroundResource(DrawableResources.avatarFrame2);
                    ((LinearLayout) findViewById(R.id.seat2Plate)).setBackgroundResource(DrawableResources.plateBackground2);
                }
            } else if (i == 2) {
                playerImg3.loadImage(getOwnerActivity(), ((UserPlayingData) Playing_Multi.playerMap.get(roomInfo.getSeats()[i].getId())).getUserImg());

                if (GameUtils.relativeSeat(roomInfo.getSeats()[i].getId()) == 0) {
                    playerImg3.setBackgroundResource(DrawableResources.avatarFrame0);
                    ((LinearLayout) findViewById(R.id.seat3Plate)).setBackgroundResource(DrawableResources.plateBackground0);
                } else if (GameUtils.relativeSeat(roomInfo.getSeats()[i].getId()) == 1) {
                    playerImg3.setBackgroundResource(DrawableResources.avatarFrame1);
                    ((LinearLayout) findViewById(R.id.seat3Plate)).setBackgroundResource(DrawableResources.plateBackground1);
                } else if (GameUtils.relativeSeat(roomInfo.getSeats()[i].getId()) == 2) {
                    playerImg3.setBackgroundResource(DrawableResources.avatarFrame2);
                    ((LinearLayout) findViewById(R.id.seat3Plate)).setBackgroundResource(DrawableResources.plateBackground2);
                }
            }
        }




        // When seat index 1's hand is hidden, its card row is hidden, splitLabel is shown, and
        // only seats 1 and 3 are dealt. Otherwise all three rows are dealt and seat2HandValue is
        // made visible.
        if (roomInfo.getSeats()[1].isHandHidden()) {
            findViewById(R.id.seat2Cards).setVisibility(View.INVISIBLE);
            findViewById(R.id.splitLabel).setVisibility(View.VISIBLE);
            dealCards((FrameLayout) findViewById(R.id.seat1Cards), roomInfo.getSeats()[0].getCards(), roomInfo.getSeats()[0].getMeldCount());
            dealCards((FrameLayout) findViewById(R.id.seat3Cards), roomInfo.getSeats()[2].getCards(), roomInfo.getSeats()[2].getMeldCount());
            // Only seat1Cards is made visible in this branch; seat3Cards keeps whatever visibility
            // the layout gives it.
            findViewById(R.id.seat1Cards).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.seat2Cards).setVisibility(View.VISIBLE);
            findViewById(R.id.seat2HandValue).setVisibility(View.VISIBLE);
            dealCards((FrameLayout) findViewById(R.id.seat1Cards), roomInfo.getSeats()[0].getCards(), roomInfo.getSeats()[0].getMeldCount());
            dealCards((FrameLayout) findViewById(R.id.seat2Cards), roomInfo.getSeats()[1].getCards(), roomInfo.getSeats()[1].getMeldCount());
            dealCards((FrameLayout) findViewById(R.id.seat3Cards), roomInfo.getSeats()[2].getCards(), roomInfo.getSeats()[2].getMeldCount());
        }

        // Passing the value through String.valueOf keeps MessageFormat from applying locale number
        // grouping, so 1234 stays 1234; for a hand value of 7 all three lines read HAND'S VALUE :
        // 7.
        handsVal1.setText(MessageFormat.format("{0}{1}", "Hand's Value : ", String.valueOf(roomInfo.getSeats()[0].getHandValue())).toUpperCase());
        handsVal2.setText(String.format("%s%s", "Hand's Value : ", String.valueOf(roomInfo.getSeats()[1].getHandValue())).toUpperCase());
        handsVal3.setText(String.format("%s%s", "Hand's Value : ", String.valueOf(roomInfo.getSeats()[2].getHandValue())).toUpperCase());

        // Holding the peek button hides the cover; releasing it shows the cover again
        findViewById(R.id.peekButton).setOnTouchListener(new View.OnTouchListener() {
            // The pressed flag makes the sound play once per press. Both UP and CANCEL restore the
            // cover, so an interrupted gesture does not leave it hidden. Returning false leaves
            // the event unconsumed, so the view's own touch handling still runs.
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!pressed) {
                            pressed = true;
                            SoundManager.getInstance(getContext()).playSound(SoundManager.soundChip);
                            findViewById(R.id.peekCover).setVisibility(View.INVISIBLE);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (pressed) {
                            pressed = false;
                            findViewById(R.id.peekCover).setVisibility(View.VISIBLE);
                        }
                        break;
                }

                return false;
            }
        });

        // The payout labels show each hand amount on its own, while the bet labels above add the
        // seat's coins.
        payOut1.setText(GameUtils.formatCompact(roomInfo.getHands()[0].getAmount()));
        payOut2.setText(GameUtils.formatCompact(roomInfo.getHands()[1].getAmount()));
        payOut3.setText(GameUtils.formatCompact(roomInfo.getHands()[2].getAmount()));


        // The payout button is handled by this dialog's own onClick.
        findViewById(R.id.payoutButton).setOnClickListener(this);

        // Applies only when seat index 1 has id 0, and it only ever raises the stored best win,
        // e.g. stored 500 and amount 800 saves 800, while an amount of 300 changes nothing.
        if (roomInfo.getSeats()[1].getId() == 0)
            if (GamePreferences.getBestWinMoney() < roomInfo.getHands()[1].getAmount())
                GamePreferences.setBestWinMoney(roomInfo.getHands()[1].getAmount());

        // When getCurrentPlayer equals Playing.WinnerEvent.ZERO_CARD_ON_STACK, all three hand
        // icons are hidden; otherwise each icon comes from its seat's win type through
        // getHandIcon.
        if (roomInfo.getCurrentPlayer() == Playing.WinnerEvent.ZERO_CARD_ON_STACK) {
            findViewById(R.id.seat1HandIcon).setVisibility(View.INVISIBLE);
            findViewById(R.id.seat2HandIcon).setVisibility(View.INVISIBLE);
            findViewById(R.id.seat3HandIcon).setVisibility(View.INVISIBLE);

        } else {
            ((ImageView) findViewById(R.id.seat1HandIcon)).setImageResource(getHandIcon(roomInfo.getSeats()[0].getWinType()));
            ((ImageView) findViewById(R.id.seat2HandIcon)).setImageResource(getHandIcon(roomInfo.getSeats()[1].getWinType()));
            ((ImageView) findViewById(R.id.seat3HandIcon)).setImageResource(getHandIcon(roomInfo.getSeats()[2].getWinType()));
        }
    }


    /**
     * Returns null before any board is constructed and after closeBoard or collectPayout has run.
     */
    public static ScoreBoardDialog getInstance() {
        return instance;
    }

    /**
     * Returns cardCount Float offsets in ascending order, symmetric around zero. The step is
     * scaleHeight(12) for up to 13 cards and the frame's width divided by cardCount + 1 above
     * that. The list is raw, and callers cast each element to Float.
     */
    private ArrayList computeCardOffsets(int cardCount, FrameLayout frameLayout) {
        int i;
        ArrayList arrayList = new ArrayList();
        float f;
        // (x + width) - x reduces to the frame's width apart from float rounding, and the value is
        // only used when there are more than 13 cards.
        float width = (frameLayout.getX() + ((float) frameLayout.getWidth())) - frameLayout.getX();
        // Even counts sit at half steps on both sides of the centre, e.g. 4 cards with a 12 px
        // step give -18, -6, 6, 18; with 0 cards the loop never runs and the list is empty.
        if (cardCount % 2 == 0) {
            if (cardCount <= 13) {
                width = (float) GameUtils.scaleHeight(12);
            } else {
                // e.g. 14 cards in a 300 px row give a step of 20 px.
                width /= (float) (cardCount + 1);
            }
            f = width;
            for (i = 0; i < cardCount / 2; i++) {
                float f2 = (((float) i) * f) + (f / 2.0f);
                arrayList.add(Float.valueOf(f2));
                // Negative offsets are inserted at index 0, so the list stays ordered left to
                // right.
                arrayList.add(0, Float.valueOf(-f2));
            }
        } else {
            // Odd counts put one card at 0 and the rest at whole steps, e.g. 3 cards give -12, 0,
            // 12, and 1 card gives only 0.
            if (cardCount <= 13) {
                width = (float) GameUtils.scaleHeight(12);
            } else {
                // e.g. 15 cards in a 320 px row give a step of 20 px.
                width /= (float) (cardCount + 1);
            }
            f = width;
            arrayList.add(Float.valueOf(0.0f));
            for (i = 0; i < cardCount / 2; i++) {
                int i2 = i + 1;
                float f3 = ((float) i2) * f;
                arrayList.add(Float.valueOf(f3));
                arrayList.add(0, Float.valueOf(-f3));
            }
        }
        return arrayList;
    }

    /**
     * Shared by the peek button's touch listener; true from ACTION_DOWN until ACTION_UP or
     * ACTION_CANCEL.
     */
    boolean pressed;

    /**
     * Acts only on turn index 0 with a positive gw, read once from preferences. Only the local
     * copy has 15 added, so the stored count is untouched, e.g. gw 45 becomes 60 and opens the
     * rate dialog, while 40 becomes 55 and nothing happens.
     */
    private void maybeRequestReview() {
        int gw = GamePreferences.getGw();

        if (Playing_Multi.roomInfo.getTurnIndex() == 0 && gw > 0) {
            // In-app review at 3 and at every multiple of 30; the rate dialog 15 past each multiple of 30
            if (gw == 3 || gw % 30 == 0) {
                // A new ReviewManager is created on each call; requestReviewFlow completes
                // asynchronously, and its task is passed to handleReviewInfo.
                ReviewManager manager = ReviewManagerFactory.create(getContext());
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(task -> handleReviewInfo(manager, task));
            } else if (Playing_Multi.roomInfo.getTurnIndex() == 0 && gw > 0) {
                gw += 15;
                if (gw % 30 == 0) {
                    showRateDialog();
                }
            }
        }
    }

    /**
     * On success the review flow is launched with Playing_Multi.getInstance() as the Activity
     * rather than this dialog's owner, and its completion and failure listeners only log. On
     * failure the player sees a toast instead.
     */
    private void handleReviewInfo(ReviewManager manager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = manager.launchReviewFlow(Playing_Multi.getInstance(), reviewInfo);
            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    Log.d("ScoreBoard_Multi___", "onComplete: ");
                }
            });
            flow.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("ScoreBoard_Multi___", "onFailure: ");
                }
            });
        } else {
            // The toast also takes the Playing_Multi instance as its Context.
            Toast.makeText(Playing_Multi.getInstance(), "There was some problem to get review", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Builds a non-cancelable AlertDialog with the alertDialog theme: the later button only
     * cancels it, and the rate button marks the app as rated before opening its store page.
     */
    private void showRateDialog() {
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(getContext(), R.style.alertDialog);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(themeWrapper);
        builder1.setMessage(getContext().getResources().getString(R.string.rateMessage))
                .setCancelable(false)
                .setNegativeButton(getContext().getResources().getString(R.string.rateLater), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SoundManager.getInstance(getContext()).playSound(SoundManager.soundChip);
                        dialog.cancel();
                    }
                })
                .setPositiveButton(getContext().getString(R.string.rateNow), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SoundManager.getInstance(getContext()).playSound(SoundManager.soundChip);
                        GamePreferences.markRated();
                        Intent i3;
                        try {
                            // Tries the store app's market URI for this package first; if no
                            // activity handles it, ActivityNotFoundException switches to the
                            // store's web page for the same package name.
                            i3 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName()));
                            getContext().startActivity(i3);
                        } catch (ActivityNotFoundException anfe) {
                            i3 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName()));
                            getContext().startActivity(i3);
                        }

                        // The dialog is dismissed after either launch path has run.
                        dialog.dismiss();
                    }
                });
        // StringResources.appIcon is passed as the dialog's icon resource id.
        builder1.setIcon(StringResources.appIcon);
        AlertDialog alert11 = builder1.create();
        alert11.setTitle(getContext().getResources().getString(R.string.rateTitle));
        alert11.show();
    }

    public void collectPayout() {
        // Closes without collecting when chips fall below ten times GameUtils.lastTimestamp, then
        // sets HomeScreen.pendingLossPrompt, e.g. a lastTimestamp of 500 sets the threshold at
        // 5000, so 4000 chips take this branch and 5000 do not. The 10L keeps the multiplication
        // in long.
        if (GamePreferences.getChips() < 10L * GameUtils.lastTimestamp) {
            closeBoard();
            HomeScreen.pendingLossPrompt = true;
        } else {
            try {
                Message msg = new Message();
                // Message code 7 goes to Playing_Multi.handler when it exists; any exception is
                // only printed, so the ad step still runs.
                msg.what = 7;
                if (Playing_Multi.handler != null) {
                    Playing_Multi.handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // runOnUiThread runs the block at once when called on the UI thread, as from the
            // collect button; otherwise it is posted. The interstitial's close callback fires
            // later, after this dialog is already dismissed.
            getOwnerActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GamePreferences.getSessionHelper(getOwnerActivity()).showInterstitialAd(new AdResultListener() {
                        @Override
                        public void onAdClosed(boolean canReward) {
                            // The superclass callback runs before message code 4 is sent.
                            super.onAdClosed(canReward);
                            try {
                                Message msg = new Message();
                                // Code 4 goes to Playing.handler when that activity exists,
                                // otherwise to Playing_Multi.handler. Any exception,
                                // including a missing handler, is only logged.
                                msg.what = 4;
                                if (Playing.getInstance() != null) {
                                    Playing.sharedHandler.sendMessage(msg);
                                } else if (Playing_Multi.getInstance() != null) {
                                    Playing_Multi.handler.sendMessage(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
            // The board is cleared and dismissed right after the ad is requested, without waiting
            // for the ad to close.
            instance = null;
            dismiss();
        }
    }

    /**
     * Use this in place of a plain show() when the system bars should stay hidden while the board
     * is on screen.
     */
    public void showFullscreen() {
        // Shown without focus so the hidden system bars stay hidden, then made focusable again
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        show();
        GameUtils.hideSystemUi(getWindow());

        // Re-applies the decor view's current system UI flags right after hideSystemUi, before
        // focus is restored.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared by identity with the payoutButton found in this dialog.
        if (v == findViewById(R.id.payoutButton)) {
            // A null instance means the board was already closed or collected, so the tap is
            // ignored.
            if (instance == null) return;
            // The button stays unclickable for the rest of this dialog's life, which blocks a
            // second payout launch.
            findViewById(R.id.payoutButton).setClickable(false);
            SoundManager.getInstance(getContext()).playSound(SoundManager.soundChip);

            Intent i = new Intent(getOwnerActivity(), Payout_Multi.class);
            // The hitornot extra carries seat index 1's hit flag, the same flag that drives the
            // hit indicator.
            i.putExtra("hitornot", Playing_Multi.roomInfo.getSeats()[1].isHit());
            getContext().startActivity(i);
            // The payoutEnter animation is used for the entering screen, and 0 means no animation
            // for the exiting one.
            getOwnerActivity().overridePendingTransition(AttributeIds.payoutEnter, 0);
        }
    }
}
