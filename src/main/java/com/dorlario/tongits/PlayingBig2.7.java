package com.dorlario.tongits;

import Popups.ConfirmDialog;
import Popups.MessageDialog;
import Popups.RewardDialog2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.hand.CardView;
import app.hand.MeldView;
import app.hand.PlayerController;
import app.hand.PlayerSeat;

import handlers.DelayedRunner;

import java.util.ArrayList;
import java.util.Map;

import listeners.DialogButtonListener;

import me.grantland.widget.AutofitTextView;

import org.json.JSONException;
import org.json.JSONObject;

import utility.BaseCallback;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;

public class PlayingBig2 extends BaseActivity implements View.OnClickListener {

    ArrayList<CardView> cardList;
    private boolean hasStarted = false;
    boolean cardsDealt = false;
    private AnimatorSet animatorSet;
    RewardDialog2 exitPopup;
    private ImageView backgroundImage;
    public boolean isBusy = false;
    float[] cardOffsetsX, cardOffsetsY;
    private float baseScale = 1f;
    private float minScale = 0.6f;
    PlayerSeat gameState;
    float currentScale = 1f;
    ConfirmDialog confirmPopup;
    boolean canAct = false;
    MessageDialog exitDialog;

    public static float cardScale = 0.7423f;
    public static int cardBaseWidth = 90;
    public static int cardHeight = 90;
    public static int cardMinWidth = 55;
    public static PlayingBig2 instance;
    public static Map<Integer, PlayerController> seats;
    public static DelayedRunner mainHandler;
    public static DelayedRunner delayedTasks;
    public static int mySeatIndex;
    public static int SEAT_THREE = 3;

    private void resetBoard() {

        prepareRoundReset();
        canAct = false;
        hasStarted = false;


        for (int i = 0; i < seats.size(); i++) {
            seats.get(i).getViews().getScoreLabel().setVisibility(View.INVISIBLE);
            seats.get(i).getViews().getResultLabel().setVisibility(View.INVISIBLE);
            seats.get(i).getViews().getScoreLabel().setText("0/0");
        }


        BaseActivity.setViewEnabled(findViewById(R.id.frmGameRoot), true);

        resetButtons(true);
        findViewById(R.id.roundOverlay).setVisibility(View.INVISIBLE);

        for (int i = 0; i < seats.size(); i++) {
            for (int j = 0; j < seats.get(i).getHistory().size(); j++) {
                seats.get(i).getHistory().get(j).setVisibility(View.INVISIBLE);
                // Views are detached from their parents here because Android's addView throws if a
                // child still has a parent, and these views may be added again in the next round.
                if (seats.get(i).getHistory().get(j).getParent() != null)
                    ((ViewGroup) seats.get(i).getHistory().get(j).getParent()).removeView(seats.get(i).getHistory().get(j));
            }
            for (int j = 0; j < seats.get(i).getCards().size(); j++) {
                seats.get(i).getCards().get(j).setVisibility(View.INVISIBLE);
                if (seats.get(i).getCards().get(j).getParent() != null)
                    ((ViewGroup) seats.get(i).getCards().get(j).getParent()).removeView(seats.get(i).getCards().get(j));
            }
            for (int j = 0; j < seats.get(i).getExtraCards().size(); j++) {
                seats.get(i).getExtraCards().get(j).setVisibility(View.INVISIBLE);
                if (seats.get(i).getExtraCards().get(j).getParent() != null)
                    ((ViewGroup) seats.get(i).getExtraCards().get(j).getParent()).removeView(seats.get(i).getExtraCards().get(j));
            }

            // The seat is reset only after its history, hand and extra views have been detached.
            seats.get(i).reset();
        }

        for (int i = 0; i < gameState.discardLabels.length; i++) {
            gameState.discardLabels[i].setText("0");
        }

        closeAllPopups();

        cardList = new ArrayList<>();
        gameState.cardSlots = new ArrayList<>();
        gameState.pendingCards = new ArrayList<>();
        gameState.discardCards = new ArrayList<>();
        gameState.readyFlag = false;
        gameState.cardsInHand = new ArrayList<>();
        gameState.cardsOnTable = new ArrayList<>();
        gameState.discardPile = new ArrayList<>();
        gameState.meldGroupsA = new ArrayList<>();
        gameState.meldGroupsB = new ArrayList<>();
        gameState.sortedHand = new ArrayList<>();
        gameState.chowCards = new ArrayList<>();
        gameState.pongCards = new ArrayList<>();
        gameState.kongCards = new ArrayList<>();
        gameState.ronCards = new ArrayList<>();
        gameState.scoreHistory = new ArrayList<>();
        gameState.tempCards = new ArrayList<>();
        gameState.miscCards = new ArrayList<>();
        gameState.pendingMelds = new ArrayList<>();

        gameState.isDealing = false;


        // These four fixed slots are cleared regardless of how many seats exist.
        AutofitTextView[] scoreTemp = new AutofitTextView[]{findViewById(R.id.tvScore0), findViewById(R.id.tvScore1), findViewById(R.id.tvScore2), findViewById(R.id.tvScore3),};
        AutofitTextView[] pointTemp = new AutofitTextView[]{findViewById(R.id.tvPoints0), findViewById(R.id.tvPoints1), findViewById(R.id.tvPoints2), findViewById(R.id.tvPoints3),};
        TextView[] seatNumberTemp = new TextView[]{findViewById(R.id.tvSeatNumber0),
                findViewById(R.id.tvSeatNumber1), findViewById(R.id.tvSeatNumber2), findViewById(R.id.tvSeatNumber3),};

        ImageView[] dragonTemp = new ImageView[]{findViewById(R.id.ivSeatBadge0), findViewById(R.id.ivSeatBadge1), findViewById(R.id.ivSeatBadge2), findViewById(R.id.ivSeatBadge3),};
        for (int i = 0; i < 4; i++) {
            scoreTemp[i].setText("0/0");
            scoreTemp[i].setVisibility(View.INVISIBLE);
            pointTemp[i].setVisibility(View.INVISIBLE);
            seatNumberTemp[i].setText("1");
            seatNumberTemp[i].setVisibility(View.INVISIBLE);
            dragonTemp[i].setImageResource(0);
            dragonTemp[i].setVisibility(View.INVISIBLE);
        }
    }

