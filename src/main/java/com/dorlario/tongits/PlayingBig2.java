/*
 * Runs a four-seat card table where seat 0 is the device's player and the other seats play through
 * HintFinder. restartGame chains seat setup, a shuffled deck, a chip check, a 13-card deal per
 * seat, the face-up flip and the first turn, so onCreate must build state, listeners, runners,
 * layout and seats first. Turns travel as mainHandler messages carrying a JSON "SeatIndex".
 * Entries in gameState.pendingCards pair with seats in cardsOnTable, and three empty entries in a
 * row hand the lead to the last seat that played. The static gameState, players map and runners
 * are shared everywhere, and gameState.isDealing locks input.
 */
package com.dorlario.tongits;

import Popups.ConfirmDialog;
import Popups.MessageDialog;
import Popups.RewardDialog2;
import Popups.RulesDialog;
import ai.HandSolver;
import ai.HintFinder;
import ai.MeldType;
import ai.RobotHandFinder;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import app.ads.AdResultListener;
import app.hand.CardView;
import app.hand.MeldView;
import app.hand.PlayerController;
import app.hand.PlayerSeat;
import app.hand.PlayerViews;
import callbacks.HandCallback;
import com.airbnb.lottie.LottieAnimationView;
import effects.BlastView;
import handler.DelayedRunner;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import listeners.DialogButtonListener;
import me.grantland.widget.AutofitTextView;
import org.json.JSONException;
import org.json.JSONObject;
import seat.MeldHolder;
import seat.SeatHand;
import shimmer.ShimmerFrameLayout;
import utility.BaseCallback;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;
import utility.UserImageView;

public class PlayingBig2 extends BaseActivity implements View.OnClickListener {

    /**
     * Seat number of the person holding the device. It is the key into players and seats, and turn
     * messages compare against it to decide whether to give the buttons to the player or schedule
     * a computer move.
     */
    public static int mySeatIndex = 0;
    /**
     * Seat numbers of the other three players. passTurn and refreshHand give the turn to SEAT_ONE
     * after the local seat passes, and showSpecialHandMessage checks all three for a full 13-card
     * hand.
     */
    public static int SEAT_ONE = 1, SEAT_TWO = 2, SEAT_THREE = 3;
    // Other names the seat numbers are read under
    public static int currentPlayer = mySeatIndex, seat0 = mySeatIndex;
    /**
     * firstTurn is the seat the Pass branch checks for a one-card hand under variant 0.
     */
    public static int firstTurn = SEAT_ONE, secondTurn = SEAT_TWO, thirdTurn = SEAT_THREE;
    /**
     * seat0 to seat3 name all four seats in checkWinCondition, which clears every seat before
     * giving the lead away. seat1 also decides in checkAllPassedAndReset when the queue lists are
     * emptied.
     */
    public static int seat1 = SEAT_ONE, seat2 = SEAT_TWO, seat3 = SEAT_THREE;

    /**
     * Width-to-height ratio of a card face. getCardSize, getLargeCardSize and getSmallCardSize all
     * return {cardScale * h, h}, so a 120 px card is 0.7423 * 120 = 89.076 px wide.
     */
    public static float cardScale = 0.7423f;
    /**
     * Set in onCreate and onResume and cleared in closeGame and onDestroy. getInstance therefore
     * returns null once the table has closed, and callers must check for that.
     */
    public static PlayingBig2 instance;

    /**
     * Bouncing arrow shown when the local seat can only pass. finishTurnSetup creates and adds a
     * new one each time, and resetSeatSelection cancels its animation and removes it.
     */
    private ImageView backgroundImage;

    /**
     * Maps seat number to controller and is filled with four entries by initSeatViews. seats
     * always points at the same map object, so either name reaches the same controllers.
     */
    public static Map<Integer, PlayerController> players;
    /**
     * Runner whose handleMessage drives turns (what equal to gameState.turnState) and coin rewards
     * (what 16). It pauses together with delayedTasks while dialogs are open, and closeGame sets
     * it to null.
     */
    public static DelayedRunner mainHandler;
    /**
     * Same object as delayedTasks and delayedRunner once initTimers runs. closeGame sets all three
     * to null, which is why every post checks for null first.
     */
    public static DelayedRunner handler;
    // Other names of players and handler, set together with them
    public static Map<Integer, PlayerController> seats;
    public static DelayedRunner delayedTasks, delayedRunner;

    /**
     * Unscaled card height that getCardSize and getLargeCardSize pass through
     * GameUtils.scaleWidth. computeCardLayout also divides by it to derive currentScale.
     */
    public static int cardBaseWidth = 90;
    /**
     * Unscaled height behind getSmallCardSize. computeCardLayout also uses it as the cardHeight
     * fallback when neither the height nor the width leaves room.
     */
    public static int smallCardWidth = 55;
    /**
     * Recomputed by computeCardLayout. It starts equal to cardBaseWidth, so currentScale starts at
     * 1.
     */
    public static int cardHeight = 90;

    /**
     * baseScale is the scale selectCards returns every hand card to. minScale is the table scale
     * computeCardLayout falls back to on screens too small for either fit.
     */
    private float baseScale = 1f, minScale = 0.6f;
    /**
     * Scale of cards laid on the table. Several methods use it to turn a card's x and y into its
     * visible centre and edges, and dimCardList shrinks only cards still exactly at this value.
     */
    float currentScale = 1f;

    /**
     * Read from the intent extra "Boot", defaulting to 100 when the extra is absent, and handed to
     * the PlayerSeat constructor.
     */
    private long bootValue;

    /**
     * The single shared state of the hand. onCreate replaces it, every listener here reads it, and
     * HandSolver, RobotHandFinder and HintFinder receive it as an argument.
     */
    static PlayerSeat gameState;

    /**
     * container of all cards*/
    ArrayList<CardView> cardList;
    // Pool of indices still to be handed out by nextRandomIndex()
    ArrayList indexPool = new ArrayList();

    /**
     * Built by leaveGame to show the exit penalty and dismissed by closeAllPopups.
     */
    MessageDialog exitDialog;
    /**
     * Created once in onCreate. showResultDialog pauses both runners while it shows and resumes
     * them on dismiss.
     */
    RewardDialog2 exitPopup;
    ConfirmDialog confirmPopup;
    /**
     * Pass confirmation raised by the Pass button. It is checked before a new one is created so at
     * most one shows, and closeAllPopups dismisses it.
     */
    ConfirmDialog confirmPopup2;
    /**
     * Rules dialog opened from the menu. It is reused while showing, and closing it resumes the
     * runners.
     */
    RulesDialog infoPopup;
    /**
     * messagePopup and noticePopup are read only by isAnyDialogShowing.
     */
    MessageDialog messagePopup;
    RulesDialog noticePopup;
    /**
     * Set once the local seat plays or passes, and cleared when the next turn message arrives.
     * While it is set, cardListener ignores taps on the combination labels.
     */
    private boolean hasStarted = false;
    /**
     * cardsDealt becomes true in startNewRound and false when a blast effect starts or the end
     * popup shows. canAct is true only during the local seat's turn and gates enableButton(2), so
     * Play cannot light up at any other time.
     */
    boolean cardsDealt = false, canAct = false;
    boolean isAnimating = false;
    /**
     * Cleared in onCreate and again when the end popup shows.
     */
    public boolean isBusy = false;
    /**
     * Filled by getCardXPositions. cardOffsetsX holds one x per hand slot, and cardOffsetsY holds
     * the same resting y in every slot.
     */
    float[] cardOffsetsY, cardOffsetsX;
    /**
     * Bounce animation of backgroundImage. It is non-null once finishTurnSetup has run, which
     * resetSeatSelection uses to tell whether an arrow exists.
     */
    private AnimatorSet animatorSet;











