package com.dorlario.tongits;

import Popups.ConfirmDialog;
import Popups.GameInfoDialog;
import Popups.MessageDialog;
import Popups.PassConfirmDialog;
import Popups.PopupCallback;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import ai.HintSelector;
import ai.MeldType;

import app.hand.CardView;
import game.GameState;
import app.hand.PlayerController;

import timing.DelayedRunner;

import java.util.ArrayList;
import java.util.Map;

import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;

/**
 * Big Two table screen. It handles three groups of taps: the action panel (Pass, Clear, Hint,
 * Play), the in-game menu, and the combo-type buttons. The players map is keyed by boxed Integer
 * seat numbers, so lookups must use Integer keys.
 */
public class PlayingBig2 extends BaseActivity implements View.OnClickListener {

    public static int firstTurn = 1, secondTurn = 2;
    public static int thirdTurn = 3;
    public static int currentPlayer;

    public static float cardScaleFactor = 0.7423f;
    public static PlayingBig2 instance;

    private ImageView backgroundImage;

    public static Map players;
    public static DelayedRunner delayedRunner, handler;

    public static int defaultCardWidth = 90;
    public static int smallCardWidth = 55;
    public static int defaultCardHeight = 90;

    private float baseScale = 1f, minScale = 0.6f;
    float currentScale = 1f;

    private long bootValue;

    GameState gameState;

    ArrayList cardList;
    ArrayList pendingCards = new ArrayList();

    MessageDialog exitDialog;
    ConfirmDialog confirmPopup;
    PassConfirmDialog confirmPopup2;
    GameInfoDialog infoPopup;
    private boolean hasStarted = false;
    boolean cardsDealt = false, canAct = false;
    public boolean isBusy = false;
    float[] cardOffsetsY, cardOffsetsX;
    private AnimatorSet animatorSet;

