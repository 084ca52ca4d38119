/*
 * Runs a five-card scratch mini game inside a host activity, where each round costs one diamond
 * and credits the prize of the card the player touches. startGame fills the prize pool and creates
 * the handler, then each accepted play-button click rebuilds the cards through initScreatchViews.
 * The first card touched becomes the only one that can still be scratched, and it is charged and
 * credited at once. When its reveal passes 70%, CardRevealListener reveals every card and calls
 * CoinAddanim, whose callback RevealEndCallback either counts up the chip label or shows the lost
 * image. The pop field and listScretchObj are shared with those two classes and reset each round.
 */
package com.dorlario.tongits;

import HandlerUtils.GameHandlerClass;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import interfaces.ActionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import utility.ScratchImageView;

public class PlayingScratchAndWin implements View.OnClickListener {

    Activity mActivity;

    /**
     * Time of the last accepted click in elapsedRealtime milliseconds; clicks within
     * mClickDelayTime of it are dropped.
     */
    public long mLastClickTime = 0;
    public final long mClickDelayTime = 700;
    /**
     * Prize pool filled by startGame with 500, 1000 up to 9500 (19 values); each round shuffles it
     * and reads its first five entries.
     */
    public ArrayList<Integer> ScretchCoins = new ArrayList<>();
    /**
     * Cards of the current round; the list is shuffled after ranking, so its order need not match
     * the layout's child order, but CardRevealListener indexes into it by list position.
     */
    ArrayList<ScratchCard> listScretchObj;
    /**
     * Counts coin animations started this round; CardRevealListener only starts one while it is 0.
     */
    int pop = 0;
    /**
     * Cards per round; the bound used for indexForZero and the length of stackImg are both written
     * as five to match it.
     */
    int numberOfScretchCard = 5;
    public GameHandlerClass gameHandler;
    /**
     * Indexed by coin rank after sorting, so it needs at least numberOfScretchCard entries.
     */
    public int[] stackImg = {R.drawable.sc2, R.drawable.sc5, R.drawable.sc4, R.drawable.sc1, R.drawable.sc3,};

    public PlayingScratchAndWin(Activity mActivity) {

        this.mActivity = mActivity;
        listScretchObj = new ArrayList<>();
        SetUpLayout();
    }

    private void SetUpLayout() {
        mActivity.findViewById(R.id.llPlayFor1).setOnClickListener(this);

        LinearLayout.LayoutParams lp_Desc = (LinearLayout.LayoutParams) mActivity.findViewById(R.id.tvdesc).getLayoutParams();
        lp_Desc.topMargin = GameData.getScreenHeight(10);

        LinearLayout.LayoutParams lp_Play_Btn = (LinearLayout.LayoutParams) mActivity.findViewById(R.id.llPlayFor1).getLayoutParams();
        // Height is set first and width derives from it at a 134:56 ratio, e.g. a height of 112 px
        // gives a width of 268 px.
        lp_Play_Btn.height = lp_Play_Btn.width = GameData.getScreenHeight(56);
        lp_Play_Btn.width = lp_Play_Btn.height * 134 / 56;


        ((android.widget.TextView) mActivity.findViewById(R.id.tvdesc)).setTypeface(GamePreferences.fontBold);
        ((android.widget.TextView) mActivity.findViewById(R.id.btnPlayFor1)).setTypeface(GamePreferences.fontBold);

        ((android.widget.TextView) mActivity.findViewById(R.id.tvdesc)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((android.widget.TextView) mActivity.findViewById(R.id.btnPlayFor1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));

        int scratch_card_margin = GameData.getScreenHeight(5);
        FrameLayout.LayoutParams lp_scratch = (FrameLayout.LayoutParams) mActivity.findViewById(R.id.mi_lin_scratch_and_win).getLayoutParams();
        lp_scratch.setMargins(scratch_card_margin, scratch_card_margin, scratch_card_margin, scratch_card_margin);

    }

    /**
     * Builds a fresh round: hides the play button until RevealEndCallback shows it again, resets
     * pop, discards the old cards and views, then creates, ranks, shuffles and arms five new
     * cards. ScretchCoins must hold at least five entries, so startGame has to run first.
     */
    private void initScreatchViews() {
        mActivity.findViewById(R.id.llPlayFor1).setVisibility(View.INVISIBLE);

        pop = 0;

        // Shuffling the pool makes the first five prizes vary from round to round.
        Collections.shuffle(ScretchCoins);

        ((LinearLayout) mActivity.findViewById(R.id.ll_scratch)).removeAllViews();

        listScretchObj.clear();
        LinearLayout.LayoutParams infoParams;
        // Card size keeps a 100:130 width-to-height ratio.
        infoParams = new LinearLayout.LayoutParams(GameData.getScreenWidth(100), GameData.getScreenWidth(100) * 130 / 100);

        // Exactly one card is forced to 0 coins and becomes the losing card.
        int indexForZero = new Random().nextInt(5);
        for (int i = 0; i < numberOfScretchCard; i++) {
            ScratchCard obj = new ScratchCard();
            // The other cards take the pool value at the same position, each between 500 and 9500.
            obj.setCoins(i == indexForZero ? 0 : ScretchCoins.get(i));
            ScratchImageView img = new ScratchImageView(mActivity);
            if (i != 0 && i != numberOfScretchCard - 1) {
                infoParams.leftMargin = GameData.getScreenWidth(10);
                infoParams.rightMargin = GameData.getScreenWidth(10);
                infoParams.gravity = Gravity.CENTER;
            }
            ((LinearLayout) mActivity.findViewById(R.id.ll_scratch)).addView(img, infoParams);
            obj.setView(img);
            listScretchObj.add(obj);
        }

        // Sorts ascending by coins so the next loop hands out images by rank; since every other
        // prize is at least 500, the zero card always sorts first.
        Collections.sort(listScretchObj, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return compareByCoins((ScratchCard) o, (ScratchCard) t1);
            }

            public int compareByCoins(ScratchCard s1, ScratchCard s2) {

                int result = (s1.getCoins() > s2.getCoins()) ? 1 : -1;
                return result;
            }
        });

