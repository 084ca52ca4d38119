/*
 * Runs a card mini game in which the player picks one of three rank ranges, sets a stake from a
 * fixed ladder and taps the stack to deal one card. Ranks up to 6 or 8 and above pay twice the
 * stake, and exactly 7 pays four times. The constructor sizes and wires the views, then startGame
 * must build the shuffled deck. onClick drives each round: it deducts the stake, animates the
 * deal, credits any payout and hands off to the coin-flight or lost-text animation, and both paths
 * end in Restart_Game. gameHandler works as a started flag that several steps check before acting.
 */
package com.dorlario.tongits;

import handler.DelayedRunner;

import Popups.CoinConvertDialog;
import Popups.CollectionDialog;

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

import utility.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import utility.CardImage;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

/**
 * Listens for clicks on every control of the game itself, so one onClick dispatches by view id for
 * option picks, stake changes and dealing.
 */
public class PlayingUpDown implements View.OnClickListener {

    /**
     * Stays null until startGame runs. Restart_Game, Lost_Text_Animation and the end of the deal
     * animation return early while it is null.
     */
    public DelayedRunner gameHandler;
    Activity mActivity;
    public long mLastClickTime = 0;
    public final long mClickDelayTime = 700;
    /**
     * Stake ladder indexed by currentBetIndex. The plus and minus buttons keep the index within
     * 0..8.
     */
    final int[] updownCoins = {100, 200, 300, 400, 500, 1000, 2500, 5000, 10000};
    int currentBetIndex = 0;
    int cardW, cardH;
    /**
     * Deck of card views created by initCards. The card at index 0 is always the one dealt, and
     * the list is reshuffled after each round, so every deal draws from the full deck again.
     */
    ArrayList<CardImage> distributeCards = new ArrayList<>();
    /**
     * 0 means no option picked yet and blocks dealing. 1 is the ivAto6 option (wins on rank 6 or
     * below), 2 is iv7 (rank exactly 7), 3 is iv8toK (rank 8 or above).
     */
    int currentbetSelection = 0;

    /**
     * Needs the activity's layout already inflated, because setupLayout looks up and resizes its
     * views at once.
     */
    public PlayingUpDown(Activity activity) {
        mActivity = activity;
        setupLayout();
    }