    private void disableButton2(int position) {

        gameState.slotLabels[position].setEnabled(false);
        gameState.slotLabels[position].setBackgroundResource(R.drawable.btnDisabled);
        gameState.slotLabels[position].setTextColor(getResources().getColor(R.color.buttonText));
    }

    // Penalty multiplier depends on the game mode and the number of cards held
    private long calculatePenalty(int GameMode, int msg1, long msg2) {
        // A count of zero gets the flat multiplier 30 instead of zero, so quitting with no
        // recorded history still costs 30 times the base. Negative counts fall into the first
        // range and keep their own value.
        int msg = 0;
        if (msg1 == 0) {
            msg = 3 * 10;
        } else {
            // Mode 0 ranges: up to 9 keeps the count, 10 to 12 doubles it, 13 and above triples
            // it. For example, 11 gives 22 and 13 gives 39.
            if (GameMode == 0) {
                if (msg1 <= 9)
                    msg = msg1;
                else if (msg1 > 9 && msg1 < 13)
                    msg = msg1 * 2;
                else if (msg1 >= 13)
                    msg = msg1 * 3;
                else
                    msg = 3 * 10;

            } else {
                // Other modes: up to 7 keeps the count, 8 to 9 doubles it, 10 to 12 triples it, 13
                // and above quadruples it. For example, 8 gives 16 and 13 gives 52.
                if (msg1 <= 7)
                    msg = msg1;
                else if (msg1 > 7 && msg1 < 10)
                    msg = msg1 * 2;
                else if (msg1 > 9 && msg1 < 13)
                    msg = msg1 * 3;
                else if (msg1 < 13)
                    msg = 3 * 10;
                else
                    msg = msg1 * 4;
            }
        }

        // The product is taken in long because msg2 is long. A multiplier of 39 with a base of
        // 1000 returns 39000.
        long point_value = (msg * msg2);
        return point_value;
    }

    private void enableButton(int position) {

        // Slot 2 is only enabled while the player may act. Otherwise it is forced disabled and the
        // method returns.
        if (position == 2) {
            if (!canAct) {
                disableButton(position);
                return;
            }
        }
        gameState.meldLabels[position].setEnabled(true);

        // The background is cleared before the suit resource for this slot is applied.
        gameState.meldLabels[position].setBackgroundResource(0);


        gameState.meldLabels[position].setBackgroundResource(gameState.suitResIds[position]);

    }

    private void enableButtonPrimary(int position) {
        gameState.slotLabels[position].setEnabled(true);
        gameState.slotLabels[position].setBackgroundResource(R.drawable.btnPrimary);
        gameState.slotLabels[position].setTextColor(getResources().getColor(R.color.buttonText));

    }

