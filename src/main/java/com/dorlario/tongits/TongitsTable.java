/*
 * Runs a higher-or-lower card minigame on an activity's views. A shuffled deck sits at one spot
 * and a revealed pile at another, and the player guesses whether the next deck card outranks the
 * top card of the pile. The constructor sizes the views and wires the clicks, and init then
 * restores the round saved in GamePreferences or deals a new one that costs a diamond. Each guess
 * in playCard moves one card from pendingCards to userCards, advances coinIndex along coinSteps
 * and persists both lists and the index. A winning guess then runs showCoinDelta, which credits
 * the chips, animates the labels and re-enables the buttons.
 */
package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import handler.DelayedRunner;

import java.util.ArrayList;
import java.util.Collections;

import utility.Card;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;

public class TongitsTable implements View.OnClickListener {
    public static char[] suffixChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'K', 'M', 'B', 'T', '.', '-', '+', ':',};

    public DelayedRunner gameHandler;
    /**
     * Time of the last accepted click; onClick ignores any click that comes less than clickDelayMs
     * after it.
     */
    public long lastClickTime = 0;
    public final long clickDelayMs = 700;
    /**
     * Undrawn deck in draw order: index 0 is always the next card revealed or skipped.
     */
    private final ArrayList pendingCards = new ArrayList();
    /**
     * Revealed pile: its last element is the card each guess is compared against.
     */
    private final ArrayList userCards = new ArrayList();
    /**
     * Stake ladder of 20 entries indexed by coinIndex; the stake stops rising at the last entry
     * (10000) because playCard never advances past it.
     */
    public int[] coinSteps = new int[]{100, 500, 1000, 1500, 2000, 2500, 3000, 3500, 4000, 4500, 5000, 5500, 6000, 6500, 7000, 7500, 8000, 8500, 9000,10000};
    int[] deckPosition = new int[2];
    int[] userPosition = new int[2];
    int coinIndex = 0;
    /**
     * Card view size in pixels, set once in layoutViews and used for every card's LayoutParams.
     */
    int cardWidth;
    int cardHeight;
    Activity activity;

    public TongitsTable(Activity act) {
        this.activity = act;

        layoutViews();
    }

    /**
     * Shows a floating "+amount" chip near view qe, credits coinDelta to the stored chips and
     * animates the balance and stake labels; it does nothing until init has created gameHandler.
     */
    private void showCoinDelta(long coinDelta, boolean isCancel) {
        if (gameHandler == null)
            return;
        int[] location = new int[2];
        activity.findViewById(ResourceIds2.qe).getLocationInWindow(location);
        // Starts the chip a third of the way across qe, in window coordinates.
        final int tx = location[0] + activity.findViewById(ResourceIds2.qe).getWidth() / 3;
        final int ty = location[1];
        final ImageView chipText = new ImageView(activity);
        // The chip is an image built from the sign plus the compact-formatted magnitude, so -250
        // and 250 give the same digits with different signs.
        chipText.setImageBitmap(HomeScreen.notificationRequestCode((coinDelta < 0 ? "-" : "+") + GameUtils.formatCompact(coinDelta < 0 ? -coinDelta : coinDelta)));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((FrameLayout) activity.findViewById(ResourceIds2.Z5)).addView(chipText, lp);
        chipText.setX(tx);
        chipText.setY(ty);
        chipText.bringToFront();

        // With a single target value, the animator starts from the view's current translation and
        // moves toward ty minus 30 scaled pixels over the set's 500 ms.
        ObjectAnimator translateChip = ObjectAnimator.ofFloat(chipText, View.TRANSLATION_Y, new float[]{(float) ty - GameUtils.scaleHeight(30)});

        ObjectAnimator alphaChip = ObjectAnimator.ofFloat(chipText, View.ALPHA, new float[]{1f, 1f});

        AnimatorSet animatorSetChip = new AnimatorSet();
        animatorSetChip.playTogether(translateChip, alphaChip);
        animatorSetChip.setDuration(500);
        animatorSetChip.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                SoundManager.getInstance(activity).playSound(SoundManager.soundShuffle);

                // coinDelta is the stake shown before the guess, which is the step just won. It is
                // credited as the animation starts, before any label changes.
                long coin = GamePreferences.getChips() + coinDelta;
                GamePreferences.setChips(coin);
                // Must follow setChips: animateCoins works out the starting balance by subtracting
                // coinDelta from the already updated total.
                animateCoins(coinDelta);

                //next game
                if (coinIndex!=(coinSteps.length-1)){
                    ValueAnimator textAnimator = ValueAnimator.ofObject((TypeEvaluator<Long>) (fraction, startValue, endValue) -> interpolateLong(fraction, startValue, endValue),
                            Long.valueOf(coinSteps[coinIndex-1]), Long.valueOf(coinSteps[coinIndex]));
                    textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (gameHandler == null)
                                return;
                            ((TextView) activity.findViewById(ResourceIds2.Ep)).setText(animation.getAnimatedValue() + "");
                        }
                    });
                    textAnimator.setDuration(1000);
                    textAnimator.start();
                }else {
                    ((TextView) activity.findViewById(ResourceIds2.ym)).setText(GameUtils.formatAmount(true, GamePreferences.getChips()));
                    ((TextView) activity.findViewById(ResourceIds2.Ep)).setText(GameUtils.formatAmount(true, coinSteps[coinIndex]));
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The chip is hidden at once but only detached from its parent 500 ms later,
                // inside the posted runnable.
                chipText.setVisibility(View.GONE);
                if (gameHandler != null)
                    gameHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                chipText.setVisibility(View.GONE);
                                try {
                                    ((ViewGroup) chipText.getParent()).removeView(chipText);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only this win path and a new deal make the guess buttons clickable
                            // again after onClick disabled them.
                            activity.findViewById(ResourceIds2.W1).setClickable(true);
                            activity.findViewById(ResourceIds2.Z1).setClickable(true);
                            activity.findViewById(ResourceIds2.S0).setClickable(true);

                            ((TextView) activity.findViewById(ResourceIds2.ym)).setText(GameUtils.formatAmount(true, GamePreferences.getChips()));
                            ((TextView) activity.findViewById(ResourceIds2.Ep)).setText(GameUtils.formatAmount(true, coinSteps[coinIndex]));

                            activity.findViewById(ResourceIds2.S0).setEnabled(true);
                        }
                    }, 500);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animatorSetChip.start();
    }

    /**
     * Starts a fresh round: clears the table, resets the ladder, charges one diamond, builds and
     * shuffles the full deck, then flips the first card onto the pile and saves.
     */
    private void dealNewGame() {
        clearCards();

        coinIndex = 0;

        // onClick only calls this with at least one diamond, but init reaches it without checking
        // the balance.
        GamePreferences.setDiamonds(GamePreferences.getDiamonds() - 1);
        ((TextView) activity.findViewById(ResourceIds2.Qm)).setText(GameUtils.formatCompact(GamePreferences.getDiamonds()));
        ((TextView) activity.findViewById(ResourceIds2.Ep)).setText(GameUtils.formatAmount(true, coinSteps[coinIndex]));

        activity.findViewById(ResourceIds2.Z1).setClickable(true);
        activity.findViewById(ResourceIds2.W1).setClickable(true);
        activity.findViewById(ResourceIds2.S0).setClickable(true);
        activity.findViewById(ResourceIds2.I6).setVisibility(View.GONE);

        // Marks a round as in progress so the next init restores it instead of dealing.
        GamePreferences.setMinigamesSaved(true);
        ArrayList<String> toasts = new ArrayList<>();
        // Each counter is incremented; a notification entry is queued only when its save call
        // returns true.
        if (GamePreferences.saveCycle(GamePreferences.getCycle() + 1))
            toasts.add("q" + "-" + "PLAY MINI GAMES");
        if (GamePreferences.saveLives(GamePreferences.getLives() + 1))
            toasts.add("a" + "-" + "PLAY MINI GAMES");
        GameUtils.getInstance().showUnlockNotifications(activity, toasts);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cardWidth, cardHeight);

        // One Card per name in Card.cardNames, all stacked at the deck position.
        for (int i = 0; i < utility.Card.cardNames.length; i++) {
            utility.Card card = new utility.Card(activity);
            card.setCardName(utility.Card.cardNames[i]);
            card.refreshImage();
            ((FrameLayout) activity.findViewById(ResourceIds2.Kf)).addView(card, lp);
            pendingCards.add(card);

            card.setX(deckPosition[0]);
            card.setY(deckPosition[1]);
            // Keeps view D8 on top of its parent's drawing order after each card is added.
            activity.findViewById(ResourceIds2.D8).bringToFront();
        }

        Collections.shuffle(pendingCards);

        // The pile starts with exactly one card, so the loop below positions a single card.
        userCards.add(((utility.Card) pendingCards.remove(0)));

        for (int i = 0; i < userCards.size(); i++) {
            ((utility.Card) userCards.get(i)).setVisibility(View.VISIBLE);
            ((utility.Card) userCards.get(i)).setX(userPosition[0]);
            ((utility.Card) userCards.get(i)).setY(userPosition[1]);
            ((utility.Card) userCards.get(i)).bringToFront();
        }

        // Persists the new deck, pile and coinIndex 0 right away, so a restart mid-round resumes
        // this deal.
        saveState();
    }

    /**
     * Rebuilds the saved round from preferences: deck cards face down at the deck spot, pile cards
     * face up at the pile spot, and the stake label set from the saved coinIndex.
     */
    private void restoreCards() {
        pendingCards.addAll(GamePreferences.loadItems("distributeCards", activity));
        userCards.addAll(GamePreferences.loadItems("Usercards", activity));

        // The index was written by saveState and is used directly to index coinSteps, so it must
        // lie within 0 to 19.
        coinIndex = GamePreferences.readIntPref("inicoins");

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cardWidth, cardHeight);

        for (int i = 0; i < pendingCards.size(); i++) {
            // A view can have only one parent, so any card still attached elsewhere is detached
            // before it is added to Kf.
            if (((ViewGroup) ((utility.Card) pendingCards.get(i)).getParent()) != null) {
                ((ViewGroup) ((utility.Card) pendingCards.get(i)).getParent()).removeView((View) pendingCards.get(i));
            }
            ((FrameLayout) activity.findViewById(ResourceIds2.Kf)).addView((View) pendingCards.get(i), lp);
            ((utility.Card) pendingCards.get(i)).setX(deckPosition[0]);
            ((utility.Card) pendingCards.get(i)).setY(deckPosition[1]);
            ((utility.Card) pendingCards.get(i)).showBack();
            ((utility.Card) pendingCards.get(i)).refreshImage();
        }

        for (int i = 0; i < userCards.size(); i++) {
            if (((ViewGroup) ((utility.Card) userCards.get(i)).getParent()) != null) {
                ((ViewGroup) ((utility.Card) userCards.get(i)).getParent()).removeView((View) userCards.get(i));
            }
            ((FrameLayout) activity.findViewById(ResourceIds2.Kf)).addView((View) userCards.get(i), lp);
            ((utility.Card) userCards.get(i)).setVisibility(View.VISIBLE);
            ((utility.Card) userCards.get(i)).showFace();
            ((utility.Card) userCards.get(i)).refreshImage();
            ((utility.Card) userCards.get(i)).setX(userPosition[0]);
            ((utility.Card) userCards.get(i)).setY(userPosition[1]);
            ((utility.Card) userCards.get(i)).bringToFront();
        }

        ((TextView) activity.findViewById(ResourceIds2.Ep)).setText(GameUtils.formatAmount(true, coinSteps[coinIndex]));

    }

    /**
     * Linear interpolation used by both label animators; for example, fraction 0.5 from 100 to 500
     * gives 100 + (long)(400 * 0.5) = 300.
     */
    private static Long interpolateLong(float fraction, Long startValue, Long endValue) {
        return (long) (startValue + (long) ((endValue - startValue) * fraction));
    }

    /**
     * Resolves one guess: W1 means higher, any other view means lower. It skips ties, decides the
     * result, advances the ladder, flips the drawn card onto the pile and saves before the
     * animation ends.
     */
    private void playCard(View view) {
        // Skip deck cards of the same rank as the last user card, so the guess is never a tie
        while (true) {
            if (pendingCards.isEmpty()) {
                // No cards are left to reveal, so the round ends with the game-over panel.
                GamePreferences.setMinigamesSaved(false);
                activity.findViewById(ResourceIds2.I6).setVisibility(View.VISIBLE);
                activity.findViewById(ResourceIds2.S0).setClickable(true);
                return;
            }
            // Tied cards are removed from both the deck list and layout Kf; if the deck runs out
            // while skipping, the empty check above ends the round.
            if (((Card) pendingCards.get(0)).getRank() == ((Card) userCards.get(userCards.size() - 1)).getRank()) {
                ((ViewGroup) activity.findViewById(ResourceIds2.Kf)).removeView((View) pendingCards.remove(0));
            } else {
                break;
            }
        }

        boolean win;

        if (view.getId() == ResourceIds2.W1) {
            // Strictly greater: with the pile at rank 5, a drawn 7 wins on W1 and loses on Z1.
            win = ((Card) pendingCards.get(0)).getRank() > ((Card) userCards.get(userCards.size() - 1)).getRank();
        } else {
            win = ((Card) pendingCards.get(0)).getRank() < ((Card) userCards.get(userCards.size() - 1)).getRank();
        }

        // The stake is read before coinIndex advances; at index 0 it is 100 and coinIndex becomes
        // 1, while at the last index the stake stays 10000.
        final long stake = coinSteps[coinIndex];
        if (coinIndex != coinSteps.length - 1) {
            coinIndex = coinIndex + 1;
        }

        Card card = (Card) pendingCards.remove(0);
        card.showBack();
        card.bringToFront();
        card.setVisibility(View.VISIBLE);
        userCards.add(card);

        // Rotation from -180 to 0 is the flip, followed by the slide to the pile; each part takes
        // 1000 ms and they play in sequence.
        Animator animator = ObjectAnimator.ofFloat(card, View.ROTATION_Y, -180, 0).setDuration(1000);
        Animator animator2 = ObjectAnimator.ofFloat(card, View.X, userPosition[0]).setDuration(1000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animator, animator2);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                activity.findViewById(ResourceIds2.S0).setEnabled(false);
                // The face is swapped in after 500 ms, half way through the flip when the card is
                // edge-on.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        card.showFace();
                        card.refreshImage();
                    }
                }, 500);
            }
        });

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (win) {
                    showCoinDelta(stake, false);
                } else {
                    // A loss ends the round, so the next init will deal fresh; W1 and Z1 stay
                    // unclickable and only S0 comes back, along with the game-over panel after 500
                    // ms.
                    GamePreferences.setMinigamesSaved(false);
                    if (gameHandler != null)
                        gameHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.findViewById(ResourceIds2.I6).setVisibility(View.VISIBLE);
                                activity.findViewById(ResourceIds2.S0).setEnabled(true);
                                activity.findViewById(ResourceIds2.S0).setClickable(true);
                            }
                        }, 500);
                }
            }
        });
        animatorSet.start();
        // Saved while the animation is still running, so the stored state already has the drawn
        // card on the pile and the advanced coinIndex.
        saveState();
    }

    /**
     * Sizes the card slots, buttons and labels from GameUtils scaling and registers this object as
     * the click listener for W1, Z1 and c2.
     */
    private void layoutViews() {
        // Cards are 1.5 times the base size; with scaleWidth(80) returning 80 the base is 59.38 by
        // 80, truncated to 59 and 80, giving cards of 88 by 120 pixels.
        cardHeight = (int) ((int) getCardSize()[1] * 1.5f);
        cardWidth = (int) ((int) getCardSize()[0] * 1.5f);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds2.F8).getLayoutParams();
        lp.height = cardHeight;
        lp.width = cardWidth;

        lp = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds2.D8).getLayoutParams();
        lp.height = cardHeight;
        lp.width = cardWidth;


        lp = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds2.W1).getLayoutParams();
        lp.height = GameUtils.scaleWidth(80);
        // The width keeps a 75:80 ratio; a height of 80 gives a width of 75.
        lp.width = lp.height * 75 / 80;

        lp = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds2.Z1).getLayoutParams();
        lp.height = GameUtils.scaleWidth(80);
        lp.width = lp.height * 75 / 80;

        lp = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds2.qe).getLayoutParams();
        lp.height = GameUtils.scaleWidth(34);
        // With a height of 34 this gives a width of 105 and margins of 10 on every side.
        lp.width = lp.height * 105 / 34;
        lp.setMargins(lp.height * 10 / 34, lp.height * 10 / 34, lp.height * 10 / 34, lp.height * 10 / 34);

        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds2.c2).getLayoutParams();
        flp.height = GameUtils.scaleWidth(56);
        // The ratios keep c2 at 134:56 and a2 at 133:52, each with a margin of 35/56 or 35/52 of
        // its height.
        flp.width = flp.height * 134 / 56;
        flp.bottomMargin = flp.height * 35 / 56;

        ((Button) activity.findViewById(ResourceIds2.c2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(23));
        ((Button) activity.findViewById(ResourceIds2.c2)).setTypeface(GamePreferences.typefaceRegular);

        flp = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds2.a2).getLayoutParams();
        flp.height = GameUtils.scaleWidth(52);
        flp.width = flp.height * 133 / 52;
        flp.topMargin = flp.height * 35 / 52;

        ((Button) activity.findViewById(ResourceIds2.a2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(23));
        ((Button) activity.findViewById(ResourceIds2.a2)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) activity.findViewById(ResourceIds2.Ep)).setText(GameUtils.formatCompact(coinSteps[0]));
        ((TextView) activity.findViewById(ResourceIds2.Ep)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((TextView) activity.findViewById(ResourceIds2.Ep)).setTypeface(GamePreferences.typefaceRegular);

        // Inset of Kf, the layer every card view is added to.
        int margin = GameUtils.scaleWidth(5);
        flp = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds2.Kf).getLayoutParams();
        flp.setMargins(margin, margin, margin, margin);

        ((View) activity.findViewById(ResourceIds2.W1)).setOnClickListener(this);
        ((View) activity.findViewById(ResourceIds2.Z1)).setOnClickListener(this);
        ((View) activity.findViewById(ResourceIds2.c2)).setOnClickListener(this);
    }

    /**
     * Counts the balance label ym up to the stored chip total over 1000 ms; the caller must
     * already have added coin to the stored total.
     */
    public void animateCoins(long coin) {
        // Example: with stored chips now 1100 and coin 100, the label runs from 1000 to 1100.
        long initCoin = GamePreferences.getChips() - coin;
        ValueAnimator textAnimator = ValueAnimator.ofObject((TypeEvaluator<Long>) (fraction, startValue, endValue) -> interpolateLong(fraction, startValue, endValue),
                Long.valueOf(0), Long.valueOf(coin));
        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ((TextView) activity.findViewById(ResourceIds2.ym)).setText(GameUtils.formatAmount(true, initCoin + (long) animation.getAnimatedValue()));
            }
        });
        textAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((TextView) activity.findViewById(ResourceIds2.ym)).setText(GameUtils.formatAmount(true, GamePreferences.getChips()));
            }
        });
        textAnimator.setDuration(1000);
        textAnimator.start();
    }

    /**
     * Hides and detaches every card view, then empties both lists so a new deal or restore starts
     * from nothing.
     */
    public void clearCards() {
        for (int i = 0; i < pendingCards.size(); i++) {
            ((utility.Card) pendingCards.get(i)).setVisibility(View.INVISIBLE);
            if (((ViewGroup) ((utility.Card) pendingCards.get(i)).getParent()) != null)
                ((ViewGroup) ((utility.Card) pendingCards.get(i)).getParent()).removeView((View) pendingCards.get(i));
        }
        pendingCards.clear();

        for (int i = 0; i < userCards.size(); i++) {
            ((utility.Card) userCards.get(i)).setVisibility(View.INVISIBLE);
            if (((ViewGroup) ((utility.Card) userCards.get(i)).getParent()) != null)
                ((ViewGroup) ((utility.Card) userCards.get(i)).getParent()).removeView((View) userCards.get(i));
        }
        userCards.clear();
    }

    /**
     * Returns the base width and height; the height is scaleWidth(80) and the width is 0.7423
     * times that.
     */
    public float[] getCardSize() {
        float height = GameUtils.scaleWidth(80);
        return new float[]{0.7423f * height, height};
    }

    /**
     * Writes both card lists and coinIndex under the keys restoreCards reads back; a failure is
     * only printed, so the stored round can lag behind the screen.
     */
    public void saveState() {
        try {
            GamePreferences.saveItems(pendingCards, "distributeCards");
            GamePreferences.saveItems(userCards, "Usercards");
            GamePreferences.saveInt("inicoins", coinIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Records the deck and user card positions, then resumes a saved round or deals a new one
    public void init() {
        userPosition[0] = (int) activity.findViewById(ResourceIds2.F8).getX();
        userPosition[1] = (int) activity.findViewById(ResourceIds2.F8).getY();

        deckPosition[0] = (int) activity.findViewById(ResourceIds2.D8).getX();
        deckPosition[1] = (int) activity.findViewById(ResourceIds2.D8).getY();

        // Once gameHandler is non-null, showCoinDelta and the delayed win and loss callbacks are
        // allowed to run.
        this.gameHandler = new DelayedRunner(this.activity, "GameHandler");

        // The flag is set true by dealNewGame and cleared when a round ends, so only an unfinished
        // round is restored.
        if (GamePreferences.isMinigamesSaved()) {
            restoreCards();
        } else {
            dealNewGame();
        }
    }

    @Override
    public void onClick(View view) {
        // Debounce: a click within 700 ms of the last accepted one is dropped before any sound or
        // state change.
        if (SystemClock.elapsedRealtime() - lastClickTime < clickDelayMs) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
        if (view.getId() == ResourceIds2.W1 || view.getId() == ResourceIds2.Z1) {
            // These stay unclickable until the win path's delayed runnable or a new deal makes
            // them clickable again; S0 also comes back after a loss.
            activity.findViewById(ResourceIds2.W1).setClickable(false);
            activity.findViewById(ResourceIds2.Z1).setClickable(false);
            activity.findViewById(ResourceIds2.S0).setClickable(false);
            playCard(view);
        } else if (view.getId() == ResourceIds2.c2) {
            // A new round needs one diamond; without one, the store activity opens instead.
            if (GamePreferences.getDiamonds() >= 1) {
                dealNewGame();
            } else {
                Intent intent = new Intent(activity, SuperMarket.class);
                intent.putExtra(GameUtils.signatureScheme, false);
                activity.startActivity(intent);
                activity.overridePendingTransition(AttributeIds.attrId13, 0);
            }
        }
    }
}
