package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import app.hand.PlayerViews;

import com.airbnb.lottie.LottieAnimationView;

import seat.MeldHolder;
import seat.SeatHand;

import timing.DelayedRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import utility.BaseCallback;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;
import utility.UserImageView;

public class PlayingBig2 extends BaseActivity implements View.OnClickListener {
    private boolean hasStarted = false;
    boolean cardsDealt = false;
    public boolean isBusy = false;
    boolean canAct = false;
    ArrayList cardList;
    private float baseScale = 1;
    float currentScale = 1;

    private ImageView backgroundImage;
    public static Map players;
    public static DelayedRunner mainHandler;
    public static int mySeatIndex = 0, SEAT_ONE = 1, SEAT_TWO = 2, SEAT_THREE = 3;

    Popups.ExitPopup exitPopup;
    Popups.ExitDialog exitDialog;
    Popups.MessagePopup messagePopup;
    Popups.ConfirmPopup confirmPopup2;
    PlayerSeat gameState;

    private void updateThemeIcon() {
        // The theme index must be 0 to 3, with one icon per theme; any other value indexes past
        // the array.
        int[] iconResources = {
                R.drawable.themeIcon0,
                R.drawable.themeIcon1,
                R.drawable.themeIcon2,
                R.drawable.themeIcon3
        };
        ((ImageView) findViewById(R.id.themeIconView)).setImageResource(iconResources[GamePreferences.getThemeIndex()]);
    }

    /**
     * The seat's new turn starts only once its center has cleared, through the completion
     * callback.
     */
    private void playAfterClearing(int from, ArrayList cards) {
        clearSeatCenter(from, new PlayerTurn(this,from,cards));
    }

    /**
     * Clears every shared pile except the one for the given type. Passing SORTED keeps both
     * sortedHand and discardPile.
     */
    private void clearPilesExcept(int exception) {
        if(exception != ai.MeldType.CHOW) gameState.chowCards.clear();
        if(exception != ai.MeldType.PONG) gameState.pongCards.clear();
        if(exception != ai.MeldType.KONG) gameState.kongCards.clear();
        if(exception != ai.MeldType.RON) gameState.ronCards.clear();
        if(exception != ai.MeldType.SCORE) gameState.scoreHistory.clear();
        if(exception != ai.MeldType.TEMP) gameState.tempCards.clear();
        if(exception != ai.MeldType.OTHER) gameState.otherCards.clear();
        if(exception != ai.MeldType.PENDING) gameState.pendingMelds.clear();
        if(exception != ai.MeldType.SORTED) gameState.sortedHand.clear();
        if(exception != ai.MeldType.SORTED) gameState.discardPile.clear();

    }

