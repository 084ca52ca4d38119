/*
 * Runs a bet-and-draw round on views owned by the activity. The constructor sizes and wires the
 * layout, startGame builds a shuffled list of Card views stacked on the deck image, and onClick
 * drives play. A deck tap deducts the stake through GamePreferences, then flips the top card and
 * slides it into the slot. A match credits the payout and plays the coin flight; a miss shows the
 * banner. Both paths end in resetRound, which hides and reshuffles every card. gameHandler acts as
 * a started flag: resetRound, playResultBanner and the round-end listener do nothing while it is
 * null.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import handlers.DelayedRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import utility.GamePreferences;
import utility.Card;
import utility.GameUtils;
import utility.SoundManager;

// Card guessing mini-game: bet whether the drawn card is low (rank <= 6), a seven or high (rank >= 8).
public class BettingController implements View.OnClickListener {
    /**
     * Set only by startGame in this class; the null checks in resetRound, playResultBanner and the
     * round-end listener read it as "a game has started".
     */
    public DelayedRunner gameHandler;
    /**
     * Pixel card size, filled by setupLayout from getCardSize; createCards needs it set to size
     * each Card view.
     */
    int cardWidth;
    int cardHeight;
    public long lastUpdate = 0;
    public final long animationDuration = 700;

    /**
     * Stakes the bet selector steps through. onClick clamps betIndex to 0..8, so
     * betLevels[betIndex] stays in range.
     */
    final int[] betLevels = {100, 200, 300, 400, 500, 1000, 2500, 5000, 10000};
    int betIndex = 0;

    Activity activity;
    /**
     * Raw list of Card views; index 0 is the next card drawn, and no card is ever removed during
     * rounds, only reshuffled.
     */
    ArrayList cards = new ArrayList();
    /**
     * 0 means no choice yet, 1 low, 2 seven, 3 high; a deck tap is refused while it is 0.
     */
    int selectedOption = 0;

    /**
     * setupLayout reads the activity field, so it is assigned first; the cards themselves are
     * built later, by startGame.
     */
    public BettingController(Activity activity) {
        this.activity = activity;
        setupLayout();
    }

    /**
     * Returns the screen to the betting state: clears the selection marks, re-enables options, bet
     * buttons and the deck. The card reset is posted to a Handler on the current thread's looper,
     * so it runs after the callback that called resetRound has returned.
     */
    private void resetRound() {
        if (gameHandler == null) return;
        // Clearing the choice forces the player to pick again before the next deck tap is
        // accepted.
        selectedOption = 0;
        activity.findViewById(ViewIds.deckCard).setClickable(true);
        ((ImageView) activity.findViewById(ViewIds.optionLow)).setImageResource(0);
        ((ImageView) activity.findViewById(ViewIds.optionSeven)).setImageResource(0);
        ((ImageView) activity.findViewById(ViewIds.optionHigh)).setImageResource(0);
        ((ImageView) activity.findViewById(ViewIds.optionLow)).setEnabled(true);
        ((ImageView) activity.findViewById(ViewIds.optionSeven)).setEnabled(true);
        ((ImageView) activity.findViewById(ViewIds.optionHigh)).setEnabled(true);
        ((Button) activity.findViewById(ViewIds.betIncreaseButton)).setEnabled(true);
        ((Button) activity.findViewById(ViewIds.betDecreaseButton)).setEnabled(true);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Every card, not only the one just drawn, is hidden and moved back to the deck's
                // current coordinates, so whichever card lands at index 0 after the shuffle starts
                // from the deck.
                for (int i = 0; i < cards.size(); i++) {
                    ((Card) cards.get(i)).setVisibility(View.INVISIBLE);
                    ((Card) cards.get(i)).setX(activity.findViewById(ViewIds.deckCard).getX());
                    ((Card) cards.get(i)).setY(activity.findViewById(ViewIds.deckCard).getY());
                }
                // The whole list is reshuffled each round, so the same card can come up again; the
                // deck never runs out.
                Collections.shuffle(cards);
                updateBetLabels();
            }
        });
    }

    /**
     * Reached when the stake exceeds the chip balance. computeRequiredSteps(bet) gives a count; if
     * it is positive it becomes the coin count of a CoinConvertDialog, and both its close and
     * dismiss callbacks refresh the chip and diamond texts from GamePreferences. A count of 0 or
     * less constructs a CollectionDialog instead.
     */
    private void showRewardPopup(long bet) {
        int coins = GameUtils.computeRequiredSteps(bet);
        if (coins > 0) {
            new Popups.CoinConvertDialog(activity).setCoinCount(coins).setCloseCallback(new callbacks.Callback() {
                @Override
                public void onComplete() {
                    ((TextView) activity.findViewById(ViewIds.chipsText)).setText(GameUtils.formatAmount(true, GamePreferences.getChips()));
                    ((TextView) activity.findViewById(ViewIds.diamondsText)).setText(GameUtils.formatCompact(GamePreferences.getDiamonds()));
                }
            }).setDismissCallback(new callbacks.Callback() {
                @Override
                public void onComplete() {
                    ((TextView) activity.findViewById(ViewIds.chipsText)).setText(GameUtils.formatAmount(true, GamePreferences.getChips()));
                    ((TextView) activity.findViewById(ViewIds.diamondsText)).setText(GameUtils.formatCompact(GamePreferences.getDiamonds()));
                }
            });
        } else {
            new Popups.CollectionDialog(activity, false, false, false);
        }
    }

    /**
     * Builds one Card view per entry of Card.cardCodes, adds it to cardContainer at cardWidth by
     * cardHeight, and places it on the deck's X and Y. setupLayout must already have set the card
     * size, or each view gets a size of 0.
     */
    private void createCards() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cardWidth, cardHeight);
        cards.clear();
        for (int i = 0; i < Card.cardCodes.length; i++) {
            Card card = new Card(activity);
            card.setCardCode(Card.cardCodes[i]);
            ((FrameLayout) activity.findViewById(ViewIds.cardContainer)).addView(card, layoutParams);
            cards.add(card);
            card.setX(activity.findViewById(ViewIds.deckCard).getX());
            card.setY(activity.findViewById(ViewIds.deckCard).getY());

            // Raising deckCard and cardSlot after each addition keeps both drawn above the card
            // views just added to the container.
            activity.findViewById(ViewIds.deckCard).bringToFront();
            activity.findViewById(ViewIds.cardSlot).bringToFront();
        }
        Collections.shuffle(cards);
    }

    /**
     * Linear step used by animateBalance's evaluator. For example, fraction 0.25 from 0 to 400
     * gives 0 + (long)(400 * 0.25) = 100; the cast truncates toward zero, and fraction 1 gives end
     * exactly.
     */
    private static Long interpolateLong(float fraction, Long start, Long end) {
        return (start + (long) ((end - start) * fraction));
    }

    /**
     * Sizes views from GameUtils.scaleWidth values while keeping fixed aspect ratios, registers
     * this object as the click listener for the three options, both bet buttons and the deck, and
     * sets text size and typeface. It ends by showing the first stake.
     */
    private void setupLayout() {
        // getCardSize returns floats; the int casts truncate, so the stored card size can be up to
        // one pixel smaller than computed.
        cardHeight = (int) getCardSize()[1];
        cardWidth = (int) getCardSize()[0];

        int margin = GameUtils.scaleWidth(5);
        ((FrameLayout.LayoutParams) activity.findViewById(ViewIds.gameFrame).getLayoutParams()).setMargins(margin, margin, margin, margin);

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) activity.findViewById(ViewIds.optionPanelLow).getLayoutParams();
        linearLayoutParams.height = GameUtils.scaleWidth(121);
        // Option panels keep a 108:121 shape. If scaleWidth(121) returns 242, the width is 242 *
        // 108 / 121 = 216.
        linearLayoutParams.width = (linearLayoutParams.height * 108) / 121;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.findViewById(ViewIds.optionBadgeLow).getLayoutParams();
        layoutParams.height = GameUtils.scaleWidth(23);
        // The badge sits 15/23 of its own height above the bottom; a height of 46 gives a margin
        // of 30.
        layoutParams.bottomMargin = (layoutParams.height * 15) / 23;

        linearLayoutParams = (LinearLayout.LayoutParams) activity.findViewById(ViewIds.optionPanelSeven).getLayoutParams();
        linearLayoutParams.height = GameUtils.scaleWidth(121);
        linearLayoutParams.width = (linearLayoutParams.height * 108) / 121;
        layoutParams = (FrameLayout.LayoutParams) activity.findViewById(ViewIds.optionBadgeSeven).getLayoutParams();
        layoutParams.height = GameUtils.scaleWidth(23);
        layoutParams.bottomMargin = (layoutParams.height * 15) / 23;

        linearLayoutParams = (LinearLayout.LayoutParams) activity.findViewById(ViewIds.optionPanelHigh).getLayoutParams();
        linearLayoutParams.height = GameUtils.scaleWidth(121);
        linearLayoutParams.width = (linearLayoutParams.height * 108) / 121;
        layoutParams = (FrameLayout.LayoutParams) activity.findViewById(ViewIds.optionBadgeHigh).getLayoutParams();
        layoutParams.height = GameUtils.scaleWidth(23);
        layoutParams.bottomMargin = (layoutParams.height * 15) / 23;

        linearLayoutParams = (LinearLayout.LayoutParams) activity.findViewById(ViewIds.betSelector).getLayoutParams();
        linearLayoutParams.height = GameUtils.scaleWidth(42);
        // The selector keeps 183:42; a height of 84 gives a width of 84 * 183 / 42 = 366.
        linearLayoutParams.width = (linearLayoutParams.height * 183) / 42;

        layoutParams = (FrameLayout.LayoutParams) activity.findViewById(ViewIds.betDecreaseButton).getLayoutParams();
        layoutParams.height = layoutParams.width = GameUtils.scaleWidth(42);

        layoutParams = (FrameLayout.LayoutParams) activity.findViewById(ViewIds.betIncreaseButton).getLayoutParams();
        layoutParams.height = layoutParams.width = GameUtils.scaleWidth(42);

        layoutParams = (FrameLayout.LayoutParams) activity.findViewById(ViewIds.cardSlot).getLayoutParams();
        layoutParams.height = cardHeight;
        layoutParams.width = cardWidth;
        // The slot and the deck both take half the card height as a side margin: the slot on its
        // right, the deck on its left.
        layoutParams.rightMargin = layoutParams.height / 2;

        layoutParams = (FrameLayout.LayoutParams) activity.findViewById(ViewIds.deckCard).getLayoutParams();
        layoutParams.height = cardHeight;
        layoutParams.width = cardWidth;
        layoutParams.leftMargin = layoutParams.height / 2;

        ((ImageView) activity.findViewById(ViewIds.optionLow)).setOnClickListener(this);
        ((ImageView) activity.findViewById(ViewIds.optionSeven)).setOnClickListener(this);
        ((ImageView) activity.findViewById(ViewIds.optionHigh)).setOnClickListener(this);

        ((Button) activity.findViewById(ViewIds.betDecreaseButton)).setOnClickListener(this);
        ((Button) activity.findViewById(ViewIds.betIncreaseButton)).setOnClickListener(this);
        ((ImageView) activity.findViewById(ViewIds.deckCard)).setOnClickListener(this);

        ((TextView) activity.findViewById(ViewIds.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((TextView) activity.findViewById(ViewIds.betLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((TextView) activity.findViewById(ViewIds.betAmountText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((TextView) activity.findViewById(ViewIds.payoutLowText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((TextView) activity.findViewById(ViewIds.payoutSevenText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((TextView) activity.findViewById(ViewIds.payoutHighText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));

        ((TextView) activity.findViewById(ViewIds.titleText)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) activity.findViewById(ViewIds.betLabel)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) activity.findViewById(ViewIds.betAmountText)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) activity.findViewById(ViewIds.payoutLowText)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) activity.findViewById(ViewIds.payoutSevenText)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) activity.findViewById(ViewIds.payoutHighText)).setTypeface(GamePreferences.typefaceRegular);

        updateBetLabels();
    }

    /**
     * Shows the stake and what each option would credit: 2x for low and high, 4x for seven. At
     * betIndex 5 (1000) the labels read 1000, 2000, 4000 and 2000. The stake is already deducted
     * at the draw, so a winning low bet of 1000 nets +1000. Chips and diamonds are re-read from
     * GamePreferences.
     */
    private void updateBetLabels() {
        ((TextView) activity.findViewById(ViewIds.betAmountText)).setText(GameUtils.formatCompact(betLevels[betIndex]));
        ((TextView) activity.findViewById(ViewIds.payoutLowText)).setText(GameUtils.formatCompact(betLevels[betIndex] * 2));
        ((TextView) activity.findViewById(ViewIds.payoutSevenText)).setText(GameUtils.formatCompact(betLevels[betIndex] * 4));
        ((TextView) activity.findViewById(ViewIds.payoutHighText)).setText(GameUtils.formatCompact(betLevels[betIndex] * 2));
        ((TextView) activity.findViewById(ViewIds.chipsText)).setText(GameUtils.formatAmount(true, GamePreferences.getChips()));
        ((TextView) activity.findViewById(ViewIds.diamondsText)).setText(GameUtils.formatCompact(GamePreferences.getDiamonds()));
    }

    /**
     * Counts the chip label up over 1 s. It is called after GamePreferences already holds the
     * credited total.
     */
    public void animateBalance(long amount) {
        // The balance before the win. With chips at 5000 and an amount of 2000, the animator runs
        // from 0 to 2000 and the label moves from 3000 to 5000.
        long pre = GamePreferences.getChips() - amount;
        ValueAnimator animator = ValueAnimator.ofObject(new TypeEvaluator<Long>() {
            @Override
            public Long evaluate(float fraction, Long aLong, Long nLong) {
                return interpolateLong(fraction, aLong, nLong);
            }
        }, 0l, amount);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ((TextView) activity.findViewById(ViewIds.chipsText)).setText(GameUtils.formatAmount(true,
                        pre + (long) animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((TextView) activity.findViewById(ViewIds.chipsText)).setText(GameUtils.formatAmount(true, GamePreferences.getChips()));
            }
        });
        // The end listener writes the stored balance itself, so the label matches GamePreferences
        // even if chips changed during the second.
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Flies 10 coin images from near the screen centre to the chips text, taking 750 ms each with
     * an anticipate curve. Start delays are i * 50, from 0 to 450 ms, and each coin view is
     * removed as it lands. The callback is posted once, by coin 9, which starts last and therefore
     * ends last at 1200 ms.
     */
    void playCoinAnimation(callbacks.Callback callBack) {
        SoundManager.getInstance(activity).playSound(SoundManager.soundShuffle);

        for (int i = 0; i < 10; i++) {
            ImageView coin = new ImageView(activity);
            coin.setImageResource(DrawableIds.coin);
            ((FrameLayout) activity.findViewById(ViewIds.animationLayer)).addView(coin, new FrameLayout.LayoutParams(GameUtils.scaleWidth(30), GameUtils.scaleWidth(30)));

            int[] towinPosition = new int[2];
            activity.findViewById(ViewIds.chipsText).getLocationInWindow(towinPosition);

            // Each axis independently takes +30 or -30 scaled pixels, so a coin starts at one of
            // four points around the centre.
            coin.setX(GamePreferences.getWidth() / 2f + (new Random().nextBoolean() ? GameUtils.scaleWidth(30) : -GameUtils.scaleWidth(30)));
            coin.setY(GamePreferences.getHeight() / 2f + (new Random().nextBoolean() ? GameUtils.scaleWidth(30) : -GameUtils.scaleWidth(30)));

            final int currCount = i;
            ObjectAnimator moveX = ObjectAnimator.ofFloat(coin, View.X, towinPosition[0]);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(coin, View.Y, towinPosition[1]);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(moveX, moveY);
            set.setStartDelay(i * 50);
            set.setDuration(750);
            set.setInterpolator(new AnticipateInterpolator());
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ((FrameLayout) activity.findViewById(ViewIds.animationLayer)).removeView(coin);
                    // The callback is posted rather than run inline, so it runs after this end
                    // listener and the coin removal have returned.
                    if (currCount == 9) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onComplete();
                            }
                        });
                    }
                }
            });
            set.start();
        }
    }

    /**
     * Loss path. It adds a full-size dim backdrop and a centred banner to resultLayer, then scales
     * the banner 0.8, 1.2, 1 over 1 s after a 300 ms delay. When that ends, it resets the round,
     * removes both views, shows the deck and re-enables the back button.
     */
    void playResultBanner() {
        if (gameHandler == null) return;
        ImageView backImage = new ImageView(activity);
        ImageView behindImage = new ImageView(activity);
        behindImage.bringToFront();
        backImage.bringToFront();
        // Semi-transparent black backdrop drawn over the table behind the banner.
        backImage.setBackgroundColor(Color.parseColor("#8c000000"));

        behindImage.setImageResource(DrawableIds.loseBanner);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(GameUtils.scaleWidth(305), GameUtils.scaleWidth(83), Gravity.CENTER);
        ((FrameLayout) activity.findViewById(ViewIds.resultLayer)).addView(backImage, layoutParams);
        ((FrameLayout) activity.findViewById(ViewIds.resultLayer)).addView(behindImage, layoutParams2);

        behindImage.setScaleX(0.8f);
        behindImage.setScaleY(0.8f);
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(behindImage, View.SCALE_X, 0.8f, 1.2f, 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(behindImage, View.SCALE_Y, 0.8f, 1.2f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.setStartDelay(300);
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.start();
        // The listener is attached right after start(); the 300 ms start delay means the end event
        // still reaches it.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Any exception is printed and swallowed, so a throw from resetRound skips the
                // view removal and the deck and back-button restoring that follow it.
                try {
                    resetRound();
                    backImage.setVisibility(View.GONE);
                    behindImage.setVisibility(View.GONE);
                    ((FrameLayout) activity.findViewById(ViewIds.resultLayer)).removeView(backImage);
                    ((FrameLayout) activity.findViewById(ViewIds.resultLayer)).removeView(behindImage);
                    ((ImageView) activity.findViewById(ViewIds.deckCard)).setVisibility(View.VISIBLE);
                    activity.findViewById(ViewIds.backButton).setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Hides each card, detaches it from its parent if it has one, then empties the list. The deck
     * tap in onClick reads cards.get(0), so createCards must rebuild the list before another draw.
     */
    public void clearCards() {
        for (int i = 0; i < cards.size(); i++) {
            ((Card) cards.get(i)).setVisibility(View.INVISIBLE);
            if (((Card) cards.get(i)).getParent() != null) {
                ((ViewGroup) ((Card) cards.get(i)).getParent()).removeView((View) cards.get(i));
            }
        }
        cards.clear();
    }

    /**
     * Returns width and height in pixels: height is scaleWidth(80) and width is 0.7423 times that.
     * A height of 160 gives a width of 118.768, which setupLayout truncates to 118.
     */
    public float[] getCardSize() {
        float y = GameUtils.scaleWidth(80);
        float x = 0.7423f * y;
        return new float[]{x, y};
    }

    /**
     * Must run before a round can finish. It creates the DelayedRunner the null checks test, then
     * builds the cards at deckCard's coordinates as they stand at this call.
     */
    public void startGame() {
        gameHandler = new DelayedRunner(activity, "GameHandler");
        createCards();
    }

    /**
     * Dispatches on the clicked view's id. Options only move the selection mark, bet buttons step
     * the stake, and the deck starts a round.
     */
    @Override
    public void onClick(View v) {
        // The chip sound plays for every click, including deck taps that are then refused.
        SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
        if (v.getId() == ViewIds.optionLow) {
            selectedOption = 1;
            ((ImageView) activity.findViewById(ViewIds.optionLow)).setImageResource(DrawableIds.optionSelected);
            ((ImageView) activity.findViewById(ViewIds.optionSeven)).setImageResource(0);
            ((ImageView) activity.findViewById(ViewIds.optionHigh)).setImageResource(0);
        } else if (v.getId() == ViewIds.optionSeven) {
            selectedOption = 2;
            ((ImageView) activity.findViewById(ViewIds.optionLow)).setImageResource(0);
            ((ImageView) activity.findViewById(ViewIds.optionSeven)).setImageResource(DrawableIds.optionSelected);
            ((ImageView) activity.findViewById(ViewIds.optionHigh)).setImageResource(0);
        } else if (v.getId() == ViewIds.optionHigh) {
            selectedOption = 3;
            ((ImageView) activity.findViewById(ViewIds.optionLow)).setImageResource(0);
            ((ImageView) activity.findViewById(ViewIds.optionSeven)).setImageResource(0);
            ((ImageView) activity.findViewById(ViewIds.optionHigh)).setImageResource(DrawableIds.optionSelected);
        } else if (v.getId() == ViewIds.betDecreaseButton) {
            // Stepping stops at index 0 (100); pressing decrease there only refreshes the labels.
            if (betIndex != 0) {
                betIndex--;
            }
            updateBetLabels();
        } else if (v.getId() == ViewIds.betIncreaseButton) {
            // Stepping stops at the last index (10000).
            if (betIndex < betLevels.length - 1) {
                betIndex++;
            }
            updateBetLabels();
        } else if (v.getId() == ViewIds.deckCard) {
            // The toast text is literal, not read from string resources.
            if (selectedOption == 0) {
                Toast.makeText(activity, "Select option first", Toast.LENGTH_SHORT).show();
                return;
            }
            // The stake may equal the balance: a stake of 500 with 500 chips draws, while 499
            // chips opens showRewardPopup.
            if (betLevels[betIndex] <= GamePreferences.getChips()) {
                // Index 0 of the shuffled list is this round's card; resetRound reshuffles the
                // list before the next draw.
                Card card = (Card) cards.get(0);
                card.setVisibility(View.VISIBLE);
                card.showBack();
                card.setAlpha(1);

                card.bringToFront();
                // With the deck unclickable, no second draw can start until resetRound restores
                // it.
                activity.findViewById(ViewIds.deckCard).setClickable(false);

                // Each draw increments the stored cycle and lives counters. When a save call
                // returns true, its entry is queued for showUnlockNotifications, which receives
                // the list even when it is empty.
                boolean cycleIncrease = GamePreferences.saveCycle(GamePreferences.getCycle() + 1);
                ArrayList arrayList = new ArrayList();
                if (cycleIncrease) {
                    arrayList.add("q-PLAY MINI GAMES");
                }
                if (GamePreferences.saveLives(GamePreferences.getLives() + 1)) {
                    arrayList.add("a-PLAY MINI GAMES");
                }
                GameUtils.getInstance().showUnlockNotifications(activity, arrayList);

                // The stake is deducted before the flip, so a loss needs no further balance change
                // and a win adds the full payout.
                GamePreferences.setChips(GamePreferences.getChips() - betLevels[betIndex]);
                updateBetLabels();

                ((ImageView) activity.findViewById(ViewIds.optionLow)).setEnabled(false);
                ((ImageView) activity.findViewById(ViewIds.optionSeven)).setEnabled(false);
                ((ImageView) activity.findViewById(ViewIds.optionHigh)).setEnabled(false);
                ((Button) activity.findViewById(ViewIds.betIncreaseButton)).setEnabled(false);
                ((Button) activity.findViewById(ViewIds.betDecreaseButton)).setEnabled(false);

                // The card flips from -180 to 0 degrees over 1 s, then slides to the slot's X over
                // another 1 s; playSequentially keeps these two steps in order.
                ObjectAnimator flipAnimation = ObjectAnimator.ofFloat(card, View.ROTATION_Y, -180, 0).setDuration(1000);
                ObjectAnimator moveAnimation = ObjectAnimator.ofFloat(card, View.X,
                        card.getX(), activity.findViewById(ViewIds.cardSlot).getX()).setDuration(1000);

                AnimatorSet set = new AnimatorSet();
                set.playSequentially(flipAnimation, moveAnimation);

                flipAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        activity.findViewById(ViewIds.backButton).setEnabled(false);
                        // At 500 ms, the midpoint of the flip, the card is edge-on at -90 degrees,
                        // so swapping to the face here hides the change.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                card.showFront();
                                card.refresh();
                            }
                        }, 500);
                    }
                });

                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // betIndex and selectedOption are read here, at the end of the round; the
                        // controls disabled above keep them unchanged while the card moves.
                        if (gameHandler == null) return;
                        boolean isWin = false;
                        long winAmount = 0;

                        // The rank decides the outcome: rank 6 or lower pays low, exactly 7 pays
                        // seven, 8 or higher pays high. For example, a 300 stake on seven with a
                        // rank-7 card credits 1200, a net gain of 900.
                        if (selectedOption == 1 && card.getRank() <= 6) {
                            isWin = true;
                            winAmount = betLevels[betIndex] * 2;
                            GamePreferences.setChips(GamePreferences.getChips() + winAmount);
                        } else if (selectedOption == 2 && card.getRank() == 7) {
                            isWin = true;
                            winAmount = betLevels[betIndex] * 4;
                            GamePreferences.setChips(GamePreferences.getChips() + winAmount);
                        } else if (selectedOption == 3 && card.getRank() >= 8) {
                            isWin = true;
                            winAmount = betLevels[betIndex] * 2;
                            GamePreferences.setChips(GamePreferences.getChips() + winAmount);
                        }

                        // A win updates the display only after the coins land, and re-enables
                        // controls through resetRound in the callback.
                        if (isWin) {
                            long finalWinAmount = winAmount;
                            playCoinAnimation(new callbacks.Callback() {
                                @Override
                                public void onComplete() {
                                    animateBalance(finalWinAmount);
                                    resetRound();
                                    activity.findViewById(ViewIds.backButton).setEnabled(true);
                                }
                            });
                        } else {
                            // On a loss the reset happens inside the banner's end listener, not
                            // here.
                            playResultBanner();
                        }
                    }
                });
                set.start();
            } else {
                // No chips are deducted and no card is drawn; the deck stays clickable.
                showRewardPopup(betLevels[betIndex]);
            }
        }
    }
}