        // assign card images in order of coin value
        for (int i = 0; i < listScretchObj.size(); i++) {
            // The zero card gets stackImg[0] and the largest prize gets stackImg[4].
            listScretchObj.get(i).setIndex(i);
            listScretchObj.get(i).setImageRes(stackImg[i]);

        }

        // Reorders the list only; the views keep their layout positions, and each listener below
        // is paired with its card through the same list position.
        Collections.shuffle(listScretchObj);
        // Needs imageRes and coins from the steps above to draw each card's bitmap.
        createImageInImageCenter();

        for (int i = 0; i < listScretchObj.size(); i++) {
            listScretchObj.get(i).getView().setScreatch(true);
        }

        for (int i = 0; i < listScretchObj.size(); i++) {
            // i is the card's list position, which stays fixed for the rest of the round, so the
            // listener always refers to the card it is attached to.
            listScretchObj.get(i).getView().setRevealListener(new CardRevealListener(this, i));
            // Per-card flag so the charge and credit run once, not on every touch event of a
            // scratch.
            final boolean[] isReveling = {false};
            final int index = i;
            listScretchObj.get(i).getView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The first touch on any card calls setScreatch(false) on every other card and
                    // removes its touch listener, so only the touched card can be scratched or
                    // charged this round.
                    for (int p = 0; p < listScretchObj.size(); p++) {
                        if ((ScratchImageView) view != listScretchObj.get(p).getView()) {
                            listScretchObj.get(p).getView().setScreatch(false);
                            listScretchObj.get(p).getView().setOnTouchListener(null);
                        }
                    }
                    if (isReveling[0] == false) {
                        isReveling[0] = true;
                        // Stays disabled until RevealEndCallback re-enables it after the
                        // animations.
                        mActivity.findViewById(R.id.btnCloseMini).setEnabled(false);
                        //inc play minigame acheivment count
                        GamePreferences.setIsscratched(false);
                        // Chips are credited and one diamond spent on first touch, before any
                        // reveal; AnimationTvUserCoins later relies on this credit already being
                        // in getChips().
                        GamePreferences.setChips(GamePreferences.getChips() + listScretchObj.get(index).getCoins());
                        GamePreferences.setdiamonds(GamePreferences.getdiamonds() - 1);
                        ((TextView) mActivity.findViewById(R.id.tvDiamondsMini)).setText(GameData.getCoinsFormat(GamePreferences.getdiamonds()));
                        ArrayList<String> temp = new ArrayList<>();
                        // play mini games
                        if (GamePreferences.q_setPlayMiniGames(GamePreferences.q_getPlayMiniGames() + 1)) {
                            temp.add("q-Play mini games");
                        }
                        if (GamePreferences.a_setPlayMiniGames(GamePreferences.a_getPlayMiniGames() + 1)) {
                            temp.add("a-Play mini games");
                        }
                        GameData.getInstance().achievementUnlockAnimation(mActivity, temp);
                    }
                    // Returning false lets the touch continue to the view's own handling, so
                    // scratching still works.
                    return false;
                }
            });
        }
    }

    /**
     * Counts the coin label up to the current chip total over one second, starting from getChips()
     * minus Coin because the prize was already credited; e.g. 12000 chips after winning 2500
     * animates from 9500 to 12000.
     */
    public void AnimationTvUserCoins(long Coin) {
        final long before = GamePreferences.getChips() - Coin;
        long increaseCoins = Coin;
        // The evaluator interpolates linearly between long values; the animated value is the
        // amount added so far.
        ValueAnimator va = ValueAnimator.ofObject((TypeEvaluator<Long>) (fraction, startValue, endValue) -> startValue + (long) ((endValue - startValue) * fraction), 0L, increaseCoins);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                ((TextView) mActivity.findViewById(R.id.tvCoinsMini)).setText(GameData.getCoinsFormat(true, before + (long) animation.getAnimatedValue()));
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The final label comes from getChips() rather than the last animated frame.
                super.onAnimationEnd(animation);
                ((TextView) mActivity.findViewById(R.id.tvCoinsMini)).setText(GameData.getCoinsFormat(true, GamePreferences.getChips()));
            }
        });
        va.setDuration(1000);
        va.start();
    }

    /**
     * Flies ten coin images from near the screen centre to the coin label, then calls callback; a
     * zero prize skips the animation and calls callback at once. The callback is only posted when
     * gameHandler exists, which startGame creates.
     */
    void CoinAddanim(long coinToShow, ActionListener callback) {
        if (coinToShow == 0) {
            callback.onEnd();
            return;
        }
        GameSound.getInstance(mActivity).sound__(GameSound.CoinCollection);
        for (int i = 0; i < 10; i++) {
            ImageView coin = new ImageView(mActivity);
            coin.setImageResource(R.drawable.img_gold_coin);
            ((FrameLayout) mActivity.findViewById(R.id.frmParentLayout)).addView(coin, new FrameLayout.LayoutParams(GameData.getScreenHeight(30), GameData.getScreenHeight(30)));

            int coinFinalPosition[] = new int[2];
            mActivity.findViewById(R.id.tvCoinsMini).getLocationInWindow(coinFinalPosition);

            // Each coin starts 30 scaled units left or right of, and above or below, the game
            // centre, chosen at random per axis.
            coin.setX(GamePreferences.getGameWidth() / 2.0f + (new Random().nextBoolean() ? GameData.getScreenHeight(30) : -GameData.getScreenHeight(30)));
            coin.setY(GamePreferences.getGameHeight() / 2.0f + (new Random().nextBoolean() ? GameData.getScreenHeight(30) : -GameData.getScreenHeight(30)));

            ObjectAnimator oanim1 = ObjectAnimator.ofFloat(coin, View.X, coinFinalPosition[0]);
            ObjectAnimator oanim2 = ObjectAnimator.ofFloat(coin, View.Y, coinFinalPosition[1]);

            AnimatorSet an = new AnimatorSet();
            an.playTogether(oanim1, oanim2);
            // Starts are 50 ms apart, so coin 9 starts last at 450 ms and, with equal 750 ms
            // durations, ends last at 1200 ms.
            an.setStartDelay(i * 50);
            an.setDuration(750);
            // AnticipateInterpolator pulls each coin back briefly before it flies to the label.
            an.setInterpolator(new AnticipateInterpolator());
            int finalI = i;
            an.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ((FrameLayout) mActivity.findViewById(R.id.frmParentLayout)).removeView(coin);
                    // Only the last coin triggers the callback, after its own view is removed.
                    if (finalI == 9) {
                        if (gameHandler != null)
                            gameHandler.postClass(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onEnd();
                                }
                            });
                    }
                }
            });
            an.start();
        }

    }

    /**
     * Shows a full-screen overlay with the lost image, scaling it from 0.6 up to 1 and back to 0.8
     * over one second after a 250 ms delay, then removes both views; does nothing without
     * gameHandler.
     */
    void Lost_Text_Animation() {

        if (gameHandler == null) {
            return;
        }
        ImageView fullScreenBg;
        ImageView txt = new ImageView(mActivity);
        txt.bringToFront();
        fullScreenBg = new ImageView(mActivity);
        fullScreenBg.bringToFront();
        fullScreenBg.setBackgroundColor(Color.parseColor("#8c000000"));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        txt.setScaleX(.6f);
        txt.setScaleY(.6f);
        ((FrameLayout) mActivity.findViewById(R.id.mi_frm_animation)).addView(fullScreenBg, lp);
        ((FrameLayout) mActivity.findViewById(R.id.mi_frm_animation)).addView(txt, lp2);
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(txt, "scaleX", 0.6f, 1, 0.8f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(txt, "scaleY", 0.6f, 1, 0.8f);
        AnimatorSet as = new AnimatorSet();
        as.setDuration(1000);
        as.setStartDelay(250);
        as.playTogether(oa1, oa2);
        as.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The image is set only once the animation starts, after the start delay.
                txt.setImageResource(R.drawable.img_batter_luck_next_time);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal errors are printed and otherwise ignored.
                try {
                    fullScreenBg.setVisibility(View.GONE);
                    txt.setVisibility(View.GONE);
                    ((FrameLayout) mActivity.findViewById(R.id.mi_frm_animation)).removeView(fullScreenBg);
                    ((FrameLayout) mActivity.findViewById(R.id.mi_frm_animation)).removeView(txt);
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
        as.start();
    }

    /**
     * Draws each card's prize onto a scaled, mutable copy of its card image and shows it on the
     * card's view. An exception stops the remaining cards and is only printed.
     */
    public void createImageInImageCenter() {
        try {
            for (int i = 0; i < listScretchObj.size(); i++) {
                Bitmap bm = BitmapFactory.decodeResource(mActivity.getResources(),
                        listScretchObj.get(i).getImageRes());

                //Get the width of bitmap
                int w = GameData.getScreenHeight(128) * 107 / 128;
                //Get height of bitmap
                int h = GameData.getScreenHeight(128);
                Bitmap qBitmap = Bitmap.createScaledBitmap(bm, w, h, false);

                // Canvas needs a mutable bitmap, hence the mutable ARGB_8888 copy.
                Bitmap alteredBitmap = qBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(alteredBitmap);


                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.rgb(255, 255, 255)); // Text Color
                float scale = mActivity.getResources().getDisplayMetrics().density;
                paint.setTextSize(GameData.getScreenHeight(15)); // Text Size
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTypeface(GamePreferences.fontBold);
                paint.setFakeBoldText(true);
                float xPos = alteredBitmap.getWidth() / 2;
                float yPos = alteredBitmap.getHeight() / 2;
                float[] pos = {xPos, yPos};

                // The text baseline sits 37/128 of the bitmap height below centre, e.g. a 256 px
                // bitmap gives 128 + 74 = 202; the zero card gets an empty string.
                canvas.drawText(listScretchObj.get(i).getCoins() == 0 ? "" : GameData.getCoinsFormat(true, listScretchObj.get(i).getCoins()), pos[0], pos[1] + GameData.getScreenHeight(128) * 37 / 128, paint);
                listScretchObj.get(i).getView().setImageBitmap(alteredBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Only accepted clicks move mLastClickTime, so a burst of taps starts at most one round
        // every 700 ms.
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < mClickDelayTime) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (view.getId() == R.id.llPlayFor1) {
            GameSound.getInstance(mActivity).sound__(GameSound.buttonClick);
            // Play Game With Diamonds
            if (GamePreferences.getdiamonds() >= 1) {
                ((TextView) mActivity.findViewById(R.id.tvCoinsMini)).setText(GameData.getCoinsFormat(true, GamePreferences.getChips()));
                ((TextView) mActivity.findViewById(R.id.tvDiamondsMini)).setText(GameData.getCoinsFormat(GamePreferences.getdiamonds()));
                // A round needs at least one diamond, which the first touch later spends;
                // otherwise SuperMarket opens with IK_IsCoinsStore set to false.
                initScreatchViews();
            } else {
                Intent superMarket = new Intent(mActivity, SuperMarket.class);
                superMarket.putExtra(GameData.IK_IsCoinsStore, false);
                mActivity.startActivity(superMarket);
                mActivity.overridePendingTransition(R.anim.outfromleft, 0);
            }
        }
    }

    /**
     * Must run before the first round: creates the handler that CoinAddanim and
     * Lost_Text_Animation need and fills ScretchCoins with 500 to 9500 in steps of 500; calling it
     * again appends the same 19 values once more.
     */
    public void startGame() {

        gameHandler = new GameHandlerClass(mActivity, "GameHandler");


        for (int i = 500; i < 10000; i += 500) {
            ScretchCoins.add(i);
        }
        pop = 0;
        initScreatchViews();
    }

    /**
     * One card's view, prize, image resource and rank from sorting by coins.
     */
    class ScratchCard {
        ScratchImageView view;
        long coins;
        int index;

        public int getImageRes() {
            return imageRes;
        }

        int imageRes;

        ScratchImageView getView() {
            return view;
        }

        long getCoins() {
            return coins;
        }

        void setView(ScratchImageView view) {
            this.view = view;
        }

        void setCoins(long coins) {
            this.coins = coins;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        void setIndex(int index) {
            this.index = index;
        }
    }
}