    /**
     * The local seat gets the saved chips, the user name and the avatar. Every key from 1 upward
     * is filled as a bot, so this expects the local seat at 0.
     */
    private void setupSeatsForRound() {
        ((PlayerController) players.get(mySeatIndex)).setScoreAndSave(GamePreferences.getChips(), mySeatIndex);
        ((PlayerController) players.get(mySeatIndex)).showStatus(GamePreferences.getUserName());
        ((PlayerController) players.get(mySeatIndex)).loadAvatar();
        ((PlayerController)players.get(mySeatIndex)).showStatus(GamePreferences.getUserName());

        ((PlayerController) players.get(mySeatIndex)).setSeat(new SeatHand(mySeatIndex, ((PlayerController) players.get(mySeatIndex)).getViews().getHandLayout()));
        ((PlayerController) players.get(mySeatIndex)).setMeldView(new MeldHolder(((PlayerController) players.get(mySeatIndex)).getViews().getMeldLayout()));

        int playerCount = players.size();

        for (int i = 1; i < playerCount; i++) {
            // One unique index picks both the bot's name and its card image, which keeps the two
            // paired.
            int uniqueIndex = nextUniqueBotIndex();

            ((PlayerController) players.get(i)).setScoreAndSave(botStartingChips(), i);
            ((PlayerController) players.get(i)).showStatus(gameState.avatarNames[uniqueIndex]);
            ((PlayerController) players.get(i)).showCard(gameState.cardResIds[uniqueIndex]);
            ((PlayerController) players.get(i)).setSeat(new SeatHand(i, ((PlayerController) players.get(i)).getViews().getHandLayout()));
            ((PlayerController) players.get(i)).setMeldView(new MeldHolder(((PlayerController) players.get(i)).getViews().getMeldLayout()));
        }

    }
    /**
     * All seats are refreshed first, and then only the given seat is reset. Passing -1 stops after
     * the refresh, so no seat is reset.
     */
    final void startTurnForSeat(int seatIndex) {
        for (int seat = 0; seat < players.size(); seat++) {
            ((PlayerController) players.get(seat)).refreshSeat();
        }

        if (seatIndex == -1) {
            return;
        }

        // Only the local seat vibrates, for 100 ms, and only when vibration is enabled.
        if (seatIndex == mySeatIndex && GamePreferences.isVibrationOn()) {
            gameState.vibrator.vibrate(100);
        }

        ((PlayerController) players.get(seatIndex)).resetSeat();
    }
    /**
     * When params is true, the local bet is also stored as the biggest win if it beats the saved
     * one. Both branches add the local bet to HomeScreen.savedTime.
     */
    final void animateScoreUpdate(boolean params,BaseCallback baseCB) {
        SoundManager.getInstance(this).playSound(SoundManager.soundClickAlt);

        if (params) {
            HomeScreen.savedTime += ((PlayerController)players.get(mySeatIndex)).getBet();
            if (((PlayerController)players.get(mySeatIndex)).getBet() > GamePreferences.getBiggestWin()) {
                GamePreferences.setBiggestWin(((PlayerController)players.get(mySeatIndex)).getBet());
            }
        } else {
            HomeScreen.savedTime += ((PlayerController)players.get(mySeatIndex)).getBet();
        }

        for (int index = 0; index < players.size(); index++) {
            // Each balance counts from score to score plus bet over 400 ms, so a bet of -50 on 200
            // shows 200 falling to 150. The stored score changes only when the animation ends.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{(int) ((PlayerController)players.get(index)).getScore(), (int) (((PlayerController)players.get(index)).getScore() + ((PlayerController)players.get(index)).getBet())});
            valueAnimator.setDuration(400L);
            valueAnimator.setInterpolator(new LinearInterpolator());
            final int finalIndex = index;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ((PlayerController)players.get(finalIndex)).getViews().getBalanceText().setText(GameUtils.formatAmount(false,Long.parseLong(String.valueOf(animation.getAnimatedValue()))));
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ((PlayerController)players.get(finalIndex)).addScore(((PlayerController)players.get(finalIndex)).getBet(),finalIndex);
                    // baseCB is tied to the ending of the highest-indexed seat's animator. All the
                    // animators share one duration and start in the same loop.
                    if (finalIndex == players.size() - 1) {
                        if (baseCB != null) {
                            baseCB.onComplete();
                        }
                    }
                }
            });
            valueAnimator.start();
        }
    }

    private void resetScoreLabels() {
        for (int index = 0; index < gameState.discardLabels.length; index++) {
            gameState.discardLabels[index].setText("0");
        }
        refreshScores();
    }

    private void initSeatViews() {
        // Seats are keyed 0 to 3, and each takes the views with the matching suffix, so seat 0
        // gets seatFrame0, seatAvatar0, resultAnim0 and so on.
        players = new HashMap(4);
        FrameLayout frame1 = findViewById(R.id.seatFrame0);
        FrameLayout frame2 = findViewById(R.id.seatFrame1);
        FrameLayout frame3 = findViewById(R.id.seatFrame2);
        FrameLayout frame4 = findViewById(R.id.seatFrame3);
        FrameLayout[] frames = {frame1, frame2, frame3, frame4};
        UserImageView image1 = findViewById(R.id.seatAvatar0);
        UserImageView image2 = findViewById(R.id.seatAvatar1);
        UserImageView image3 = findViewById(R.id.seatAvatar2);
        UserImageView image4 = findViewById(R.id.seatAvatar3);
        UserImageView[] avatars = {image1, image2, image3, image4};
        LottieAnimationView anim1 = findViewById(R.id.turnAnim0);
        LottieAnimationView anim2 = findViewById(R.id.turnAnim1);
        LottieAnimationView anim3 = findViewById(R.id.turnAnim2);
        LottieAnimationView anim4 = findViewById(R.id.turnAnim3);
        LottieAnimationView[] turnAnims = {anim1, anim2, anim3, anim4};
        LottieAnimationView galePlayerWin = findViewById(R.id.resultAnim0);
        LottieAnimationView galePlayerLose = findViewById(R.id.resultAnim1);
        LottieAnimationView galeBotWin = findViewById(R.id.resultAnim2);
        LottieAnimationView galeBotLose = findViewById(R.id.resultAnim3);
        LottieAnimationView[] resultAnims = {galePlayerWin, galePlayerLose, galeBotWin, galeBotLose};
        TextView name1 = findViewById(R.id.nameText0);
        TextView name2 = findViewById(R.id.nameText1);
        TextView name3 = findViewById(R.id.nameText2);
        TextView name4 = findViewById(R.id.nameText3);
        TextView[] nameViews = {name1, name2, name3, name4};
        TextView amount1 = findViewById(R.id.amountText0);
        TextView amount2 = findViewById(R.id.amountText1);
        TextView amount3 = findViewById(R.id.amountText2);
        TextView amount4 = findViewById(R.id.amountText3);
        TextView[] amountViews = {amount1, amount2, amount3, amount4};
        TextView label1 = findViewById(R.id.countText0);
        TextView label2 = findViewById(R.id.countText1);
        TextView label3 = findViewById(R.id.countText2);
        TextView label4 = findViewById(R.id.countText3);
        TextView[] labelViews = {label1, label2, label3, label4};
        TextView calledMeld1 = findViewById(R.id.calledMeldText0);
        TextView calledMeld2 = findViewById(R.id.calledMeldText1);
        TextView calledMeld3 = findViewById(R.id.calledMeldText2);
        TextView calledMeld4 = findViewById(R.id.calledMeldText3);
        TextView[] calledMeldViews = {calledMeld1, calledMeld2, calledMeld3, calledMeld4};
        TextView time1 = findViewById(R.id.timerText0);
        TextView time2 = findViewById(R.id.timerText1);
        TextView time3 = findViewById(R.id.timerText2);
        TextView time4 = findViewById(R.id.timerText3);
        TextView[] timerViews = {time1, time2, time3, time4};
        TextView title1 = findViewById(R.id.titleText0);
        TextView title2 = findViewById(R.id.titleText1);
        TextView title3 = findViewById(R.id.titleText2);
        TextView title4 = findViewById(R.id.titleText3);
        TextView[] titleViews = {title1, title2, title3, title4};
        ImageView icon1 = findViewById(R.id.seatIcon0);
        ImageView icon2 = findViewById(R.id.seatIcon1);
        ImageView icon3 = findViewById(R.id.seatIcon2);
        ImageView icon4 = findViewById(R.id.seatIcon3);
        ImageView[] iconsView = {icon1, icon2, icon3, icon4};
        ImageView badge1 = findViewById(R.id.badgeLeft0);
        ImageView badge2 = findViewById(R.id.badgeLeft1);
        ImageView badge3 = findViewById(R.id.badgeLeft2);
        ImageView badge4 = findViewById(R.id.badgeLeft3);
        ImageView[] badgeLeftViews = {badge1, badge2, badge3, badge4};
        ImageView badgeBottom1 = findViewById(R.id.badgeRight0);
        ImageView badgeBottom2 = findViewById(R.id.badgeRight1);
        ImageView badgeBottom3 = findViewById(R.id.badgeRight2);
        ImageView badgeBottom4 = findViewById(R.id.badgeRight3);
        ImageView[] badgeRightViews = {badgeBottom1, badgeBottom2, badgeBottom3, badgeBottom4};

        // The count, meld, timer and icon views are reset and hidden before they are wrapped per
        // seat.
        for (int idx = 0; idx < 4; idx++) {
            labelViews[idx].setText("0/0");
            labelViews[idx].setVisibility(View.INVISIBLE);
            calledMeldViews[idx].setVisibility(View.INVISIBLE);
            timerViews[idx].setText("1");
            timerViews[idx].setVisibility(View.INVISIBLE);
            iconsView[idx].setImageResource(0);
            iconsView[idx].setVisibility(View.INVISIBLE);
        }

        for (int idx = 0; idx < 4; idx++) {
            PlayerViews playerViews = new PlayerViews(frames[idx], avatars[idx], turnAnims[idx], resultAnims[idx], nameViews[idx], amountViews[idx], labelViews[idx], calledMeldViews[idx], timerViews[idx], titleViews[idx], iconsView[idx], badgeLeftViews[idx], badgeRightViews[idx]);
            players.put(idx, new PlayerController(this, idx, playerViews));
        }
    }

    /**
     * Every seat's center is cleared, the winner's included, with no completion callback.
     */
    final void settleRound(int winner) {
        // The seat before the winner may have to cover the other losers' payments.
        int payer;
        // A transfer applies only when tableMode is 0, the last play was a CHOW and the
        // second-to-last history entry is empty. Every other case leaves payer at -1, meaning no
        // transfer.
        if (gameState.tableMode == 0 && gameState.lastPlayType == ai.MeldType.CHOW && gameState.playHistory.size() > 1) {
            ArrayList history = gameState.playHistory;
            if (((ArrayList) history.get(history.size() - 2)).size() == 0) {
                // Seat order wraps, so with four seats a winner at seat 0 makes seat 3 the payer.
                if (winner == 0) {
                    payer = 3;
                } else {
                    payer = winner - 1;
                }
                // The payer is kept only if its own meld group for that play type holds at least
                // one card.
                if (((PlayerController) players.get(payer)).getMelds().getGroups()[gameState.lastPlayType].getCards().size() <= 0) {
                    payer = -1;
                }
            } else {
                payer = -1;
            }
        } else {
            payer = -1;
        }

        for (int seat = 0; seat < players.size(); seat++) {
            clearSeatCenter(seat, null);
            if (seat != winner) {
                PlayerController loser = (PlayerController) players.get(seat);
                // Each loser pays per card left in hand, with a multiplier that grows with the count.
                int points;
                // Mode 0 tiers by cards left: up to 9 pays 1x, 10 to 12 pays 2x, and 13 or more
                // pays 3x. For example, 11 cards gives 22 points.
                if (gameState.scoringMode == 0) {
                    if (loser.getHistory().size() <= 9) {
                        points = loser.getHistory().size();
                        loser.setPoints(-points);
                        loser.setMultiplier(1);
                    } else if (loser.getHistory().size() > 9 && loser.getHistory().size() < 13) {
                        points = loser.getHistory().size() * 2;
                        loser.setPoints(-points);
                        loser.setMultiplier(2);
                    } else if (loser.getHistory().size() >= 13) {
                        points = loser.getHistory().size() * 3;
                        loser.setPoints(-points);
                        loser.setMultiplier(3);
                    } else {
                        points = 0;
                    }
                } else if (loser.getHistory().size() <= 7) {
                    points = loser.getHistory().size();
                    loser.setPoints(-points);
                    loser.setMultiplier(1);
                } else if (loser.getHistory().size() > 7 && loser.getHistory().size() < 10) {
                    points = loser.getHistory().size() * 2;
                    loser.setPoints(-points);
                    loser.setMultiplier(2);
                } else if (loser.getHistory().size() > 9 && loser.getHistory().size() < 13) {
                    points = loser.getHistory().size() * 3;
                    loser.setPoints(-points);
                    loser.setMultiplier(3);
                } else if (loser.getHistory().size() >= 13) {
                    points = loser.getHistory().size() * 4;
                    loser.setPoints(-points);
                    loser.setMultiplier(4);
                } else {
                    points = 0;
                }
                // Points become money at pointValue each. The loser's bet is set negative and the
                // winner's bet grows by the same amount.
                long penalty = points * gameState.pointValue;
                loser.setBet(-penalty);
                PlayerController winnerSeat = (PlayerController) players.get(winner);
                winnerSeat.setPoints(winnerSeat.getPoints() + points);
                winnerSeat.setBet(winnerSeat.getBet() + penalty);
            }
        }
        // This runs after every loser is scored, so the payer absorbs their final, already
        // negative, bets and points. The winner's totals are left as they are. For example, two
        // others at -10 and -20 leave the payer with its own debt plus -30, and leave them at 0.
        if (payer != -1) {
            for (int seat = 0; seat < players.size(); seat++) {
                if (seat != winner && seat != payer) {
                    PlayerController payerSeat = (PlayerController) players.get(payer);
                    PlayerController other = (PlayerController) players.get(seat);
                    payerSeat.setBet(payerSeat.getBet() + other.getBet());
                    payerSeat.setPoints(payerSeat.getPoints() + other.getPoints());
                    other.setPoints(0);
                    other.setBet(0L);
                }
            }
        }
    }

    /**
     * Finishes any open profile, shop or help screen and dismisses the dialogs that are showing.
     * It also hides the overlay panel if visible, then hides the controls.
     */
    final void closeAllPopups() {
        if (UserProfile.getInstance() != null) {
            UserProfile.getInstance().finish();
        }

        if (SuperMarket.getInstance() != null) {
            SuperMarket.getInstance().finish();
        }

        if (HelpBigTwo.getInstance() != null) {
            HelpBigTwo.getInstance().finish();
        }

        if (exitPopup != null && exitPopup.isShowing()) {
            exitPopup.dismiss();
        }

        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }

        if (confirmPopup2 != null && confirmPopup2.isShowing()) {
            confirmPopup2.dismiss();
        }

        if (findViewById(R.id.overlayPanel).getVisibility() == View.VISIBLE) {
            animateHide(false);
        }

        setControlsShown(false);
    }

    /**
     * A stored selection is returned when autoSort is 0, enabled is false and selectedIndex is
     * set. Otherwise the scan returns the first seat, counting from 0, holding the card with rank
     * meldRequired and suit leadingIndex. If no seat holds that card, 0 is returned.
     */
    final int findSeatOfCard() {
        if (gameState.autoSort == 0 && !gameState.enabled && gameState.selectedIndex != -1) {
            return gameState.selectedIndex;
        }

        for (int playerIndex = 0; playerIndex < players.size(); playerIndex++) {
            for (int cardIndex = 0; cardIndex < ((PlayerController)players.get(playerIndex)).getHistory().size(); cardIndex++) {
                if (((CardView)((PlayerController)players
                        .get(Integer.valueOf(playerIndex)))
                        .getHistory()
                        .get(cardIndex))
                        .getRank() == gameState.meldRequired) {
                    if (((CardView)((PlayerController)players.get(playerIndex)).getHistory().get(cardIndex)).getSuitInt()  == gameState.leadingIndex) {
                        if (playerIndex == mySeatIndex) {
                            // readyFlag is set only when the matching seat is the local one.
                            gameState.readyFlag = Boolean.valueOf(true);
                        }
                        return playerIndex;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Meld buttons are always disabled, and slot buttons only when resetSlots is true.
     */
    final void resetButtons(boolean resetSlots) {
        for (int index = 0; index < gameState.meldLabels.length; index++) {
            disableButton(index);
        }

        if (resetSlots) {
            for (int index = 0; index < gameState.slotLabels.length; index++) {
                disableButton2(index);
            }
        }
    }

    private void startNewRound(boolean lastIndex) {
        prepareRound();
        // cardsDealt is set before ResetRoundTask is handed to runCallback.
        cardsDealt = true;
        runCallback(new ResetRoundTask(PlayingBig2.this,lastIndex));
    }

    /**
     * Fades the seat's played cards, extra meld views and icon over 100 ms each, then detaches
     * them. baseCB runs at once when all three are empty. Otherwise it runs from the last card's
     * fade and from the icon's fade when those exist, and never from the extra meld views.
     */
    private void clearSeatCenter(int seatIndex, BaseCallback baseCB) {
        GameUtils.logDebug("ClearCenterCards", "SeatIndex ---> " + seatIndex + " --- " + ((PlayerController) players.get(seatIndex)).getCards());
        if (((PlayerController) players.get(seatIndex)).getCards().size() == 0 && ((PlayerController) players.get(seatIndex)).getExtraCards().size() == 0 && ((PlayerController) players.get(seatIndex)).getIcon() == null) {
            if (baseCB != null) {
                baseCB.onComplete();
            }
            return;
        }

        for (int idx = 0; idx < ((PlayerController) players.get(seatIndex)).getCards().size(); idx++) {
            CardView cardView = (CardView) ((PlayerController) players.get(seatIndex)).getCards().get(idx);
            ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(cardView, View.ALPHA, new float[]{0});
            final int finalIdx = idx;

            final CardView finalCardView = cardView;
            AnimatorSet playAnims = new AnimatorSet();
            playAnims.playTogether(fadeOutAnim);
            playAnims.setDuration(100L);
            playAnims.setInterpolator(new LinearInterpolator());
            playAnims.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The parent check skips views that are already detached, so removeView is
                    // never called through a null parent.
                    if (finalCardView.getParent() != null) {
                        finalCardView.setVisibility(View.GONE);
                        ((ViewGroup) finalCardView.getParent()).removeView(finalCardView);
                    }

                    // The card list size is read when the fade ends, not when it starts. The
                    // callback therefore depends on the list still matching at that moment.
                    if (finalIdx == ((PlayerController) players.get(seatIndex)).getCards().size() - 1) {
                        GameUtils.logDebug("SAM_CHECK_ISSUE", "1");
                        if (baseCB != null) {
                            baseCB.onComplete();
                        }
                    }
                }
            });
            playAnims.start();
        }

        for (int idx = 0; idx < ((PlayerController) players.get(seatIndex)).getExtraCards().size(); idx++) {
            MeldView bigMeldView = (MeldView) ((PlayerController) players.get(seatIndex)).getExtraCards().get(idx);
            ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(bigMeldView, View.ALPHA, new float[]{0});

            final MeldView finalMeldView = bigMeldView;
            AnimatorSet playAnims = new AnimatorSet();
            playAnims.playTogether(fadeOutAnim);
            playAnims.setDuration(100L);
            playAnims.setInterpolator(new LinearInterpolator());
            playAnims.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (finalMeldView.getParent() != null) {
                        finalMeldView.setVisibility(View.GONE);
                        ((ViewGroup) finalMeldView.getParent()).removeView(finalMeldView);
                    }
                }
            });
            playAnims.start();
        }

        if (((PlayerController) players.get(seatIndex)).getIcon() != null) {
            ImageView iconView = ((PlayerController) players.get(seatIndex)).getIcon();
            ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(iconView, View.ALPHA, new float[]{0});
            final ImageView finalIcon = iconView;
            AnimatorSet playAnims = new AnimatorSet();
            playAnims.playTogether(fadeOutAnim);
            playAnims.setDuration(100L);
            playAnims.setInterpolator(new LinearInterpolator());
            playAnims.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (finalIcon.getParent() != null) {
                        finalIcon.setVisibility(View.GONE);
                        ((ViewGroup) finalIcon.getParent()).removeView(finalIcon);
                        ((PlayerController) players.get(seatIndex)).setIcon(null);
                    }

                    if (baseCB != null) {
                        baseCB.onComplete();
                    }
                }
            });
            playAnims.start();
        }
    }

    private void showSpecialHandMessage() {
        // The panel is shown only when all four seats hold 13 cards and lastIndex is the local
        // seat. It also needs autoSort to be 1, or enabled to be true with no selection.
        if (players.size() > 0 && gameState.lastIndex == mySeatIndex && ((PlayerController) players.get(Integer.valueOf(mySeatIndex))).getHistory().size() == 13 && ((PlayerController) players.get(Integer.valueOf(SEAT_THREE))).getHistory().size() == 13 && ((PlayerController) players.get(Integer.valueOf(SEAT_TWO))).getHistory().size() == 13 && ((PlayerController) players.get(Integer.valueOf(SEAT_ONE))).getHistory().size() == 13) {
            if (gameState.autoSort == 1 || (gameState.enabled && gameState.selectedIndex == -1)) {
                findViewById(R.id.specialHandPanel).setVisibility(View.VISIBLE);
                int seatIdx = 0;
                // A seatIndex of 0 picks the first trophy, and any other value picks the second.
                int[] trophyResources = {R.drawable.trophyIcon0, R.drawable.trophyIcon1};
                ((ImageView) findViewById(R.id.specialHandImage)).setImageResource(trophyResources[gameState.seatIndex == 0 ? seatIdx : seatIdx + 1]);
                ((TextView) findViewById(R.id.specialHandTitle)).setText(getResources().getString(R.string.specialHandPrefix) + "3");
                ((TextView) findViewById(R.id.specialHandMessage)).setText(getResources().getString(R.string.specialHandText));
            }
        }
    }

    private void disableButton(int from) {
        gameState.meldLabels[from].setEnabled(false);
        gameState.meldLabels[from].setBackgroundResource(0);
        gameState.meldLabels[from].setBackgroundResource(R.drawable.buttonDisabled);
    }

}