    private void enableButtonSecondary(int position) {

        gameState.slotLabels[position].setEnabled(true);
        gameState.slotLabels[position].setBackgroundResource(R.drawable.btnSecondary);
        gameState.slotLabels[position].setTextColor(getResources().getColor(R.color.buttonText));

    }

    private void closeGame() {

        // Both handlers are cancelled and nulled before finishing. Delayed code that checks these
        // statics for null then does nothing after the screen closes.
        if (delayedTasks != null) {
            delayedTasks.cancel();
            delayedTasks.removeCallbacksAndMessages(null);
            delayedTasks = null;
        }
        if (mainHandler != null) {
            mainHandler.cancel();
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        instance = null;

        // isClosing is cleared just before finish().
        isClosing = false;
        finish();
        overridePendingTransition(0, R.anim.exitAnim);
    }

    private void showQuitDialog() {

        // The penalty uses the number of history entries of the local seat. If seats is null the
        // count is 0, which yields 30 times gameState.playerId.
        final long amount = calculatePenalty(gameState.speedMode, seats != null ? seats.get(mySeatIndex).getHistory().size() : 0, gameState.playerId);

        exitDialog = new MessageDialog(PlayingBig2.this).setMessage("ALERT").
                setTitle("Quiting ongoing game in the middle results\nin penalty of " + GameUtils.formatAmount(false, amount) + " coins.")
                .setTitleSize(16)
                .setSecondaryButton("KEEP PLAYING", R.drawable.btnKeepPlaying, new DialogButtonListener() {
                    @Override
                    public void onAction(Dialog dialog) {
                        dialog.dismiss();
                        setGamePaused(false);
                    }
                }).setPrimaryButton("EXIT", R.drawable.btnExit, new DialogButtonListener() {
                    @Override
                    public void onAction(Dialog dialog) {
                        // The amount is taken off both the saved home-screen total and the stored
                        // chips before the screen closes, so leaving always charges it once per
                        // EXIT press.
                        HomeScreen.savedTime -= amount;
                        GamePreferences.setChips(GamePreferences.getChips() - amount);
                        HomeScreen.resumeFlag = true;
                        dialog.dismiss();
                        closeGame();
                    }
                });
    }

    private void showGainPopup(long chips, int index) {

        int[] playserPosition = new int[2];
        seats.get(index).getViews().getAvatar().getLocationInWindow(playserPosition);

        int posX = playserPosition[0];
        int posY = playserPosition[1];

        final ImageView popup = new ImageView(this);

        popup.setImageBitmap(HomeScreen.createTextBitmap("+" + GameUtils.formatCompact(chips)));

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = posX;
        params.topMargin = posY + GameUtils.scaleHeight(40);

        FrameLayout frameLayout = findViewById(R.id.frmGameRoot);
        frameLayout.addView(popup, params);


        ObjectAnimator animatorTransY = ObjectAnimator.ofFloat(popup, View.TRANSLATION_Y, popup.getX(), popup.getX() - GameUtils.scaleHeight(40));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorTransY);
        // The label rises by 40 scaled units over 4 seconds. It is removed 500 ms after the rise
        // ends, and only while mainHandler exists.
        animatorSet.setDuration(4000);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (mainHandler != null) {
                    mainHandler.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                popup.setVisibility(View.GONE);
                                try {
                                    ((ViewGroup) popup.getParent()).removeView(popup);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.start();
    }

    private void showResultDialog() {

        if (exitPopup != null) {
            // The game stays paused for as long as the result dialog is open and resumes on any
            // dismissal.
            setGamePaused(true);
            exitPopup.showDialog();
            exitPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setGamePaused(false);
                }
            });
        }
    }

    private boolean containsCard(ArrayList<CardView> list, CardView card) {
        for (int i = 0; i < list.size(); i++) {
            // Cards are matched by isSameCard rather than by object identity, so a separate view
            // of the same card counts as contained.
            if (list.get(i).isSameCard(card)) {
                return true;
            }
        }
        return false;
    }

    private void computeCardLayout() {

        int top = (int) (getCardSize()[1] * 1.3) + GameUtils.scaleWidth(28) + GameUtils.scaleWidth(2);
        int bottom = GameUtils.scaleWidth(45 + 10) + GameUtils.scaleWidth(5) + GameUtils.scaleWidth(2);

        int left = GameUtils.scaleWidth(80) + GameUtils.scaleWidth(20) + GameUtils.scaleWidth(8);
        int right = GameUtils.scaleWidth(80) + GameUtils.scaleWidth(20) + GameUtils.scaleWidth(8);

        int _cardHeight = GamePreferences.getHeight() - (top + bottom);
        int screenWidth = GamePreferences.getWidth() - (left + right);

        int newCardHeight = (int) ((_cardHeight) / 2.1f);
        // A card's width is its height times cardScale. Nine cards must fit across the free width,
        // and about 2.1 card heights must fit in the free height. For example, a free height of
        // 420 gives 200, and 148 times 9 is 1332, which must be under screenWidth.
        if ((int) (newCardHeight * cardScale) * 9 < screenWidth) {
            // Dividing by the scaled base width turns screen pixels back into base units, so
            // currentScale is a ratio against cardBaseWidth 90.
            cardHeight = (int) ((newCardHeight * cardBaseWidth) / GameUtils.scaleWidth(cardBaseWidth));
            currentScale = (float) cardHeight / cardBaseWidth;
        } else { // derive the card height from the available width instead
            // Here width limits the size: one ninth of the width gives the card width, and
            // dividing by cardScale gives its height. If even that is too tall for 2.1 rows, the
            // fixed minimum of 55 and scale 0.6 are used.
            int newScreenWidth = (int) (screenWidth / 9);
            newCardHeight = (int) (newScreenWidth / cardScale);
            if ((newCardHeight * 2.1) < _cardHeight) {
                cardHeight = (int) ((newCardHeight * cardBaseWidth) / GameUtils.scaleWidth(cardBaseWidth));
                currentScale = (float) cardHeight / cardBaseWidth;
            } else {
                // cardMinWidth is used as the fallback card height here, with the matching
                // minScale.
                cardHeight = cardMinWidth;
                currentScale = minScale;
            }
        }
    }

    final void sendSeatMessage() {
        // Dealing is marked finished before the turn starts. startTurnForSeat runs before the
        // message with what = turnState is posted for the same seat.
        gameState.isDealing = false;
        showSpecialHandMessage();
        JSONObject jdata = new JSONObject();
        try {
            int targetSeat = gameState.lastIndex;
            jdata.put("SeatIndex", targetSeat);

            Message msg = new Message();
            msg.obj = jdata;
            msg.what = gameState.turnState;

            startTurnForSeat(targetSeat);

            if (PlayingBig2.mainHandler != null) {
                PlayingBig2.mainHandler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int findLeadingSeat() {
        // Returns the lowest-indexed seat with a positive bet, or seat 0 if no seat has one.
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).getBet() > 0) {
                return i;
            }
        }
        return 0;
    }

    final void dealCardToSeat(final int seatIndex, final BaseCallback callback) {
        int[] cardPos = new int[2];
        int[] playerPos = new int[2];

        final ImageView cardView = new ImageView(this);
        Drawable myDrawable = getResources().getDrawable(R.drawable.dealCard);

        int cardHeight = GameUtils.scaleWidth(52);
        // Keeps a 102:52 width-to-height ratio. A scaled height of 52 gives a width of 102.
        int cardWidth = cardHeight * 102 / 52;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
        cardView.setLayoutParams(params);
        cardView.setImageDrawable(myDrawable);

        ((FrameLayout) findViewById(R.id.frmDealLayer)).addView(cardView);
        seats.get(seatIndex).setIcon(cardView);

        seats.get(seatIndex).getViews().getDealSource().getLocationInWindow(cardPos);
        seats.get(seatIndex).getViews().getDealTarget().getLocationInWindow(playerPos);

        ObjectAnimator animatorx = ObjectAnimator.ofFloat(cardView, View.X, cardPos[0], playerPos[0]);
        ObjectAnimator animatory = ObjectAnimator.ofFloat(cardView, View.Y, cardPos[1], playerPos[1]);

        ObjectAnimator animator_sx = ObjectAnimator.ofFloat(cardView, View.SCALE_X, 0.2f, 1.2f, 1f);
        ObjectAnimator animator_sy = ObjectAnimator.ofFloat(cardView, View.SCALE_Y, 0.2f, 1.2f, 1f);

        SoundManager.getInstance(this).playSound(SoundManager.soundNotify);

        AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(animatorx, animatory, animator_sx, animator_sy);
        set2.setInterpolator(new LinearInterpolator());
        set2.setDuration(400);

        set2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The callback fires only when the 400 ms flight ends, so callers can chain the
                // next deal from it.
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
        set2.start();

    }

    private void showSeatLabel(int[] position, int seatIndex, String value, int Resource) {

        TextView view = seats.get(seatIndex).getViews().getResultLabel();
        view.setBackgroundResource(Resource);
        view.setText(value);
        view.setX(position[0]);
        view.setY(position[1]);
        // The label is positioned and filled but left hidden until the move animation handles it.
        view.setVisibility(View.INVISIBLE);
    }

    private void dimCardList(ArrayList<CardView> cardViews, int seatIndex, long duration) {
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        for (int i = 0; i < cardViews.size(); i++) {

            CardView card = cardViews.get(i);

            // Only cards still at exactly currentScale shrink, by 0.1. A second dim pass over the
            // same cards leaves their size alone and only re-runs the color fade.
            if (card.getScaleX() == currentScale && card.getScaleY() == currentScale) {
                MeldView lastView = null;
                // The loop leaves lastView as the final extra card of the seat, or null when there
                // are none. That view shrinks by 0.05 along with the card.
                for (int j = 0; j < seats.get(seatIndex).getExtraCards().size(); j++) {
                    if (j == seats.get(seatIndex).getExtraCards().size() - 1) {
                        lastView = seats.get(seatIndex).getExtraCards().get(j);
                    }
                }

                AnimatorSet set = new AnimatorSet();

                ObjectAnimator animatorSxCard = ObjectAnimator.ofFloat(card, View.SCALE_X, currentScale, currentScale - 0.1f);
                ObjectAnimator animatorSyCard = ObjectAnimator.ofFloat(card, View.SCALE_Y, currentScale, currentScale - 0.1f);

                if (lastView != null) {
                    ObjectAnimator animatorSxView = ObjectAnimator.ofFloat(lastView, View.SCALE_X, lastView.getScaleX() - 0.05f);
                    ObjectAnimator animatorSyView = ObjectAnimator.ofFloat(lastView, View.SCALE_Y, lastView.getScaleY() - 0.05f);

                    set.playTogether(animatorSxCard, animatorSyCard, animatorSxView, animatorSyView);
                } else {
                    set.playTogether(animatorSxCard, animatorSyCard);
                }
                set.setDuration(duration);
                set.setInterpolator(new LinearInterpolator());
                set.start();
            }
            if (card.getParent() != null) {

                card.clearHighlight();

                ValueAnimator colorAnimation = new ValueAnimator();
                // The fade runs from the card's current filter color to a translucent black.
                // SRC_ATOP tints only the drawn pixels of both card layers. The stored color lets
                // the next fade start where this one ended.
                colorAnimation.setIntValues(card.getColoFilterColor(), Color.parseColor("#6E000000"));
                colorAnimation.setEvaluator(argbEvaluator);
                colorAnimation.setDuration(duration);

                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        int value = (int) animator.getAnimatedValue();
                        if (card != null) {
                            card.getCp_ivCardBase().setColorFilter(value, PorterDuff.Mode.SRC_ATOP);
                            card.getCp_ivCard().setColorFilter(value, PorterDuff.Mode.SRC_ATOP);
                            card.setColoFilterColor(value);
                        }
                    }
                });
                colorAnimation.start();
            }
        }
    }

    private void animateSeatToCenter(final int seatIndex, final int rank, final int winnerId, final boolean mine, final BaseCallback callback) {

        int[] sourcePos = new int[2];
        int[] targetPos = new int[2];

        seats.get(seatIndex).getViews().getScoreLabel().getLocationInWindow(sourcePos);
        findViewById(R.id.centerTarget).getLocationInWindow(targetPos);

        ObjectAnimator yTranslateDown = ObjectAnimator.ofFloat(seats.get(seatIndex).getViews().getResultLabel(), View.X, sourcePos[0], targetPos[0]);
        ObjectAnimator yTranslateUp = ObjectAnimator.ofFloat(seats.get(seatIndex).getViews().getResultLabel(), View.Y, sourcePos[1], targetPos[1]);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(yTranslateDown, yTranslateUp);
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(600);

        // Each non-winner's label flies from its score label to the center in 600 ms.
        // CardMoveListener receives both positions and the rank.
        set.addListener(new CardMoveListener(this, seatIndex, rank, winnerId, sourcePos, targetPos, mine, callback));
        set.start();
    }

    final void showRoundResults(int winnerId, final BaseCallback callback) {

        boolean mine = false;
        int pos[] = new int[2];
        SoundManager.getInstance(this).playSound(SoundManager.soundKnock);

        for (int i = 0; i < seats.size(); i++) {

            // A multiplier label appears only for seats whose priority differs from 1.
            if (seats.get(i).getPriority() != 1) {
                seats.get(i).getViews().getMultiplierLabel().setVisibility(View.VISIBLE);
                seats.get(i).getViews().getMultiplierLabel().setText("x" + seats.get(i).getPriority());
            }

            // A round of 0 shows "0", a positive round shows "round / bet" at the center target,
            // and a negative round shows both values as "-" plus their absolute amounts.
            if (seats.get(i).getRound() == 0) {
                seats.get(i).getViews().getScoreLabel().setBackgroundResource(0);
                seats.get(i).getViews().getScoreLabel().setBackgroundResource(R.drawable.labelLoss);
                seats.get(i).getViews().getScoreLabel().setText("0");

                seats.get(i).getViews().getScoreLabel().getLocationInWindow(pos);
                showSeatLabel(pos, i, "0", R.drawable.labelLoss);
            } else if (seats.get(i).getRound() > 0) {


                seats.get(i).refreshMeldView(null);

                if (i == mySeatIndex)
                    mine = true;
                seats.get(i).getViews().getScoreLabel().setBackgroundResource(0);
                seats.get(i).getViews().getScoreLabel().setBackgroundResource(R.drawable.labelWin);
                seats.get(i).getViews().getScoreLabel().setText(seats.get(i).getRound() + " / " + GameUtils.formatAmount(false, seats.get(i).getBet()));


                String msg_point = seats.get(i).getRound() + " / " + GameUtils.formatAmount(false, seats.get(i).getBet());

                findViewById(R.id.centerTarget).getLocationInWindow(pos);
                showSeatLabel(pos, i, msg_point, R.drawable.labelWin);
            } else {
                seats.get(i).getViews().getScoreLabel().setBackgroundResource(0);
                seats.get(i).getViews().getScoreLabel().setBackgroundResource(R.drawable.labelLoss);
                seats.get(i).getViews().getScoreLabel().setText("-" + GameUtils.formatAmount(false, Math.abs(seats.get(i).getRound())) + " / -" + GameUtils.formatAmount(false, Math.abs(seats.get(i).getBet())));

                String msg_point = "-" + GameUtils.formatAmount(false, Math.abs(seats.get(i).getRound())) + " / -" + GameUtils.formatAmount(false, Math.abs(seats.get(i).getBet()));
                seats.get(i).getViews().getScoreLabel().getLocationInWindow(pos);
                showSeatLabel(pos, i, msg_point, R.drawable.labelLoss);
            }
        }

        // The winner is skipped, so the other seats get ranks 1, 2, 3 in seat order. If winnerId
        // matches no seat, every seat is animated.
        int rank = 1;

        for (int i = 0; i < seats.size(); i++) {
            if (i == winnerId)
                continue;

            animateSeatToCenter(i, rank, winnerId, mine, callback);
            rank++;
        }
    }

    private CardView createCardView(String mMeldtCardId, int index) {

        int[] cardPos = new int[2];
        findViewById(R.id.deckAnchor).getLocationInWindow(cardPos);

        CardView cardView = new CardView(this);
        // setup takes the height, getCardSize()[1], before the width, getCardSize()[0]. The layout
        // params below use the opposite order.
        cardView.setup(mMeldtCardId, (int) getCardSize()[1], (int) getCardSize()[0]);

        cardView.setVisibility(View.VISIBLE);
        cardView.showBackImage();

        cardView.setX(cardPos[0]);
        cardView.setY(cardPos[1]);

        float[] cardSize = getCardSize();
        // The offset truncates toward zero, so cards 0 to 3 get 0, cards 4 to 7 get -1 and cards 8
        // to 11 get -2 before scaling. The deck stack steps up once every four cards. The value is
        // applied as the top margin.
        int leftMargin = GameUtils.scaleWidth((int) (0 - (index / 4.0f)));
        FrameLayout.LayoutParams deckparams = new FrameLayout.LayoutParams((int) cardSize[0], (int) cardSize[1]);
        deckparams.topMargin = leftMargin;


        FrameLayout frameLayout = findViewById(R.id.frmDeck);
        frameLayout.addView(cardView, deckparams);
        return cardView;
    }
}