    /**
     * Prepares the next round after a win or a loss. It keeps the current stake but clears the
     * chosen option and its overlay, and re-enables the option, stake and stack controls that the
     * deal disabled.
     */
    private void Restart_Game() {
        // Does nothing until startGame has run.
        if (gameHandler == null)
            return;

        currentbetSelection = 0;
        mActivity.findViewById(R.id.ivStack7UD).setClickable(true);
        ((ImageView) mActivity.findViewById(R.id.ivAto6)).setImageResource(0);
        ((ImageView) mActivity.findViewById(R.id.iv7)).setImageResource(0);
        ((ImageView) mActivity.findViewById(R.id.iv8toK)).setImageResource(0);

        ((ImageView) mActivity.findViewById(R.id.ivAto6)).setEnabled(true);
        ((ImageView) mActivity.findViewById(R.id.iv7)).setEnabled(true);
        ((ImageView) mActivity.findViewById(R.id.iv8toK)).setEnabled(true);
        ((Button) mActivity.findViewById(R.id.btnPlus7UD)).setEnabled(true);
        ((Button) mActivity.findViewById(R.id.btnMinus7UD)).setEnabled(true);

        // Posted to the current thread's handler, so the cards are moved back only after the
        // animation callback that triggered the restart has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Each card is hidden and moved back onto the stack, so the next deal slides from
                // there again.
                for (int i = 0; i < distributeCards.size(); i++) {
                    distributeCards.get(i).setVisibility(View.INVISIBLE);
                    distributeCards.get(i).setX(mActivity.findViewById(R.id.ivStack7UD).getX());
                    distributeCards.get(i).setY(mActivity.findViewById(R.id.ivStack7UD).getY());
                }
                // Reshuffling here is what makes the next distributeCards.get(0) a fresh random
                // card.
                Collections.shuffle(distributeCards);
                // Also refreshes the chip and diamond labels after the round's payout.
                updateBet();
            }
        });
    }

    /**
     * Called when the chosen stake is more than the stored chips.
     */
    private void doOnLackOfCoins(long reqBet) {

        // A positive result is passed as the coin count to the converter dialog. Zero or below
        // opens the collection dialog instead.
        int recomDiamond = GameData.getEligibleToShowConverter(reqBet);
        if (recomDiamond > 0) {
            new CoinConvertDialog(mActivity).setCoinCount(recomDiamond)
                    .setCloseCallback(new Callback() {
                        // Both the close and the dismiss callbacks reload both labels from
                        // preferences, so the labels match the balance however the dialog ends.
                        @Override
                        public void onComplete() {
                            ((TextView) mActivity.findViewById(R.id.tvCoinsMini)).setText(GameData.getCoinsFormat(true, GamePreferences.getChips()));
                            ((TextView) mActivity.findViewById(R.id.tvDiamondsMini)).setText(GameData.getCoinsFormat(GamePreferences.getdiamonds()));
                        }
                    })
                    .setDismissCallback(new Callback() {
                        @Override
                        public void onComplete() {
                            ((TextView) mActivity.findViewById(R.id.tvCoinsMini)).setText(GameData.getCoinsFormat(true, GamePreferences.getChips()));
                            ((TextView) mActivity.findViewById(R.id.tvDiamondsMini)).setText(GameData.getCoinsFormat(GamePreferences.getdiamonds()));
                        }
                    });
        } else {
            new CollectionDialog(mActivity, false, false, false);
        }
    }

    /**
     * Builds one card view per entry in CardImage.stringCards, all of the size setupLayout
     * computed, so it must run after construction. clear only empties the list. Views from an
     * earlier build stay attached unless clearData has removed them.
     */
    private void initCards() {

        // One params object is shared by every card because all cards have the same card size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardW, cardH);
        distributeCards.clear();
        for (int i = 0; i < CardImage.stringCards.length; i++) {
            CardImage cc = new CardImage(mActivity);
            cc.Create(CardImage.stringCards[i]);                                                 //Set Card String
            ((FrameLayout) mActivity.findViewById(R.id.frmCards)).addView(cc, params);
            distributeCards.add(cc);

            // Every card starts exactly on the stack image's position, which the deal animation
            // later uses as its start x.
            cc.setX(mActivity.findViewById(R.id.ivStack7UD).getX());
            cc.setY(mActivity.findViewById(R.id.ivStack7UD).getY());

            // Raised again after each card is added, so the stack and base images stay drawn above
            // the hidden cards.
            mActivity.findViewById(R.id.ivStack7UD).bringToFront();
            mActivity.findViewById(R.id.ivBase7UD).bringToFront();
        }
        Collections.shuffle(distributeCards);
    }

    /**
     * Scales every size from design units through GameData.getScreenHeight and keeps each fixed
     * aspect ratio. It then attaches this object as the click listener for all six controls and
     * sets fonts.
     */
    private void setupLayout() {

        // The card width is 0.7423 of the card height, as computed in getCardsNormalSize, and the
        // float is truncated to int here.
        cardH = (int) getCardsNormalSize()[1];
        cardW = (int) getCardsNormalSize()[0];
        int barPadding = GameData.getScreenHeight(5);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mActivity.findViewById(R.id.mi_lin_up_down).getLayoutParams();
        flp.setMargins(barPadding, barPadding, barPadding, barPadding);

        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mActivity.findViewById(R.id.frmAto6).getLayoutParams();
        llp.height = GameData.getScreenHeight(121);
        // Keeps the option frame at 108:121. For example, if getScreenHeight(121) gives 242, the
        // width is 242*108/121 = 216.
        llp.width = (llp.height * 108) / 121;

        FrameLayout.LayoutParams flp2 = (FrameLayout.LayoutParams) mActivity.findViewById(R.id.llAto6).getLayoutParams();
        flp2.height = GameData.getScreenHeight(23);
        // The label strip's bottom margin is 15/23 of its own height, so it scales with the strip.
        flp2.bottomMargin = (flp2.height * 15) / 23;

        LinearLayout.LayoutParams llp1 = (LinearLayout.LayoutParams) mActivity.findViewById(R.id.frm7).getLayoutParams();
        llp1.height = GameData.getScreenHeight(121);
        llp1.width = (llp1.height * 108) / 121;

        FrameLayout.LayoutParams flp3 = (FrameLayout.LayoutParams) mActivity.findViewById(R.id.ll7).getLayoutParams();
        flp3.height = GameData.getScreenHeight(23);
        flp3.bottomMargin = (flp3.height * 15) / 23;

        LinearLayout.LayoutParams llp2 = (LinearLayout.LayoutParams) mActivity.findViewById(R.id.frm8toK).getLayoutParams();
        llp2.height = GameData.getScreenHeight(121);
        llp2.width = (llp2.height * 108) / 121;

        FrameLayout.LayoutParams flp4 = (FrameLayout.LayoutParams) mActivity.findViewById(R.id.ll8toK).getLayoutParams();
        flp4.height = GameData.getScreenHeight(23);
        flp4.bottomMargin = (flp4.height * 15) / 23;

        LinearLayout.LayoutParams betFrameParams = (LinearLayout.LayoutParams) mActivity.findViewById(R.id.frmBet7UD).getLayoutParams();
        betFrameParams.height = GameData.getScreenHeight(42);
        // The bet frame keeps a 183:42 ratio. With a height of 84 the width is 84*183/42 = 366.
        betFrameParams.width = (betFrameParams.height * 183) / 42;

        FrameLayout.LayoutParams minusBtnLayoutParams = (FrameLayout.LayoutParams) mActivity.findViewById(R.id.btnMinus7UD).getLayoutParams();
        minusBtnLayoutParams.width = minusBtnLayoutParams.height = GameData.getScreenHeight(42);

        FrameLayout.LayoutParams plusBtnLayoutParams = (FrameLayout.LayoutParams) mActivity.findViewById(R.id.btnPlus7UD).getLayoutParams();
        plusBtnLayoutParams.width = plusBtnLayoutParams.height = GameData.getScreenHeight(42);

        FrameLayout.LayoutParams flp1 = (FrameLayout.LayoutParams) mActivity.findViewById(R.id.ivBase7UD).getLayoutParams();
        flp1.height = cardH;
        flp1.width = cardW;
        // The base sits half a card height to the left of centre and the stack half a card height
        // to the right, leaving a gap of one card height between them for the slide.
        flp1.rightMargin = cardH / 2;

        FrameLayout.LayoutParams flp5 = (FrameLayout.LayoutParams) mActivity.findViewById(R.id.ivStack7UD).getLayoutParams();
        flp5.height = cardH;
        flp5.width = cardW;
        flp5.leftMargin = cardH / 2;

        ((ImageView) mActivity.findViewById(R.id.ivAto6)).setOnClickListener(this);
        ((ImageView) mActivity.findViewById(R.id.iv7)).setOnClickListener(this);
        ((ImageView) mActivity.findViewById(R.id.iv8toK)).setOnClickListener(this);
        ((Button) mActivity.findViewById(R.id.btnMinus7UD)).setOnClickListener(this);
        ((Button) mActivity.findViewById(R.id.btnPlus7UD)).setOnClickListener(this);
        ((ImageView) mActivity.findViewById(R.id.ivStack7UD)).setOnClickListener(this);

        ((TextView) mActivity.findViewById(R.id.tvSelectionText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));
        ((TextView) mActivity.findViewById(R.id.tvBet7UD)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));
        ((TextView) mActivity.findViewById(R.id.tvBetValue7UD)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));

        ((TextView) mActivity.findViewById(R.id.tvWAato6)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));
        ((TextView) mActivity.findViewById(R.id.tvWA7)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));
        ((TextView) mActivity.findViewById(R.id.tvWA8tok)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));

        ((TextView) mActivity.findViewById(R.id.tvSelectionText)).setTypeface(GamePreferences.fontBold);
        ((TextView) mActivity.findViewById(R.id.tvBet7UD)).setTypeface(GamePreferences.fontBold);
        ((TextView) mActivity.findViewById(R.id.tvBetValue7UD)).setTypeface(GamePreferences.fontBold);
        ((TextView) mActivity.findViewById(R.id.tvWAato6)).setTypeface(GamePreferences.fontBold);
        ((TextView) mActivity.findViewById(R.id.tvWA7)).setTypeface(GamePreferences.fontBold);
        ((TextView) mActivity.findViewById(R.id.tvWA8tok)).setTypeface(GamePreferences.fontBold);

        // Fills the stake and payout labels with the first ladder value before any round starts.
        updateBet();
    }

    /**
     * Shows the stake and what each option would pay: twice, four times and twice the stake. At
     * index 2 the stake is 300 and the labels read 600, 1200 and 600. The chip balance is read
     * fresh from preferences.
     */
    private void updateBet() {
        ((TextView) mActivity.findViewById(R.id.tvBetValue7UD)).setText(GameData.getCoinsFormat(updownCoins[currentBetIndex]));

        ((TextView) mActivity.findViewById(R.id.tvWAato6)).setText(GameData.getCoinsFormat(updownCoins[currentBetIndex] * 2));
        ((TextView) mActivity.findViewById(R.id.tvWA7)).setText(GameData.getCoinsFormat(updownCoins[currentBetIndex] * 4));
        ((TextView) mActivity.findViewById(R.id.tvWA8tok)).setText(GameData.getCoinsFormat(updownCoins[currentBetIndex] * 2));

        ((TextView) mActivity.findViewById(R.id.tvCoinsMini)).setText(GameData.getCoinsFormat(true, GamePreferences.getChips()));
        ((TextView) mActivity.findViewById(R.id.tvDiamondsMini)).setText(GameData.getCoinsFormat(GamePreferences.getdiamonds()));
    }

    /**
     * Counts the chip label up to the new balance. The payout has already been added to the stored
     * chips, so subtracting winAmount gives the displayed starting point. For example, with 1200
     * stored after a 200 win, the label runs from 1000 to 1200 over one second.
     */
    public void AnimationTvUserCoins(final long winAmount) {
        final long chipsBefore = GamePreferences.getChips() - winAmount;

        // ValueAnimator has no long variant, so a custom evaluator interpolates Long values
        // linearly between 0 and winAmount.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new TypeEvaluator<Long>() {
            public Long evaluate(float fraction, Long startValue, Long endValue) {
                return startValue + (long) ((endValue - startValue) * fraction);
            }
        }, 0L, winAmount);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ((TextView) mActivity.findViewById(R.id.tvCoinsMini)).setText(GameData.getCoinsFormat(true, chipsBefore + ((long) animation.getAnimatedValue())));
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The final text is read straight from preferences, so the label ends on the
                // stored balance whatever the last animation frame showed.
                super.onAnimationEnd(animation);
                ((TextView) mActivity.findViewById(R.id.tvCoinsMini)).setText(GameData.getCoinsFormat(true, GamePreferences.getChips()));
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }

    /**
     * Flies ten coin images from near the screen centre to the chip label, then calls onComplete
     * once.
     */
    void Collect_Coin_Animation(Callback onComplete) {

        GameSound.getInstance(mActivity).sound__(GameSound.CoinCollection);

        for (int i = 0; i < 10; i++) {
            final ImageView img = new ImageView(mActivity);

            img.setImageResource(R.drawable.img_gold_coin);

            ((FrameLayout) mActivity.findViewById(R.id.frmParentLayout)).addView(img,
                    new FrameLayout.LayoutParams(GameData.getScreenHeight(30), GameData.getScreenHeight(30)));

            final int[] coords = new int[2];
            mActivity.findViewById(R.id.tvCoinsMini).getLocationInWindow(coords);

            // Each coin starts 30 scaled units left or right of centre, chosen at random, and
            // likewise above or below on the vertical axis.
            img.setX((GamePreferences.getGameWidth() / 2f) + (new Random().nextBoolean() ? GameData.getScreenHeight(30) : -GameData.getScreenHeight(30)));
            img.setY((GamePreferences.getGameHeight() / 2f) + (new Random().nextBoolean() ? GameData.getScreenHeight(30) : -GameData.getScreenHeight(30)));
            ObjectAnimator xAni = ObjectAnimator.ofFloat(img, "x",
                    coords[0]);

            ObjectAnimator yAni = ObjectAnimator.ofFloat(img, "y",
                    coords[1]);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(xAni, yAni);


            // Starts are spaced 50 ms apart and every coin runs 750 ms, so coin 9 starts at 450 ms
            // and ends last at 1200 ms.
            set.setStartDelay(i * 50);
            set.setDuration(750);
            set.setInterpolator(new AnticipateInterpolator());

            final int cur = i;
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    ((FrameLayout) mActivity.findViewById(R.id.frmParentLayout)).removeView(img);

                    // Only the last coin, which always finishes last, fires the callback. It is
                    // posted so that it runs after this end listener returns.
                    if (cur == 9) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                onComplete.onComplete();
                            }
                        });
                    }
                }
            });
            set.start();
        }
    }

    /**
     * Shows a dimming overlay with the lost text that pops from 0.8 to 1.2 and settles at 1 after
     * a 300 ms delay. When the animation ends it restarts the round and removes both views.
     */
    void Lost_Text_Animation() {
        // Does nothing until startGame has run.
        if (gameHandler == null)
            return;

        ImageView bg = new ImageView(mActivity);
        ImageView lost_Text_Img = new ImageView(mActivity);
        lost_Text_Img.bringToFront();
        bg.bringToFront();


        // Black at about 55% opacity (alpha 0x8c of 0xff), so the table stays faintly visible
        // behind the text.
        bg.setBackgroundColor(Color.parseColor("#8c000000"));

        lost_Text_Img.setImageResource(R.drawable.new_7updown_youlost_text);

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams flp1 = new FrameLayout.LayoutParams(GameData.getScreenHeight(305),
                GameData.getScreenHeight(83), Gravity.CENTER);

        ((FrameLayout) mActivity.findViewById(R.id.mi_frm_animation)).addView(bg, flp);
        ((FrameLayout) mActivity.findViewById(R.id.mi_frm_animation)).addView(lost_Text_Img, flp1);

        lost_Text_Img.setScaleX(0.8f);
        lost_Text_Img.setScaleY(0.8f);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(lost_Text_Img, "scaleX", 0.8f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(lost_Text_Img, "scaleY", 0.8f, 1.2f, 1f);

        final AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.setDuration(1000);
        animatorSet.setStartDelay(300);

        animatorSet.playTogether(scaleX, scaleY);

        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                try {
                    // Restart_Game runs first so the controls and deck are reset before the
                    // overlay goes.
                    Restart_Game();
                    bg.setVisibility(View.GONE);
                    lost_Text_Img.setVisibility(View.GONE);
                    ((FrameLayout) mActivity.findViewById(R.id.mi_frm_animation)).removeView(bg);
                    ((FrameLayout) mActivity.findViewById(R.id.mi_frm_animation)).removeView(lost_Text_Img);
                    ((ImageView) mActivity.findViewById(R.id.ivStack7UD)).setVisibility(View.VISIBLE);
                    // Re-enables the close button that the deal disabled at the start of the flip.
                    mActivity.findViewById(R.id.btnCloseMini).setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    }

    /**
     * Hides every card, detaches it from whichever parent holds it and empties the list. The game
     * needs startGame again before the next deal.
     */
    public void clearData() {

        for (int i = 0; i < distributeCards.size(); i++) {
            distributeCards.get(i).setVisibility(View.INVISIBLE);
            if (distributeCards.get(i).getParent() != null)
                ((ViewGroup) distributeCards.get(i).getParent()).removeView(distributeCards.get(i));
        }
        distributeCards.clear();
    }

    /**
     * Returns {width, height}. The height is 80 design units truncated to a whole pixel, and the
     * width is 0.7423 of it. For a height of 160, the width is 118.768.
     */
    public float[] getCardsNormalSize() {
        float h = (int) GameData.getScreenHeight(80), w = h * 0.7423f;
        return new float[]{w, h};

    }

    @Override
    public void onClick(View v) {

        // The click sound plays for every control, even when the click is then rejected.
        GameSound.getInstance(mActivity).sound__(GameSound.buttonClick);

        // Only one option overlay is shown at a time: picking an option sets it and clears the
        // other two.
        if (v.getId() == R.id.ivAto6) {
            currentbetSelection = 1;
            ((ImageView) mActivity.findViewById(R.id.ivAto6)).setImageResource(R.drawable.bg_overlay_7ud);
            ((ImageView) mActivity.findViewById(R.id.iv7)).setImageResource(0);
            ((ImageView) mActivity.findViewById(R.id.iv8toK)).setImageResource(0);
        } else if (v.getId() == R.id.iv7) {
            currentbetSelection = 2;
            ((ImageView) mActivity.findViewById(R.id.ivAto6)).setImageResource(0);
            ((ImageView) mActivity.findViewById(R.id.iv7)).setImageResource(R.drawable.bg_overlay_7ud);
            ((ImageView) mActivity.findViewById(R.id.iv8toK)).setImageResource(0);
        } else if (v.getId() == R.id.iv8toK) {
            currentbetSelection = 3;
            ((ImageView) mActivity.findViewById(R.id.ivAto6)).setImageResource(0);
            ((ImageView) mActivity.findViewById(R.id.iv7)).setImageResource(0);
            ((ImageView) mActivity.findViewById(R.id.iv8toK)).setImageResource(R.drawable.bg_overlay_7ud);
        } else if (v.getId() == R.id.btnMinus7UD) {
            // The index stops at 0 and at the last ladder entry, so repeated presses leave the
            // stake unchanged.
            if (currentBetIndex != 0)
                currentBetIndex--;

            updateBet();
        } else if (v.getId() == R.id.btnPlus7UD) {
            if (currentBetIndex < updownCoins.length - 1)
                currentBetIndex++;

            updateBet();
        } else if (v.getId() == R.id.ivStack7UD) {

            // Dealing needs a picked option, because the win test below depends on
            // currentbetSelection.
            if (currentbetSelection == 0) {
                Toast.makeText(mActivity, "Select option first", Toast.LENGTH_SHORT).show();
                return;
            }

            // The stake may equal the whole balance. If the balance is smaller, no card is dealt
            // and the converter or collection dialog opens.
            if (updownCoins[currentBetIndex] <= GamePreferences.getChips()) {

                // Assumes startGame has filled the deck. On an empty list get(0) throws
                // IndexOutOfBoundsException.
                final CardImage card = distributeCards.get(0);
                card.setVisibility(View.VISIBLE);
                // The card starts face down and its face is set halfway through the flip.
                card.setImageBlind();
                card.setAlpha(1f);
                card.bringToFront();

                // Blocks further deals until Restart_Game makes the stack clickable again.
                mActivity.findViewById(R.id.ivStack7UD).setClickable(false);

                ArrayList<String> q = new ArrayList<>();

                // An entry is added only when the setter returns true. The list, possibly empty,
                // is passed on for the unlock animation.
                if (GamePreferences.q_setPlayMiniGames(GamePreferences.q_getPlayMiniGames() + 1)) {
                    q.add("q-PLAY MINI GAMES");
                }

                if (GamePreferences.a_setPlayMiniGames(GamePreferences.a_getPlayMiniGames() + 1)) {
                    q.add("a-PLAY MINI GAMES");
                }

                GameData.getInstance().achievementUnlockAnimation(mActivity,q);

                // The stake leaves the balance before the card is revealed, so any payout added
                // later includes the stake. A 100 win on ivAto6 ends 100 up.
                GamePreferences.setChips(GamePreferences.getChips() - updownCoins[currentBetIndex]);

                updateBet();
                ((ImageView) mActivity.findViewById(R.id.ivAto6)).setEnabled(false);
                ((ImageView) mActivity.findViewById(R.id.iv7)).setEnabled(false);
                ((ImageView) mActivity.findViewById(R.id.iv8toK)).setEnabled(false);
                ((Button) mActivity.findViewById(R.id.btnPlus7UD)).setEnabled(false);
                ((Button) mActivity.findViewById(R.id.btnMinus7UD)).setEnabled(false);

                // The card flips from -180 to 0 degrees over one second, then slides from the
                // stack to the base over another second.
                Animator cardBackAni = ObjectAnimator.ofFloat(card, "rotationY", -180f, 0f).setDuration(1000);
                Animator cardBackXAni = ObjectAnimator.ofFloat(card, "x", card.getX(), mActivity.findViewById(R.id.ivBase7UD).getX()).setDuration(1000);
                final AnimatorSet set = new AnimatorSet();

                set.playSequentially(cardBackAni, cardBackXAni);

                cardBackAni.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);

                        // The close button stays disabled from the start of the flip until the win
                        // callback or the lost animation re-enables it.
                        mActivity.findViewById(R.id.btnCloseMini).setEnabled(false);

                        // At 500 ms the flip is at -90 degrees and the card is edge-on, so
                        // swapping from back to face here is not visible.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                card.setImage();
                                card.removeTag();
                            }
                        }, 500);
                    }
                });

                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // If gameHandler is null here, no payout is checked and nothing is
                        // restored.
                        if (gameHandler == null)
                            return;

                        long won_amount = 0;
                        boolean is_Win = false;

                        // Only the picked option is tested against the dealt rank. For example, a
                        // 7 with option 2 at stake 500 credits 2000. Any rank outside the picked
                        // range leaves is_Win false.
                        if (currentbetSelection == 1) {
                            if (card.getRank() <= 6) {
                                won_amount = updownCoins[currentBetIndex] * 2;
                                is_Win = true;
                                GamePreferences.setChips(GamePreferences.getChips() + won_amount);
                            }
                        } else if (currentbetSelection == 2) {
                            if (card.getRank() == 7) {
                                won_amount = updownCoins[currentBetIndex] * 4;
                                is_Win = true;
                                GamePreferences.setChips(GamePreferences.getChips() + won_amount);
                            }
                        } else if (currentbetSelection == 3) {
                            if (card.getRank() >= 8) {
                                won_amount = updownCoins[currentBetIndex] * 2;
                                is_Win = true;
                                GamePreferences.setChips(GamePreferences.getChips() + won_amount);
                            }
                        }

                        if (is_Win) {
                            // Copied into a final local because the anonymous callback below can
                            // only read effectively final variables.
                            final long finalWon_amount = won_amount;
                            Collect_Coin_Animation(new Callback() {
                                @Override
                                public void onComplete() {
                                    // Runs after the last coin lands, so the label count-up starts
                                    // once the coins reach it.
                                    AnimationTvUserCoins(finalWon_amount);
                                    Restart_Game();
                                    mActivity.findViewById(R.id.btnCloseMini).setEnabled(true);
                                }
                            });

                        } else {
                            Lost_Text_Animation();
                        }
                    }
                });
                set.start();
            } else {
                doOnLackOfCoins(updownCoins[currentBetIndex]);
            }
        }
    }

    /**
     * Must be called after the constructor and before the first deal. It sets gameHandler, which
     * the null guards check, and builds the shuffled deck.
     */
    public void startGame() {
        gameHandler = new DelayedRunner(mActivity, "GameHandler");
        initCards();
    }
}