    /**
     * Acts only while the action panel is visible and gameState.actionLocked is false. Pass and
     * Play set the lock, so repeated taps are ignored while a move is being processed.
     */
    View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int seat = 0;
            if (findViewById(R.id.actionPanel).getVisibility() == View.VISIBLE && !gameState.actionLocked) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Taps less than 200 ms apart are dropped. elapsedRealtime is monotonic, so
                // wall-clock changes cannot break the debounce. lastClickTime is shared with
                // menuListener, so a menu tap also starts this window.
                if (elapsedRealtime - lastClickTime < 200L) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundChip);
                if (view.getId() == R.id.btnPass) {
                    // Locking before anything else makes every later panel tap a no-op, including
                    // while the confirm dialog below is open.
                    gameState.actionLocked = true;
                    cancelTurnTimer();
                    // The next player holds one card: ask before passing if a playable combo remains
                    if (gameState.lastCardRule == 0
                            && ((PlayerController) players.get(Integer.valueOf(firstTurn))).getHand().size() == 1) {
                        // Only combo types whose MeldType constant is at or above currentHandType
                        // are counted. One non-empty combo list among them is enough to show the
                        // prompt. MeldType.order must be at least as long as getByType().
                        for (int index = 0; index < ((PlayerController) players.get(currentPlayer)).getPlayableCombos().getByType().length; index++) {
                            if (gameState.currentHandType <= MeldType.order[index]
                                    && ((PlayerController) players.get(Integer.valueOf(currentPlayer))).getPlayableCombos().getByType()[MeldType.order[index]]
                                    .getCombos().size() != 0) {
                                Dialog dialog = confirmPopup2;
                                // If the prompt is already open, the tap returns without a second
                                // dialog.
                                if (dialog != null && dialog.isShowing()) {
                                    return;
                                }
                                // On Yes, the action buttons are turned off and the pass runs
                                // after 500 ms. If handler is null, Yes does nothing.
                                confirmPopup2 = new PassConfirmDialog(PlayingBig2.this).setOnYes(new PopupCallback() {
                                    @Override
                                    public void onResult() {
                                        super.onResult();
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
                                }).setOnNo(new PopupCallback() {
                                    @Override
                                    public void onResult() {
                                        super.onResult();
                                    }
                                });
                                return;
                            }
                        }
                    }
                    for (; seat < 4; seat++) {
                        disableButton(seat);
                    }
                    passTurn();
                } else if (view.getId() == R.id.btnClear) {
                    // -1 clears the combo highlight. Only buttons 1 and 2 are turned off here;
                    // Hint turns the same two back on.
                    highlightComboButton(-1);
                    for (int index = 0; index < 4; index++) {
                        if (index == 1 || index == 2) {
                            disableButton(index);
                        }
                    }
                    SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundCardMove);
                    // Cards rest at screenHeight - cardHeight * 1.24 and hints raise them to *
                    // 1.34. For example, with a 720 px screen and 100 px cards, rest is 596 and
                    // raised is 586, a 10 px lift. Cards already at rest are skipped so they don't
                    // pulse.
                    for (int index = 0; index < gameState.selectedCards.size(); index++) {
                        if (((CardView) gameState.selectedCards.get(index)).getY()
                                != GamePreferences.getScreenHeight() - getCardSize()[1] * 1.24F) {
                            ObjectAnimator moveY = ObjectAnimator.ofFloat((View) gameState.selectedCards.get(index),
                                    View.Y, new float[]{GamePreferences.getScreenHeight() - getCardSize()[1] * 1.24F});
                            ObjectAnimator scaleX = ObjectAnimator.ofFloat((View) gameState.selectedCards.get(index),
                                    View.SCALE_X, new float[]{1.0F, 1.15F, 1.0F});
                            ObjectAnimator scaleY = ObjectAnimator.ofFloat((View) gameState.selectedCards.get(index),
                                    View.SCALE_Y, new float[]{1.0F, 1.15F, 1.0F});
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(moveY, scaleX, scaleY);
                            set.setInterpolator(new LinearInterpolator());
                            // Each moved card gets a 50 ms scale pulse of 1.0 -> 1.15 -> 1.0 along
                            // with the move.
                            set.setDuration(50L);
                            set.start();
                        }
                    }
                    // The animators keep their own view references, so the selection can be
                    // emptied right after they start.
                    gameState.selectedCards.clear();
                } else if (view.getId() == R.id.btnHint) {
                    highlightComboButton(MeldType.hint);
                    for (int index = 0; index < 4; index++) {
                        if (index == 1 || index == 2) {
                            enableButton(index);
                        }
                    }
                    gameState.selectedCards.clear();
                    if (gameState.tableCards.size() == 0) {
                        // Leading: queue hints from the strongest combo type down to singles
                        if (gameState.isOpeningMove) {
                            // The queue is built only when empty. Each tap shows its head and
                            // removes it, so repeated taps step through the candidates and rebuild
                            // once the list runs out.
                            if (gameState.hintQueue.size() == 0) {
                                gameState.hintQueue.clear();
                                gameState.hintQueue.addAll(collectHints(MeldType.straightFlush));
                                gameState.hintQueue.addAll(collectHints(MeldType.fourOfAKind));
                                // fiveCardOrder 0 puts straights ahead of flushes and full houses
                                // after them. 1 swaps the two. The Play check chain and the combo
                                // buttons follow the same switch.
                                if (gameState.fiveCardOrder == 0) {
                                    gameState.hintQueue.addAll(collectHints(MeldType.straight));
                                } else {
                                    gameState.hintQueue.addAll(collectHints(MeldType.fullHouse));
                                }
                                gameState.hintQueue.addAll(collectHints(MeldType.flush));
                                if (gameState.fiveCardOrder == 1) {
                                    gameState.hintQueue.addAll(collectHints(MeldType.straight));
                                } else {
                                    gameState.hintQueue.addAll(collectHints(MeldType.fullHouse));
                                }
                                gameState.hintQueue.addAll(collectHints(MeldType.triple));
                                gameState.hintQueue.addAll(collectHints(MeldType.pair));
                                gameState.hintQueue.addAll(collectHints(MeldType.single));
                            }
                            gameState.currentHint = (ArrayList) gameState.hintQueue.get(0);
                        } else {
                            // Past the opening move, hints come from getAllCombos instead of
                            // collectHints, in the same type order.
                            if (gameState.hintQueue.size() == 0) {
                                gameState.hintQueue.clear();
                                gameState.hintQueue.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                        .getAllCombos().getByType()[MeldType.straightFlush].getCombos());
                                gameState.hintQueue.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                        .getAllCombos().getByType()[MeldType.fourOfAKind].getCombos());
                                if (gameState.fiveCardOrder == 0) {
                                    gameState.hintQueue.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                            .getAllCombos().getByType()[MeldType.straight].getCombos());
                                } else {
                                    gameState.hintQueue.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                            .getAllCombos().getByType()[MeldType.fullHouse].getCombos());
                                }
                                gameState.hintQueue.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                        .getAllCombos().getByType()[MeldType.flush].getCombos());
                                if (gameState.fiveCardOrder == 1) {
                                    gameState.hintQueue.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                            .getAllCombos().getByType()[MeldType.straight].getCombos());
                                } else {
                                    gameState.hintQueue.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                            .getAllCombos().getByType()[MeldType.fullHouse].getCombos());
                                }
                                gameState.hintQueue.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                        .getAllCombos().getByType()[MeldType.triple].getCombos());
                                gameState.hintQueue.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                        .getAllCombos().getByType()[MeldType.pair].getCombos());
                                gameState.hintQueue.addAll(((PlayerController) players.get(Integer.valueOf(currentPlayer)))
                                        .getAllCombos().getByType()[MeldType.single].getCombos());
                            }
                            gameState.currentHint = (ArrayList) gameState.hintQueue.get(0);
                            gameState.hintedCards.add((CardView) gameState.currentHint.get(0));
                        }
                    } else if (gameState.tableCards.size() > 0) {
                        // With cards on the table, only candidates from findHint are offered.
                        // HintSelector picks among them, and the code below reads
                        // gameState.currentHint. If findHint returns nothing, currentHint is left
                        // as the previous tap's end left it.
                        ArrayList list = findHint();
                        if (list.size() > 0) {
                            new HintSelector(((PlayerController) players.get(currentPlayer)).getHand(), currentPlayer, gameState,
                                    list).select();
                            refreshHand();
                        }
                    }
                    // The hinted cards replace the selection, since it was cleared above.
                    selectCards(0, gameState.currentHint, false);
                    gameState.selectedCards.addAll(gameState.currentHint);
                    SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundCardMove);
                    for (int index = 0; index < gameState.currentHint.size(); index++) {
                        if (((CardView) gameState.currentHint.get(index)).getY()
                                != GamePreferences.getScreenHeight() - getCardSize()[1] * 1.34F) {
                            ObjectAnimator moveY = ObjectAnimator.ofFloat((View) gameState.currentHint.get(index),
                                    View.Y, new float[]{GamePreferences.getScreenHeight() - getCardSize()[1] * 1.34F});
                            ObjectAnimator scaleX = ObjectAnimator.ofFloat((View) gameState.currentHint.get(index),
                                    View.SCALE_X, new float[]{1.0F, 1.15F, 1.0F});
                            ObjectAnimator scaleY = ObjectAnimator.ofFloat((View) gameState.currentHint.get(index),
                                    View.SCALE_Y, new float[]{1.0F, 1.15F, 1.0F});
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(moveY, scaleX, scaleY);
                            set.setInterpolator(new LinearInterpolator());
                            set.setDuration(50L);
                            set.start();
                        }
                    }
                    for (int index = 0; index < gameState.currentHint.size(); index++) {
                        gameState.hintedCards.add((CardView) gameState.currentHint.get(index));
                        // This only runs when the hint has at least one card, so an empty hint
                        // leaves button 2 as it was.
                        enableButton(2);
                    }
                    if (gameState.hintQueue.size() > 0) {
                        gameState.hintQueue.remove(0);
                    }
                    // Cards were copied into selectedCards and hintedCards first, so clearing this
                    // list leaves the selection intact.
                    gameState.currentHint.clear();
                } else if (view.getId() == R.id.btnPlay) {
                    // hasStarted makes cardListener ignore the combo-type buttons from now on.
                    canAct = false;
                    hasStarted = true;
                    findViewById(R.id.playPanel).setVisibility(View.INVISIBLE);
                    gameState.actionLocked = true;
                    for (; seat < 4; seat++) {
                        disableButton(seat);
                    }
                    // Detect the combo type of the selection and put its cards in display order
                    if (isValidHand(gameState.selectedCards, MeldType.straightFlush)) {
                        // Both checks run on the same unsorted selection. If both hold, the high
                        // ordering is applied last and wins.
                        boolean lowStraight = isLowStraightFlush(gameState.selectedCards);
                        boolean highStraight = isHighStraightFlush(gameState.selectedCards);
                        if (lowStraight) {
                            ArrayList list = sortLowStraightFlush(gameState.selectedCards);
                            // Copying keeps selectedCards from sharing the list returned by the
                            // sort helper.
                            gameState.selectedCards = new ArrayList<>(list);
                        }
                        if (highStraight) {
                            ArrayList list = sortHighStraightFlush(gameState.selectedCards);
                            gameState.selectedCards = new ArrayList<>(list);
                        }
                        gameState.currentHandType = MeldType.straightFlush;
                    } else if (isValidHand(gameState.selectedCards, MeldType.fourOfAKind)) {
                        ArrayList list = sortFourOfAKind(gameState.selectedCards);
                        gameState.selectedCards = new ArrayList<>(list);
                        gameState.currentHandType = MeldType.fourOfAKind;
                    } else if (gameState.fiveCardOrder == 0 && isValidHand(gameState.selectedCards, MeldType.straight)) {
                        boolean lowStraight = isLowStraight(gameState.selectedCards);
                        boolean highStraight = isHighStraight(gameState.selectedCards);
                        if (lowStraight) {
                            ArrayList list = sortLowStraight(gameState.selectedCards);
                            gameState.selectedCards = new ArrayList<>(list);
                        }
                        if (highStraight) {
                            ArrayList list = sortHighStraight(gameState.selectedCards);
                            gameState.selectedCards = new ArrayList<>(list);
                        }
                        gameState.currentHandType = MeldType.straight;
                    } else if (gameState.fiveCardOrder == 1 && isValidHand(gameState.selectedCards, MeldType.fullHouse)) {
                        ArrayList list = sortFullHouse(gameState.selectedCards);
                        gameState.selectedCards = new ArrayList<>(list);
                        gameState.currentHandType = MeldType.fullHouse;
                    } else if (gameState.flushRule == 0 && isValidHand(gameState.selectedCards, MeldType.flush)) {
                        ArrayList list = sortFlush(gameState.selectedCards);
                        gameState.selectedCards = new ArrayList<>(list);
                        gameState.currentHandType = MeldType.flush;
                    } else if (gameState.fiveCardOrder == 0 && isValidHand(gameState.selectedCards, MeldType.fullHouse)) {
                        ArrayList list = sortFullHouse(gameState.selectedCards);
                        gameState.selectedCards = new ArrayList<>(list);
                        gameState.currentHandType = MeldType.fullHouse;
                    } else if (gameState.fiveCardOrder == 1 && isValidHand(gameState.selectedCards, MeldType.straight)) {
                        boolean lowStraight = isLowStraight(gameState.selectedCards);
                        boolean highStraight = isHighStraight(gameState.selectedCards);
                        if (lowStraight) {
                            ArrayList list = sortLowStraight(gameState.selectedCards);
                            gameState.selectedCards = new ArrayList<>(list);
                        }
                        if (highStraight) {
                            ArrayList list = sortHighStraight(gameState.selectedCards);
                            gameState.selectedCards = new ArrayList<>(list);
                        }
                        gameState.currentHandType = MeldType.straight;
                    } else if (gameState.tripleRule == 0 && isValidHand(gameState.selectedCards, MeldType.triple)) {
                        sortCards(gameState.selectedCards);
                        gameState.currentHandType = MeldType.triple;
                    } else if (isValidHand(gameState.selectedCards, MeldType.pair)) {
                        sortCards(gameState.selectedCards);
                        gameState.currentHandType = MeldType.pair;
                    } else if (gameState.selectedCards.size() == 1) {
                        gameState.currentHandType = MeldType.single;
                    }
                    gameState.isOpeningMove = Boolean.FALSE;
                    gameState.pendingPlay.clear();
                    new ArrayList<>().addAll(gameState.discardPile);
                    // playCards gets its own copy, so later changes to selectedCards cannot alter
                    // the cards being played.
                    playCards(currentPlayer, new ArrayList<>(gameState.selectedCards));
                }
            }
        }
    };

    /**
     * This listener uses a longer 700 ms debounce. It writes the same lastClickTime that
     * actionListener reads.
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
                closeMenu(true);
                leaveGame();
            } else if (view.getId() == R.id.btnMenuInfo) {
                SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundChip);
                closeMenu(true);
                Dialog dialog = infoPopup;
                // If the info dialog is already open, the tap returns after the menu closes.
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                // Closing the info dialog calls setPaused(false).
                infoPopup = new GameInfoDialog(PlayingBig2.this).setGameState(gameState).setOnClose(new PopupCallback() {
                    @Override
                    public void onResult() {
                        super.onResult();
                        PlayingBig2.this.setPaused(false);
                    }
                });
            } else if (view.getId() == R.id.btnMenuHelp) {
                SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundChip);
                closeMenu(true);
                Intent intent = new Intent(PlayingBig2.this, HelpBigTwo.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enterAnim, 0);
            } else if (view.getId() == R.id.btnMenuStore) {
                SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundChip);
                closeMenu(true);
                // EXTRA_FROM_PLAYING tells the store screen it was opened from a game in progress.
                Intent intent = new Intent(PlayingBig2.this, SuperMarket.class);
                intent.putExtra(GameUtils.EXTRA_FROM_PLAYING, true);
                startActivity(intent);
                overridePendingTransition(R.anim.enterAnim, 0);
            } else if (view.getId() == R.id.menuOverlay) {
                // Tapping the overlay closes the menu with false and plays no sound, unlike the
                // menu buttons.
                closeMenu(false);
            }
        }
    };

    /**
     * Combo-type buttons only work while the panel is unlocked and before Play has set hasStarted.
     * Five-card types pass true to selectMeldType; singles, pairs and triples pass false.
     */
    View.OnClickListener cardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!gameState.actionLocked && !hasStarted) {
                SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundChip);
                if (v.getId() == R.id.btnSingle) {
                    selectMeldType(MeldType.single, false);
                } else if (v.getId() == R.id.btnPair) {
                    selectMeldType(MeldType.pair, false);
                } else if (v.getId() == R.id.btnTriple) {
                    selectMeldType(MeldType.triple, false);
                } else if (v.getId() == R.id.btnFullHouse) {
                    // This slot and btnStraight swap combos with the five-card ranking order
                    if (gameState.fiveCardOrder == 0) {
                        selectMeldType(MeldType.fullHouse, true);
                    } else {
                        selectMeldType(MeldType.straight, true);
                    }
                } else if (v.getId() == R.id.btnFlush) {
                    selectMeldType(MeldType.flush, true);

                } else if (v.getId() == R.id.btnStraight) {
                    if (gameState.fiveCardOrder == 0) {
                        selectMeldType(MeldType.straight, true);
                    } else {
                        selectMeldType(MeldType.fullHouse, true);

                    }
                } else if (v.getId() == R.id.btnFourOfAKind) {
                    selectMeldType(MeldType.fourOfAKind, true);

                } else if (v.getId() == R.id.btnStraightFlush) {
                    selectMeldType(MeldType.straightFlush, true);

                }
            }
        }

    };

}