    /**
     * Handles Pass, Clear, Hint and Play. Clicks count only while the action panel is visible and
     * gameState.isDealing is false. A click under 200 ms after the last accepted one on the shared
     * lastClickTime is dropped.
     */
    View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Loop start shared by the Pass and Play branches, both of which disable buttons 0 to
            // 3 from here.
            int seat = 0;
            if (findViewById(R.id.actionPanel).getVisibility() == View.VISIBLE && !gameState.isDealing) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (elapsedRealtime - lastClickTime < 200L) {
                    return;
                }
                // The time is stored only after the debounce passes, so a burst of taps is
                // measured from the last accepted click.
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundChip);
                if (view.getId() == R.id.btnPass) {
                    // Locks touches and further actions until the pass completes or the player
                    // picks the dialog's second button, which clears the lock again.
                    gameState.isDealing = true;
                    // Passing -1 refreshes every seat's display and returns before any seat's turn
                    // view is reset.
                    startTurnForSeat(-1);
                    // The next player holds one card: ask before passing if a playable combo remains
                    if (gameState.variant == 0
                            && ((PlayerController) players.get(Integer.valueOf(firstTurn))).getHistory().size() == 1) {
                        // Walks MeldType.order positions up to the group count of the current
                        // player's avatar holder. A group qualifies when its type index is at
                        // least gameState.pageIndex, the type last played, and it holds at least
                        // one group.
                        for (int index = 0; index < ((PlayerController) players.get(currentPlayer)).getAvatarHolder().getGroups().length; index++) {
                            if (gameState.pageIndex <= MeldType.order[index]
                                    && ((PlayerController) players.get(Integer.valueOf(currentPlayer))).getAvatarHolder().getGroups()[MeldType.order[index]]
                                    .getGroups().size() != 0) {
                                Dialog dialog = confirmPopup2;
                                // A confirmation already on screen swallows the click, so dialogs
                                // cannot stack.
                                if (dialog != null && dialog.isShowing()) {
                                    return;
                                }
                                // The first button waits 500 ms, disables all four buttons and
                                // passes. The second clears the lock and leaves the turn with the
                                // player. Posting needs handler to be non-null when the button is
                                // pressed.
                                confirmPopup2 = new ConfirmDialog(PlayingBig2.this).setFirstButtonAction(new HandCallback() {
                                    @Override
                                    public void onAction() {
                                        super.onAction();
                                        DelayedRunner runner = PlayingBig2.handler;
                                        if (runner != null) {
                                            runner.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    for (int seatIndex = 0; seatIndex < 4; seatIndex++) {
                                                        PlayingBig2.this.disableButton(seatIndex);
                                                    }
                                                    PlayingBig2.this.passTurn();
                                                }
                                            }, 500L);
                                        }
                                    }
                                }).setSecondButtonAction(new HandCallback() {
                                    @Override
                                    public void onAction() {
                                        super.onAction();
                                        gameState.isDealing = false;
                                    }
                                });
                                // Only the first qualifying group raises the dialog, and the pass
                                // then waits for the player's answer.
                                return;
                            }
                        }
                    }
                    // Reached when no group qualifies or no opponent holds one card. The buttons
                    // go off and the pass happens at once.
                    for (; seat < 4; seat++) {
                        disableButton(seat);
                    }
                    passTurn();
                } else if (view.getId() == R.id.btnClear) {
                    // Clear: -1 matches no queue constant, so every queue list is emptied and the
                    // next Hint or label tap starts from the first candidate.
                    clearPilesExcept(-1);
                    // Of buttons 0 to 3, only 1 and 2 are turned off here.
                    for (int index = 0; index < 4; index++) {
                        if (index == 1 || index == 2) {
                            disableButton(index);
                        }
                    }
                    SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundFlip);
                    // Lowers each raised card to the resting row, screen height minus 1.24 card
                    // heights. With 120 px cards the rest line is 148.8 px above the bottom and a
                    // raised card sits at 160.8 px. The comparison is an exact float match.
                    for (int index = 0; index < gameState.cardsInHand.size(); index++) {
                        if (((CardView) gameState.cardsInHand.get(index)).getY()
                                != GamePreferences.getScreenHeight() - getCardSize()[1] * 1.24F) {
                            ObjectAnimator moveY = ObjectAnimator.ofFloat((View) gameState.cardsInHand.get(index),
                                    View.Y, new float[]{GamePreferences.getScreenHeight() - getCardSize()[1] * 1.24F});
                            ObjectAnimator scaleX = ObjectAnimator.ofFloat((View) gameState.cardsInHand.get(index),
                                    View.SCALE_X, new float[]{1.0F, 1.15F, 1.0F});
                            ObjectAnimator scaleY = ObjectAnimator.ofFloat((View) gameState.cardsInHand.get(index),
                                    View.SCALE_Y, new float[]{1.0F, 1.15F, 1.0F});
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(moveY, scaleX, scaleY);
                            set.setInterpolator(new LinearInterpolator());
                            // Each move takes 50 ms with a brief pop to 1.15 scale and back.
                            set.setDuration(50L);
                            set.start();
                        }
                    }
                    // The animators hold their own card references, so the selection can be
                    // emptied right after they start.
                    gameState.cardsInHand.clear();
                } else if (view.getId() == R.id.btnHint) {
                    // Empties every queue list except the one whose constant matches
                    // MeldType.hint, so repeated Hint presses keep walking the same list.
                    clearPilesExcept(MeldType.hint);
                    for (int index = 0; index < 4; index++) {
                        if (index == 1 || index == 2) {
                            // Turns on buttons 1 and 2. Button 2 still stays off unless canAct is
                            // set.
                            enableButton(index);
                        }
                    }
                    gameState.cardsInHand.clear();
                    // No entries on the table means the local seat is leading, so any combination
                    // type may be suggested.
                    if (gameState.pendingCards.size() == 0) {
                        // Leading: queue hints from the strongest combo type down to singles
                        if (gameState.readyFlag) {
                            // The list is built only when empty. Each press shows its head and
                            // removes it further down, so presses step from the strongest type
                            // down to singles.
                            if (gameState.sortedHand.size() == 0) {
                                gameState.sortedHand.clear();
                                gameState.sortedHand.addAll(collectHints(MeldType.straightFlush));
                                gameState.sortedHand.addAll(collectHints(MeldType.fourOfAKind));
                                // mirrorLayout 0 queues straights before the flush and full houses
                                // after it; mirrorLayout 1 swaps the two. The full order is
                                // straight flush, four of a kind, the lower of straight or full
                                // house, flush, the other of the two, triple, pair, single.
                                if (gameState.mirrorLayout == 0) {
                                    gameState.sortedHand.addAll(collectHints(MeldType.straight));
                                } else {
                                    gameState.sortedHand.addAll(collectHints(MeldType.fullHouse));
                                }
                                gameState.sortedHand.addAll(collectHints(MeldType.flush));
                                if (gameState.mirrorLayout == 1) {
                                    gameState.sortedHand.addAll(collectHints(MeldType.straight));
                                } else {
                                    gameState.sortedHand.addAll(collectHints(MeldType.fullHouse));
                                }
                                gameState.sortedHand.addAll(collectHints(MeldType.triple));
                                gameState.sortedHand.addAll(collectHints(MeldType.pair));
                                gameState.sortedHand.addAll(collectHints(MeldType.single));
                            }
                            // The head is read here but not removed until its cards have been
                            // raised.
                            gameState.meldGroupsA = (ArrayList) gameState.sortedHand.get(0);
                        } else {
                            // With readyFlag false the lead card is not required, so all combos of
                            // the current player come from getAllCombos in the same type order.
                            if (gameState.sortedHand.size() == 0) {
                                gameState.sortedHand.clear();
                                gameState.sortedHand.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                        .getAllCombos().getByType()[MeldType.straightFlush].getCombos());
                                gameState.sortedHand.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                        .getAllCombos().getByType()[MeldType.fourOfAKind].getCombos());
                                if (gameState.mirrorLayout == 0) {
                                    gameState.sortedHand.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                            .getAllCombos().getByType()[MeldType.straight].getCombos());
                                } else {
                                    gameState.sortedHand.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                            .getAllCombos().getByType()[MeldType.fullHouse].getCombos());
                                }
                                gameState.sortedHand.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                        .getAllCombos().getByType()[MeldType.flush].getCombos());
                                if (gameState.mirrorLayout == 1) {
                                    gameState.sortedHand.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                            .getAllCombos().getByType()[MeldType.straight].getCombos());
                                } else {
                                    gameState.sortedHand.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                            .getAllCombos().getByType()[MeldType.fullHouse].getCombos());
                                }
                                gameState.sortedHand.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                        .getAllCombos().getByType()[MeldType.triple].getCombos());
                                gameState.sortedHand.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                        .getAllCombos().getByType()[MeldType.pair].getCombos());
                                gameState.sortedHand.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                        .getAllCombos().getByType()[MeldType.single].getCombos());
                            }
                            gameState.meldGroupsA = (ArrayList) gameState.sortedHand.get(0);
                            // meldGroupsB collects the suggested cards. The loop below adds the
                            // whole group again after this first card.
                            gameState.meldGroupsB.add((CardView) gameState.meldGroupsA.get(0));
                        }
                    } else if (gameState.pendingCards.size() > 0) {
                        ArrayList list = getLastPlayedCards();
                        if (list.size() > 0) {
                            new RobotHandFinder(((PlayerController) players.get(currentPlayer)).getHistory(), currentPlayer, gameState,
                                    list).suggestMoves();
                            refreshHand();
                        }
                    }
                    // Lays the hand out at once (duration 0) while the suggested cards keep their
                    // x and y, then marks them as selected.
                    selectCards(0, gameState.meldGroupsA, false);
                    gameState.cardsInHand.addAll(gameState.meldGroupsA);
                    SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundFlip);
                    for (int index = 0; index < gameState.meldGroupsA.size(); index++) {
                        // Raises each suggested card to 1.34 card heights above the bottom unless
                        // it already sits there.
                        if (((CardView) gameState.meldGroupsA.get(index)).getY()
                                != GamePreferences.getScreenHeight() - getCardSize()[1] * 1.34F) {
                            ObjectAnimator moveY = ObjectAnimator.ofFloat((View) gameState.meldGroupsA.get(index),
                                    View.Y, new float[]{GamePreferences.getScreenHeight() - getCardSize()[1] * 1.34F});
                            ObjectAnimator scaleX = ObjectAnimator.ofFloat((View) gameState.meldGroupsA.get(index),
                                    View.SCALE_X, new float[]{1.0F, 1.15F, 1.0F});
                            ObjectAnimator scaleY = ObjectAnimator.ofFloat((View) gameState.meldGroupsA.get(index),
                                    View.SCALE_Y, new float[]{1.0F, 1.15F, 1.0F});
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(moveY, scaleX, scaleY);
                            set.setInterpolator(new LinearInterpolator());
                            set.setDuration(50L);
                            set.start();
                        }
                    }
                    // enableButton(2) runs once per card, and repeated calls leave the same state.
                    for (int index = 0; index < gameState.meldGroupsA.size(); index++) {
                        gameState.meldGroupsB.add((CardView) gameState.meldGroupsA.get(index));
                        enableButton(2);
                    }
                    if (gameState.sortedHand.size() > 0) {
                        // Dropping the head makes the next press show the following candidate.
                        gameState.sortedHand.remove(0);
                    }
                    // The cards are already copied into cardsInHand and meldGroupsB, so the
                    // working list can be emptied.
                    gameState.meldGroupsA.clear();
                } else if (view.getId() == R.id.btnPlay) {
                    // The local seat has acted. Labels ignore taps from now on, and Play cannot
                    // come back until the next turn sets canAct.
                    canAct = false;
                    hasStarted = true;
                    // Any special-hand notice from the opening turn is hidden once a play is made.
                    findViewById(R.id.specialHandPanel).setVisibility(View.INVISIBLE);
                    gameState.isDealing = true;
                    for (; seat < 4; seat++) {
                        disableButton(seat);
                    }
                    // Detect the combo type of the selection and put its cards in display order
                    if (isValidHand(gameState.cardsInHand, MeldType.straightFlush)) {
                        // Both checks sort the selection in place, the low one by temp rank and
                        // the high one by rank. If both match, the high ordering below is applied
                        // last.
                        boolean lowStraight = isLowStraightFlush(gameState.cardsInHand);
                        boolean highStraight = isHighStraightFlush(gameState.cardsInHand);
                        if (lowStraight) {
                            ArrayList list = sortLowStraightFlush(gameState.cardsInHand);
                            // Stores the sorted cards as the selection in a new list object.
                            gameState.cardsInHand = new ArrayList<>(list);
                        }
                        if (highStraight) {
                            ArrayList list = sortHighStraightFlush(gameState.cardsInHand);
                            gameState.cardsInHand = new ArrayList<>(list);
                        }
                        // pageIndex records the type now on the table. The Pass check,
                        // advanceTurn, refreshHand and selectMeldType compare candidate types
                        // against it.
                        gameState.pageIndex = MeldType.straightFlush;
                    } else if (isValidHand(gameState.cardsInHand, MeldType.fourOfAKind)) {
                        // sortFourOfAKind puts the four cards of equal rank first and the odd card
                        // last.
                        ArrayList list = sortFourOfAKind(gameState.cardsInHand);
                        gameState.cardsInHand = new ArrayList<>(list);
                        gameState.pageIndex = MeldType.fourOfAKind;
                    } else if (gameState.mirrorLayout == 0 && isValidHand(gameState.cardsInHand, MeldType.straight)) {
                        boolean lowStraight = isLowStraight(gameState.cardsInHand);
                        boolean highStraight = isHighStraight(gameState.cardsInHand);
                        if (lowStraight) {
                            ArrayList list = sortLowStraight(gameState.cardsInHand);
                            gameState.cardsInHand = new ArrayList<>(list);
                        }
                        if (highStraight) {
                            ArrayList list = sortHighStraight(gameState.cardsInHand);
                            gameState.cardsInHand = new ArrayList<>(list);
                        }
                        gameState.pageIndex = MeldType.straight;
                    } else if (gameState.mirrorLayout == 1 && isValidHand(gameState.cardsInHand, MeldType.fullHouse)) {
                        // sortFullHouse puts the three cards of equal rank before the pair.
                        ArrayList list = sortFullHouse(gameState.cardsInHand);
                        gameState.cardsInHand = new ArrayList<>(list);
                        gameState.pageIndex = MeldType.fullHouse;
                    } else if (gameState.hideTimer == 0 && isValidHand(gameState.cardsInHand, MeldType.flush)) {
                        ArrayList list = sortFlush(gameState.cardsInHand);
                        gameState.cardsInHand = new ArrayList<>(list);
                        gameState.pageIndex = MeldType.flush;
                    } else if (gameState.mirrorLayout == 0 && isValidHand(gameState.cardsInHand, MeldType.fullHouse)) {
                        ArrayList list = sortFullHouse(gameState.cardsInHand);
                        gameState.cardsInHand = new ArrayList<>(list);
                        gameState.pageIndex = MeldType.fullHouse;
                    } else if (gameState.mirrorLayout == 1 && isValidHand(gameState.cardsInHand, MeldType.straight)) {
                        boolean lowStraight = isLowStraight(gameState.cardsInHand);
                        boolean highStraight = isHighStraight(gameState.cardsInHand);
                        if (lowStraight) {
                            ArrayList list = sortLowStraight(gameState.cardsInHand);
                            gameState.cardsInHand = new ArrayList<>(list);
                        }
                        if (highStraight) {
                            ArrayList list = sortHighStraight(gameState.cardsInHand);
                            gameState.cardsInHand = new ArrayList<>(list);
                        }
                        gameState.pageIndex = MeldType.straight;
                    } else if (gameState.hideAvatar == 0 && isValidHand(gameState.cardsInHand, MeldType.triple)) {
                        // Pairs and triples only need their cards in rank order.
                        sortByRank2(gameState.cardsInHand);
                        gameState.pageIndex = MeldType.triple;
                    } else if (isValidHand(gameState.cardsInHand, MeldType.pair)) {
                        sortByRank2(gameState.cardsInHand);
                        gameState.pageIndex = MeldType.pair;
                    } else if (gameState.cardsInHand.size() == 1) {
                        gameState.pageIndex = MeldType.single;
                    }
                    // readyFlag is cleared after the first play, so the lead-card requirement in
                    // the hint and label filters applies to that play only.
                    gameState.readyFlag = Boolean.FALSE;
                    gameState.cardSlots.clear();
                    new ArrayList<>().addAll(gameState.discardPile);
                    // throwCards gets a copy, so later clears of cardsInHand cannot change the
                    // cards being played.
                    throwCards(currentPlayer, new ArrayList<>(gameState.cardsInHand));
                }
            }
        }
    };

    /**
     * Menu buttons use a longer 700 ms debounce on the same lastClickTime as the action buttons.
     */
    View.OnClickListener menuListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (elapsedRealtime - lastClickTime < 700L) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            if (view.getId() == R.id.btnMenuExit) {
                SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundChip);
                // Closes the menu without disabling its controls, then shows the exit penalty
                // dialog from leaveGame.
                closeMenu(true);
                leaveGame();
            } else if (view.getId() == R.id.btnMenuInfo) {
                SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundChip);
                closeMenu(true);
                // A rules dialog already on screen absorbs the tap.
                Dialog dialog = infoPopup;
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                infoPopup = new RulesDialog(PlayingBig2.this).showHandInfo(gameState).setCloseListener(new HandCallback() {
                    @Override
                    public void onClose() {
                        super.onClose();
                        // Closing the rules dialog resumes both runners.
                        PlayingBig2.this.setTimersRunning(true);
                    }
                });
            } else if (view.getId() == R.id.btnMenuHelp) {
                SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundChip);
                closeMenu(true);
                // Opens the help screen with the enter animation; the table stays underneath.
                Intent intent = new Intent(PlayingBig2.this, HelpBigTwo.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enterAnim, 0);
            } else if (view.getId() == R.id.btnMenuStore) {
                SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundChip);
                closeMenu(true);
                Intent intent = new Intent(PlayingBig2.this, SuperMarket.class);
                // Tells the store screen it was opened from the table.
                intent.putExtra(GameUtils.EXTRA_FROM_PLAYING, true);
                startActivity(intent);
                overridePendingTransition(R.anim.enterAnim, 0);
            } else if (view.getId() == R.id.menuOverlay) {
                // Tapping outside the menu closes it and disables its controls.
                closeMenu(false);
            }
        }
    };

    /**
     * Handles the combination labels. Taps count only while no animation holds the lock and the
     * local seat has not yet acted this turn.
     */
    View.OnClickListener cardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!gameState.isDealing && !hasStarted) {
                SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundChip);
                if (v.getId() == R.id.singleLabel) {
                    // The flag is false for single, pair and triple and true for five-card types.
                    // selectMeldType lets a five-card type meet or beat the type on the table,
                    // while smaller types must match it exactly.
                    selectMeldType(MeldType.single, false);
                } else if (v.getId() == R.id.pairLabel) {
                    selectMeldType(MeldType.pair, false);
                } else if (v.getId() == R.id.tripleLabel) {
                    selectMeldType(MeldType.triple, false);
                } else if (v.getId() == R.id.comboLabelLowest) {
                    // This slot and btnStraight swap combos with the five-card ranking order
                    if (gameState.mirrorLayout == 0) {
                        selectMeldType(MeldType.fullHouse, true);
                    } else {
                        selectMeldType(MeldType.straight, true);
                    }
                } else if (v.getId() == R.id.comboLabelLow) {
                    // comboLabelLow is the flush label in both layouts, and initState hides it
                    // when hideTimer is 1.
                    selectMeldType(MeldType.flush, true);

                } else if (v.getId() == R.id.comboLabelMiddle) {
                    if (gameState.mirrorLayout == 0) {
                        selectMeldType(MeldType.straight, true);
                    } else {
                        selectMeldType(MeldType.fullHouse, true);

                    }
                } else if (v.getId() == R.id.comboLabelHigh) {
                    selectMeldType(MeldType.fourOfAKind, true);

                } else if (v.getId() == R.id.comboLabelHighest) {
                    selectMeldType(MeldType.straightFlush, true);

                }
            }
        }

    };








	/**
	 * On ACTION_DOWN, toggles the touched hand card in the selection and updates Clear and Play.
	 * Returning false on ACTION_DOWN means the view gets no further events from that gesture, so
	 * each press counts once.
	 */
	final View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent begin) {
			// Cast the view to CardView
			CardView card = (CardView) v;

			// Handle touch event
			switch (begin.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:

				// If currently dealing, ignore touch event
				if (gameState.isDealing) {
					// Leaves the touch unhandled and the lock untouched while another action holds
					// it.
					break;
				} else {
					// Takes the lock at once, so a second tap arriving before the release below is
					// ignored.
					gameState.isDealing = true;
				}

				// Touching a card by hand drops any hint or label cycle in progress.
				clearPilesExcept(-1);

				// Toggle card selection
				if (gameState.cardsInHand.contains(card)) {
					// Removes an already-selected card from the selection, then lowers it.
					gameState.cardsInHand.remove(card);

					// The resting row is 1.24 card heights above the bottom, the same line the
					// Clear button lowers cards to.
					float y1 = GamePreferences.getScreenHeight() - PlayingBig2.getCardSize()[1] * 1.24f;

					ObjectAnimator y = ObjectAnimator.ofFloat(card, View.Y, y1);

					ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, 1f, 1.15f, 1);
					ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, 1f, 1.15f, 1);
					SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundFlip);

					AnimatorSet animatorSet = new AnimatorSet();
					animatorSet.playTogether(y, scaleX, scaleY);
					animatorSet.setInterpolator(new LinearInterpolator());
					animatorSet.setDuration(50);

					animatorSet.start();
				}

				else {
					gameState.cardsInHand.add(card);
					// An unselected card rises to 1.34 card heights, 0.1 card height above the
					// row.
					float y1 = GamePreferences.getScreenHeight() - PlayingBig2.getCardSize()[1] * 1.34f;
					ObjectAnimator y = ObjectAnimator.ofFloat(card, View.Y, y1);
					ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, 1f, 1.15f, 1);
					ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, 1f, 1.15f, 1);
					SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundFlip);

					AnimatorSet animatorSet = new AnimatorSet();
					animatorSet.playTogether(y, scaleX, scaleY);
					animatorSet.setInterpolator(new LinearInterpolator());
					animatorSet.setDuration(50);

					animatorSet.start();
				}

				// Release the touch lock on the next run of the handler
				if (delayedTasks != null) {
					// Posting with zero delay releases the lock only after this event has been
					// handled. When delayedTasks is null the lock is not released here.
					delayedTasks.postDelayed(new Runnable() {
						@Override
						public void run() {
							gameState.isDealing = false;
						}
					}, 0);
				}

				// Clear becomes available as soon as one card is selected. Play also needs the
				// selection to form a combination, and enableButton(2) still requires canAct.
				if (gameState.cardsInHand.size() > 0) {
					enableButton(1);

					if (gameState.pendingCards.size() == 0) {
						// When leading with readyFlag set, canFormRonMeld is used, which also
						// requires the lead card in the selection while that rule is active.
						if (gameState.readyFlag) {
							boolean bMeld = false;

							// Tries each entry of MeldType.PATTERNS up to the number of groups on
							// the local name tag and stops at the first one the selection forms.
							for (int j = 0; j < ((PlayerController) seats.get(mySeatIndex)).getNameTag()
									.getMeldGroups().length; j++) {
								if (canFormRonMeld(gameState.cardsInHand, MeldType.PATTERNS[j])) {
									enableButton(1);
									enableButton(2);
									bMeld = true;
									break;
								}
							}

							// No pattern matched: Play goes off while Clear stays on.
							if (!bMeld) {
								disableButton(2);
							}

						} else if (!gameState.readyFlag) {
							boolean bMeld = false;

							for (int j = 0; j < ((PlayerController) seats.get(mySeatIndex)).getNameTag()
									.getMeldGroups().length; j++) {
								if (isValidHand(gameState.cardsInHand, MeldType.PATTERNS[j])) {
									enableButton(1);
									enableButton(2);

									bMeld = true;
									break;
								}
							}

							if (!bMeld) {
								disableButton(2);
							}
						}
					}

					else if (gameState.pendingCards.size() > 0) {

						boolean bMeld = false;

						for (int j = 0; j < ((PlayerController) seats.get(mySeatIndex)).getNameTag()
								.getMeldGroups().length; j++) {
							if (isValidHand(gameState.cardsInHand, MeldType.PATTERNS[j])) {
								enableButton(1);
								enableButton(2);
								bMeld = true;
								break;
							}
						}

						if (!bMeld) {
							disableButton(2);
						}
					}

				}

				// With an empty selection there is nothing to clear or play.
				if (gameState.cardsInHand.size() == 0) {
					disableButton(1);
					disableButton(2);
				}

				break;
			}
			return false;
		}
	};

	/**
	 * Lays out the local hand. Each card is brought to the front in hand order, scaled to
	 * baseScale, made opaque and moved to its slot, while cards matched by isSameCard in group
	 * keep their x and y. The lock stays set until the last card's animation ends; with bSortOnly
	 * the selection is then emptied and Clear is disabled.
	 */
	private void selectCards(int duration, final ArrayList group, final boolean bSortOnly) {

		// An empty hand returns before the lock is taken.
		if (((PlayerController) seats.get(Integer.valueOf(mySeatIndex))).getHistory().size() == 0)
			return;

		// Slot x values are centred on the card area, and every slot gets the same resting y.
		cardOffsetsX = getCardXPositions(((PlayerController) seats.get(mySeatIndex)).getHistory().size(), true);
		cardOffsetsY = getCardXPositions(((PlayerController) seats.get(mySeatIndex)).getHistory().size(), false);

		try {

			gameState.isDealing = true;

			for (int h = 0; h < ((PlayerController) seats.get(mySeatIndex)).getHistory().size(); h++) {

				// Create the animation to move the card to its new location
				final CardView card = (CardView) ((PlayerController) seats.get(mySeatIndex)).getHistory().get(h);
				// Bringing cards forward in hand order leaves later cards drawn over earlier ones.
				card.bringToFront();
				((ViewGroup) card.getParent()).invalidate();

				// Alpha returns to 1, so cards faded earlier become visible again.
				ObjectAnimator alpha = ObjectAnimator.ofFloat(card, View.ALPHA, 1);
				alpha.setDuration(duration);

				ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, baseScale);
				ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, baseScale);
				scaleX.setDuration(duration);
				scaleY.setDuration(duration);

				ObjectAnimator x = ObjectAnimator.ofFloat(card, View.X, cardOffsetsX[h]);
				ObjectAnimator y = ObjectAnimator.ofFloat(card, View.Y, cardOffsetsY[h]);
				x.setDuration(duration);
				y.setDuration(duration);

				// Cards of the given group keep their position and only scale/fade
				if (containsCard(group, card)) {
					x = null;
					y = null;
				}

				AnimatorSet animation = new AnimatorSet();
				// Group cards have no x or y animator, so they only rescale and fade in place.
				if (x != null && y != null) {
					animation.playTogether(x, y, scaleX, scaleY, alpha);
				} else {
					animation.playTogether(scaleX, scaleY, alpha);
				}

				animation.start();

				final int end = h;
				animation.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);

						card.bringToFront();

						if (card != null && card.getParent() != null)
							((ViewGroup) card.getParent()).invalidate();

						// The lock is released when the animation of the card at the last index
						// finishes.
						if (end == (((PlayerController) seats.get(Integer.valueOf(mySeatIndex))).getHistory().size() - 1)) {
							gameState.isDealing = false;

							if (bSortOnly) {
								disableButton(1);
								gameState.cardsInHand.clear();
							}
						}
					}
				});

			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			gameState.isDealing = false;

		}

	}

	/**
	 * Flips the local hand face up with a rotationY from 180 to 0, starting from the last card. It
	 * then sorts every seat's hand, lays the hand out and starts the round.
	 */
	private void afterDealing() {
		final int size = ((PlayerController) seats.get(mySeatIndex)).getHistory().size();
		final ArrayList<Animator> animators = new ArrayList<Animator>();
		int counter = 0;
		// Walks the hand backwards, so the first animator in the list, with no delay, flips the
		// last card.
		for (int l = size - 1; l >= 0; l--) {
			final ObjectAnimator rotationY = ObjectAnimator.ofFloat(
					(CardView) ((PlayerController) seats.get(Integer.valueOf(mySeatIndex))).getHistory().get(l),
					View.ROTATION_Y, 180, 0);
			rotationY.setInterpolator(new LinearInterpolator());
			rotationY.setDuration(400);
			// Starts are staggered by 36 ms. With 13 cards the last flip starts at 12 * 36 = 432
			// ms and ends at 832 ms.
			rotationY.setStartDelay(counter * 36);
			counter++;

			animators.add(rotationY);
		}
		final int len = animators.size();
		for (int i = 0; i < len; i++) {
			final ObjectAnimator anim = (ObjectAnimator) animators.get(i);
			// The animator's target is the card, and only animators with a target get a listener
			// and start.
			final CardView card = (CardView) anim.getTarget();
			if (card != null) {
				anim.setInterpolator(new LinearInterpolator());
				final int position = i;
				anim.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);

						// The final animator belongs to the first card in the hand and has the
						// longest delay, so this fires after every flip. All hands are sorted and
						// laid out 300 ms later, and the round begins 600 ms after that.
						if (position == len - 1) {

							if (delayedTasks != null) {
								delayedTasks.postDelayed(new Runnable() {
									@Override
									public void run() {

										// Sorts seats 0 to seats.size() - 1 by rank ascending,
										// putting the higher suit first on equal ranks.
										for (int seatindex = 0; seatindex < seats.size(); seatindex++)
											sortByRank(((PlayerController) seats.get(seatindex)).getHistory());

										// Lays the local hand out over 300 ms in its new sorted
										// order.
										startDealing();
										if (delayedTasks != null) {
											delayedTasks.postDelayed(new Runnable() {
												@Override
												public void run() {

													// Darkens the hand and resets the labels before
													// startNewRound analyses every seat.
													prepareRoundStart();
													startNewRound(false);

												}
											}, 600);
										}

									}
								}, 300);
							}

						}
					}

					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);

						if (delayedTasks != null) {
							// Rotation runs linearly from 180 to 0 over 400 ms, so at 200 ms it
							// reaches 90 degrees and the card is edge-on when its face is swapped
							// in.
							delayedTasks.postDelayed(new Runnable() {
								@Override
								public void run() {
									card.showFaceImage();
								}
							}, 200);
						}
					}

				});
				anim.start();
			}

		}

	}

	/** The card-move tasks' name for {@link #getCardSize()}. */
	public static float[] getCardDimensions() {
		return getCardSize();
	}

	/**
	 * Card height is scaleWidth(cardBaseWidth) and width is cardScale times that. If
	 * scaleWidth(90) gives 120, the result is {89.076, 120}. A new array is returned on each call.
	 */
	public static float[] getCardSize() {
		float height = GameUtils.scaleWidth(cardBaseWidth);
		return new float[] { cardScale * height, height };
	}

	// method to active array of Timers
	private void setTimersRunning(boolean run) {
		if (run) { // Resume all timers if run is true
			if (delayedTasks != null) delayedTasks.resume();
			if (mainHandler != null) mainHandler.resume();
		} else { // Pause all timers if run is false
			if (delayedTasks != null) delayedTasks.pause();
			if (mainHandler != null) mainHandler.pause();
		}
	}

	// Method to get view cards from Type
	private ArrayList getSlotQueue(int cardType) {

		if (cardType == MeldType.CHOW) {
			return gameState.chowCards;
		} else if (cardType == MeldType.PONG) {
			return gameState.pongCards;
		} else if (cardType == MeldType.PAIR) {
			return gameState.meldBuffer;
		} else if (cardType == MeldType.SCORE) {
			return gameState.scoreHistory;
		} else if (cardType == MeldType.RON) {
			return gameState.ronCards;
		}

		else if (cardType == MeldType.KONG) {
			return gameState.kongCards;

		} else if (cardType == MeldType.PENDING) {
			return gameState.pendingMelds;

		} else if (cardType == MeldType.TEMP) {
			return gameState.tempCards;

		}

		return new ArrayList();
	}

	/**
	 * Clears every seat's centre, passing each seat a DealCardsTask labelled "ShowCardEndOfGame"
	 * with the given delay and callback as what to run when that seat's clear is done.
	 */
	final void finishSeatTurn(int delay, BaseCallback callback) {
		for (int i = 0; i < seats.size(); i++) {
			clearSeatCenter(i, new DealCardsTask(this, i, "ShowCardEndOfGame", delay, callback));
		}
	}

	/**
	 * Returns null before onCreate finishes and after closeGame or onDestroy.
	 */
	public static PlayingBig2 getInstance() {
		return instance;
	}

	// Method to verify chips before dealing cards
	private void verifyChipsBeforeDeal() {
		// The player needs at least timeoutMs times playerId chips. With variant 0 and speedMode
		// 0, timeoutMs is 117, so a playerId of 100 needs 11,700 chips. Below that the table
		// closes and the home screen is flagged to prompt.
		if (GamePreferences.getChips() < gameState.timeoutMs * gameState.playerId) {
			HomeScreen.pendingLossPrompt = true;
			closeGame();
		} else {
			// Deals 500 ms later, after the new deck views are in place.
			if (delayedTasks != null) {
				delayedTasks.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Start dealing cards
						dealCards();
					}
				}, 500);
			}
		}
	}

	// Symmetric horizontal offsets around the center for the given number of cards
	private ArrayList computeXOffsets(int count) {
		ArrayList offsets = new ArrayList();
		float step = GamePreferences.getWidth() * 0.9f / 14f;
		if (count % 2 == 0) {
			for (int i = 0; i < count / 2; i++) {
				float offset = i * step + step / 2f;
				offsets.add(Float.valueOf(offset));
				offsets.add(0, Float.valueOf(-offset));
			}
		} else {
			offsets.add(Float.valueOf(0f));
			int i = 0;
			while (i < count / 2) {
				i++;
				float offset = i * step;
				offsets.add(Float.valueOf(offset));
				offsets.add(0, Float.valueOf(-offset));
			}
		}
		return offsets;
	}

	// Method to restart the game
	private void restartGame() {
		// Full restart including the seat setup.
		resetForNewGame(true);
	}

	// Horizontal offsets for a row of cards, centered or spreading to one side only
	private ArrayList computeYOffsets(boolean compact, int count, boolean leftOnly, boolean rightOnly) {
		ArrayList offsets = new ArrayList();
		float span = GameUtils.scaleWidth(compact ? 130 : 170);
		int halfWidth = (int) ((compact ? getLargeCardSize()[0] : getSmallCardSize()[0]) * 0.5f);
		// Centred even rows sit half a step off the middle. With a step of 30 and 4 cards the
		// offsets are -45, -15, 15, 45.
		if (count % 2 == 0) {
			float step;
			if (count < 10) {
				step = halfWidth;
			} else {
				step = span / count;
			}
			// rightOnly and leftOnly spread every card from 0 outward on one side, so this loop
			// runs count times instead of count / 2.
			for (int i = 0; i < (!leftOnly && !rightOnly ? count / 2 : count); i++) {
				float offset = i * step;
				if (!leftOnly && !rightOnly) {
					offset = step / 2f + offset;
					offsets.add(Float.valueOf(offset));
					offsets.add(0, Float.valueOf(-offset));
				} else if (rightOnly) {
					offsets.add(Float.valueOf(offset));
				} else if (leftOnly) {
					offsets.add(Float.valueOf(-offset));
				}
			}
		} else {
			// Odd rows start with a card at 0. rightOnly with 3 cards and a step of 30 gives 0,
			// 30, 60.
			float step = count < 10 ? halfWidth : span / (count + 1);
			offsets.add(Float.valueOf(0f));
			int i = 0;
			while (i < (!leftOnly && !rightOnly ? count / 2 : count - 1)) {
				i++;
				float offset = i * step;
				if (!leftOnly && !rightOnly) {
					offsets.add(Float.valueOf(offset));
					offsets.add(0, Float.valueOf(-offset));
				} else if (rightOnly) {
					offsets.add(Float.valueOf(offset));
				} else if (leftOnly) {
					offsets.add(Float.valueOf(-offset));
				}
			}
		}
		if (leftOnly) {
			// leftOnly builds 0, -30, -60, and reversing turns that into -60, -30, 0, ascending
			// like the other cases.
			Collections.reverse(offsets);
		}
		return offsets;
	}

	// Method to reset the board for a new game
	private void resetForNewGame(boolean bAnimate) {

		if (bAnimate) {
			setupSeatsForRound();
		}

		// Reset discard pile text
		for (int i = 0; i < gameState.discardLabels.length; i++) {
			gameState.discardLabels[i].setText("0");
		}
		if (delayedTasks != null) {

			delayedTasks.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Create a shuffled deck
					createShuffledDeck();

					// Verify chips before dealing cards
					verifyChipsBeforeDeal();
				}
			}, 100);
		}

	}

	// Random amount between 40 and 59 times the table stake
	private long botStartingChips() {
		// nextInt(20) gives 0 to 19, so the multiplier runs from 40 to 59.
		long amount = new Random().nextInt(20) + 40;
		// Multiplied by the table stake timeoutMs * playerId. With a stake of 1,170 a computer
		// seat starts with 46,800 to 69,030 chips.
		return amount * (gameState.timeoutMs * gameState.playerId);
	}

	/**
	 * Resets each controller for seats 0 to seats.size() - 1.
	 */
	private void resetAllSeats() {
		for (int i = 0; i < seats.size(); i++) {
			((PlayerController) seats.get(i)).reset();
		}
	}

	// Returns a random index into gameState.choices, not repeating until all were used
	private int nextUniqueBotIndex() {
		// Refills the pool with every avatar index once it runs dry.
		if (indexPool.size() <= 0) {
			for (int i = 0; i < gameState.avatarNames.length; i++) {
				indexPool.add(Integer.valueOf(i));
			}
		}
		// Shuffles before every draw and removes the first entry, so each index comes out once per
		// refill.
		Collections.shuffle(indexPool);
		return (Integer) indexPool.remove(0);
	}

	/**
	 * Returns the local name tag's groups of one type. While the lead-card rule is active, it
	 * removes from that same list object every group without a card of rank meldRequired and suit
	 * leadingIndex, so only openings holding the lead card remain.
	 */
	private ArrayList collectHints(int group) {

		ArrayList actualGroup = ((PlayerController) seats.get(mySeatIndex)).getNameTag().getMeldGroups()[group]
				.getCards();

		// The lead-card rule is off when autoSort is 0, enabled is false and a seat is already
		// selected. In that case the groups come back unfiltered.
		if (gameState.autoSort == 0 && !gameState.enabled && gameState.selectedIndex != -1) {
			return actualGroup;
		}

		// keep only the melds that hold the required card
		int i = 0;
		while (i < actualGroup.size()) {
			boolean hasCard = false;
			for (int j = 0; j < ((ArrayList) actualGroup.get(i)).size(); j++) {
				if (((CardView) ((ArrayList) actualGroup.get(i)).get(j)).getRank() == gameState.meldRequired
						&& ((CardView) ((ArrayList) actualGroup.get(i)).get(j)).getSuitInt() == gameState.leadingIndex) {
					hasCard = true;
					break;
				}
			}
			if (!hasCard) {
				actualGroup.remove(i);
				// Stepping back keeps the index on the group that moved into the removed slot.
				i--;
			}
			i++;
		}

		return actualGroup;
	}

	// Method to initialize handlers
	private void initTimers() {
		delayedTasks = new DelayedRunner(this, "gameHandler");
		handler = delayedRunner = delayedTasks;
		mainHandler = new DelayedRunner(this, "playingHandler") {
			@Override
			public void handleMessage(Message message) {

				if (message.what == gameState.turnState) {
					try {
						// sendSeatMessage posts a JSONObject, so its text form is parsed back
						// here. A parse error only logs, and the turn does not advance.
						JSONObject parsed = new JSONObject(message.obj.toString());
						final int seatIndex = parsed.getInt("SeatIndex");

						// The local hand's highlights are cleared before the named seat's hand is
						// analysed.
						for (int i = 0; i < ((PlayerController) seats.get(mySeatIndex)).getHistory().size(); i++) {
							((CardView) ((PlayerController) seats.get(mySeatIndex)).getHistory().get(i)).clearHighlight();
						}
						HandSolver auto = new HandSolver(((PlayerController) seats.get(seatIndex)).getHistory(),
								seatIndex, gameState);
						auto.arrangeHands();

						// When seat 1 or the local seat is named, the local hand is analysed again
						// and the combination labels are refreshed.
						if (seatIndex == SEAT_ONE || seatIndex == mySeatIndex) {
							HandSolver mine = new HandSolver(((PlayerController) seats.get(mySeatIndex)).getHistory(),
									mySeatIndex, gameState);
							mine.arrangeHands();

							refreshAllGroups(gameState.readyFlag, seatIndex, true);
						}

						// The local seat's turn: its centre is cleared first, and only when that
						// is done do the buttons come on.
						if (seatIndex == mySeatIndex) {
							hasStarted = false;

							clearSeatCenter(mySeatIndex, new BaseCallback() {

								@Override
								public void onDone() {
									super.onDone();
									// From here on, enableButton(2) may light the Play button.
									canAct = true;

									clearPilesExcept(-1);

									// Leading: buttons 0 to 2 go off and button 3 comes on.
									if (gameState.pendingCards.size() == 0) {

										for (int i = 0; i < 4; i++) {
											if (i != 3) {
												disableButton(i);
											} else {
												enableButton(i);
											}
										}
									}

									// Following: RobotHandFinder fills the local seat's answers to
									// the newest play, and advanceTurn picks the buttons to offer
									// or passes automatically.
									if (gameState.pendingCards.size() > 0) {
										ArrayList lastPlayed = getLastPlayedCards();

										if (lastPlayed.size() > 0) {
											RobotHandFinder robotHandFinder = new RobotHandFinder(((PlayerController) seats.get(mySeatIndex)).getHistory(), seatIndex, gameState, lastPlayed);
											robotHandFinder.suggestMoves();

											advanceTurn();
										}
									}

									// Lays the hand out over 300 ms, then empties the selection.
									startDealing();
									gameState.cardsInHand.clear();
								}
							});

						} else {
							// A computer seat's turn. The local seat cannot act, and after 100 ms
							// throwBestCard picks that seat's cards, which are thrown 800 ms
							// later.
							hasStarted = false;
							canAct = false;

							if (delayedTasks != null) {
								delayedTasks.postDelayed(new Runnable() {
									@Override
									public void run() {
										throwBestCard(seatIndex);
									}
								}, 100);
							}

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (message.what == 16) {
					try {
						JSONObject parsed = new JSONObject(message.obj.toString());

						// A reward message adds its "coins" value to the local seat's score and
						// floats it above the avatar.
						long reward = parsed.getLong("coins");

						((PlayerController) seats.get(mySeatIndex)).addScore(reward, mySeatIndex);
						showGainPopup(reward, mySeatIndex);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};

	}

	// Method to show the decorative icon
	private void finishTurnSetup() {
		// Builds the bouncing arrow shown when the local seat can only pass. Any earlier arrow is
		// removed first, so only one exists.
		int[] arrDecorIcon = new int[2];

		resetSeatSelection();
		backgroundImage = new ImageView(PlayingBig2.this);
		Drawable changedDrawable;

		changedDrawable = getResources().getDrawable(DrawableResources.indicator);

		int rd = GameUtils.scaleWidth(25);
		// The arrow is 20/25 as wide as it is tall, so 25 px of height gives 20 px of width.
		int imgWidth = rd * 20 / 25;
		backgroundImage.setLayoutParams(new FrameLayout.LayoutParams(imgWidth, rd));
		backgroundImage.setImageDrawable(changedDrawable);
		backgroundImage.setVisibility(View.VISIBLE);
		((FrameLayout) findViewById(ResourceIds2.rootFrame)).addView(backgroundImage);

		findViewById(ResourceIds2.indicatorAnchor).getLocationInWindow(arrDecorIcon);

		// Centred horizontally on indicatorAnchor and starting at its top.
		backgroundImage.setX(arrDecorIcon[0] + findViewById(ResourceIds2.indicatorAnchor).getWidth() / 2f - imgWidth / 2f);
		backgroundImage.setY(arrDecorIcon[1]);
		// The bounce starts 26 scaled px above the anchor and rises 10 more and back.
		arrDecorIcon[1] = arrDecorIcon[1] - GameUtils.scaleWidth(26);
		ObjectAnimator y = ObjectAnimator.ofFloat(backgroundImage, View.Y,
				arrDecorIcon[1], arrDecorIcon[1] - GameUtils.scaleWidth(10), arrDecorIcon[1]);
		// Repeats without end until resetSeatSelection cancels it.
		y.setRepeatCount(ValueAnimator.INFINITE);

		animatorSet = new AnimatorSet();
		animatorSet.playTogether(y);
		animatorSet.setDuration(1000);
		animatorSet.setInterpolator(new LinearInterpolator());

		animatorSet.start();
	}

	// Method to create a shuffled deck of cards
	private void createShuffledDeck() {
		// Shuffles the card keys, then creates one face-down view per key stacked on the deck.
		ArrayList<String> dealPile = new ArrayList<>(Arrays.asList(CardView.cardKeys));
		Collections.shuffle(dealPile);

		cardList = new ArrayList<>();
		int iCount = 0;
		for (String cardKey : dealPile) {
			// The key's position in the shuffled list also sets its stacking margin in
			// createCardView.
			CardView card = createCardView(cardKey, iCount);
			cardList.add(card);
			iCount++;
		}

	}

	// Method to hide the decorative icon
	private void resetSeatSelection() {

		// A non-null animator means an arrow exists, and it is removed only while still attached.
		if (animatorSet != null) {

			animatorSet.cancel();
			if (backgroundImage.getParent() != null) {
				backgroundImage.setVisibility(View.INVISIBLE);
				((FrameLayout) findViewById(ResourceIds2.rootFrame)).removeView(backgroundImage);
			}
		}
	}













    /**
     * Returns true when the selection holds every card of at least one group of the type. While
     * following without readyFlag the groups come from the local avatar holder; otherwise they
     * come from the name tag.
     */
    private boolean containsAnyMeld(ArrayList<CardView> list, int type) {
        if (!gameState.readyFlag && gameState.pendingCards.size() != 0) {
            for (int j = 0; j < players.get(mySeatIndex).getAvatarHolder().getGroups()[type].getMelds().size(); j++) {
                if (list.containsAll(players.get(mySeatIndex).getAvatarHolder().getGroups()[type].getMelds().get(j))) {
                    return true;
                }
            }
        } else {
            for (int j = 0; j < players.get(mySeatIndex).getNameTag().getGroups()[type].getMelds().size(); j++) {
                if (list.containsAll(players.get(mySeatIndex).getNameTag().getGroups()[type].getMelds().get(j))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dims every play older than the newest non-empty one. For entries [A, B, pass], B is the
     * newest non-empty entry, so only A is dimmed. Empty entries dim nothing.
     */
    final void animateMeldSequence() {
        // Dims every group that comes before the last non-empty one
        boolean check = false;
        for (int i = gameState.pendingCards.size()-1; i >= 0; i--) {
            ArrayList<ArrayList<CardView>> type  = gameState.pendingCards;
            if (check) {
                // cardsOnTable runs parallel to pendingCards and holds the seat recorded with each
                // entry.
                dimCardList(type.get(i), gameState.cardsOnTable.get(i),
                        250L);
            }
            // The flag is set after the dim check, so the newest non-empty play itself stays lit.
            if (type.get(i).size() > 0) {

                if (!check) {
                    check = true;
                }
            }
        }
    }

    /**
     * Label i shows how many cards seat i holds, so every label needs a seat with the same number.
     */
    private void updateCardCounts() {
        int i = 0;
        while (true) {
            TextView[] textViewArr = gameState.discardLabels;
            if (i >= textViewArr.length) {
                return;
            } else {
                textViewArr[i].setText(players.get(i).getHistory().size()+"");
            }
            i++;
        }

    }

    /**
     * Deals 13 cards to each seat in seat order. The table overlay is disabled during the deal.
     * The local seat's cards fly to their slots; the others fly to the seat anchor and fade out.
     */
    private void dealCards() {
        GameUtils.setEnabledRecursive(findViewById(R.id.tableOverlay), false);
        // Thirteen slot positions, one per card of the local hand.
        cardOffsetsX = getCardXPositions(13, true);
        cardOffsetsY = getCardXPositions(13, false);

        SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundWin);

        for (int ind = 0; ind < 4; ind++) {
            for (int j = 0; j < 13; j++) {

                // Takes from the front of the shuffled deck, so seat 0 receives the first 13
                // cards.
                CardView cv = cardList.get(0);
                cardList.remove(0);
                players.get(ind).addHistory(cv);

                ObjectAnimator rotation;
                ObjectAnimator translationX;
                ObjectAnimator translationY;
                ObjectAnimator alpha;
                ObjectAnimator rotationX;

                int[] startPos = new int[2];
                // The seat anchor's window position is where computer cards land.
                players.get(ind).getViews().getAnchor().getLocationInWindow(startPos);

                if (ind == mySeatIndex) {
                    // Every card spins a full turn on its way.
                    rotation = ObjectAnimator.ofFloat(cv, View.ROTATION, -360f, 0f);
                    translationX = ObjectAnimator.ofFloat(cv, View.X, cardOffsetsX[j]);
                    translationY = ObjectAnimator.ofFloat(cv, View.Y, cardOffsetsY[j]);
                    alpha = ObjectAnimator.ofFloat(cv, View.ALPHA, 1f);
                    rotationX = ObjectAnimator.ofFloat(cv, View.ROTATION_X, 0f);
                } else {
                    rotation = ObjectAnimator.ofFloat(cv, View.ROTATION, -360f, 0f);
                    // Computer cards stop at the anchor, shifted back by a tenth of a card each
                    // way.
                    translationX = ObjectAnimator.ofFloat(cv, View.X, startPos[0] - getCardSize()[0] * 0.1f);
                    translationY = ObjectAnimator.ofFloat(cv, View.Y, startPos[1] - getCardSize()[1] * 0.1f);
                    alpha = ObjectAnimator.ofFloat(cv, View.ALPHA, 0f);
                    rotationX = ObjectAnimator.ofFloat(cv, View.ROTATION_X, 0f);
                }

                AnimatorSet transitionAnimation = new AnimatorSet();
                transitionAnimation.playTogether(alpha, translationX, translationY, rotation, rotationX);
                transitionAnimation.setDuration(700);
                // Delays depend only on j, so the j-th cards of all four seats fly together, each
                // 700 ms flight starting 63 ms after the previous slot.
                transitionAnimation.setStartDelay(j * 63);

                final int seatCopy = ind;
                final int indexCopy = j;

                transitionAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // Seat 3's card 12 is the last to start, at 12 * 63 = 756 ms, and lands at
                        // 1,456 ms. The counts update then, and the flip starts 300 ms later.
                        if (seatCopy == 3 && indexCopy == 12) {

                            updateCardCounts();

                            if (handler != null) {
                                handler.runLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        afterDealing();
                                    }
                                }, 300);
                            }

                        }
                    }
                });

                transitionAnimation.start();

            }
        }

    }

    /**
     * Adds a blast effect and a short shake over a play containing a wild card. Without decrement,
     * the callback runs immediately on every call when there is no wild card. With decrement, it
     * runs only for the last card. With a wild card, the callback waits for the blast to finish.
     */
    final void playMeldEffect(float[] xOffsets, float[] yOffsets, int[] rawOffsets, CardView prevIndex, int index, ArrayList<CardView> newCards, boolean decrement, boolean hasWildCard, BaseCallback callback) {

        //centre start x
        int centreX = (int) (xOffsets[0] + ((1 - currentScale) * getCardSize()[0] / 2) + (getCardSize()[0] * currentScale / 2));

        //centre start y
        int centreY = (int) (yOffsets[0] + (1 - currentScale) * getCardSize()[1] / 2 + (getCardSize()[1] * currentScale / 2));

        // final x
        int finalX = (int) (xOffsets[xOffsets.length - 1] + ((1 - currentScale) * getCardSize()[0] / 2) + (getCardSize()[0] * currentScale / 2));
        // final y
        int finalY = (int) (yOffsets[yOffsets.length - 1] + (1 - currentScale) * getCardSize()[1] / 2 + (getCardSize()[1] * currentScale / 2));

        // Side length of the blast view, 160 scaled px.
        int inita = GameUtils.scaleWidth(160);

        if (!decrement) {

            if (hasWildCard) {

                if (index == newCards.size() - 1) {

                    cardsDealt = false;
                    BlastView av = new BlastView(this);

                    av.init();
                    av.setVisibility(View.VISIBLE);


                    FrameLayout.LayoutParams src = new FrameLayout.LayoutParams(inita, inita);

                    ((FrameLayout) findViewById(R.id.effectLayer)).addView(av, src);

                    // One card: the blast is centred on it. Several cards: it is centred on the
                    // midpoint between the first and last card centres.
                    if (xOffsets.length == 1) {
                        av.setX(centreX - inita / 2);
                        av.setY(centreY - inita / 2);
                    } else {
                        av.setX((centreX + finalX) / 2 - inita / 2);
                        av.setY((centreY + finalY) / 2 - inita / 2);
                    }

                    av.play(new BaseCallback() {
                        @Override
                        public void onDone() {
                            super.onDone();

                            if (av.getParent() != null)
                                ((ViewGroup) av.getParent()).removeView(av);

                            if (callback != null)
                                callback.onDone();

                        }
                    });

                    // The board and hand frames shake 20 px left and right twice within 200 ms.
                    ObjectAnimator translationX1 = ObjectAnimator.ofFloat(findViewById(R.id.boardFrame), View.TRANSLATION_X, 0, 20, 0, -20, 0, 20, 0, -20, 0);

                    ObjectAnimator translationX2 = ObjectAnimator.ofFloat(findViewById(R.id.handFrame), View.TRANSLATION_X, 0, 20, 0, -20, 0, 20, 0, -20, 0);

                    AnimatorSet transitionAnimation = new AnimatorSet();

                    transitionAnimation.playTogether(translationX1, translationX2);
                    transitionAnimation.setDuration(200);
                    transitionAnimation.start();

                }


            } else if (callback != null) {
                callback.onDone();
            }


        } else {

            // Only the call for the last card adds the effect or runs the callback.
            if (index == newCards.size() - 1) {

                if (hasWildCard) {

                    cardsDealt = false;

                    BlastView av = new BlastView(this);

                    av.init();
                    av.setVisibility(View.VISIBLE);


                    FrameLayout.LayoutParams src = new FrameLayout.LayoutParams(inita, inita);

                    ((FrameLayout) findViewById(R.id.effectLayer)).addView(av, src);

                    if (xOffsets.length == 1) {
                        av.setX(centreX - inita / 2);
                        av.setY(centreY - inita / 2);
                    } else {
                        av.setX((centreX + finalX) / 2 - inita / 2);
                        av.setY((centreY + finalY) / 2 - inita / 2);
                    }

                    av.play(new BaseCallback() {
                        @Override
                        public void onDone() {
                            super.onDone();

                            if (av.getParent() != null)
                                ((ViewGroup) av.getParent()).removeView(av);

                            if (callback != null)
                                callback.onDone();

                        }
                    });

                    ObjectAnimator translationX1 = ObjectAnimator.ofFloat(findViewById(R.id.boardFrame), View.TRANSLATION_X, 0, 20, 0, -20, 0, 20, 0, -20, 0);

                    ObjectAnimator translationX2 = ObjectAnimator.ofFloat(findViewById(R.id.handFrame), View.TRANSLATION_X, 0, 20, 0, -20, 0, 20, 0, -20, 0);

                    AnimatorSet transitionAnimation = new AnimatorSet();

                    transitionAnimation.playTogether(translationX1, translationX2);
                    transitionAnimation.setDuration(200);
                    transitionAnimation.start();

                } else if (callback != null) {
                    callback.onDone();
                }
            }
        }

    }

    /**
     * Appends one entry per turn: the cards played, or an empty list for a pass, with the seat
     * stored in cardsOnTable at the same index.
     */
    final void addMeldGroup(ArrayList<CardView> cards, int type) {
        GameUtils.logDebug("__DEBUG_NEW__", "-------------------------------");
        GameUtils.logDebug("__DEBUG_NEW__", cards.toString());
        GameUtils.logDebug("__DEBUG_NEW__", gameState.pendingCards.toString());

        gameState.pendingCards.add(cards);
        gameState.cardsOnTable.add(type);
    }

    /**
     * Sorts ascending by rank. Equal ranks put the higher suit number first, so suits 3 and 1 of
     * one rank order as 3, 1.
     */
    private void sortByRank(ArrayList<CardView> list){
        Collections.sort(list, new Comparator<CardView>() {
            @Override
            public int compare(CardView cardView, CardView b) {
                if (cardView.getRank() > b.getRank()){
                    return 1;
                }else if (cardView.getRank() < b.getRank()){
                    return -1;
                }else {
                    if (cardView.getSuitInt() > b.getSuitInt()){
                        return -1;
                    }else if (cardView.getSuitInt() < b.getSuitInt()){
                        return 1;
                    }else {
                        return 0;
                    }
                }
            }
        });
    }

    /**
     * Moves the meld cards into a shimmer layout for the effect and puts them back on the table afterwards. */
    final void playShimmerEffect(boolean skip, boolean withMeldView, int seat, float[] xOffsets, float[] yOffsets, ArrayList<CardView> cards) {
        // With skip set, the cards stay where they are.
        if (skip) {
            return;
        }

        //centre start x
        int centreX = (int) (xOffsets[0] + (1 - currentScale) * getCardSize()[0] / 2 + getCardSize()[0] * currentScale / 2);
        //centre start y
        int centreY = (int) (yOffsets[0] + (1 - currentScale) * getCardSize()[1] / 2 + getCardSize()[1] * currentScale / 2);
        // final x
        int finalX = (int) (xOffsets[xOffsets.length - 1] + (1 - currentScale) * getCardSize()[0] / 2 + getCardSize()[0] * currentScale / 2);
        // final y
        int finalY = (int) (yOffsets[yOffsets.length - 1] + (1 - currentScale) * getCardSize()[1] / 2 + getCardSize()[1] * currentScale / 2);

        // Width runs from the first card's visible left edge to the last card's right edge, and
        // height is one scaled card.
        int width = (int) (finalX + currentScale * getCardSize()[0] - centreX);
        int height = (int) (currentScale * getCardSize()[1]);
        int startX = (int) (xOffsets[0] + (1 - currentScale) * getCardSize()[0] / 2);
        int endX = (int) (xOffsets[xOffsets.length - 1] + (1 - currentScale) * getCardSize()[0] / 2);
        int startY = (int) (yOffsets[0] + (1 - currentScale) * getCardSize()[1] / 2);
        float lastY = yOffsets[yOffsets.length - 1];
        float lastCardHeight = getCardSize()[1];

        if (withMeldView) {
            // With the meld label, a quarter-card pad is added, matching the label width in
            // addMeldView.
            int meldPad = (int) (getCardSize()[0] * 0.25f);
            width = (int) (endX + currentScale * getCardSize()[0] - startX + meldPad);
        }

        // The one shimmer layout in the layout file is resized and moved for each play.
        ShimmerFrameLayout layout = (ShimmerFrameLayout) findViewById(R.id.meldShimmer);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        layout.requestLayout();
        layout.invalidate();

        // The layout is centred on the same point playMeldEffect uses for its blast.
        if (xOffsets.length == 1) {
            layout.setX(centreX - width / 2);
            layout.setY(centreY - height / 2);
        } else {
            layout.setX((centreX + finalX) / 2 - width / 2);
            layout.setY((centreY + finalY) / 2 - height / 2);
        }

        float cardWidth = getCardSize()[0];
        float cardHeight = getCardSize()[1];

        for (int k = 0; k < cards.size(); k++) {
            if (cards.get(k).getParent() != null) {
                ((ViewGroup) cards.get(k).getParent()).removeView(cards.get(k));
            }
            layout.addView(cards.get(k));
            layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Positions become relative to the layout, so each card stays at the same place on
            // screen while reparented.
            cards.get(k).setX(xOffsets[k] - layout.getX());
            cards.get(k).setY(yOffsets[k] - layout.getY());
        }

        if (withMeldView) {
            // The seat's newest label is the one addMeldView just added.
            MeldView meldView = (MeldView) players.get(seat).getExtraCards().get(players.get(seat).getExtraCards().size() - 1);
            if (meldView.getParent() != null) {
                ((ViewGroup) meldView.getParent()).removeView(meldView);
            }
            layout.addView(meldView);
            // The label returns to the offset addMeldView stored on the seat, made relative to the
            // layout.
            meldView.setX(players.get(seat).getOffsetX() - layout.getX());
            meldView.setY(players.get(seat).getOffsetY() - layout.getY());
        }

        layout.setShimmerWidth(GameUtils.scaleWidth(25));
        layout.setShimmerColor(getResources().getColor(R.color.shimmerColor));
        layout.setDuration(1000);

        final int shimmerWidth = width;
        // After one sweep, the cards return to cardLayer at their original coordinates and the
        // label to meldLayer at the position addMeldView computes.
        layout.sweepOnce(new BaseCallback() {
            @Override
            public void onDone() {
                super.onDone();

                for (int k = 0; k < cards.size(); k++) {
                    if (cards.get(k).getParent() != null) {
                        ((ViewGroup) cards.get(k).getParent()).removeView(cards.get(k));
                    }
                    ((FrameLayout) findViewById(R.id.cardLayer)).addView(cards.get(k));
                    cards.get(k).setX(xOffsets[k]);
                    cards.get(k).setY(yOffsets[k]);
                }

                if (withMeldView) {
                    int meldPad = (int) (getCardSize()[0] * 0.25f);
                    // Label height is width divided by 4.8475, as in addMeldView.
                    int meldHeight = (int) (shimmerWidth / 4.8475);
                    MeldView meldView = (MeldView) players.get(seat).getExtraCards().get(players.get(seat).getExtraCards().size() - 1);
                    if (meldView.getParent() != null) {
                        ((ViewGroup) meldView.getParent()).removeView(meldView);
                    }
                    ((FrameLayout) findViewById(R.id.meldLayer)).addView(meldView);
                    meldView.setX(startX - meldPad / 2);
                    meldView.setY(startY + currentScale * getCardSize()[1] - meldHeight);
                }
            }
        });
    }

    /**
     * Runs the callback only when it is not null.
     */
    private void runCallback(BaseCallback callback){
        if (callback != null){
            callback.onDone();
        }
    }

    /**
     * Shows the menu board with a slide only when it is hidden, so repeated taps do not restart
     * the animation.
     */
    private void revealPanel() {
        if (findViewById(R.id.overlay).getVisibility() == View.GONE) {
            findViewById(R.id.overlay).setVisibility(View.VISIBLE);
            findViewById(R.id.boardView).startAnimation(AnimationUtils.loadAnimation(this, R.anim.slideIn));
            // Scrolls the board by one pixel after starting the slide.
            findViewById(R.id.boardView).scrollTo(0, 1);
        }
    }

    /**
     * Decides what the local seat may do when following. If a group of a type at or above the
     * table's exists, Pass and button 3 come on and Clear and Play go off. If none exists,
     * auto-play throws HintFinder's choice after 600 ms; otherwise only Pass is left, the hand is
     * darkened and the arrow shown.
     */
    private void advanceTurn(){
        boolean breached = false;
        // Looks for a meld group that may still be played
        int indexed = 0;
        while (true) {
            if (indexed < players.get(mySeatIndex).getAvatarHolder().getGroups().length) {
                // Types below gameState.pageIndex cannot answer the play on the table.
                if (gameState.pageIndex <= MeldType.priorityOrder[indexed]) {
                    if (players.get(mySeatIndex).getAvatarHolder().getGroups()[MeldType.priorityOrder[indexed] ].getMelds().size() != 0) {
                        // Resetting the index lets the button loops below start at 0.
                        indexed = 0;
                        breached = true;
                        break;
                    }
                }
                indexed++;
            } else {
                indexed = 0;
                breached = false;
                break;
            }
        }

        if (breached) {
            // Any earlier arrow is removed before the buttons come on.
            resetSeatSelection();
            while (indexed < 4) {

                if (indexed == 1 || indexed == 2) {
                    disableButton(indexed);
                } else {
                    enableButton(indexed);
                }
                indexed++;
            }
        } else {

            // With auto-play on, every button goes off before the computed move is thrown.
            if (GamePreferences.isAutoPlayOn()){

                while (indexed<4){
                    disableButton(indexed);
                    indexed++;
                }

                if (handler != null) {
                    handler.runLater(new Runnable() {
                        @Override
                        public void run() {
                            throwBestCard(mySeatIndex);
                        }
                    }, 600);
                }
            }else {

                // Only button 0 stays on, so passing is the only choice.
                while (indexed < 4) {

                    if (indexed != 0) {
                        disableButton(indexed);
                    } else {
                        enableButton(indexed);
                    }

                    indexed++;
                }

                int index = 0;
                while (true) {
                    int index2 = index;
                    if (index2 >= players.get(mySeatIndex).getHistory().size()) {
                        break;
                    }
                    // Darkens every card to show nothing can be played.
                    players.get(mySeatIndex).getHistory().get(index2).applyColorFilter(PorterDuff.Mode.SRC_ATOP, CardView.ColorType.Black);
                    index = index2 + 1;
                }

                // Adds the bouncing arrow that points at the remaining button.
                finishTurnSetup();
            }


        }

    }

    /**
     * Serves the next answer to the play on the table from sortedHand. An empty list is rebuilt
     * from the local avatar holder in the reverse of MeldType.priorityOrder, keeping only types at
     * or above pageIndex. If nothing can be served, the local seat passes and the turn moves on.
     */
    private void refreshHand(){
        if (gameState.sortedHand.size() == 0) {
            gameState.sortedHand.clear();
            ArrayList<Integer> rev = new ArrayList<>();

            int p = 0;
            while (true) {
                if (p >= MeldType.priorityOrder.length) {
                    break;
                }
                rev.add(MeldType.priorityOrder[p]);
                p++;
            }

            // Reversed, so the queue takes types in the opposite order to priorityOrder.
            Collections.reverse(rev);

            p = 0;
            while (true) {
                if (p >= players.get(mySeatIndex).getNameTag().getGroups().length) {
                    break;
                }
                if (gameState.pageIndex <= rev.get(p)) {
                    gameState.sortedHand.addAll(players.get(mySeatIndex).getAvatarHolder().getGroups()[rev.get(p)].getMelds());
                }
                p++;
            }
        }
        if (gameState.sortedHand.size() > 0) {
            // The head becomes the suggestion and is removed, so the next call serves the one
            // after it.
            gameState.meldGroupsA = gameState.sortedHand.get(0);
            gameState.sortedHand.remove(0);
        } else {
            // No answer is left: the seat's played cards and labels are forgotten before the pass
            // is recorded.
            players.get(mySeatIndex).getCards().clear();
            players.get(mySeatIndex).getExtraCards().clear();

            gameState.sortedHand.clear();

            // Records a pass, sends the token card and dims older plays as passTurn does, but
            // sends the turn message without passTurn's 400 ms wait.
            addMeldGroup(gameState.discardCards, mySeatIndex);
            dealCardToSeat(mySeatIndex, new BaseCallback() {
                @Override
                public void onDone() {
                    super.onDone();
                    animateMeldSequence();
                }
            });

            // Three passes in a row end the round, and the lead moves 700 ms later; otherwise seat
            // 1 moves next.
            boolean allLate = checkAllPassedAndReset();
            if (allLate) {
                if (handler != null) {
                    handler.runLater(new Runnable() {
                        @Override
                        public void run() {
                            checkWinCondition();
                        }
                    }, 700);
                }
            } else {
                gameState.lastIndex = SEAT_ONE;
                sendSeatMessage();
            }
        }
    }

    /**
     * Disables every combination label, then re-enables each type the local seat can play.
     */
    private void refreshAllGroups(boolean posted, int seatId, boolean withHistory){
        int x = 0;
        PlayerSeat playerSeat;
        while (true) {
            playerSeat = gameState;
            if (x >= playerSeat.slotLabels.length) {
                break;
            }
            disableButton2(x);
            x++;
        }

        if (withHistory) {
            // The hand is darkened only for the local seat with posted set and the lead-card rule
            // active.
            if (posted && seatId == mySeatIndex && (playerSeat.autoSort != 0 || playerSeat.enabled || playerSeat.selectedIndex == -1)) {
                for (int s = 0; s < players.get(seatId).getHistory().size(); s++) {
                    players.get(seatId).getHistory().get(s).applyColorFilter(PorterDuff.Mode.SRC_ATOP, CardView.ColorType.Black);
                }
            }
        }
        // One refresh per label type, eight in all.
        refreshGroup(MeldType.TYPE_1, posted, seatId);
        refreshGroup(MeldType.TYPE_2, posted, seatId);
        refreshGroup(MeldType.TYPE_3, posted, seatId);
        refreshGroup(MeldType.TYPE_4, posted, seatId);
        refreshGroup(MeldType.TYPE_5, posted, seatId);
        refreshGroup(MeldType.TYPE_6, posted, seatId);
        refreshGroup(MeldType.TYPE_7, posted, seatId);
        refreshGroup(MeldType.TYPE_8, posted, seatId);

    }

    final void showEndGamePopup() {
        // Clears the lock and flags and closes every other popup, then takes the first seat with a
        // positive bet as the winner.
        this.gameState.isDealing = false;
        this.cardsDealt = false;
        closeAllPopups();
        this.isBusy = false;
        this.gameState.selectedIndex = findLeadingSeat();


        // The result dialog is told whether that winner is the local seat.
        Popups.TongitsResultDialog s = new Popups.TongitsResultDialog(this, players, this.gameState.selectedIndex == mySeatIndex);

        s.setOnConfirmListener(new Popups.TongitsResultDialog.DismissListener() {
            @Override
            public void onAction() {
                closeAllPopups();
                // Confirming needs at least playerId times timeoutMs coins for another hand;
                // otherwise the table closes with the loss prompt flagged.
                if (GamePreferences.getCoins() < gameState.playerId * gameState.timeoutMs) {
                    HomeScreen.pendingLossPrompt = true;
                    closeGame();
                } else {
                    // Another hand starts only after the interstitial closes, and its menu
                    // controls are turned off a second later.
                    GamePreferences.getAdHelper(PlayingBig2.this).showInterstitialAd(new AdResultListener() {
                        @Override
                        public void onAdClosed(boolean adWatched) {
                            super.onAdClosed(adWatched);
                            resetBoard();
                            if (handler != null) {
                                handler.runLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        gameState.enabled = false;
                                        setBoardEnabled(false);
                                    }
                                }, 1000);
                            }


                        }
                    });
                }
            }
        }).setOnCancelListener(new Popups.TongitsResultDialog.DismissListener() {
            @Override
            public void onAction() {
                // Leaving marks a pending result for the home screen.
                HomeScreen.hasPendingResult = true;
                closeGame();
            }
        });

    }



    /**
     * Adds a meld label under a play, spanning from the first card's x to the last card's right
     * edge plus a quarter-card pad. With cards at 100 and 300, w = 90 and s = 1, the pad is 22,
     * the width 312, the height 312 / 4.8475 = 64 and x = 89.
     */
    final void addMeldView(float mOffsetX1, float mOffsetX, float mOffsetY1, float mOffsetY, int gt, int mySeat, BaseCallback callback) {
        MeldView gv = new MeldView(this);

        int adx = (int) (getCardSize()[0]*0.25f);
        int width = (int) ((mOffsetX + (getCardSize()[0] * currentScale) + adx) - mOffsetX1);
        int height = (int) (width / 4.8475);

        gv.show(gt, height, width);

        gv.setX(mOffsetX1 - (adx / 2));
        // The label's bottom lines up with the bottom of the scaled cards.
        gv.setY(mOffsetY1 + getCardSize()[1] * currentScale - height);

        // The position is kept on the seat so playShimmerEffect can put the label back.
        players.get(mySeat).setOffsetX(gv.getX());
        players.get(mySeat).setOffsetY(gv.getY());

        FrameLayout.LayoutParams hsldv = new FrameLayout.LayoutParams(width, height);

        ((FrameLayout) findViewById(R.id.meldLayer)).addView(gv, hsldv);

        // Stored with the seat's extra views, which clearSeatCenter fades out.
        players.get(mySeat).getExtraCards().add(gv);
        gv.playAnimation(callback);

    }






    /**
     * Enables the label of one type when the local name tag has groups of it. When hasMeld is set
     * and the lead-card rule is active, the label is enabled only if some group holds the lead
     * card, and for the local seat those groups also lose their highlight.
     */
    private void refreshGroup(int slotIndex , boolean hasMeld ,int slot1){

        if (((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().size() > 0) {

            if(hasMeld){


                if(gameState.autoSort != 0 || gameState.enabled || gameState.selectedIndex == -1){

                    if(slot1 == mySeatIndex){

                        for (int i =0 ; i< ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().size() ; i++){

                            for (int j =0 ; j< ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().get(i)).size() ; j++){

                                if(((CardView) ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().get(i)).get(j)).getRank() == gameState.meldRequired && ((CardView) ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().get(i)).get(j)).getSuitInt() == gameState.leadingIndex){

                                    for (int k =0 ; k< ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().get(i)).size() ; k++) {

                                        ((CardView) ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().get(i)).get(k)).clearHighlight();

                                    }
                                    // Only the first lead-card match in each group triggers the
                                    // clear.
                                    break;

                                }

                            }

                        }

                    }

                    for (int i =0 ; i< ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().size() ; i++){

                        for (int j =0 ; j< ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().get(i)).size() ; j++){

                            if(((CardView) ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().get(i)).get(j)).getRank() == gameState.meldRequired
                                    && ((CardView) ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slotIndex].getGroups().get(i)).get(j)).getSuitInt() == gameState.leadingIndex){

                                // One group with the lead card is enough to enable the label.
                                enableButtonPrimary(slotIndex);
                                return;
                            }

                        }

                    }

                }else {

                    // The lead-card rule is off, so any group enables the label.
                    enableButtonPrimary(slotIndex);
                }

            }else{

                // Without hasMeld, any group enables the label.
                enableButtonPrimary(slotIndex);
            }

        }




    }

    // Start round play
    private void passTurn() {

        // ---------------- GAME INITIALIZATION ----------------
        canAct = false;
        // Marks the seat as having acted, so labels ignore taps until its next turn.
        hasStarted = true;


        clearPilesExcept(-1);




        // No suggestion survives the pass.
        gameState.sortedHand.clear();

        ((PlayerController) seats.get(mySeatIndex)).getCards().clear();
        ((PlayerController) seats.get(mySeatIndex)).getExtraCards().clear();


        // Records gameState.discardCards as the local seat's entry. checkAllPassedAndReset and
        // checkWinCondition count an empty entry as a pass.
        addMeldGroup(gameState.discardCards, mySeatIndex);



        // Older plays dim once the token card has landed.
        dealCardToSeat(mySeatIndex, new BaseCallback() {
            @Override
            public void onDone() {
                super.onDone();

                animateMeldSequence();

            }



        });


        // After three passes in a row, checkWinCondition runs 700 ms later; otherwise seat 1 gets
        // the turn 400 ms later.
        if (checkAllPassedAndReset()) {


            if (delayedTasks != null) {
                delayedTasks.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkWinCondition();
                    }
                }, 700);

            }
        }else{

            // Seat 1 always follows the local seat.
            gameState
                    .lastIndex =
                    SEAT_ONE;
            if (delayedTasks != null) {
                delayedTasks.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendSeatMessage();

                    }
                }, 400);

            }

        }


    }

    /**
     * Darkens the local hand and resets the highlights and labels of slots 0 to 7 before the first
     * turn.
     */
    private void prepareRoundStart() {

        // Reset all history cards to black
        for (int i = 0; i < ((PlayerController) seats.get(mySeatIndex)).getHistory().size(); i++) {
            ((CardView) ((PlayerController) seats.get(mySeatIndex)).getHistory().get(i)).applyColorFilter(PorterDuff.Mode.SRC_ATOP, CardView.ColorType.Black);
        }

        clearHighlightsForSlot(ai.MeldType.SLOT_0);
        clearHighlightsForSlot(ai.MeldType.SLOT_1);
        clearHighlightsForSlot(ai.MeldType.SLOT_2);
        clearHighlightsForSlot(ai.MeldType.SLOT_3);
        clearHighlightsForSlot(ai.MeldType.SLOT_4);
        clearHighlightsForSlot(ai.MeldType.SLOT_5);
        clearHighlightsForSlot(ai.MeldType.SLOT_6);
        clearHighlightsForSlot(ai.MeldType.SLOT_7);



    }

    /**
     * Fits a 16:9 box (ratio 1.7778) that covers the screen. For a 1,080 by 2,400 screen, 1,080 *
     * 1.7778 = 1,920 is narrower than 2,400, so the width becomes 2,400 and the height 2,400 /
     * 1.7778 = 1,349, which still covers 1,080.
     */
    private void prepareLayout() {
        int h = GamePreferences.getHeight();
        int w = (int) (h * 1.7778f);
        if (w < GamePreferences.getWidth()) {
            w = GamePreferences.getWidth();
            h = (int) (w / 1.7778f);
        }
        // The game and table layouts are resized only when the box covers both dimensions.
        if (h < GamePreferences.getHeight() || w < GamePreferences.getWidth()) return;

        FrameLayout.LayoutParams mainParams =
                (FrameLayout.LayoutParams) findViewById(R.id.gameLayout).getLayoutParams();

        // The game layout and the table background get the same size, so the background always
        // fills the game area.
        mainParams.height = h;
        mainParams.width = w;

        FrameLayout.LayoutParams tableParams =
                (FrameLayout.LayoutParams) findViewById(R.id.tableBackground).getLayoutParams();

        tableParams.height = h;
        tableParams.width = w;

    }

    /**
     * For a slot with groups on the local avatar holder, clears every card's highlight and
     * disables the label. Slots without groups are left untouched.
     */
    private void clearHighlightsForSlot(int slot) {
        if (((PlayerController) seats.get(mySeatIndex)).getAvatarHolder().getSlots()[slot].getGroups().size() > 0) {
            for (int i = 0; i < ((PlayerController) seats.get(mySeatIndex)).getAvatarHolder().getSlots()[slot].getGroups().size(); i++) {
                for (int j = 0; j < ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getAvatarHolder().getSlots()[slot].getGroups().get(i)).size(); j++) {
                    ((CardView) ((ArrayList) ((PlayerController) seats.get(mySeatIndex)).getAvatarHolder().getSlots()[slot].getGroups().get(i)).get(j)).clearHighlight();
                }


            }
            disableButton2(slot);
        }
    }

    /**
     * Selects the next group of one type. The first tap fills the slot's queue; each tap raises
     * the queue head, removes it, and sets Play by whether that group may answer the table.
     */
    private void selectMeldType(int slot ,boolean isSameRank){

        // Other types' queues are dropped, so switching labels restarts their cycles.
        clearPilesExcept(slot);

        // last played cards for same card checks

        ArrayList sendLastPlayed = new ArrayList();

        // With something on the table, the local avatar holder's groups for this slot are used to
        // check which cards can answer it.
        if (getLastPlayedCards().size() > 0) {
            sendLastPlayed = ((PlayerController) seats.get(mySeatIndex)).getAvatarHolder().getSlots()[slot].getGroups();

        }

        // A label tap replaces the whole selection.
        gameState.cardsInHand.clear();

        ArrayList cards = ((PlayerController) seats.get(mySeatIndex)).getNameTag().getSlots()[slot].getGroups();



        if(gameState.readyFlag){

            // Under the lead-card rule, groups lacking the lead card are removed from the name
            // tag's list itself.
            if(gameState.autoSort != 0 || gameState.enabled || gameState.selectedIndex == -1){

                // keep only the groups that hold the lead card
                for (int i = 0; i < cards.size(); i++){

                    boolean hasLeadCard = false;

                    for (int j = 0; j < ((ArrayList) cards.get(i)).size(); j++){

                        if(((CardView) ((ArrayList) cards.get(i)).get(j)).getRank() == gameState.meldRequired && ((CardView) ((ArrayList) cards.get(i)).get(j)).getSuitInt() == gameState.leadingIndex){

                            hasLeadCard = true;
                            break;

                        }
                    }

                    if (!hasLeadCard) {
                        cards.remove(i);
                        // Stepping back keeps the index on the group that moved into the removed
                        // slot.
                        i--;
                    }

                }
            }
        }


        // The queue is filled only when empty, so taps cycle through the groups until it runs out.
        if (getSlotQueue(slot).size() == 0) {

            getSlotQueue(slot).clear();
            getSlotQueue(slot).addAll(cards);

        }

        // With an empty queue, meldGroupsA keeps the contents it had, which the clear below leaves
        // empty.
        if (getSlotQueue(slot).size()> 0) gameState.meldGroupsA = (ArrayList) getSlotQueue(slot).get(0);

        // With no group, the selection stays empty and Play goes off.
        if (gameState.meldGroupsA.size()> 0) {

            // Snaps the hand back at once while the chosen group's cards keep their place.
            selectCards(0, gameState.meldGroupsA, false);

            SoundManager.getInstance(this).playSound(SoundManager.soundFlip);

            // Add the group's cards to the selection
            gameState.cardsInHand.addAll(gameState.meldGroupsA);

            for (int j = 0 ; j < gameState.meldGroupsA.size() ; j++){

                if(((CardView) gameState.meldGroupsA.get(j)).getY() != GamePreferences.getHeight() - getCardSize()[1] * 1.34f){

                    ObjectAnimator yAnim = ObjectAnimator.ofFloat(((CardView) gameState.meldGroupsA.get(j)), View.Y, GamePreferences.getHeight() - getCardSize()[1] * 1.34f);
                    ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(((CardView) gameState.meldGroupsA.get(j)), View.SCALE_X, 1f, 1.15f, 1f);
                    ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(((CardView) gameState.meldGroupsA.get(j)), View.SCALE_Y, 1f, 1.15f, 1f);

                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(yAnim, scaleXAnim, scaleYAnim);
                    set.setInterpolator(new LinearInterpolator());
                    set.setDuration(50);

                    set.start();

                }

            }

            for (int j = 0 ; j < gameState.meldGroupsA.size() ; j++){

                // Play is checked card by card only when something is on the table and it is the
                // local seat's turn; otherwise each card turns it on, subject to canAct.
                if (gameState.pendingCards.size() > 0 && gameState.lastIndex == mySeatIndex) {

                    if(sendLastPlayed.size() != 0) {

                        boolean breakOuterLoop = false;

                        for (int i = 0; i < sendLastPlayed.size(); i++) {

                            for (int k = 0; k < ((ArrayList) sendLastPlayed.get(i)).size(); k++) {

                                // A card matches when its temp rank and suit equal those of a card
                                // in the allowed groups.
                                if (((CardView) gameState.meldGroupsA.get(j)).getCardTempRank() == ((CardView) ((ArrayList) sendLastPlayed.get(i)).get(k)).getCardTempRank() && ((CardView) gameState.meldGroupsA.get(j)).getSuit().equals(((CardView) ((ArrayList) sendLastPlayed.get(i)).get(k)).getSuit())) {

                                    int bottomIndex = gameState.pageIndex;

                                    // Five-card labels accept the type on the table or a higher
                                    // one, while smaller labels need the same type.
                                    if (isSameRank ? bottomIndex <= slot : bottomIndex == slot) {

                                        enableButton(2);
                                        breakOuterLoop = true;
                                        break;

                                    }
                                }

                                // Every non-matching comparison turns Play off until a match
                                // breaks out, so the last card in the group decides the final
                                // state.
                                disableButton(2);
                                breakOuterLoop = false;

                            }

                            if (breakOuterLoop) {
                                break;
                            }
                        }

                        // The card was checked against the allowed groups, so the fallback below
                        // is skipped.
                        continue;

                    }

                    // No groups to answer with, so Play goes off.
                    disableButton(2);

                } else {

                    enableButton(2);
                }
            }

            // Consumes the head, so the next tap shows the following group.
            if(getSlotQueue(slot).size() > 0) getSlotQueue(slot).remove(0);
            gameState.meldGroupsA.clear();

        } else {

            disableButton(2);

        }

        // Clear follows whether anything is selected.
        if (gameState.cardsInHand.size() > 0) {

            enableButton(1);

        } else {

            disableButton(1);

        }

    }

    /**
     * Analyses every seat's hand and refreshes the labels without the lead-card filter.
     */
    private void prepareRound(){

        for (int i = 0 ; i < seats.size() ; i++){

            new HandSolver(((PlayerController) seats.get(i)).getHistory(), i, gameState).arrangeHands();

            // withHistory is false here, so no hand is darkened.
            refreshAllGroups(false, i, false);

        }
    }

    // ----------------------------------------------------------
    // APPLY TABLE SETTINGS
    // ----------------------------------------------------------
    private void initState() {

        // --- Load user preferences ---
        gameState.playerSlot = GamePreferences.getTurn();
        // Every setting is stored under the slot returned by GamePreferences.getTurn.
        gameState.seatIndex = GamePreferences.getTrick(gameState.playerSlot);
        gameState.timerMode = GamePreferences.getChipSlot(gameState.playerSlot);
        gameState.hideAvatar = GamePreferences.getCard(gameState.playerSlot);
        gameState.autoSort = GamePreferences.getSeat(gameState.playerSlot);
        gameState.hideTimer = GamePreferences.getHand(gameState.playerSlot);
        gameState.variant = GamePreferences.getChip(gameState.playerSlot);

        gameState.tableStyle = GamePreferences.getPile(gameState.playerSlot);
        gameState.speedMode = GamePreferences.getMeld(gameState.playerSlot);
        gameState.mirrorLayout = GamePreferences.getDiscard(gameState.playerSlot);





        // ---------------- SPEED SETTINGS ----------------

        if(gameState.variant == 0){

            // The table stake multiplier: variant 0 uses 117 or 156 (39 times 3 or 4), and other
            // variants use 39 or 52, chosen by speedMode. The chip checks, bot chips and result
            // popup multiply it by playerId.
            if (gameState.speedMode == 0) {
                gameState.timeoutMs = (long) (39 * 3);
            } else {
                gameState.timeoutMs = 39 * 4;
            }

        }else {

            if (gameState.speedMode == 0) {
                gameState.timeoutMs = 39;
            } else {
                gameState.timeoutMs = 52;
            }
        }


        // ---------------- SUIT ORDER ----------------

        int suitType = gameState.seatIndex;

        // Writes the suit order into CardView's static values. suitType 0 orders clubs, diamonds,
        // hearts, spades; 1 swaps clubs and diamonds; 2 orders diamonds, spades, hearts, clubs.
        // Any other value leaves the previous order.
        if (suitType == 0) {

            CardView.SUIT_CLUBS = 0;
            CardView.SUIT_DIAMONDS = 1;
            CardView.SUIT_HEARTS = 2;
            CardView.SUIT_SPADES = 3;

        } else if (suitType == 1) {

            CardView.SUIT_DIAMONDS = 0;
            CardView.SUIT_CLUBS = 1;

            CardView.SUIT_HEARTS = 2;
            CardView.SUIT_SPADES = 3;

        } else if(suitType == 2){

            CardView.SUIT_DIAMONDS = 0;
            CardView.SUIT_SPADES = 1;

            CardView.SUIT_HEARTS = 2;
            CardView.SUIT_CLUBS = 3;

        }

        // Determine leading suit
        boolean is3C = (suitType == 0);
        // The lead card is the rank 3 of clubs when suitType is 0 and of diamonds otherwise, read
        // after the mapping above.
        gameState.meldRequired = 3;
        gameState.leadingIndex = is3C ? CardView.SUIT_CLUBS : CardView.SUIT_DIAMONDS;

        // hideAvatar 1 hides the triple label, and canFormRonMeld, isValidHand and the Play branch
        // then refuse triples.
        if (gameState.hideAvatar == 1) {
            findViewById(R.id.tripleLabel).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tripleLabel).setVisibility(View.VISIBLE);
        }

        // hideTimer 1 hides the flush label, and flushes are refused the same way.
        if (gameState.hideTimer == 1) {
            findViewById(R.id.comboLabelLow).setVisibility(View.GONE);
        } else {
            findViewById(R.id.comboLabelLow).setVisibility(View.VISIBLE);
        }

        // ---------------- SLOT MAPPING ----------------
        if (gameState.mirrorLayout==0) {

            // With mirrorLayout 0, SLOT_3 and SLOT_5 swap values compared with the other layout.
            ai.MeldType.SLOT_0 = 0;// = SINGLES
            ai.MeldType.SLOT_1 = 1;// = PAIRS
            ai.MeldType.SLOT_2 = 2;// = TRIPLES
            ai.MeldType.SLOT_3 = 5;
            ai.MeldType.SLOT_4 = 4;
            ai.MeldType.SLOT_5 = 3;
            ai.MeldType.SLOT_6 = 6;
            ai.MeldType.SLOT_7 = 7;
            ai.MeldType.SLOT_8 = 8;

            // Either way slotOrder comes out as 7, 6, 5, 4, 3, 2, 1, 0.
            ai.MeldType.slotOrder = new int[]{
                    ai.MeldType.SLOT_7,
                    ai.MeldType.SLOT_6,
                    ai.MeldType.SLOT_3,
                    ai.MeldType.SLOT_4,
                    ai.MeldType.SLOT_5,
                    ai.MeldType.SLOT_2,
                    ai.MeldType.SLOT_1,
                    ai.MeldType.SLOT_0
            };




            // ---------------- SLOT LABELS ----------------
            gameState.slotLabels = new TextView[]{
                    (TextView) findViewById(R.id.singleLabel),
                    (TextView) findViewById(R.id.pairLabel),
                    (TextView) findViewById(R.id.tripleLabel),
                    (TextView) findViewById(R.id.comboLabelLowest),
                    (TextView) findViewById(R.id.comboLabelLow),
                    (TextView) findViewById(R.id.comboLabelMiddle),
                    (TextView) findViewById(R.id.comboLabelHigh),
                    (TextView) findViewById(R.id.comboLabelHighest)
            };

        } else {

            ai.MeldType.SLOT_0 = 0;// = SINGLES
            ai.MeldType.SLOT_1 = 1;// = PAIRS
            ai.MeldType.SLOT_2 = 2;// = TRIPLES
            ai.MeldType.SLOT_3 = 3;
            ai.MeldType.SLOT_4 = 4;
            ai.MeldType.SLOT_5 = 5;
            ai.MeldType.SLOT_6 = 6;
            ai.MeldType.SLOT_7 = 7;
            ai.MeldType.SLOT_8 = 8;


            ai.MeldType.slotOrder = new int[]{
                    ai.MeldType.SLOT_7,
                    ai.MeldType.SLOT_6,
                    ai.MeldType.SLOT_5,
                    ai.MeldType.SLOT_4,
                    ai.MeldType.SLOT_3,
                    ai.MeldType.SLOT_2,
                    ai.MeldType.SLOT_1,
                    ai.MeldType.SLOT_0
            };




            // ---------------- SLOT LABELS ----------------
            gameState.slotLabels = new TextView[]{
                    (TextView) findViewById(R.id.singleLabel),
                    (TextView) findViewById(R.id.pairLabel),
                    (TextView) findViewById(R.id.tripleLabel),
                    (TextView) findViewById(R.id.comboLabelLowest),
                    (TextView) findViewById(R.id.comboLabelLow),
                    (TextView) findViewById(R.id.comboLabelMiddle),
                    (TextView) findViewById(R.id.comboLabelHigh),
                    (TextView) findViewById(R.id.comboLabelHighest)
            };


        }


        // Every label starts with the base background and text colour before refreshGroup enables
        // some of them.
        for (int i = 0; i < gameState.slotLabels.length; i++) {
            gameState.slotLabels[i].setBackgroundResource(R.drawable.slotLabelBackground);
            gameState.slotLabels[i].setTextColor(getResources().getColor(R.color.slotLabelText));
        }

        // The lowest and middle labels swap titles with the layout, matching the types
        // cardListener sends for them.
        if (gameState.mirrorLayout==0) {

            ((TextView) findViewById(R.id.comboLabelLowest)).setText(getResources().getString(R.string.slotFiveTitle));
            ((TextView) findViewById(R.id.comboLabelMiddle)).setText(getResources().getString(R.string.slotThreeTitle));

        } else {

            ((TextView) findViewById(R.id.comboLabelLowest)).setText(getResources().getString(R.string.slotThreeTitle));
            ((TextView) findViewById(R.id.comboLabelMiddle)).setText(getResources().getString(R.string.slotFiveTitle));


        }
    }

    /**
     * Binds the action buttons to actionListener, the labels to cardListener, the side buttons to
     * onClick and the menu buttons to menuListener, plus the sound, vibration and table colour
     * controls.
     */
    private void setupTable() {

        // ===== Action buttons =====
        findViewById(R.id.btnPass).setOnClickListener(actionListener);
        findViewById(R.id.btnClear).setOnClickListener(actionListener);
        findViewById(R.id.btnPlay).setOnClickListener(actionListener);
        findViewById(R.id.btnHint).setOnClickListener(actionListener);


        // ===== Slot labels =====
        findViewById(R.id.singleLabel).setOnClickListener(cardListener);
        findViewById(R.id.pairLabel).setOnClickListener(cardListener);
        findViewById(R.id.tripleLabel).setOnClickListener(cardListener);
        findViewById(R.id.comboLabelLowest).setOnClickListener(cardListener);
        findViewById(R.id.comboLabelLow).setOnClickListener(cardListener);
        findViewById(R.id.comboLabelMiddle).setOnClickListener(cardListener);
        findViewById(R.id.comboLabelHigh).setOnClickListener(cardListener);
        findViewById(R.id.comboLabelHighest).setOnClickListener(cardListener);

        // ===== Right-side buttons =====
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnProfile).setOnClickListener(this);
        findViewById(R.id.btnReveal).setOnClickListener(this);

        // ===== Menu buttons =====
        findViewById(R.id.btnMenuExit).setOnClickListener(menuListener);
        findViewById(R.id.btnMenuInfo).setOnClickListener(menuListener);
        findViewById(R.id.btnMenuHelp).setOnClickListener(menuListener);
        findViewById(R.id.btnMenuStore).setOnClickListener(menuListener);
        findViewById(R.id.menuOverlay).setOnClickListener(menuListener);


        // ===== Checkboxes =====
        CheckBox check = findViewById(R.id.soundCheckBox);
        // Each checkbox starts from the stored preference and saves changes at once.
        check.setChecked(GamePreferences.isSound());
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                GamePreferences.setSound(isChecked);
            }
        });

        check = findViewById(R.id.vibrationCheckBox);
        check.setChecked(GamePreferences.isVibration());
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                GamePreferences.setVibration(isChecked);
            }
        });

        // ===== Table color radio group =====
        RadioGroup tableGroup = (RadioGroup) findViewById(R.id.tableColorGroup);
        tableGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Play chip sound
                SoundManager.getInstance(PlayingBig2.this)
                        .playSound(SoundManager.soundChip);

                // Update table background based on selected radio button
                if (checkedId == R.id.tableOptionOne) {
                    ((ImageView) findViewById(R.id.tableBackground))
                            .setImageResource(R.drawable.tableImageOne);
                    // Shows the chosen table image and saves the matching index from GameUtils.
                    GamePreferences.setTableColor(GameUtils.lastSelectedIndex);

                } else if (checkedId == R.id.tableOptionTwo) {
                    ((ImageView) findViewById(R.id.tableBackground))
                            .setImageResource(R.drawable.tableImageTwo);
                    GamePreferences.setTableColor(GameUtils.levelOne);

                } else if (checkedId == R.id.tableOptionThree) {
                    ((ImageView) findViewById(R.id.tableBackground))
                            .setImageResource(R.drawable.tableImageThree);
                    GamePreferences.setTableColor(GameUtils.levelTwo);

                } else if (checkedId == R.id.tableOptionFour) {
                    ((ImageView) findViewById(R.id.tableBackground))
                            .setImageResource(R.drawable.tableImageFour);
                    GamePreferences.setTableColor(GameUtils.levelThree);
                }
            }
        });


    }

    /**
     * Tests whether the selection can open with the lead card. Empty input, a slot turned off, a
     * size that does not fit the slot, or no group contained in the list all fail. Then, under the
     * lead-card rule, one selected card must be the lead card.
     */
    private boolean canFormRonMeld(ArrayList groups, int slot) {
        if (groups.size() == 0) return false;

        // slots switched off by the table settings
        if (slot == ai.MeldType.SLOT_4 && gameState.hideTimer == 1)
            return false;
        if (slot == ai.MeldType.SLOT_2 && gameState.hideAvatar == 1)
            return false;

        // the selection has to fit the slot: single, pair, triple or a five-card combination
        if (!(slot == ai.MeldType.SLOT_0 && gameState.cardsInHand.size() == 1)
                && !(slot == ai.MeldType.SLOT_1 && gameState.cardsInHand.size() == 2)
                && !(slot == ai.MeldType.SLOT_2 && gameState.cardsInHand.size() == 3)
                && !(slot >= (gameState.mirrorLayout==0 ? ai.MeldType.SLOT_5 : ai.MeldType.SLOT_3) && gameState.cardsInHand.size() == 5))
            return false;
        // Without a known group inside the selection, size alone does not make a combination.
        if (!containsAnyMeld(groups, slot))  // there is no group we are looking for
            return false;

        // The lead-card rule is active unless autoSort is 0, enabled is false and a seat is
        // selected.
        if(gameState.autoSort != 0 || gameState.enabled || gameState.selectedIndex == -1){

            for (int i =0 ; i < gameState.cardsInHand.size() ; i++){

                if(((CardView)gameState.cardsInHand.get(i)).getRank() == gameState.meldRequired && ((CardView)gameState.cardsInHand.get(i)).getSuitInt() == gameState.leadingIndex) return true;
            }

            // the lead card is not in the selection
            return false;
        }

        // With the rule off, a fitting group is enough.
        return true;
    }

    /**
     * Runs the same tests as canFormRonMeld without the lead-card requirement.
     */
    private boolean isValidHand(ArrayList groups, int slot) {
        if (groups.size() == 0) return false;

        // slots switched off by the table settings
        if (slot == ai.MeldType.SLOT_4 && gameState.hideTimer == 1)
            return false;
        if (slot == ai.MeldType.SLOT_2 && gameState.hideAvatar == 1)
            return false;

        // the selection has to fit the slot: single, pair, triple or a five-card combination
        if (!(slot == ai.MeldType.SLOT_0 && gameState.cardsInHand.size() == 1)
                && !(slot == ai.MeldType.SLOT_1 && gameState.cardsInHand.size() == 2)
                && !(slot == ai.MeldType.SLOT_2 && gameState.cardsInHand.size() == 3)
                && !(slot >= (gameState.mirrorLayout==0 ? ai.MeldType.SLOT_5 : ai.MeldType.SLOT_3) && gameState.cardsInHand.size() == 5))
            return false;
        if (!containsAnyMeld(groups, slot))  // there is no group we are looking for
            return false;






        return true;
    }



    /**
     * Re-Arrange All View dependent on screen resolution
     */
    private void layoutViews() {
        // The 16:9 game box is set before the rest is measured against the screen.
        prepareLayout();

        // Header Balance Layout
        int iLLHeaderHeg = GameUtils.scaleWidth(72);
        View child_LLHeader = findViewById(R.id.llHeaderBalance);
        FrameLayout.LayoutParams childParam = (FrameLayout.LayoutParams) child_LLHeader
                .getLayoutParams();
        childParam.height = iLLHeaderHeg;
        childParam.width = iLLHeaderHeg * 170
                / 72;

        // coins Icon
        FrameLayout.LayoutParams prmsCoins = (FrameLayout.LayoutParams) findViewById(R.id.ivCoins)
                .getLayoutParams();
        prmsCoins.leftMargin = GameUtils.scaleWidth(10);
        prmsCoins.topMargin = GameUtils.scaleWidth(10);

        // Back Icon
        int iBackHeg = GameUtils.scaleWidth(37);
        LinearLayout.LayoutParams prmsLLBackBtn = (LinearLayout.LayoutParams) findViewById(R.id.btnBack)
                .getLayoutParams();
        prmsLLBackBtn.height = iBackHeg;
        // The back button is 45/37 as wide as it is tall.
        prmsLLBackBtn.width = iBackHeg * 45
                / 37;


        // setting btn
        int iSettingsHeg = GameUtils.scaleWidth(39);
        LinearLayout.LayoutParams prmsLLSetting = (LinearLayout.LayoutParams) findViewById(R.id.btnSettings)
                .getLayoutParams();
        prmsLLSetting.height = iSettingsHeg;
        prmsLLSetting.width = iSettingsHeg * 116
                / 39;
        // The settings button's left margin scales with its height, 5/39 of it.
        prmsLLSetting.leftMargin = iSettingsHeg * 5
                / 39;

        int nLblBackLeft = GameUtils.scaleWidth(10);
        FrameLayout.LayoutParams prmsLblBackLeft = (FrameLayout.LayoutParams) findViewById(R.id.tvBackLabel)
                .getLayoutParams();
        prmsLblBackLeft.leftMargin = nLblBackLeft;

        ((TextView) findViewById(R.id.tvBackLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(18));
        ((TextView) findViewById(R.id.tvBackLabel)).setTypeface(GamePreferences.typefaceRegular);


        // ------ Add Coins Layout --------------//
        int iaddcoinsWidth = GameUtils.scaleWidth(60);
        FrameLayout.LayoutParams child_LLAddCoins = (FrameLayout.LayoutParams) findViewById(R.id.tvAddCoins)
                .getLayoutParams();
        child_LLAddCoins.width = iaddcoinsWidth;
        child_LLAddCoins.rightMargin = GameUtils.scaleWidth(8);

        ((TextView) findViewById(R.id.tvAddCoins)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(18));
        ((TextView) findViewById(R.id.tvAddCoins)).setTypeface(GamePreferences.typefaceRegular);


        //----------------Table Layout ---------//
        FrameLayout.LayoutParams child_LLTableinfo = (FrameLayout.LayoutParams) findViewById(R.id.llTableInfo)
                .getLayoutParams();
        // One scaled value sets both the right and top margins.
        child_LLTableinfo.rightMargin = child_LLTableinfo.topMargin = GameUtils.scaleWidth(10);


        int nLeftBottomCardHeg = GameUtils.scaleWidth(60);
        LinearLayout.LayoutParams prmCardCount = (LinearLayout.LayoutParams) findViewById(R.id.ivCardCount).getLayoutParams();
        prmCardCount.height = nLeftBottomCardHeg;
        // The card count icon is 90/60 as wide as it is tall, with a right margin of 2/60 of its
        // height.
        prmCardCount.width = nLeftBottomCardHeg * 90 / 60;
        prmCardCount.rightMargin = (nLeftBottomCardHeg * 2 / 60);


        //pile layout
        int nPileWidth = GameUtils.scaleWidth(95);
        LinearLayout.LayoutParams prmPile = (LinearLayout.LayoutParams) findViewById(R.id.flPile).getLayoutParams();
        prmPile.height = nPileWidth;
        prmPile.width = nPileWidth * 92
                / 95;
        // Negative margins make the pile overlap its neighbours. At a 95 px pile they are -20 and
        // -15 px.
        prmPile.topMargin = nPileWidth * -20 / 95;
        prmPile.rightMargin = nPileWidth * -15 / 95;


        // The band above the hand is 1.35 card heights plus 34 scaled px. The animation frames
        // fill the height between it and the 50 scaled px user strip.
        int nBottomMargin = (int) (getCardSize()[1] * 1.35) + GameUtils.scaleWidth(34);
        int nUserBottom = GameUtils.scaleWidth(45) + GameUtils.scaleWidth(5);
        FrameLayout.LayoutParams prmRAAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.frmRAAnim).getLayoutParams();
        prmRAAnim.height = GamePreferences.getHeight() - nBottomMargin - nUserBottom;
        prmRAAnim.bottomMargin = nBottomMargin;

        FrameLayout.LayoutParams prmMAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.frmMAnim).getLayoutParams();
        prmMAnim.height = GamePreferences.getHeight() - nBottomMargin - nUserBottom;
        prmMAnim.bottomMargin = nBottomMargin;

        // Half a large card width is the spacing unit for the four side animations.
        int nSmlMeldCardsMrgnHrztl = (int) (getLargeCardSize()[0] * 0.5f);

        FrameLayout.LayoutParams prmAceAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.ivAceAnim).getLayoutParams();
        prmAceAnim.height = (int) getLargeCardSize()[1];
        prmAceAnim.width = (int) getLargeCardSize()[0];
        // Sits half a large card plus 2 scaled px above the centre line.
        prmAceAnim.topMargin = (int) (getLargeCardSize()[1] / 2)
                + GameUtils.scaleWidth(2);

        FrameLayout.LayoutParams prmCEAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.ivCEAnim).getLayoutParams();
        prmCEAnim.height = (int) getLargeCardSize()[1];
        prmCEAnim.width = (int) getLargeCardSize()[0];
        // Offset by half of seven spacing units plus one card, placing the image beside the centre
        // row.
        prmCEAnim.rightMargin = (int) (((7 * nSmlMeldCardsMrgnHrztl) + getLargeCardSize()[0]) / 2);

        FrameLayout.LayoutParams prmDittoAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.ivDittoAnim).getLayoutParams();
        prmDittoAnim.height = (int) getLargeCardSize()[1];
        prmDittoAnim.width = (int) getLargeCardSize()[0];
        prmDittoAnim.bottomMargin = (int) (getLargeCardSize()[1] / 2) + GameUtils.scaleWidth(2);


        FrameLayout.LayoutParams prmKAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.ivKAnim).getLayoutParams();
        prmKAnim.height = (int) getLargeCardSize()[1];
        prmKAnim.width = (int) getLargeCardSize()[0];
        prmKAnim.leftMargin = (int) (((7 * nSmlMeldCardsMrgnHrztl) + getLargeCardSize()[0]) / 2);


        int nSQTAKwidth = GameUtils.scaleWidth(52);
        FrameLayout.LayoutParams prmSQAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.ivSQAnim).getLayoutParams();
        prmSQAnim.height = nSQTAKwidth;
        // Uses the same 102/52 ratio as the deal token in dealCardToSeat.
        prmSQAnim.width = nSQTAKwidth * 102 / 52;
        prmSQAnim.topMargin = (int) (getLargeCardSize()[1] / 2) + GameUtils.scaleWidth(2);

        FrameLayout.LayoutParams prmSQFAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.ivSQFAnim).getLayoutParams();
        prmSQFAnim.height = nSQTAKwidth;
        prmSQFAnim.width = nSQTAKwidth * 102 / 52;
        // Adds a quarter of the image width to the same side offset.
        prmSQFAnim.rightMargin = (int) (((7 * nSmlMeldCardsMrgnHrztl) + getLargeCardSize()[0]) / 2) +
                (prmSQFAnim.width / 4);


        FrameLayout.LayoutParams prmTAAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTAAnim).getLayoutParams();
        prmTAAnim.height = nSQTAKwidth;
        prmTAAnim.width = nSQTAKwidth * 102 / 52;
        prmTAAnim.bottomMargin = (int) (getLargeCardSize()[1] / 2) + GameUtils.scaleWidth(2);

        FrameLayout.LayoutParams prmTAFAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTAFAnim).getLayoutParams();
        prmTAFAnim.height = nSQTAKwidth;
        prmTAFAnim.width = nSQTAKwidth * 102 / 52;
        prmTAFAnim.leftMargin = (int) (((7 * nSmlMeldCardsMrgnHrztl) + getLargeCardSize()[0]) / 2) +
                (prmTAFAnim.width / 4);


        int nJokerTopWidth = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams prmJokerTopAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.ivJokerTop).getLayoutParams();
        prmJokerTopAnim.height = nJokerTopWidth;
        prmJokerTopAnim.width = nJokerTopWidth * 84
                / 26;

        final int nLogoHeight = GameUtils.scaleWidth(80);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(
                R.id.ivLogoLeft).getLayoutParams();
        params.height = nLogoHeight;
        // The logo is 120/80 as wide as it is tall, with margins of 10/80 and 25/80 of its height.
        params.width = nLogoHeight * 120
                / 80;
        params.leftMargin = (nLogoHeight * 10
                / 80);
        params.bottomMargin = (nLogoHeight * 25
                / 80);


        FrameLayout.LayoutParams prmPlayer2 = (FrameLayout.LayoutParams) findViewById(
                R.id.flCard2).getLayoutParams();
        prmPlayer2.height = (int) getSmallCardSize()[1];
        prmPlayer2.width = (int) getSmallCardSize()[0];


        int nNameHeight = GameUtils.scaleWidth(32);
        FrameLayout.LayoutParams prmNametxt2 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvName2).getLayoutParams();
        prmNametxt2.height = nNameHeight;
        prmNametxt2.width = nNameHeight * 19
                / 32;
        prmNametxt2.leftMargin = (nNameHeight * 7 / 32);

        ((TextView) findViewById(R.id.tvName2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(14));
        ((TextView) findViewById(R.id.tvName2)).setTypeface(GamePreferences.typefaceRegular);



        int nTimeBankHeight = GameUtils.scaleWidth(71);
        FrameLayout.LayoutParams prmTimetxt2 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTimeBank2).getLayoutParams();
        prmTimetxt2.height = nTimeBankHeight;
        prmTimetxt2.width = nTimeBankHeight * 55
                / 71;


        int nIndiHeight = GameUtils.scaleWidth(41);
        FrameLayout.LayoutParams prmIndicator2 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivIndicator2).getLayoutParams();
        prmIndicator2.width = nIndiHeight;
        prmIndicator2.height = nIndiHeight;

        int nRSHeight = GameUtils.scaleWidth(52);
        FrameLayout.LayoutParams prmR2 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivRS2).getLayoutParams();
        prmR2.height = nRSHeight;
        prmR2.width = nRSHeight * 102
                / 52;


        int nMsgHeight = GameUtils.scaleWidth(114);
        FrameLayout.LayoutParams prmMsgTooltip2 = (FrameLayout.LayoutParams) findViewById(
                R.id.llMsgTooltip2).getLayoutParams();
        prmMsgTooltip2.height = nMsgHeight;
        prmMsgTooltip2.width = nMsgHeight * 100
                / 114;
        prmMsgTooltip2.topMargin = (nMsgHeight * 15 / 114);

        int nTimeLabelHeight = GameUtils.scaleWidth(30);
        FrameLayout.LayoutParams prmTimeLbl2 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTimeLabel2).getLayoutParams();
        prmTimeLbl2.height = nTimeLabelHeight;
        prmTimeLbl2.width = nTimeLabelHeight * 55
                / 30;


        int nTimeHeight = GameUtils.scaleWidth(17);
        FrameLayout.LayoutParams prmTime2 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvTime2).getLayoutParams();
        prmTime2.height = nTimeHeight;
        prmTime2.width = nTimeHeight * 52
                / 17;

        ((TextView) findViewById(R.id.tvTime2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvTime2)).setTypeface(GamePreferences.typefaceRegular);


        int nMsgHgt2 = GameUtils.scaleWidth(15);
        FrameLayout.LayoutParams prmMsg2 = (FrameLayout.LayoutParams) findViewById(
                R.id.llMsg2).getLayoutParams();
        prmMsg2.height = nMsgHgt2;
        prmMsg2.width = nMsgHgt2 * 52
                / 15;


        int nUserHgt2 = GameUtils.scaleWidth(12);
        LinearLayout.LayoutParams prmUser2 = (LinearLayout.LayoutParams) findViewById(
                R.id.ivUserIcon2).getLayoutParams();
        prmUser2.width = nUserHgt2;
        prmUser2.height = nUserHgt2;
        prmUser2.leftMargin = prmUser2.rightMargin = nUserHgt2 / 12;

        ((TextView) findViewById(R.id.tvUser2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvUser2)).setTypeface(GamePreferences.typefaceRegular);

        int nUserNameHeight = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams prmUserName2 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvUserName2).getLayoutParams();
        prmUserName2.height = nUserNameHeight;
        prmUserName2.width = nUserNameHeight * 84
                / 26;

        prmUserName2.leftMargin = (nUserNameHeight * 23 / 26);
        // A negative bottom margin of almost one label height moves the name past its frame edge.
        prmUserName2.bottomMargin = (nUserNameHeight * -25 / 26);


        ((AutofitTextView) findViewById(R.id.tvUserName2)).setMaxTextSize(0,
                GameUtils.scaleWidth(16));
        ((AutofitTextView) findViewById(R.id.tvUserName2)).setMinTextSize(0,
                GameUtils.scaleWidth(5));
        ((AutofitTextView) findViewById(R.id.tvUserName2)).setTypeface(GamePreferences.typefaceRegular);
        ((AutofitTextView) findViewById(R.id.tvUserName2)).setPadding(GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(3), 0);

        int nNetPoaHgt2 = GameUtils.scaleWidth(22);
        FrameLayout.LayoutParams prmNetPoints2 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvNetPoints2).getLayoutParams();
        prmNetPoints2.width = nNetPoaHgt2;
        prmNetPoints2.height = nNetPoaHgt2;

        prmNetPoints2.bottomMargin = (nNetPoaHgt2 * -24 / 22);

        ((TextView) findViewById(R.id.tvNetPoints2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvNetPoints2)).setTypeface(GamePreferences.typefaceRegular);

        // MiddleJoker
        int nMJokerWid = GameUtils.scaleWidth(100);
        FrameLayout.LayoutParams prmMJoker = (FrameLayout.LayoutParams) findViewById(
                R.id.ivMiddleJoker).getLayoutParams();
        prmMJoker.height = nMJokerWid;
        prmMJoker.width = nMJokerWid * 95 / 100;
        prmMJoker.topMargin = (nMJokerWid * 5 / 100);

        // Card LayoutParams
        FrameLayout.LayoutParams prmCard3 = (FrameLayout.LayoutParams) findViewById(
                R.id.flCard3).getLayoutParams();
        prmCard3.height = (int) getSmallCardSize()[1];
        prmCard3.width = (int) getSmallCardSize()[0];

        // Player3
        int nPlayerHgt3 = GameUtils.scaleWidth(41);
        FrameLayout.LayoutParams prmPlayer3 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivPlayer3).getLayoutParams();
        prmPlayer3.width = nPlayerHgt3;
        prmPlayer3.height = nPlayerHgt3;

        // Indicator
        int nIndiHgt3 = GameUtils.scaleWidth(41);
        FrameLayout.LayoutParams prmIndicator3 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivIndicator3).getLayoutParams();
        prmIndicator3.width = nIndiHgt3;
        prmIndicator3.height = nIndiHgt3;

        // RS
        int nRSHgt3 = GameUtils.scaleWidth(52);
        FrameLayout.LayoutParams prmRS3 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivRS3).getLayoutParams();
        prmRS3.height = nRSHgt3;
        prmRS3.width = nRSHgt3 * 102
                / 52;

        // Msg Tooltip
        int nMsgTooltipHgt3 = GameUtils.scaleWidth(114);
        FrameLayout.LayoutParams prmMsgTooltip3 = (FrameLayout.LayoutParams) findViewById(
                R.id.llMsgTooltip3).getLayoutParams();
        prmMsgTooltip3.height = nMsgTooltipHgt3;
        prmMsgTooltip3.width = nMsgTooltipHgt3 * 100
                / 114;
        prmMsgTooltip3.topMargin = (nMsgTooltipHgt3 * 15 / 114);

        // Msg
        int nMsgHgt3 = GameUtils.scaleWidth(32);
        FrameLayout.LayoutParams prmMsg3 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvName3).getLayoutParams();
        prmMsg3.height = nMsgHgt3;
        prmMsg3.width = nMsgHgt3 * 19
                / 32;
        // A negative left margin of 25/32 of the height pulls the name over its neighbour.
        prmMsg3.leftMargin = (nMsgHgt3 * -25 / 32);
        ((TextView) findViewById(R.id.tvName3)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(14));
        ((TextView) findViewById(R.id.tvName3)).setTypeface(GamePreferences.typefaceRegular);

        // User3
        int nUserHgt3 = GameUtils.scaleWidth(30);
        FrameLayout.LayoutParams prmUser3 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTimeLabel3).getLayoutParams();
        prmUser3.height = nUserHgt3;
        prmUser3.width = nUserHgt3 * 55
                / 30;
        prmUser3.rightMargin = (nUserHgt3 * -54 / 30);

        // ChatMsgTime
        int nChatMsgTimeHgt3 = GameUtils.scaleWidth(17);
        FrameLayout.LayoutParams prmChatMsgTime3 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvTime3).getLayoutParams();
        prmChatMsgTime3.height = nChatMsgTimeHgt3;
        prmChatMsgTime3.width = nChatMsgTimeHgt3 * 52
                / 17;

        ((TextView) findViewById(R.id.tvTime3)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvTime3)).setTypeface(GamePreferences.typefaceRegular);

        // MsgLay3
        int nMsgLayHgt3 = GameUtils.scaleWidth(15);
        FrameLayout.LayoutParams prmMsgLay3 = (FrameLayout.LayoutParams) findViewById(
                R.id.llMsg3).getLayoutParams();
        prmMsgLay3.height = nMsgLayHgt3;
        prmMsgLay3.width = nMsgLayHgt3 * 52
                / 15;

        // User3
        int nUser2Hgt3 = GameUtils.scaleWidth(12);
        LinearLayout.LayoutParams prmUser23 = (LinearLayout.LayoutParams) findViewById(
                R.id.ivUserIcon3).getLayoutParams();
        prmUser23.width = nUser2Hgt3;
        prmUser23.height = nUser2Hgt3;
        prmUser23.leftMargin = prmUser23.rightMargin = nUser2Hgt3 / 12;

        ((TextView) findViewById(R.id.tvUser3)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvUser3)).setTypeface(GamePreferences.typefaceRegular);

        // UserName3
        int nUserNameHgt3 = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams prmUserName3 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvUserName3).getLayoutParams();
        prmUserName3.height = nUserNameHgt3;
        prmUserName3.width = nUserNameHgt3 * 84
                / 26;
        prmUserName3.topMargin = nUserNameHgt3 * 8 / 26;
        // The right margin is -86/26 of the label height, about 3.3 heights past the edge.
        prmUserName3.rightMargin = nUserNameHgt3 * -86 / 26;


        ((AutofitTextView) findViewById(R.id.tvUserName3)).setMaxTextSize(0,
                GameUtils.scaleWidth(16));
        ((AutofitTextView) findViewById(R.id.tvUserName3)).setMinTextSize(0,
                GameUtils.scaleWidth(5));
        ((AutofitTextView) findViewById(R.id.tvUserName3)).setTypeface(GamePreferences.typefaceRegular);
        ((AutofitTextView) findViewById(R.id.tvUserName3)).setPadding(GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(3), 0);

        // NetPoints3
        int nNetPoaHgt3 = GameUtils.scaleWidth(22);
        FrameLayout.LayoutParams prmNetPoas3 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvNetPoints3).getLayoutParams();
        prmNetPoas3.width = nNetPoaHgt3;
        prmNetPoas3.height = nNetPoaHgt3;
        prmNetPoas3.topMargin = (nNetPoaHgt3 * 10 / 22);
        prmNetPoas3.rightMargin = (nNetPoaHgt3 * -110 / 22);

        ((TextView) findViewById(R.id.tvNetPoints3)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvNetPoints3)).setTypeface(GamePreferences.typefaceRegular);

        // Logo
        int nlogoHeight = GameUtils.scaleWidth(80);
        FrameLayout.LayoutParams prmlogo3 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivLogoRight).getLayoutParams();
        prmlogo3.height = nlogoHeight;
        prmlogo3.width = nlogoHeight * 120
                / 80;
        prmlogo3.rightMargin = (nlogoHeight * 10
                / 80);
        prmlogo3.bottomMargin = (nlogoHeight * 25
                / 80);

        // Card LayoutParams
        FrameLayout.LayoutParams prmCard2 = (FrameLayout.LayoutParams) findViewById(
                R.id.flCard4).getLayoutParams();
        prmCard2.height = (int) getSmallCardSize()[1];
        prmCard2.width = (int) getSmallCardSize()[0];

        // Player2
        int nPlayerHgt2 = GameUtils.scaleWidth(32);
        FrameLayout.LayoutParams prmPlayer21 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvName4).getLayoutParams();
        prmPlayer21.height = nPlayerHgt2;
        prmPlayer21.width = nPlayerHgt2 * 19
                / 32;
        prmPlayer21.rightMargin = (nPlayerHgt2 * 7 / 32);
        ((TextView) findViewById(R.id.tvName4)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(14));
        ((TextView) findViewById(R.id.tvName4)).setTypeface(GamePreferences.typefaceRegular);

        // TimeBank
        int nTimeBankHgt2 = GameUtils.scaleWidth(71);
        FrameLayout.LayoutParams prmTimetxt21 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTimeBank4).getLayoutParams();
        prmTimetxt21.height = nTimeBankHgt2;
        prmTimetxt21.width = nTimeBankHgt2 * 55
                / 71;

        // Indicator
        int nIndiHgt2 = GameUtils.scaleWidth(41);
        FrameLayout.LayoutParams prmIndicator21 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivIndicator4).getLayoutParams();
        prmIndicator21.width = nIndiHgt2;
        prmIndicator21.height = nIndiHgt2;

        // RS
        int nRSHgt2 = GameUtils.scaleWidth(52);
        FrameLayout.LayoutParams prmRS2 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivRS4).getLayoutParams();
        prmRS2.height = nRSHgt2;
        prmRS2.width = nRSHgt2 * 102
                / 52;

        // Msg Tooltip
        int nMsgTooltipHgt2 = GameUtils.scaleWidth(114);
        FrameLayout.LayoutParams prmMsgTooltip21 = (FrameLayout.LayoutParams) findViewById(
                R.id.llMsgTooltip4).getLayoutParams();
        prmMsgTooltip21.height = nMsgTooltipHgt2;
        prmMsgTooltip21.width = nMsgTooltipHgt2 * 100
                / 114;
        prmMsgTooltip21.topMargin = (nMsgTooltipHgt2 * 15 / 114);

        // TimeLbl
        int nTimeLblHgt3 = GameUtils.scaleWidth(30);
        FrameLayout.LayoutParams prmTimeLbl3 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTimeLabel4).getLayoutParams();
        prmTimeLbl3.height = nTimeLblHgt3;
        prmTimeLbl3.width = nTimeLblHgt3 * 55
                / 30;

        // Time
        int nTimeHgt2 = GameUtils.scaleWidth(17);
        FrameLayout.LayoutParams prmTime21 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvTime4).getLayoutParams();
        prmTime21.height = nTimeHgt2;
        prmTime21.width = nTimeHgt2 * 52
                / 17;

        ((TextView) findViewById(R.id.tvTime4)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvTime4)).setTypeface(GamePreferences.typefaceRegular);

        int nMsgLayHgt2 = GameUtils.scaleWidth(15);
        FrameLayout.LayoutParams prmMsgLay21 = (FrameLayout.LayoutParams) findViewById(
                R.id.llMsg4).getLayoutParams();
        prmMsgLay21.height = nMsgLayHgt2;
        prmMsgLay21.width = nMsgLayHgt2 * 52
                / 15;

        // User2
        int nUserHgt21 = GameUtils.scaleWidth(12);
        LinearLayout.LayoutParams prmUser21 = (LinearLayout.LayoutParams) findViewById(
                R.id.ivUserIcon4).getLayoutParams();
        prmUser21.width = nUserHgt21;
        prmUser21.height = nUserHgt21;
        prmUser21.leftMargin = prmUser21.rightMargin = nUserHgt21 / 12;

        ((TextView) findViewById(R.id.tvUser4)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvUser4)).setTypeface(GamePreferences.typefaceRegular);

        // UserName2
        int nUserNameHgt2 = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams prmUserName21 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvUserName4).getLayoutParams();
        prmUserName21.height = nUserNameHgt2;
        prmUserName21.width = nUserNameHgt2 * 84
                / 26;
        prmUserName21.rightMargin = nUserNameHgt2 * 23 / 26;
        prmUserName21.bottomMargin = nUserNameHgt2 * -25 / 26;

        ((AutofitTextView) findViewById(R.id.tvUserName4)).setMaxTextSize(0,
                GameUtils.scaleWidth(16));
        ((AutofitTextView) findViewById(R.id.tvUserName4)).setMinTextSize(0,
                GameUtils.scaleWidth(5));
        ((AutofitTextView) findViewById(R.id.tvUserName4)).setTypeface(GamePreferences.typefaceRegular);
        ((AutofitTextView) findViewById(R.id.tvUserName4)).setPadding(GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(3), 0);

        // NetPoints
        int nNetPoas2 = GameUtils.scaleWidth(22);
        FrameLayout.LayoutParams prmNetPoas21 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvNetPoints4).getLayoutParams();
        prmNetPoas21.width = nNetPoas2;
        prmNetPoas21.height = nNetPoas2;

        prmNetPoas21.bottomMargin = (nNetPoas2 * -24 / 22);

        ((TextView) findViewById(R.id.tvNetPoints4)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvNetPoints4)).setTypeface(GamePreferences.typefaceRegular);

        // Buttons layout
        FrameLayout.LayoutParams prmPlayer5 = (FrameLayout.LayoutParams) findViewById(
                R.id.llUserButtons).getLayoutParams();
        // The user buttons sit 1.35 card heights above the bottom, just over the hand row.
        prmPlayer5.bottomMargin = (int) (1.35f * getCardSize()[1]);

        int nPlayer5Hgt = GameUtils.scaleWidth(34);
        LinearLayout.LayoutParams prmPlayer51 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnAction1).getLayoutParams();
        prmPlayer51.height = nPlayer5Hgt;
        prmPlayer51.width = nPlayer5Hgt * 83
                / 34;

        ((TextView) findViewById(R.id.btnAction1)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.btnAction1)).setTypeface(GamePreferences.typefaceRegular);

        int nPlayer4Hgt = GameUtils.scaleWidth(34);
        LinearLayout.LayoutParams prmPlayer41 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnAction2).getLayoutParams();
        prmPlayer41.height = nPlayer4Hgt;
        // Action buttons are 83/34 as wide as they are tall, and from the second on a left gap of
        // 7/34 separates them.
        prmPlayer41.width = nPlayer4Hgt * 83
                / 34;
        prmPlayer41.leftMargin = nPlayer4Hgt * 7
                / 34;

        ((TextView) findViewById(R.id.btnAction2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.btnAction2)).setTypeface(GamePreferences.typefaceRegular);

        int nPlayer3Hgt = GameUtils.scaleWidth(34);
        LinearLayout.LayoutParams prmPlayer31 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnAction3).getLayoutParams();
        prmPlayer31.height = nPlayer3Hgt;
        prmPlayer31.width = nPlayer3Hgt * 83
                / 34;
        prmPlayer31.leftMargin = nPlayer3Hgt * 7
                / 34;

        ((TextView) findViewById(R.id.btnAction3)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.btnAction3)).setTypeface(GamePreferences.typefaceRegular);

        int nPlayer2Hgt = GameUtils.scaleWidth(34);
        LinearLayout.LayoutParams prmPlayer211 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnAction4).getLayoutParams();
        prmPlayer211.height = nPlayer2Hgt;
        prmPlayer211.width = nPlayer2Hgt * 83
                / 34;
        prmPlayer211.leftMargin = nPlayer2Hgt * 7
                / 34;

        ((TextView) findViewById(R.id.btnAction4)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.btnAction4)).setTypeface(GamePreferences.typefaceRegular);

        // CpiControllerSequence
        int nCpiHgt = GameUtils.scaleWidth(25);
        FrameLayout.LayoutParams prmCpi = (FrameLayout.LayoutParams) findViewById(
                R.id.llCpiSequence).getLayoutParams();
        prmCpi.height = nCpiHgt;
        // Sits 1.8 card heights up, above the user buttons.
        prmCpi.bottomMargin = (int) (1.8f * getCardSize()[1]);

        int nDiscWid = GameUtils.scaleWidth(45);
        ((LinearLayout.LayoutParams) findViewById(R.id.ivDiscLeft).getLayoutParams()).width = nDiscWid;
        ((LinearLayout.LayoutParams) findViewById(R.id.ivDiscRight).getLayoutParams()).width = nDiscWid;

        // Toss
        int nTHgt = GameUtils.scaleWidth(30);
        FrameLayout.LayoutParams prmToss = (FrameLayout.LayoutParams) findViewById(
                R.id.llToss).getLayoutParams();
        prmToss.rightMargin = (nTHgt);
        prmToss.leftMargin = (nTHgt);

        // Textsize
        ((TextView) findViewById(R.id.tvMessage1)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(18));
        ((TextView) findViewById(R.id.tvMessage1)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.tvMessage2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(18));
        ((TextView) findViewById(R.id.tvMessage2)).setTypeface(GamePreferences.typefaceRegular);

        // Initial Wall Indicator
        int inWall = GameUtils.scaleWidth(20);
        LinearLayout.LayoutParams prmInWall = (LinearLayout.LayoutParams) findViewById(
                R.id.ivInitialWall).getLayoutParams();
        prmInWall.width = inWall;
        prmInWall.height = inWall;

        // CardStandUpOpen
        FrameLayout.LayoutParams prmStandUp = (FrameLayout.LayoutParams) findViewById(
                R.id.ivCardStandUpOpen).getLayoutParams();
        prmStandUp.height = (int) getCardSize()[1];
        prmStandUp.width = (int) getCardSize()[0];

        FrameLayout.LayoutParams prmNonTurn = (FrameLayout.LayoutParams) findViewById(
                R.id.ivNonTurnCard).getLayoutParams();
        prmNonTurn.height = (int) getCardSize()[1];
        prmNonTurn.width = (int) getCardSize()[0];

        // CpiDummy
        int nCpiDummyHgt = GameUtils.scaleWidth(52);
        FrameLayout.LayoutParams prmCpiDummy = (FrameLayout.LayoutParams) findViewById(
                R.id.ivCpiDummy).getLayoutParams();
        prmCpiDummy.height = nCpiDummyHgt;
        prmCpiDummy.width = nCpiDummyHgt * 102
                / 52;

        int nCoinsImgSize = GameUtils.scaleWidth(50);
        FrameLayout.LayoutParams prmAmount = (FrameLayout.LayoutParams) findViewById(
                R.id.flAmount).getLayoutParams();
        prmAmount.height = nCoinsImgSize;

        // lay Amount
        int nlayAmountHgt = GameUtils.scaleWidth(35);
        LinearLayout.LayoutParams prmlayAmount = (LinearLayout.LayoutParams) findViewById(
                R.id.llAmount1).getLayoutParams();
        prmlayAmount.height = nlayAmountHgt;

        int ch = GameUtils.scaleWidth(2);
        findViewById(R.id.llAmount1).setPadding(ch, ch, ch, ch);

        // Coins Win Lose AMount Text
        ((TextView) findViewById(R.id.tvWinAmount)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvWinAmount)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.tvLoseAmount)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvLoseAmount)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.tvNetAmount)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvNetAmount)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.tvTotalAmount)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvTotalAmount)).setTypeface(GamePreferences.typefaceRegular);

        // lay Amount
        int nlayAmountHgt1 = GameUtils.scaleWidth(35);
        LinearLayout.LayoutParams prmlayAmount1 = (LinearLayout.LayoutParams) findViewById(
                R.id.llAmount2).getLayoutParams();
        prmlayAmount1.height = nlayAmountHgt1;

        int nAmt = GameUtils.scaleWidth(2);
        findViewById(R.id.llAmount2).setPadding(nAmt, nAmt, nAmt, nAmt);

        // Coins Win Lose AMount Text
        ((TextView) findViewById(R.id.tvWinAmount2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvWinAmount2)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.tvLoseAmount2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvLoseAmount2)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.tvNetAmount2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvNetAmount2)).setTypeface(GamePreferences.typefaceRegular);

        //-----------------Game Info TImer-----------------//
        ((TextView) findViewById(R.id.tvGameInfoTimer)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvGameInfoTimer)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.tvGameInfoTimer)).setLineSpacing(1f, 0.85f);

        // turnplayer name
        int nTurnPlayerHgt = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams prmTurnPlayer = (FrameLayout.LayoutParams) findViewById(
                R.id.tvTurnPlayer).getLayoutParams();
        prmTurnPlayer.height = nTurnPlayerHgt;
        prmTurnPlayer.width = nTurnPlayerHgt * 84
                / 26;

        ((AutofitTextView) findViewById(R.id.tvTurnPlayer)).setMaxTextSize(0,
                GameUtils.scaleWidth(16));
        ((AutofitTextView) findViewById(R.id.tvTurnPlayer)).setMinTextSize(0,
                GameUtils.scaleWidth(5));
        ((AutofitTextView) findViewById(R.id.tvTurnPlayer)).setTypeface(GamePreferences.typefaceRegular);
        ((AutofitTextView) findViewById(R.id.tvTurnPlayer)).setPadding(GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(3), 0);

        // turn to open
        int nTurnToOepnHgt = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams prmTurn2Open = (FrameLayout.LayoutParams) findViewById(
                R.id.tvTurnToOpen).getLayoutParams();
        prmTurn2Open.height = nTurnToOepnHgt;
        prmTurn2Open.width = nTurnToOepnHgt * 84
                / 26;
        ((AutofitTextView) findViewById(R.id.tvTurnToOpen)).setMaxTextSize(0,
                GameUtils.scaleWidth(16));
        ((AutofitTextView) findViewById(R.id.tvTurnToOpen)).setMinTextSize(0,
                GameUtils.scaleWidth(5));
        ((AutofitTextView) findViewById(R.id.tvTurnToOpen)).setTypeface(GamePreferences.typefaceRegular);
        ((AutofitTextView) findViewById(R.id.tvTurnToOpen)).setPadding(GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(3), 0);

        //opencall name
        int nOpenCallHgt = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams prmOpenCall = (FrameLayout.LayoutParams) findViewById(
                R.id.tvOpenCall).getLayoutParams();
        prmOpenCall.height = nOpenCallHgt;
        prmOpenCall.width = nOpenCallHgt * 84
                / 26;
        ((AutofitTextView) findViewById(R.id.tvOpenCall)).setMaxTextSize(0,
                GameUtils.scaleWidth(16));
        ((AutofitTextView) findViewById(R.id.tvOpenCall)).setMinTextSize(0,
                GameUtils.scaleWidth(5));
        ((AutofitTextView) findViewById(R.id.tvOpenCall)).setTypeface(GamePreferences.typefaceRegular);
        ((AutofitTextView) findViewById(R.id.tvOpenCall)).setPadding(GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(3), 0);

        //win classicname
        int nWinningClassicHgt = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams prmWinningClassic = (FrameLayout.LayoutParams) findViewById(
                R.id.tvWinningClassic).getLayoutParams();
        prmWinningClassic.height = nWinningClassicHgt;
        prmWinningClassic.width = nWinningClassicHgt * 84
                / 26;
        ((AutofitTextView) findViewById(R.id.tvWinningClassic)).setMaxTextSize(0,
                GameUtils.scaleWidth(16));
        ((AutofitTextView) findViewById(R.id.tvWinningClassic)).setMinTextSize(0,
                GameUtils.scaleWidth(5));
        ((AutofitTextView) findViewById(R.id.tvWinningClassic)).setTypeface(GamePreferences.typefaceRegular);
        ((AutofitTextView) findViewById(R.id.tvWinningClassic)).setPadding(GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(3), 0);

        //deck layout
        int nDeckLayoutWidth = GameUtils.scaleWidth(117);
        LinearLayout.LayoutParams prmDeckLayout = (LinearLayout.LayoutParams) findViewById(R.id.llDeck).getLayoutParams();
        prmDeckLayout.width = nDeckLayoutWidth;
        prmDeckLayout.leftMargin = prmDeckLayout.rightMargin = (GameUtils.scaleWidth(5));


        // Player1
        FrameLayout.LayoutParams prmPlayer1 = (FrameLayout.LayoutParams) findViewById(
                R.id.flCard1).getLayoutParams();
        prmPlayer1.height = (int) getSmallCardSize()[1];
        prmPlayer1.width = (int) getSmallCardSize()[0];

        int nNameHeight1 = GameUtils.scaleWidth(32);
        FrameLayout.LayoutParams prmNametxt1 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvName1).getLayoutParams();
        prmNametxt1.height = nNameHeight1;
        prmNametxt1.width = nNameHeight1 * 19
                / 32;

        ((TextView) findViewById(R.id.tvName1)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(14));
        ((TextView) findViewById(R.id.tvName1)).setTypeface(GamePreferences.typefaceRegular);


        // TimeBank
        int nTimeBankHeight1 = GameUtils.scaleWidth(41);
        FrameLayout.LayoutParams prmTimetxt1 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTimeBank1).getLayoutParams();
        prmTimetxt1.height = nTimeBankHeight1;
        prmTimetxt1.width = nTimeBankHeight1 * 95
                / 41;


        // MsgTimerAdd
        int nMsgTimeHgt = GameUtils.scaleWidth(30);
        FrameLayout.LayoutParams prmMsgTime1 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTimeLabel1).getLayoutParams();
        prmMsgTime1.height = nMsgTimeHgt;
        prmMsgTime1.width = nMsgTimeHgt * 55
                / 30;

        int nTime1Hgt = GameUtils.scaleWidth(17);
        FrameLayout.LayoutParams prmTime1 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvTime1).getLayoutParams();
        prmTime1.height = nTime1Hgt;
        prmTime1.width = nTime1Hgt * 52
                / 17;

        ((TextView) findViewById(R.id.tvTime1)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvTime1)).setTypeface(GamePreferences.typefaceRegular);

        int nMsgLayHgt = GameUtils.scaleWidth(15);
        FrameLayout.LayoutParams prmMsgLay1 = (FrameLayout.LayoutParams) findViewById(
                R.id.llMsg1).getLayoutParams();
        prmMsgLay1.height = nMsgLayHgt;
        prmMsgLay1.width = nMsgLayHgt * 52
                / 15;

        //User1
        int nUserHgt1 = GameUtils.scaleWidth(12);
        LinearLayout.LayoutParams prmUser11 = (LinearLayout.LayoutParams) findViewById(
                R.id.ivUserIcon1).getLayoutParams();
        prmUser11.width = nUserHgt1;
        prmUser11.height = nUserHgt1;
        prmUser11.leftMargin = prmUser11.rightMargin = nUserHgt1 / 12;

        ((TextView) findViewById(R.id.tvUser1)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvUser1)).setTypeface(GamePreferences.typefaceRegular);

        int nCpiDummyHeight = GameUtils.scaleWidth(41);
        FrameLayout.LayoutParams prmCpiDummy1 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivIndicator1).getLayoutParams();
        prmCpiDummy1.height = nCpiDummyHeight;
        prmCpiDummy1.width = nCpiDummyHeight;

        //Msg Toolip
        int nMsgTooltipHgt = GameUtils.scaleWidth(114);
        FrameLayout.LayoutParams prmMsgTooltip = (FrameLayout.LayoutParams) findViewById(
                R.id.llMsgTooltip1).getLayoutParams();
        prmMsgTooltip.height = nMsgTooltipHgt;
        prmMsgTooltip.width = nMsgTooltipHgt * 100
                / 114;
        prmMsgTooltip.topMargin = (nMsgTooltipHgt * 15 / 114);

        //UserName
        int nUserNameHgt = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams prmUserName1 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvUserName1).getLayoutParams();
        prmUserName1.height = nUserNameHgt;
        prmUserName1.width = nUserNameHgt * 84
                / 26;
        prmUserName1.leftMargin = nUserNameHgt * 45 / 26;

        prmUserName1.topMargin = nUserNameHgt * -20 / 26;

        ((AutofitTextView) findViewById(R.id.tvUserName1)).setMaxTextSize(0,
                GameUtils.scaleWidth(16));
        ((AutofitTextView) findViewById(R.id.tvUserName1)).setMinTextSize(0,
                GameUtils.scaleWidth(5));
        ((AutofitTextView) findViewById(R.id.tvUserName1)).setTypeface(GamePreferences.typefaceRegular);
        ((AutofitTextView) findViewById(R.id.tvUserName1)).setPadding(GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(3), 0);


        //NetPoints
        int nNetPoaHgt = GameUtils.scaleWidth(22);
        FrameLayout.LayoutParams prmNetPoas = (FrameLayout.LayoutParams) findViewById(
                R.id.tvNetPoints1).getLayoutParams();
        prmNetPoas.width = nNetPoaHgt;
        prmNetPoas.height = nNetPoaHgt;

        prmNetPoas.leftMargin = nNetPoaHgt * 100 / 22;
        prmNetPoas.topMargin = nNetPoaHgt * -32 / 22;

        ((TextView) findViewById(R.id.tvNetPoints1)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvNetPoints1)).setTypeface(GamePreferences.typefaceRegular);

        //ButtonDeclare
        int nButtonDeclaree = GameUtils.scaleWidth(42);
        LinearLayout.LayoutParams prmButtonDeclaree = (LinearLayout.LayoutParams) findViewById(
                R.id.btnDeclare).getLayoutParams();
        prmButtonDeclaree.height = nButtonDeclaree;
        prmButtonDeclaree.width = nButtonDeclaree * 103
                / 42;
        // The four wide buttons are 103/42 as wide as they are tall, with 5 scaled px on every
        // side.
        prmButtonDeclaree.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));

        int nButton = GameUtils.scaleWidth(42);
        LinearLayout.LayoutParams prmButton = (LinearLayout.LayoutParams) findViewById(
                R.id.btnConfirm).getLayoutParams();
        prmButton.height = nButton;
        prmButton.width = nButton * 103
                / 42;
        prmButton.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));

        int nButton4 = GameUtils.scaleWidth(42);
        LinearLayout.LayoutParams prmButton4 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnLeftAction).getLayoutParams();
        prmButton4.height = nButton4;
        prmButton4.width = nButton4 * 103
                / 42;
        prmButton4.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));

        int nButton5 = GameUtils.scaleWidth(42);
        LinearLayout.LayoutParams prmButton5 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnRightAction).getLayoutParams();
        prmButton5.height = nButton5;
        prmButton5.width = nButton5 * 103
                / 42;
        prmButton5.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));


        // This button is made visible here, while the others keep the visibility set in the
        // layout.
        findViewById(R.id.btnRightAction).setVisibility(View.VISIBLE);

        //Ace Button
        int nButton6 = GameUtils.scaleWidth(42);
        LinearLayout.LayoutParams prmButton6 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnAce).getLayoutParams();
        prmButton6.height = nButton6;
        prmButton6.width = nButton6 * 103
                / 42;
        prmButton6.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));

        //CE Button
        int nButton7 = GameUtils.scaleWidth(42);
        LinearLayout.LayoutParams prmButton7 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnCE).getLayoutParams();
        prmButton7.height = nButton7;
        prmButton7.width = nButton7 * 103
                / 42;
        prmButton7.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));


        //DITTO Button
        int nButton8 = GameUtils.scaleWidth(47);
        LinearLayout.LayoutParams prmButton8 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnDitto).getLayoutParams();
        prmButton8.height = nButton8;
        // The four narrow buttons are 82/47 as wide as they are tall.
        prmButton8.width = nButton8 * 82
                / 47;
        prmButton8.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));


        int nButton9 = GameUtils.scaleWidth(47);
        LinearLayout.LayoutParams prmButton9 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnSQ).getLayoutParams();
        prmButton9.height = nButton9;
        prmButton9.width = nButton9 * 82
                / 47;
        prmButton9.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));


        int nButton10 = GameUtils.scaleWidth(47);
        LinearLayout.LayoutParams prmButton10 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnTA).getLayoutParams();
        prmButton10.height = nButton10;
        prmButton10.width = nButton10 * 82
                / 47;
        prmButton10.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));


        int nButton11 = GameUtils.scaleWidth(47);
        LinearLayout.LayoutParams prmButton11 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnK).getLayoutParams();
        prmButton11.height = nButton11;
        prmButton11.width = nButton11 * 82
                / 47;
        prmButton11.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));


    }
    



    private void updateThemeIcon() {
        // The stored theme index selects one of four icons, so it must be 0 to 3.
        int[] iconResources = {
                DrawableResources.themeIcon0,
                DrawableResources.themeIcon1,
                DrawableResources.themeIcon2,
                DrawableResources.themeIcon3
        };
        ((ImageView) findViewById(ResourceIds2.themeIconView)).setImageResource(iconResources[GamePreferences.getThemeIndex()]);
    }

    /**
     * Clears the seat's centre, then PlayerTurn plays the cards.
     */
    private void throwCards(int from, ArrayList cards) {
        clearSeatCenter(from, new PlayerTurn(this,from,cards));
    }

    /**
     * Empties every queue list except the one whose constant equals exception; -1 keeps none.
     */
    private void clearPilesExcept(int exception) {
        if(exception != ai.MeldType.CHOW) gameState.chowCards.clear();
        if(exception != ai.MeldType.PONG) gameState.pongCards.clear();
        if(exception != ai.MeldType.KONG) gameState.kongCards.clear();
        if(exception != ai.MeldType.RON) gameState.ronCards.clear();
        if(exception != ai.MeldType.SCORE) gameState.scoreHistory.clear();
        if(exception != ai.MeldType.TEMP) gameState.tempCards.clear();
        if(exception != ai.MeldType.OTHER) gameState.meldBuffer.clear();
        if(exception != ai.MeldType.PENDING) gameState.pendingMelds.clear();
        if(exception != ai.MeldType.SORTED) gameState.sortedHand.clear();
        // SORTED guards both sortedHand and discardPile.
        if(exception != ai.MeldType.SORTED) gameState.discardPile.clear();

    }

    /**
     * Fills the seats for a new hand: the local seat from the stored chips and name, the others
     * with a random unused avatar name and image and starting chips. Each seat gets new turn and
     * result holders.
     */
    private void setupSeatsForRound() {
        ((PlayerController) players.get(mySeatIndex)).setScoreAndSave(GamePreferences.getChips(), mySeatIndex);
        ((PlayerController) players.get(mySeatIndex)).showStatus(GamePreferences.getUserName());
        ((PlayerController) players.get(mySeatIndex)).loadAvatar();
        ((PlayerController)players.get(mySeatIndex)).showStatus(GamePreferences.getUserName());

        ((PlayerController) players.get(mySeatIndex)).setSeat(new SeatHand(mySeatIndex, ((PlayerController) players.get(mySeatIndex)).getViews().getTurnAnimation()));
        ((PlayerController) players.get(mySeatIndex)).setMeldView(new MeldHolder(((PlayerController) players.get(mySeatIndex)).getViews().getResultAnimation()));

        int playerCount = players.size();

        // Seats 1 to players.size() - 1 are computer seats.
        for (int i = 1; i < playerCount; i++) {
            int uniqueIndex = nextUniqueBotIndex();

            ((PlayerController) players.get(i)).setScoreAndSave(botStartingChips(), i);
            ((PlayerController) players.get(i)).showStatus(gameState.avatarNames[uniqueIndex]);
            ((PlayerController) players.get(i)).showCard(gameState.cardResIds[uniqueIndex]);
            ((PlayerController) players.get(i)).setSeat(new SeatHand(i, ((PlayerController) players.get(i)).getViews().getTurnAnimation()));
            ((PlayerController) players.get(i)).setMeldView(new MeldHolder(((PlayerController) players.get(i)).getViews().getResultAnimation()));
        }

    }
    /**
     * Refreshes every seat, then resets the named one; -1 stops after the refresh.
     */
    final void startTurnForSeat(int seatIndex) {
        for (int seat = 0; seat < players.size(); seat++) {
            ((PlayerController) players.get(seat)).refreshSeat();
        }

        if (seatIndex == -1) {
            return;
        }

        // Vibrates for 100 ms when the local seat's turn starts and vibration is on.
        if (seatIndex == mySeatIndex && GamePreferences.isVibrationOn()) {
            gameState.vibrator.vibrate(100);
        }

        ((PlayerController) players.get(seatIndex)).resetSeat();
    }
    /**
     * When params is true, the local bet is also stored as the biggest win if it beats the saved
     * one. Both branches add the local bet to HomeScreen.pendingReward.
     */
    final void animateScoreUpdate(boolean params,BaseCallback baseCB) {
        SoundManager.getInstance(this).playSound(SoundManager.soundClickAlt);

        if (params) {
            HomeScreen.pendingReward += ((PlayerController)players.get(mySeatIndex)).getBet();
            if (((PlayerController)players.get(mySeatIndex)).getBet() > GamePreferences.getBiggestWin()) {
                GamePreferences.setBiggestWin(((PlayerController)players.get(mySeatIndex)).getBet());
            }
        } else {
            HomeScreen.pendingReward += ((PlayerController)players.get(mySeatIndex)).getBet();
        }

        for (int index = 0; index < players.size(); index++) {
            // Counts each balance from score to score plus bet over 400 ms, with the values cast
            // to int for the animator.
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
                    // The callback waits for the last seat's count.
                    if (finalIndex == players.size() - 1) {
                        if (baseCB != null) {
                            baseCB.onDone();
                        }
                    }
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * Zeroes the count labels, then shows the real hand sizes.
     */
    private void resetScoreLabels() {
        for (int index = 0; index < gameState.discardLabels.length; index++) {
            gameState.discardLabels[index].setText("0");
        }
        updateCardCounts();
    }

    private void initSeatViews() {
        // Replaces the map made in onCreate, and seats follows it.
        players = new HashMap(4);
        seats = players;
        FrameLayout frame1 = findViewById(ResourceIds2.seatFrame0);
        FrameLayout frame2 = findViewById(ResourceIds2.seatFrame1);
        FrameLayout frame3 = findViewById(ResourceIds2.seatFrame2);
        FrameLayout frame4 = findViewById(ResourceIds2.seatFrame3);
        FrameLayout[] frames = {frame1, frame2, frame3, frame4};
        UserImageView image1 = findViewById(ResourceIds2.seatAvatar0);
        UserImageView image2 = findViewById(ResourceIds2.seatAvatar1);
        UserImageView image3 = findViewById(ResourceIds2.seatAvatar2);
        UserImageView image4 = findViewById(ResourceIds2.seatAvatar3);
        UserImageView[] avatars = {image1, image2, image3, image4};
        LottieAnimationView anim1 = findViewById(ResourceIds2.turnAnim0);
        LottieAnimationView anim2 = findViewById(ResourceIds2.turnAnim1);
        LottieAnimationView anim3 = findViewById(ResourceIds2.turnAnim2);
        LottieAnimationView anim4 = findViewById(ResourceIds2.turnAnim3);
        LottieAnimationView[] turnAnims = {anim1, anim2, anim3, anim4};
        LottieAnimationView galePlayerWin = findViewById(ResourceIds2.resultAnim0);
        LottieAnimationView galePlayerLose = findViewById(ResourceIds2.resultAnim1);
        LottieAnimationView galeBotWin = findViewById(ResourceIds2.resultAnim2);
        LottieAnimationView galeBotLose = findViewById(ResourceIds2.resultAnim3);
        // The four result views are assigned by index, so index n belongs to seat n like every
        // other array here.
        LottieAnimationView[] resultAnims = {galePlayerWin, galePlayerLose, galeBotWin, galeBotLose};
        TextView name1 = findViewById(ResourceIds2.nameText0);
        TextView name2 = findViewById(ResourceIds2.nameText1);
        TextView name3 = findViewById(ResourceIds2.nameText2);
        TextView name4 = findViewById(ResourceIds2.nameText3);
        TextView[] nameViews = {name1, name2, name3, name4};
        TextView amount1 = findViewById(ResourceIds2.amountText0);
        TextView amount2 = findViewById(ResourceIds2.amountText1);
        TextView amount3 = findViewById(ResourceIds2.amountText2);
        TextView amount4 = findViewById(ResourceIds2.amountText3);
        TextView[] amountViews = {amount1, amount2, amount3, amount4};
        TextView label1 = findViewById(ResourceIds2.countText0);
        TextView label2 = findViewById(ResourceIds2.countText1);
        TextView label3 = findViewById(ResourceIds2.countText2);
        TextView label4 = findViewById(ResourceIds2.countText3);
        TextView[] labelViews = {label1, label2, label3, label4};
        TextView calledMeld1 = findViewById(ResourceIds2.calledMeldText0);
        TextView calledMeld2 = findViewById(ResourceIds2.calledMeldText1);
        TextView calledMeld3 = findViewById(ResourceIds2.calledMeldText2);
        TextView calledMeld4 = findViewById(ResourceIds2.calledMeldText3);
        TextView[] calledMeldViews = {calledMeld1, calledMeld2, calledMeld3, calledMeld4};
        TextView time1 = findViewById(ResourceIds2.timerText0);
        TextView time2 = findViewById(ResourceIds2.timerText1);
        TextView time3 = findViewById(ResourceIds2.timerText2);
        TextView time4 = findViewById(ResourceIds2.timerText3);
        TextView[] timerViews = {time1, time2, time3, time4};
        TextView title1 = findViewById(ResourceIds2.titleText0);
        TextView title2 = findViewById(ResourceIds2.titleText1);
        TextView title3 = findViewById(ResourceIds2.titleText2);
        TextView title4 = findViewById(ResourceIds2.titleText3);
        TextView[] titleViews = {title1, title2, title3, title4};
        ImageView icon1 = findViewById(ResourceIds2.seatIcon0);
        ImageView icon2 = findViewById(ResourceIds2.seatIcon1);
        ImageView icon3 = findViewById(ResourceIds2.seatIcon2);
        ImageView icon4 = findViewById(ResourceIds2.seatIcon3);
        ImageView[] iconsView = {icon1, icon2, icon3, icon4};
        ImageView badge1 = findViewById(ResourceIds2.badgeLeft0);
        ImageView badge2 = findViewById(ResourceIds2.badgeLeft1);
        ImageView badge3 = findViewById(ResourceIds2.badgeLeft2);
        ImageView badge4 = findViewById(ResourceIds2.badgeLeft3);
        ImageView[] badgeLeftViews = {badge1, badge2, badge3, badge4};
        ImageView badgeBottom1 = findViewById(ResourceIds2.badgeRight0);
        ImageView badgeBottom2 = findViewById(ResourceIds2.badgeRight1);
        ImageView badgeBottom3 = findViewById(ResourceIds2.badgeRight2);
        ImageView badgeBottom4 = findViewById(ResourceIds2.badgeRight3);
        ImageView[] badgeRightViews = {badgeBottom1, badgeBottom2, badgeBottom3, badgeBottom4};

        // Hides each seat's score, meld call, multiplier and icon views and gives them blank
        // values.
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
            // Groups each seat's views into one PlayerViews and builds its controller.
            PlayerViews playerViews = new PlayerViews(frames[idx], avatars[idx], turnAnims[idx], resultAnims[idx], nameViews[idx], amountViews[idx], labelViews[idx], calledMeldViews[idx], timerViews[idx], titleViews[idx], iconsView[idx], badgeLeftViews[idx], badgeRightViews[idx]);
            players.put(idx, new model.Player(this, idx, playerViews));
        }
    }

    final void awardCenterPoints(int winner) {
        // The seat before the winner may have to cover the other losers' payments.
        int payer;
        // The payer rule applies only with variant 0, a CHOW-type play on the table and at least
        // two entries, and only when the entry before the last is empty.
        if (gameState.variant == 0 && gameState.pageIndex == ai.MeldType.CHOW && gameState.pendingCards.size() > 1) {
            ArrayList history = gameState.pendingCards;
            if (((ArrayList) history.get(history.size() - 2)).size() == 0) {
                // The payer is the seat before the winner, wrapping from 0 to 3.
                if (winner == 0) {
                    payer = 3;
                } else {
                    payer = winner - 1;
                }
                // A seat with no groups of the table type does not pay for the others.
                if (((PlayerController) players.get(payer)).getNameTag().getGroups()[gameState.pageIndex].getCards().size() <= 0) {
                    payer = -1;
                }
            } else {
                payer = -1;
            }
        } else {
            payer = -1;
        }

        for (int seat = 0; seat < players.size(); seat++) {
            // Every seat's centre is cleared with no callback.
            clearSeatCenter(seat, null);
            if (seat != winner) {
                PlayerController loser = (PlayerController) players.get(seat);
                // Each loser pays per card left in hand, with a multiplier that grows with the count.
                int points;
                // speedMode 0 charges one point per card left, doubled from 10 to 12 cards and
                // tripled at 13. Other modes charge single up to 7 cards, double at 8 or 9, triple
                // from 10 to 12 and quadruple at 13.
                if (gameState.speedMode == 0) {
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
                // The loser's bet is points times playerId. Speed mode 0 with 11 cards left gives
                // 22 points, so at a playerId of 50 the loser gets -1,100 and the winner +1,100.
                long penalty = points * gameState.playerId;
                loser.setBet(-penalty);
                PlayerController winnerSeat = (PlayerController) players.get(winner);
                // Each loser's points and penalty are added to the winner's round value and bet.
                winnerSeat.setPoints(winnerSeat.getRound() + points);
                winnerSeat.setBet(winnerSeat.getBet() + penalty);
            }
        }
        // The payer covers the other losers: their bets and points move to it, and theirs become
        // zero.
        if (payer != -1) {
            for (int seat = 0; seat < players.size(); seat++) {
                if (seat != winner && seat != payer) {
                    PlayerController payerSeat = (PlayerController) players.get(payer);
                    PlayerController other = (PlayerController) players.get(seat);
                    payerSeat.setBet(payerSeat.getBet() + other.getBet());
                    payerSeat.setPoints(payerSeat.getRound() + other.getRound());
                    other.setPoints(0);
                    other.setBet(0L);
                }
            }
        }
    }

    /**
     * Finishes the profile, store and help screens if they are open, dismisses the dialogs, closes
     * the menu and disables it.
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

        // The menu closes only when its overlay is showing.
        if (findViewById(R.id.overlay).getVisibility() == View.VISIBLE) {
            closeMenu(false);
        }

        setBoardEnabled(false);
    }

    /**
     * Under the lead-card rule, returns the first seat holding the lead card and sets readyFlag
     * when that seat is the local one. With the rule off, gameState.selectedIndex is returned as
     * is.
     */
    public static int findSeatOfCard() {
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
                            gameState.readyFlag = Boolean.valueOf(true);
                        }
                        return playerIndex;
                    }
                }
            }
        }
        // Seat 0 is returned when no seat holds the lead card.
        return 0;
    }

    /**
     * Disables every action button, and every combination label as well when resetSlots is set.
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

    /**
     * Analyses all hands, marks the deal done and runs ResetRoundTask right away.
     */
    private void startNewRound(boolean lastIndex) {
        prepareRound();
        cardsDealt = true;
        runCallback(new ResetRoundTask(PlayingBig2.this,lastIndex));
    }

    /**
     * Fades out a seat's played cards, meld labels and token card over 100 ms and removes each
     * from its parent. With nothing to clear, the callback runs at once.
     */
    private void clearSeatCenter(int seatIndex, BaseCallback baseCB) {
        GameUtils.logDebug("ClearCenterCards", "SeatIndex ---> " + seatIndex + " --- " + ((PlayerController) players.get(seatIndex)).getCards());
        if (((PlayerController) players.get(seatIndex)).getCards().size() == 0 && ((PlayerController) players.get(seatIndex)).getExtraCards().size() == 0 && ((PlayerController) players.get(seatIndex)).getIcon() == null) {
            if (baseCB != null) {
                baseCB.onDone();
            }
            return;
        }

        for (int idx = 0; idx < ((PlayerController) players.get(seatIndex)).getCards().size(); idx++) {
            CardView cardView = (CardView) ((PlayerController) players.get(seatIndex)).getCards().get(idx);
            // Each card fades independently, and its view is removed when the fade ends.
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
                    if (finalCardView.getParent() != null) {
                        finalCardView.setVisibility(View.GONE);
                        ((ViewGroup) finalCardView.getParent()).removeView(finalCardView);
                    }

                    // Done is signalled when the last card's fade ends.
                    if (finalIdx == ((PlayerController) players.get(seatIndex)).getCards().size() - 1) {
                        GameUtils.logDebug("SAM_CHECK_ISSUE", "1");
                        if (baseCB != null) {
                            baseCB.onDone();
                        }
                    }
                }
            });
            playAnims.start();
        }

        // Meld labels fade without signalling.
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

                    // The token card's fade also signals done, and the seat forgets its icon.
                    if (baseCB != null) {
                        baseCB.onDone();
                    }
                }
            });
            playAnims.start();
        }
    }

    /**
     * Shows the opening-hand notice under the lead-card rule, at the start of the hand when all
     * four seats hold 13 cards and the local seat leads.
     */
    private void showSpecialHandMessage() {
        if (players.size() > 0 && gameState.lastIndex == mySeatIndex && ((PlayerController) players.get(Integer.valueOf(mySeatIndex))).getHistory().size() == 13 && ((PlayerController) players.get(Integer.valueOf(SEAT_THREE))).getHistory().size() == 13 && ((PlayerController) players.get(Integer.valueOf(SEAT_TWO))).getHistory().size() == 13 && ((PlayerController) players.get(Integer.valueOf(SEAT_ONE))).getHistory().size() == 13) {
            if (gameState.autoSort == 1 || (gameState.enabled && gameState.selectedIndex == -1)) {
                findViewById(ResourceIds2.specialHandPanel).setVisibility(View.VISIBLE);
                int seatIdx = 0;
                // The image index is 0 for suit order 0 and 1 otherwise.
                int[] trophyResources = {DrawableResources.trophyIcon0, DrawableResources.trophyIcon1};
                ((ImageView) findViewById(ResourceIds2.specialHandImage)).setImageResource(trophyResources[gameState.seatIndex == 0 ? seatIdx : seatIdx + 1]);
                ((TextView) findViewById(ResourceIds2.specialHandTitle)).setText(getResources().getString(R.string.specialHandPrefix) + "3");
                ((TextView) findViewById(ResourceIds2.specialHandMessage)).setText(getResources().getString(R.string.specialHandText));
            }
        }
    }

    /**
     * Turns an action button off.
     */
    private void disableButton(int from) {
        gameState.meldLabels[from].setEnabled(false);
        // Clearing the background first makes the disabled image replace it.
        gameState.meldLabels[from].setBackgroundResource(0);
        gameState.meldLabels[from].setBackgroundResource(DrawableResources.buttonDisabled);
    }




    /**
     * Restarts the table: seat setup and a new deal, labels reset, every card and label view
     * removed, seats reset, and every gameState list replaced with a new empty one.
     */
    private void resetBoard() {

        restartGame();
        canAct = false;
        hasStarted = false;


        for (int i = 0; i < seats.size(); i++) {
            seats.get(i).getViews().getScoreLabel().setVisibility(View.INVISIBLE);
            seats.get(i).getViews().getBidText().setVisibility(View.INVISIBLE);
            seats.get(i).getViews().getScoreLabel().setText("0/0");
        }


        // Re-enables everything under the game root after the end popup.
        GameUtils.setEnabledRecursive(findViewById(R.id.frmGameRoot), true);

        resetButtons(true);
        // Hides the round result overlay.
        findViewById(R.id.roundOverlay).setVisibility(View.INVISIBLE);

        for (int i = 0; i < seats.size(); i++) {
            for (int j = 0; j < seats.get(i).getHistory().size(); j++) {
                seats.get(i).getHistory().get(j).setVisibility(View.INVISIBLE);
                // Cards are removed from their parents so the new deal starts on an empty table.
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

            seats.get(i).reset();
        }

        for (int i = 0; i < gameState.discardLabels.length; i++) {
            gameState.discardLabels[i].setText("0");
        }

        closeAllPopups();

        // Each list is replaced with a new object rather than cleared.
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
        gameState.meldBuffer = new ArrayList<>();
        gameState.pendingMelds = new ArrayList<>();

        // Input becomes available again once the reset is done.
        gameState.isDealing = false;


        AutofitTextView[] scoreTemp = new AutofitTextView[]{findViewById(R.id.tvScore0), findViewById(R.id.tvScore1), findViewById(R.id.tvScore2), findViewById(R.id.tvScore3),};
        AutofitTextView[] pointTemp = new AutofitTextView[]{findViewById(R.id.tvPoints0), findViewById(R.id.tvPoints1), findViewById(R.id.tvPoints2), findViewById(R.id.tvPoints3),};
        TextView[] seatNumberTemp = new TextView[]{findViewById(R.id.tvSeatNumber0),
                findViewById(R.id.tvSeatNumber1), findViewById(R.id.tvSeatNumber2), findViewById(R.id.tvSeatNumber3),};

        ImageView[] dragonTemp = new ImageView[]{findViewById(R.id.ivSeatBadge0), findViewById(R.id.ivSeatBadge1), findViewById(R.id.ivSeatBadge2), findViewById(R.id.ivSeatBadge3),};
        // Resets every seat's score, points, seat number and badge views and hides them.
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
        int msg = 0;
        if (msg1 == 0) {
            msg = 3 * 10;
        } else {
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

        long point_value = (msg * msg2);
        return point_value;
    }

    private void enableButton(int position) {

        // Play (position 2) comes on only while canAct is set; otherwise it is turned off.
        if (position == 2) {
            if (!canAct) {
                disableButton(position);
                return;
            }
        }
        gameState.meldLabels[position].setEnabled(true);

        gameState.meldLabels[position].setBackgroundResource(0);


        // Each button's enabled background comes from gameState.suitResIds at the same index.
        gameState.meldLabels[position].setBackgroundResource(gameState.suitResIds[position]);

    }

    /**
     * Enables a label with the primary background.
     */
    private void enableButtonPrimary(int position) {
        gameState.slotLabels[position].setEnabled(true);
        gameState.slotLabels[position].setBackgroundResource(R.drawable.btnPrimary);
        gameState.slotLabels[position].setTextColor(getResources().getColor(R.color.buttonText));

    }

    /**
     * Enables a label with the secondary background.
     */
    private void enableButtonSecondary(int position) {

        gameState.slotLabels[position].setEnabled(true);
        gameState.slotLabels[position].setBackgroundResource(R.drawable.btnSecondary);
        gameState.slotLabels[position].setTextColor(getResources().getColor(R.color.buttonText));

    }

    /**
     * Stops and drops both runners so no delayed move runs after the table closes, clears
     * instance, and finishes with the exit animation.
     */
    private void closeGame() {

        if (delayedTasks != null) {
            delayedTasks.cancel();
            delayedTasks.removeCallbacksAndMessages(null);
            delayedTasks = null;
            handler = delayedRunner = null;
        }
        if (mainHandler != null) {
            mainHandler.cancel();
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        instance = null;

        isClosing = false;
        finish();
        overridePendingTransition(0, R.anim.exitAnim);
    }

    private void leaveGame() {

        // The penalty comes from the local hand size. With seats null it counts 0 cards and
        // charges 30 times playerId.
        final long amount = calculatePenalty(gameState.speedMode, seats != null ? seats.get(mySeatIndex).getHistory().size() : 0, gameState.playerId);

        exitDialog = new MessageDialog(PlayingBig2.this).setMessage("ALERT").
                setTitle("Quiting ongoing game in the middle results\nin penalty of " + GameUtils.formatAmount(false, amount) + " coins.")
                .setTitleSize(16)
                .setSecondaryButton("KEEP PLAYING", R.drawable.btnKeepPlaying, new DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        // Keeping the game resumes both runners.
                        setTimersRunning(true);
                    }
                }).setPrimaryButton("EXIT", R.drawable.btnExit, new DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // Leaving takes the penalty from the pending reward and the stored chips
                        // before closing.
                        HomeScreen.pendingReward -= amount;
                        GamePreferences.setChips(GamePreferences.getChips() - amount);
                        HomeScreen.hasPendingResult = true;
                        dialog.dismiss();
                        closeGame();
                    }
                });
    }

    /**
     * Floats the gain as an image starting 40 scaled px below the seat's avatar, rising over 4 s,
     * and removes it 500 ms after.
     */
    private void showGainPopup(long chips, int index) {

        int[] playserPosition = new int[2];
        seats.get(index).getViews().getAvatar().getLocationInWindow(playserPosition);

        int posX = playserPosition[0];
        int posY = playserPosition[1];

        final ImageView popup = new ImageView(this);

        // The image is drawn from a "+" and the compact amount.
        popup.setImageBitmap(HomeScreen.buildScoreBitmap("+" + GameUtils.formatCompact(chips)));

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = posX;
        params.topMargin = posY + GameUtils.scaleHeight(40);

        FrameLayout frameLayout = findViewById(R.id.frmGameRoot);
        frameLayout.addView(popup, params);


        ObjectAnimator animatorTransY = ObjectAnimator.ofFloat(popup, View.TRANSLATION_Y, popup.getX(), popup.getX() - GameUtils.scaleHeight(40));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorTransY);
        animatorSet.setDuration(4000);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Removal waits on mainHandler, so a closed table leaves the image in place.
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

        // Both runners pause while the dialog shows and resume on dismiss.
        if (exitPopup != null) {
            setTimersRunning(false);
            exitPopup.showDialog();
            exitPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setTimersRunning(true);
                }
            });
        }
    }

    /**
     * Matches cards by isSameCard, not by reference.
     */
    private boolean containsCard(ArrayList<CardView> list, CardView card) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSameCard(card)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks a table card size and currentScale from the space left between the hand row, the top
     * strip and the side panels. It first tries a height of that space divided by 2.1; if nine
     * such cards fit the width, it is used.
     */
    private void computeCardLayout() {

        int top = (int) (getCardSize()[1] * 1.3) + GameUtils.scaleWidth(28) + GameUtils.scaleWidth(2);
        int bottom = GameUtils.scaleWidth(45 + 10) + GameUtils.scaleWidth(5) + GameUtils.scaleWidth(2);

        int left = GameUtils.scaleWidth(80) + GameUtils.scaleWidth(20) + GameUtils.scaleWidth(8);
        int right = GameUtils.scaleWidth(80) + GameUtils.scaleWidth(20) + GameUtils.scaleWidth(8);

        // Height and width available for table cards after the fixed strips.
        int _cardHeight = GamePreferences.getHeight() - (top + bottom);
        int screenWidth = GamePreferences.getWidth() - (left + right);

        int newCardHeight = (int) ((_cardHeight) / 2.1f);
        // Example: 500 px of height gives 238, and 238 * 0.7423 = 176 with 176 * 9 = 1,584 fitting
        // 1,800 px. With scaleWidth(90) = 120 the height becomes 238 * 90 / 120 = 178 and
        // currentScale 178 / 90, about 1.98.
        if ((int) (newCardHeight * cardScale) * 9 < screenWidth) {
            cardHeight = (int) ((newCardHeight * cardBaseWidth) / GameUtils.scaleWidth(cardBaseWidth));
            currentScale = (float) cardHeight / cardBaseWidth;
        } else { // derive the card height from the available width instead
            // Otherwise the width decides: one ninth of it, divided by cardScale, gives the
            // height.
            int newScreenWidth = (int) (screenWidth / 9);
            newCardHeight = (int) (newScreenWidth / cardScale);
            // That height must also fit 2.1 times into the vertical space.
            if ((newCardHeight * 2.1) < _cardHeight) {
                cardHeight = (int) ((newCardHeight * cardBaseWidth) / GameUtils.scaleWidth(cardBaseWidth));
                currentScale = (float) cardHeight / cardBaseWidth;
            } else {
                // When neither fits, the small size and minScale are used.
                cardHeight = smallCardWidth;
                currentScale = minScale;
            }
        }
    }

    /**
     * Releases the lock, shows the opening notice if it is due, starts the turn view of
     * gameState.lastIndex and posts the turn message that mainHandler handles.
     */
    final void sendSeatMessage() {
        gameState.isDealing = false;
        showSpecialHandMessage();
        JSONObject jdata = new JSONObject();
        try {
            int targetSeat = gameState.lastIndex;
            jdata.put("SeatIndex", targetSeat);

            Message msg = new Message();
            msg.obj = jdata;
            msg.what = gameState.turnState;

            // The seat's turn view starts before the message is handled.
            startTurnForSeat(targetSeat);

            if (PlayingBig2.mainHandler != null) {
                PlayingBig2.mainHandler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first seat with a positive bet, or 0 if there is none.
     */
    private int findLeadingSeat() {
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).getBet() > 0) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Flies a token card from the seat's avatar to its deal target over 400 ms, growing from 0.2
     * to 1.2 and settling at 1. It is 52 scaled px tall and 102/52 of that wide.
     */
    final void dealCardToSeat(final int seatIndex, final BaseCallback callback) {
        int[] cardPos = new int[2];
        int[] playerPos = new int[2];

        final ImageView cardView = new ImageView(this);
        Drawable myDrawable = getResources().getDrawable(R.drawable.dealCard);

        int cardHeight = GameUtils.scaleWidth(52);
        int cardWidth = cardHeight * 102 / 52;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
        cardView.setLayoutParams(params);
        cardView.setImageDrawable(myDrawable);

        ((FrameLayout) findViewById(R.id.frmDealLayer)).addView(cardView);
        // It becomes the seat's icon, which clearSeatCenter fades out later.
        seats.get(seatIndex).setIcon(cardView);

        seats.get(seatIndex).getViews().getAvatar().getLocationInWindow(cardPos);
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
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
        set2.start();

    }

    /**
     * Places and fills the seat's bid text but keeps it hidden for animateSeatToCenter.
     */
    private void showSeatLabel(int[] position, int seatIndex, String value, int Resource) {

        TextView view = seats.get(seatIndex).getViews().getBidText();
        view.setBackgroundResource(Resource);
        view.setText(value);
        view.setX(position[0]);
        view.setY(position[1]);
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Dims an older play. Cards still exactly at currentScale shrink by 0.1 and the seat's newest
     * meld label by 0.05, so a card shrunk once is not shrunk again.
     */
    private void dimCardList(ArrayList<CardView> cardViews, int seatIndex, long duration) {
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        for (int i = 0; i < cardViews.size(); i++) {

            CardView card = cardViews.get(i);

            if (card.getScaleX() == currentScale && card.getScaleY() == currentScale) {
                MeldView lastView = null;
                for (int j = 0; j < seats.get(seatIndex).getExtraCards().size(); j++) {
                    // Picks the last entry of the seat's meld labels, or none when it has none.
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
            // Only attached cards lose their highlight and have their filter colour animated.
            if (card.getParent() != null) {

                card.clearHighlight();

                ValueAnimator colorAnimation = new ValueAnimator();
                // Animates from the card's current filter colour toward the fixed colour parsed
                // here.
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
                            // The colour is stored on the card so a later dimming starts from it.
                            card.setColoFilterColor(value);
                        }
                    }
                });
                colorAnimation.start();
            }
        }
    }

    /**
     * Moves the seat's bid text from its score label to centerTarget over 600 ms, and
     * CardMoveListener runs when it lands.
     */
    private void animateSeatToCenter(final int seatIndex, final int rank, final int winnerId, final boolean mine, final BaseCallback callback) {

        int[] sourcePos = new int[2];
        int[] targetPos = new int[2];

        seats.get(seatIndex).getViews().getScoreLabel().getLocationInWindow(sourcePos);
        findViewById(R.id.centerTarget).getLocationInWindow(targetPos);

        ObjectAnimator yTranslateDown = ObjectAnimator.ofFloat(seats.get(seatIndex).getViews().getBidText(), View.X, sourcePos[0], targetPos[0]);
        ObjectAnimator yTranslateUp = ObjectAnimator.ofFloat(seats.get(seatIndex).getViews().getBidText(), View.Y, sourcePos[1], targetPos[1]);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(yTranslateDown, yTranslateUp);
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(600);

        set.addListener(new CardMoveListener(this, seatIndex, rank, winnerId, sourcePos, targetPos, mine, callback));
        set.start();
    }

    /**
     * Writes each seat's result, then every seat but the winner sends its label to the centre,
     * ranked from 1 in seat order.
     */
    final void showRoundResults(int winnerId, final BaseCallback callback) {

        boolean mine = false;
        int pos[] = new int[2];
        SoundManager.getInstance(this).playSound(SoundManager.soundKnock);

        for (int i = 0; i < seats.size(); i++) {

            // A multiplier tag is shown only when priority is not 1.
            if (seats.get(i).getPriority() != 1) {
                seats.get(i).getViews().getTimerText().setVisibility(View.VISIBLE);
                seats.get(i).getViews().getTimerText().setText("x" + seats.get(i).getPriority());
            }

            // A round value of 0 shows "0" on a loss background.
            if (seats.get(i).getRound() == 0) {
                seats.get(i).getViews().getScoreLabel().setBackgroundResource(0);
                seats.get(i).getViews().getScoreLabel().setBackgroundResource(R.drawable.labelLoss);
                seats.get(i).getViews().getScoreLabel().setText("0");

                seats.get(i).getViews().getScoreLabel().getLocationInWindow(pos);
                showSeatLabel(pos, i, "0", R.drawable.labelLoss);
            } else if (seats.get(i).getRound() > 0) {


                // Winning seats refresh their meld view, and the local seat's win is remembered
                // for CardMoveListener.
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
                // Negative values show points and bet with a minus sign.
                seats.get(i).getViews().getScoreLabel().setBackgroundResource(0);
                seats.get(i).getViews().getScoreLabel().setBackgroundResource(R.drawable.labelLoss);
                seats.get(i).getViews().getScoreLabel().setText("-" + GameUtils.formatAmount(false, Math.abs(seats.get(i).getRound())) + " / -" + GameUtils.formatAmount(false, Math.abs(seats.get(i).getBet())));

                String msg_point = "-" + GameUtils.formatAmount(false, Math.abs(seats.get(i).getRound())) + " / -" + GameUtils.formatAmount(false, Math.abs(seats.get(i).getBet()));
                seats.get(i).getViews().getScoreLabel().getLocationInWindow(pos);
                showSeatLabel(pos, i, msg_point, R.drawable.labelLoss);
            }
        }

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

        CardView cardView = new model.Card(this);
        // The card is laid out at the table card size and starts face down.
        cardView.setup(mMeldtCardId, (int) getCardSize()[1], (int) getCardSize()[0]);

        cardView.setVisibility(View.VISIBLE);
        cardView.showBackImage();

        cardView.setX(cardPos[0]);
        cardView.setY(cardPos[1]);

        float[] cardSize = getCardSize();
        // The top margin steps by one scaled unit every four cards: indices 0 to 3 get 0, and
        // index 10 gets (int) -2.5 = -2 before scaling.
        int leftMargin = GameUtils.scaleWidth((int) (0 - (index / 4.0f)));
        FrameLayout.LayoutParams deckparams = new FrameLayout.LayoutParams((int) cardSize[0], (int) cardSize[1]);
        deckparams.topMargin = leftMargin;


        FrameLayout frameLayout = findViewById(R.id.frmDeck);
        frameLayout.addView(cardView, deckparams);
        return cardView;
    }



    /**
     * Side buttons are ignored while any dialog or screen covers the table and within 700 ms of
     * the last accepted click.
     */
    @Override
    public void onClick(View v)
    {
        if (isAnyDialogShowing())
            return;

        if (SystemClock.elapsedRealtime() - lastClickTime < 700L) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();

        SoundManager.getInstance(this).playSound(SoundManager.soundChip);

        // Back closes the table at once, without the penalty dialog that the menu exit shows.
        if (v == findViewById(R.id.btnBack)) {
            closeGame();
        }
        else if (v == findViewById(R.id.btnReveal)) {
            // Enables the menu controls before sliding the board in.
            setBoardEnabled(true);
            revealPanel();
        }
        else if (v == findViewById(R.id.btnProfile)) {
            // Marks that the profile screen was opened from the table.
            fromPlaying = true;
            Intent intent = new Intent(PlayingBig2.this, UserProfile.class);
            intent.putExtra("FromPlaying",true);
            startActivity(intent);
            overridePendingTransition(R.anim.exitAnim, 0);
        }

    }

    /**
     * Builds the table in a fixed order: state before settings, settings before listeners, runners
     * before anything posts, views before seats, and seats before restartGame, which reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getTheme().applyStyle(R.style.fullScreen, true);
        super.onCreate(savedInstanceState);

        // When checkRedirect is true, nothing below runs: no layout, no instance, no players map.
        if(checkRedirect())
            return;

        setContentView(R.layout.activityPlaying);
        GameUtils.currentActivity = this;
        instance = this;
        bootValue = getIntent().getLongExtra("Boot", 100L);
        // The boot value feeds the new PlayerSeat.
        gameState = new PlayerSeat(this,bootValue);
        players = new HashMap<Integer,PlayerController>(4);
        seats = players;
        isBusy = false;
        initState();
        setupTable();
        updateThemeIcon();
        initTimers();
        layoutViews();
        // initSeatViews replaces the map created above.
        initSeatViews();
        restartGame();

        exitPopup = new Popups.RewardDialog2(this);

        GamePreferences.init();
        GamePreferences.getSessionHelper(PlayingBig2.this).setResultListener(new AdResultListener(){
            @Override
            public void onAdClosed(boolean canceled){
                super.onAdClosed(canceled);
                // Reloads the count labels after the session ad closes.
                resetScoreLabels();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the shared instance and asks the runtime to collect.
        super.onDestroy();
        instance=null;
        forceGarbageCollection();
    }

    @Override
    protected void onPause()
    {
        // Stops delayed moves while the screen is in the background.
        super.onPause();
        if(delayedRunner!=null)
            delayedRunner.pause();
        if(mainHandler!=null)
            mainHandler.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // After a redirect nothing below runs. Otherwise the table reclaims the shared instance,
        // every seat is refreshed, the menu is disabled and the local score is reloaded from the
        // stored chips.
        if(checkRedirect())
            return;
        instance = this;
        GameUtils.currentActivity = this;
        startTurnForSeat(-1);
        setBoardEnabled(false);
        if(players!=null && players.size()>0)
            ((PlayerController)players.get(seat0)).setScore(GamePreferences.getChips());
    }

    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.enterAnim, R.anim.leaveAnim);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the fixed system UI flags each time the window regains focus.
        if(hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(5894);
    }






    /**
     * Same size as getCardSize, as an instance method.
     */
    public float[] getLargeCardSize()
    {
        float h = GameUtils.scaleWidth(cardBaseWidth);
        float w = cardScale * h;
        return new float[]{w, h};
    }

    /**
     * Small card: scaleWidth(55) tall and cardScale of that wide.
     */
    public float[] getSmallCardSize()
    {
        float h = GameUtils.scaleWidth(smallCardWidth);
        float w = cardScale * h;
        return new float[]{w, h};
    }

    /**
     * Lays the hand out over 300 ms with no card held in place, then empties the selection.
     */
    final void startDealing()
    {
        selectCards(300, new ArrayList<>(), true);
    }

    /**
     * small true returns slot x values, the card area's left plus the centred offsets, so the row
     * is centred on that edge. small false fills every entry with the resting y, 1.24 card heights
     * above the bottom.
     */
    public float[] getCardXPositions(int len, boolean small)
    {
        float[] arr = new float[len];
        int area[] = new int[2];
        findViewById(R.id.cardArea).getLocationInWindow(area);

        ArrayList<Float> offsets = computeXOffsets(len);
        if (small) {
            for (int i = 0; i < len; i++) {
                arr[i] = area[0] + offsets.get(i).floatValue();
            }
        }
        else {
            for (int i = 0; i < len; i++) {
                arr[i] = GamePreferences.getScreenHeight() - (1.24f * getCardSize()[1]);
            }
        }
        return arr;
    }


    /**
     * isTopPDECK true returns cardPos x plus the offsets from computeYOffsets; false returns
     * cardPos y for every card.
     */
    public float[] getCardYPositions(boolean endReversed, int[] cardPos, int len, boolean isTopPDECK, boolean isBottom, boolean isBottomDECK)
    {
        float[] arr = new float[len];
        ArrayList<Float> offsets = computeYOffsets(endReversed, len, isBottom, isBottomDECK);
        if (isTopPDECK) {
            for (int i = 0; i < len; i++) {
                arr[i] = cardPos[0] + offsets.get(i).floatValue();
            }
        }
        else {
            for (int i = 0; i < len; i++) {
                arr[i] = cardPos[1];
            }
        }
        return arr;
    }



    /**
     * Sorts ascending by temp rank, the order the low straight checks scan.
     */
    public void sortByTempRank(ArrayList cards)
    {
        Collections.sort(cards, new Comparator<CardView>() {
            @Override
            public int compare(CardView lhs, CardView rhs) {
                if(lhs.getCardTempRank()>=rhs.getCardTempRank())
                    return 1 ;
                else if(lhs.getCardTempRank()==rhs.getCardTempRank())
                    return 0 ;
                else
                    return -1 ;
            }
        });
    }

    /**
     * Sorts ascending by rank; Collections.sort is stable, so equal ranks keep their order.
     */
    public void sortByRank2(ArrayList cards)
    {
        Collections.sort(cards, new Comparator<CardView>() {
            @Override
            public int compare(CardView lhs, CardView rhs) {
                if(lhs.getRank()>rhs.getRank())
                    return 1 ;
                else if(lhs.getRank()<rhs.getRank())
                    return -1 ;
                else
                    return 0 ;
            }
        });
    }

    /**
     * Sorts descending by suit number.
     */
    public void sortBySuit(ArrayList cards)
    {
        Collections.sort(cards, new Comparator<CardView>() {
            @Override
            public int compare(CardView lhs, CardView rhs) {
                if(lhs.getSuitInt()>rhs.getSuitInt())
                    return -1 ;
                else if(lhs.getSuitInt()<rhs.getSuitInt())
                    return 1 ;
                else
                    return 0 ;
            }
        });
    }

    /**
     * Sorts descending by suit, then ascending by rank within a suit.
     */
    public void sortBySuitThenRank(ArrayList cards)
    {
        Collections.sort(cards, new Comparator<CardView>() {
            @Override
            public int compare(CardView lhs, CardView rhs) {
                if(lhs.getSuitInt()>rhs.getSuitInt())
                    return -1 ;
                else if(lhs.getSuitInt()<rhs.getSuitInt())
                    return 1 ;
                else if(lhs.getRank()>rhs.getRank())
                    return 1 ;
                else if(lhs.getRank()<rhs.getRank())
                    return -1 ;
                else
                    return 0 ;
            }
        });
    }

    /**
     * Splits the cards into those equal in rank to the first card and the rest, then puts the
     * group of three first. Ranks 5, 5, 9, 9, 9 give [5, 5] and [9, 9, 9], so the result is 9, 9,
     * 9, 5, 5.
     */
    public ArrayList sortFullHouse(ArrayList sorted_cards){
        ArrayList filter_list = new ArrayList();
        ArrayList non_filter_list = new ArrayList();
        for(int i=0;i<sorted_cards.size();i++){
            if(i==0)
                filter_list.add((CardView)sorted_cards.get(i));
            else{
                if(((CardView)filter_list.get(0)).getRank()==((CardView)sorted_cards.get(i)).getRank()){
                    filter_list.add((CardView)sorted_cards.get(i));
                }else{
                    non_filter_list.add((CardView)sorted_cards.get(i));
                }
            }
        }
        ArrayList cards = new ArrayList();
        if(filter_list.size()==3){
            cards.addAll(filter_list);
            cards.addAll(non_filter_list);
        }else{
            cards.addAll(non_filter_list);
            cards.addAll(filter_list);
        }
        return cards;
    }

    /**
     * Same split with a group of four: 4, 9, 9, 9, 9 becomes 9, 9, 9, 9, 4.
     */
    public ArrayList sortFourOfAKind(ArrayList sorted_cards){
        ArrayList filter_list = new ArrayList();
        ArrayList non_filter_list = new ArrayList();
        for(int i=0;i<sorted_cards.size();i++){
            if(i==0)
                filter_list.add((CardView)sorted_cards.get(i));
            else{
                if(((CardView)filter_list.get(0)).getRank()==((CardView)sorted_cards.get(i)).getRank()){
                    filter_list.add((CardView)sorted_cards.get(i));
                }else{
                    non_filter_list.add((CardView)sorted_cards.get(i));
                }
            }
        }
        ArrayList cards = new ArrayList();
        if(filter_list.size()==4){
            cards.addAll(filter_list);
            cards.addAll(non_filter_list);
        }else{
            cards.addAll(non_filter_list);
            cards.addAll(filter_list);
        }
        return cards;
    }

    /**
     * Returns true while the profile, help or store screen is open, the menu is shown, or any of
     * the three dialogs is showing.
     */
    public boolean isAnyDialogShowing()
    {
        if((UserProfile.getInstance()==null || UserProfile.getInstance().isFinishing())
                && (HelpBigTwo.getInstance()==null || HelpBigTwo.getInstance().isFinishing())
                && (SuperMarket.getInstance()==null || SuperMarket.getInstance().isFinishing())
                && findViewById(R.id.overlay).getVisibility()!=View.VISIBLE
                && (exitPopup==null || !exitPopup.isShowing())
                && (messagePopup==null || !messagePopup.isShowing())
                && (noticePopup==null || !noticePopup.isShowing())){
            return false;
        }
        return true;
    }

    /**
     * Turns the menu board's controls on while it is revealed and off when it hides.
     */
    private void setBoardEnabled(boolean enabled) {
        GameUtils.setEnabledRecursive(findViewById(R.id.boardView), enabled);
    }

    /**
     * Slides the menu out. When the slide ends the overlay hides, and unless hideReveal is set the
     * menu controls are disabled.
     */
    void closeMenu(final boolean hideReveal)
    {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.hideAnim);
        findViewById(R.id.boardView).startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if(!hideReveal)
                    setBoardEnabled(false);
                findViewById(R.id.overlay).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Returns true when there are at least four entries and the last three are empty. When seat 1
     * is next, every queue list is also emptied.
     */
    public Boolean checkAllPassedAndReset(){
        Boolean isPassAll = false;
        if(gameState.pendingCards.size()>=4){
            if(((ArrayList)gameState.pendingCards.get(gameState.pendingCards.size()-1)).size()==0
                    && ((ArrayList)gameState.pendingCards.get(gameState.pendingCards.size()-2)).size()==0
                    && ((ArrayList)gameState.pendingCards.get(gameState.pendingCards.size()-3)).size()==0){
                isPassAll = true;
            }
        }

        // Seat 1 moving next starts with no stale queues.
        if(gameState.lastIndex == seat1){
            gameState.discardPile.clear();
            gameState.chowCards.clear();
            gameState.pongCards.clear();
            gameState.kongCards.clear();
            gameState.ronCards.clear();
            gameState.scoreHistory.clear();
            gameState.tempCards.clear();
            gameState.meldBuffer.clear();
            gameState.pendingMelds.clear();
        }
        return isPassAll;
    }

    public void throwBestCard(final int seat){
        // HintFinder picks the cards now, and they are thrown 800 ms later if the runner is still
        // alive.
        final ArrayList throwCardList = new HintFinder(seat, gameState).suggestPlay();
        GameUtils.log("GetBestThrowCard", " <--- throwCardList ---> " + throwCardList);
        if(delayedRunner!=null){
            delayedRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    throwCards(seat, throwCardList);
                }
            }, 800L);
        }
    }

    public void checkWinCondition(){
        gameState.isDealing = false;
        int num = -1;
        // after three passes in a row, the player who played four moves ago starts a fresh round
        if(gameState.pendingCards.size()>=4) {
            if ((((ArrayList) gameState.pendingCards.get(gameState.pendingCards.size() - 1))).size() == 0
                    && (((ArrayList) gameState.pendingCards.get(gameState.pendingCards.size() - 2))).size() == 0
                    && (((ArrayList) gameState.pendingCards.get(gameState.pendingCards.size() - 3))).size() == 0) {
                // The entry four back is the last real play, and its seat leads next. For [seat 2
                // play, pass, pass, pass], seat 2 leads.
                num = (Integer)gameState.cardsOnTable.get(gameState.cardsOnTable.size() - 4);
            }
        }
        if(num>=0){
            // The other three clears run without waiting.
            clearSeatCenter(seat0,null);
            clearSeatCenter(seat3,null);
            clearSeatCenter(seat2,null);
            final int finalNum = num;
            clearSeatCenter(seat1,new BaseCallback() {
                @Override
                public void onDone() {
                    super.onDone();
                    // History and seat lists are emptied once seat 1's clear reports done, and
                    // then the turn message goes to the new leader.
                    gameState.pendingCards.clear();
                    gameState.cardsOnTable.clear();
                    ((PlayerController)players.get(seat1)).getCards().clear();
                    ((PlayerController)players.get(seat2)).getCards().clear();
                    ((PlayerController)players.get(seat3)).getCards().clear();
                    ((PlayerController)players.get(seat0)).getCards().clear();
                    ((PlayerController)players.get(seat1)).getExtraCards().clear();
                    ((PlayerController)players.get(seat2)).getExtraCards().clear();
                    ((PlayerController)players.get(seat3)).getExtraCards().clear();
                    ((PlayerController)players.get(seat0)).getExtraCards().clear();
                    gameState.lastIndex = finalNum;
                    sendSeatMessage();
                }
            });
        }
    }

    /**
     * Returns the newest non-empty entry, or a new empty list when every entry is a pass or there
     * are none.
     */
    public ArrayList getLastPlayedCards(){
        ArrayList card_list = new ArrayList();
        for (int i=gameState.pendingCards.size()-1;i>=0;i--){
            if(((ArrayList)gameState.pendingCards.get(i)).size()>0){
                card_list = (ArrayList) gameState.pendingCards.get(i);
                break;
            }
        }
        return card_list;
    }

    /**
     * Sorts the list in place by rank with sortByRank2 and returns that same list.
     */
    public ArrayList sortHighStraightFlush(ArrayList cards){
        sortByRank2(cards);
        ArrayList temp = new ArrayList();
        CardView lastCard = null;
        for(int i=0;i<cards.size();i++){
            if(i==0){
                lastCard = ((CardView)cards.get(i));
                temp.add(lastCard);
            }else{
                if(lastCard.getRank()!=((CardView)cards.get(i)).getRank()){
                    if((lastCard.getSuitInt()==((CardView)cards.get(i)).getSuitInt())
                            && (lastCard.getRank()+1==((CardView)cards.get(i)).getRank())
                            && temp.size()>0 && ((CardView)temp.get(0)).getRank()==10){
                        temp.add(((CardView)cards.get(i)));
                        if(temp.size()==5){
                            break;
                        }
                    }else{
                        if(temp.size()==5){
                            break;
                        }else{
                            temp = new ArrayList();
                            temp.add(((CardView)cards.get(i)));
                        }
                    }
                    lastCard = ((CardView)cards.get(i));
                }
            }
        }
        if(temp.size()==5){
            return cards;
        }else{
            return cards;
        }
    }

    /**
     * Sorts the list in place by rank and returns that same list.
     */
    public ArrayList sortHighStraight(ArrayList cards){
        sortByRank2(cards);
        ArrayList temp = new ArrayList();
        CardView lastCard = null;
        for(int i=0;i<cards.size();i++){
            if(i==0){
                lastCard = ((CardView)cards.get(i));
                temp.add(lastCard);
            }else{
                if(lastCard.getRank()!=((CardView)cards.get(i)).getRank()){
                    if((lastCard.getRank()+1==((CardView)cards.get(i)).getRank())
                            && temp.size()>0 && ((CardView)temp.get(0)).getRank()==10){
                        temp.add(((CardView)cards.get(i)));
                        if(temp.size()==5){
                            break;
                        }
                    }else{
                        if(temp.size()==5){
                            break;
                        }else{
                            temp = new ArrayList();
                            temp.add(((CardView)cards.get(i)));
                        }
                    }
                    lastCard = ((CardView)cards.get(i));
                }
            }
        }
        if(temp.size()==5){
            return cards;
        }else{
            return cards;
        }
    }

    /**
     * Sorts in place by rank, then looks for five consecutive ranks of one suit in a run whose
     * first card is rank 10. Ranks 10 to 14 of one suit give true; 9 to 13 do not, since the run
     * from 10 stops at four.
     */
    public boolean isHighStraightFlush(ArrayList cards){
        sortByRank2(cards);
        ArrayList temp = new ArrayList();
        CardView lastCard = null;
        for(int i=0;i<cards.size();i++){
            if(i==0){
                lastCard = ((CardView)cards.get(i));
                temp.add(lastCard);
            }else{
                // Cards repeating the previous rank are skipped without breaking the run.
                if(lastCard.getRank()!=((CardView)cards.get(i)).getRank()){
                    // A card extends the run only if it matches the suit, is one rank higher and
                    // the run began at rank 10.
                    if((lastCard.getSuitInt()==((CardView)cards.get(i)).getSuitInt())
                            && (lastCard.getRank()+1==((CardView)cards.get(i)).getRank())
                            && temp.size()>0 && ((CardView)temp.get(0)).getRank()==10){
                        temp.add(((CardView)cards.get(i)));
                        if(temp.size()==5){
                            break;
                        }
                    }else{
                        if(temp.size()==5){
                            break;
                        }else{
                            // Any break starts a new run at the current card.
                            temp = new ArrayList();
                            temp.add(((CardView)cards.get(i)));
                        }
                    }
                    lastCard = ((CardView)cards.get(i));
                }
            }
        }
        if(temp.size()==5){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Sorts the list in place by temp rank and returns that same list.
     */
    public ArrayList sortLowStraightFlush(ArrayList cards){
        sortByTempRank(cards);
        ArrayList temp = new ArrayList();
        CardView lastCard = null;
        for(int i=0;i<cards.size();i++){
            if(i==0){
                lastCard = ((CardView)cards.get(i));
                temp.add(lastCard);
            }else{
                if(lastCard.getCardTempRank()!=((CardView)cards.get(i)).getCardTempRank()){
                    if((lastCard.getSuitInt()==((CardView)cards.get(i)).getSuitInt())
                            && lastCard.getCardTempRank()+1==((CardView)cards.get(i)).getCardTempRank()){
                        temp.add(((CardView)cards.get(i)));
                        if(temp.size()==5){
                            break;
                        }
                    }else{
                        if(temp.size()==5){
                            break;
                        }else{
                            temp = new ArrayList();
                            temp.add(((CardView)cards.get(i)));
                        }
                    }
                    lastCard = ((CardView)cards.get(i));
                }
            }
        }
        if(temp.size()==5){
            return cards;
        }else{
            return cards;
        }

    }

    /**
     * Sorts the list in place by suit, then rank, and returns that same list.
     */
    public ArrayList sortFlush(ArrayList cards){
        sortBySuitThenRank(cards);
        ArrayList temp = new ArrayList();
        CardView lastCard = null;
        for(int i=0;i<cards.size();i++){
            if(i==0){
                lastCard = ((CardView)cards.get(i));
                temp.add(lastCard);
            }else{
                if(lastCard.getSuitInt()==((CardView)cards.get(i)).getSuitInt()){
                    temp.add(((CardView)cards.get(i)));
                    if(temp.size()==5){
                        break;
                    }
                }else{
                    if(temp.size()==5){
                        break;
                    }else{
                        temp = new ArrayList();
                        temp.add(((CardView)cards.get(i)));
                    }
                }
                lastCard = ((CardView)cards.get(i));
            }
        }
        if(temp.size()==5){
            return cards;
        }else{
            return cards;
        }

    }



    /**
     * Sorts the list in place by temp rank and returns that same list.
     */
    public ArrayList sortLowStraight(ArrayList cards){
        sortByTempRank(cards);
        ArrayList temp = new ArrayList();
        CardView lastCard = null;
        for(int i=0;i<cards.size();i++){
            if(i==0){
                lastCard = ((CardView)cards.get(i));
                temp.add(lastCard);
            }else{
                if(lastCard.getCardTempRank()!=((CardView)cards.get(i)).getCardTempRank()){
                    if(lastCard.getCardTempRank()+1==((CardView)cards.get(i)).getCardTempRank()){
                        temp.add(((CardView)cards.get(i)));
                        if(temp.size()==5){
                            break;
                        }
                    }else{
                        if(temp.size()==5){
                            break;
                        }else{
                            temp = new ArrayList();
                            temp.add(((CardView)cards.get(i)));
                        }
                    }
                    lastCard = ((CardView)cards.get(i));
                }
            }
        }
        if(temp.size()==5){
            return cards;
        }else{
            return cards;
        }

    }

    @Override
    public void forceGarbageCollection()
    {
        // Runs finalization and requests a collection; the runtime decides whether one happens.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Sorts in place by temp rank and looks for five consecutive temp ranks of one suit, skipping
     * repeated ranks. Temp ranks 1 to 5 of one suit give true.
     */
    public boolean isLowStraightFlush(ArrayList cards){
        sortByTempRank(cards);
        ArrayList temp = new ArrayList();
        CardView lastCard = null;
        for(int i=0;i<cards.size();i++){
            if(i==0){
                lastCard = ((CardView)cards.get(i));
                temp.add(lastCard);
            }else{
                if(lastCard.getCardTempRank()!=((CardView)cards.get(i)).getCardTempRank()){
                    // Unlike the high checks, a run may start at any temp rank.
                    if((lastCard.getSuitInt()==((CardView)cards.get(i)).getSuitInt())
                            && lastCard.getCardTempRank()+1==((CardView)cards.get(i)).getCardTempRank()){
                        temp.add(((CardView)cards.get(i)));
                        if(temp.size()==5){
                            break;
                        }
                    }else{
                        if(temp.size()==5){
                            break;
                        }else{
                            // A break starts a new run at the current card.
                            temp = new ArrayList();
                            temp.add(((CardView)cards.get(i)));
                        }
                    }
                    lastCard = ((CardView)cards.get(i));
                }
            }
        }
        if(temp.size()==5){
            return true;
        }else{
            return false;
        }

    }

    /**
     * Like isLowStraightFlush without the suit test: any five consecutive temp ranks give true.
     */
    public boolean isLowStraight(ArrayList cards){
        sortByTempRank(cards);
        ArrayList temp = new ArrayList();
        CardView lastCard = null;
        for(int i=0;i<cards.size();i++){
            if(i==0){
                lastCard = ((CardView)cards.get(i));
                temp.add(lastCard);
            }else{
                if(lastCard.getCardTempRank()!=((CardView)cards.get(i)).getCardTempRank()){
                    if(lastCard.getCardTempRank()+1==((CardView)cards.get(i)).getCardTempRank()){
                        temp.add(((CardView)cards.get(i)));
                        if(temp.size()==5){
                            break;
                        }
                    }else{
                        if(temp.size()==5){
                            break;
                        }else{
                            // A gap starts a new run at the current card.
                            temp = new ArrayList();
                            temp.add(((CardView)cards.get(i)));
                        }
                    }
                    lastCard = ((CardView)cards.get(i));
                }
            }
        }
        if(temp.size()==5){
            return true;
        }else{
            return false;
        }

    }
    /**
     * Like isHighStraightFlush without the suit test: five consecutive ranks starting at 10 give
     * true.
     */
    public boolean isHighStraight(ArrayList cards){
        sortByRank2(cards);
        ArrayList temp = new ArrayList();
        CardView lastCard = null;
        for(int i=0;i<cards.size();i++){
            if(i==0){
                lastCard = ((CardView)cards.get(i));
                temp.add(lastCard);
            }else{
                if(lastCard.getRank()!=((CardView)cards.get(i)).getRank()){
                    // The run must begin at rank 10 to grow.
                    if((lastCard.getRank()+1==((CardView)cards.get(i)).getRank())
                            && temp.size()>0 && ((CardView)temp.get(0)).getRank()==10){
                        temp.add(((CardView)cards.get(i)));
                        if(temp.size()==5){
                            break;
                        }
                    }else{
                        if(temp.size()==5){
                            break;
                        }else{
                            // A gap or a run not starting at 10 restarts at the current card.
                            temp = new ArrayList();
                            temp.add(((CardView)cards.get(i)));
                        }
                    }
                    lastCard = ((CardView)cards.get(i));
                }
            }
        }
        if(temp.size()==5){
            return true;
        }else{
            return false;
        }

    }
}
