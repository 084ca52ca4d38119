/*
 * Runs a scratch-card mini game. Five cards are dealt, and each card gets one of the shuffled bet
 * values, except a random card that gets zero. Touching one card charges a diamond, credits that
 * card's amount at once, and locks out the other cards. RevealListener tracks scratch progress on
 * that card and then calls flyCoins. ResultCallback then animates the chip label or shows the
 * no-win overlay. init must run first, because it creates the handler and fills betValues;
 * flyCoins and showOverlay rely on the handler, and dealCards reads betValues.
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
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import listeners.Callback;
import runner.DelayedRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import utility.CardView;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;

public class ChallengeMode implements View.OnClickListener {
    /**
     * One entry per dealt card, rebuilt on every deal; after the final shuffle, an index into this
     * list is the slotIndex that each RevealListener holds.
     */
    ArrayList<CardSlot> slots = new ArrayList<>();

    /**
     * Pairs a dealt card's view with its payout and the face image picked by its rank among the
     * five amounts.
     */
    class CardSlot {
        int imageRes;
        long amount;
        CardView view;
        int position;

        CardView getView() {
            return view;
        }

        public int getImageRes() {
            return imageRes;
        }

        long getAmount() {
            return amount;
        }

        void setView(CardView pView) {
            view = pView;
        }

        public void setImageRes(int pImageRes) {
            imageRes = pImageRes;
        }

        void setAmount(long pAmount) {
            amount = pAmount;
        }

        void setPosition(int pPosition) {
            position = pPosition;
        }
    }

    Activity activity;
    public ArrayList<Integer> betValues = new ArrayList<>();
    int slotCount = 5;// Total available slots
    /**
     * Face images in rank order: after the ascending sort, the lowest amount gets the first entry
     * and the highest gets the last.
     */
    public int[] slotOrder = {DrawableIds.scratchCard1, DrawableIds.scratchCard2, DrawableIds.scratchCard3, DrawableIds.scratchCard4, DrawableIds.scratchCard5};
    /**
     * Created only in init; while null, flyCoins never runs its callback for a nonzero amount and
     * showOverlay does nothing.
     */
    public DelayedRunner handler;

    public ChallengeMode(Activity pactivity) {
        activity = pactivity;

        setupViews();
    }

    private void setupViews() {
        activity.findViewById(ViewIds.btnPlay).setOnClickListener(this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.findViewById(ViewIds.tvTitle).getLayoutParams();
        lp.topMargin = GameUtils.scaleWidth(10);

        lp = (LinearLayout.LayoutParams) activity.findViewById(ViewIds.btnPlay).getLayoutParams();
        // Height is 56 scaled units and width keeps a 134:56 ratio; for example, if scaleWidth(56)
        // is 56, the width is 56 * 134 / 56 = 134.
        lp.width = (lp.height = GameUtils.scaleWidth(56)) * 134 / 56;

        ((TextView) activity.findViewById(ViewIds.tvTitle)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) activity.findViewById(ViewIds.tvSubtitle)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) activity.findViewById(ViewIds.tvTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        ((TextView) activity.findViewById(ViewIds.tvSubtitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));


        int margin = GameUtils.scaleWidth(5);
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) activity.findViewById(ViewIds.frmBoard).getLayoutParams();
        lp1.setMargins(margin, margin, margin, margin);
    }


    /**
     * Counts payouts started in the current deal; RevealListener starts flyCoins only while it is
     * 0, and each deal resets it.
     */
    int revealCount = 0;

    /**
     * Resets the board, builds five slots with amounts, gives each a face image by amount rank,
     * draws the amounts, and wires the scratch and touch listeners.
     */
    private void dealCards() {
        activity.findViewById(ViewIds.btnPlay).setVisibility(View.INVISIBLE);
        revealCount = 0;

        // Only the first slotCount entries of the shuffled list are used, so with 19 values from
        // init, each deal draws 5 random ones.
        Collections.shuffle(betValues);
        ((LinearLayout) activity.findViewById(ViewIds.linCards)).removeAllViews();
        slots.clear();


        // Each card is 100 scaled units wide and 130 tall, a 100:130 ratio.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(GameUtils.scaleHeight(100), GameUtils.scaleHeight(100) * 130 / 100);

        // One random slot holds no winnings
        int zroIndex = new Random().nextInt(5);

        for (int i = 0; i < slotCount; i++) {

            CardSlot slot = new CardSlot();
            // For example, if zroIndex is 2, slot 2 pays 0 and the others take betValues.get(0),
            // get(1), get(3) and get(4).
            slot.setAmount(i == zroIndex ? 0 : betValues.get(i));

            CardView vcard = new CardView(activity);
            if (i == 0 || i == slotCount - 1) {
            } else {
                lp.leftMargin = GameUtils.scaleHeight(10);
                lp.rightMargin = GameUtils.scaleHeight(10);
                lp.gravity = Gravity.CENTER;
            }
            ((LinearLayout) activity.findViewById(ViewIds.linCards)).addView(vcard, lp);
            slot.setView(vcard);

            slots.add(slot);
        }


        // Ranks the slots by amount so that the next loop can map rank to image; the zero slot,
        // being the smallest, always gets slotOrder[0].
        Collections.sort(slots, new Comparator<CardSlot>() {
            public int compare(CardSlot obj1, CardSlot obj2) {
                // ## Ascending order
                return (obj1.getAmount() > obj2.getAmount()) ? 1 : -1;
            }
        });

        for (int i = 0; i < slots.size(); i++) {
            slots.get(i).setPosition(i);
            slots.get(i).setImageRes(slotOrder[i]);
        }
        // Shuffling reorders only the list; the card views keep their order in linCards, and each
        // slot keeps its own view.
        Collections.shuffle(slots);
        drawSlotValues();

        // Every card starts with setScreatch(true); the touch listener below sets it back to false
        // for every card except the one that was touched.
        for (int i = 0; i < slots.size(); i++)
            slots.get(i).getView().setScreatch(true);

        for (int i = 0; i < slots.size(); i++) {
            final int pos = i;
            slots.get(pos).getView().setRevealListener(new RevealListener(this, pos));


            // A one-element array lets the anonymous listener change this card's flag; it makes
            // sure the charge and credit below run once per touch sequence.
            final boolean[] isClick = {false};


            slots.get(pos).getView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    // Views are compared by reference, so only the touched card keeps its
                    // setScreatch state and listener; the others lose both, and no second card can
                    // be charged in this deal.
                    for (int vi = 0; vi < slots.size(); vi++) {
                        if ((CardView) view == slots.get(vi).getView()) {

                        } else {
                            slots.get(vi).getView().setScreatch(false);
                            slots.get(vi).getView().setOnTouchListener(null);
                        }
                    }
                    if (!isClick[0]) {

                        isClick[0] = true;
                        activity.findViewById(ViewIds.btnClose).setEnabled(false);
                        GamePreferences.setScratched(false);
                        // The amount is credited before the reveal, which is why animateWinnings
                        // later counts up from chips minus the winnings.
                        GamePreferences.setChips(GamePreferences.getChips() + slots.get(pos).getAmount());
                        GamePreferences.setDiamonds(GamePreferences.getDiamonds() - 1);
                        ((TextView) activity.findViewById(ViewIds.tvDiamonds)).setText(GameUtils.formatCompact(GamePreferences.getDiamonds()));


                        ArrayList<String> unlockNotifications = new ArrayList<>();
                        // A notification string is added only when saveCycle or saveLives returns
                        // true.
                        if (GamePreferences.saveCycle(GamePreferences.getCycle() + 1))
                            unlockNotifications.add("q" + "-" + "Play mini games");
                        if (GamePreferences.saveLives(GamePreferences.getLives() + 1))
                            unlockNotifications.add("a" + "-" + "Play mini games");
                        GameUtils.getInstance().showUnlockNotifications(activity, unlockNotifications);
                    }

                    // Returning false leaves the event unconsumed, so the CardView's own touch
                    // handling still runs and the card can be scratched.
                    return false;
                }
            });
        }
    }

    /**
     * Linear interpolation over longs; for example, t = 0.5 from 0 to 1000 gives 0 + (long)(0.5 *
     * 1000) = 500.
     */
    private static Long lerpLong(float t, Long v0, Long v1) {
        return v0 + (long) (t * (v1 - v0));
    }

    /**
     * Counts the chip label up from the balance before the win to the current balance over one
     * second.
     */
    public void animateWinnings(long winings) {
        // The chips were already credited on touch, so removing the winnings gives the starting
        // value; for example, 12000 chips after winning 2000 start the count at 10000.
        final long base = GamePreferences.getChips() - winings;
        // A custom evaluator keeps the animated values as Long, which the built-in int and float
        // animators cannot do.
        ValueAnimator winningAnimator = ValueAnimator.ofObject((TypeEvaluator<Long>) (t, v0, v1) -> lerpLong(t, v0, v1), 0L, winings);
        winningAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {


                ((TextView) activity.findViewById(ViewIds.tvChips)).setText(GameUtils.formatAmount(true, base + (long) animation.getAnimatedValue()));
            }
        });
        winningAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end listener writes the stored balance exactly, so the label ends on the
                // true value whatever the last animated step showed.
                super.onAnimationEnd(animation);
                ((TextView) activity.findViewById(ViewIds.tvChips)).setText(GameUtils.formatAmount(true, GamePreferences.getChips()));
            }
        });
        winningAnimator.setDuration(1000);
        winningAnimator.start();
    }

    /**
     * Sends 10 chip icons from near the screen center to the chip label, then runs the callback; a
     * zero amount skips the animation and calls back at once.
     */
    void flyCoins(long count, Callback callback) {

        if (count == 0) {
            callback.onDone();
            return;
        }
        int amount = 10;

        SoundManager.getInstance(activity).playSound(SoundManager.soundShuffle);

        for (int i = 0; i < amount; i++) {
            final int index = i;

            ImageView coin = new ImageView(activity);
            coin.setImageResource(DrawableIds.chipIcon);
            ((FrameLayout) activity.findViewById(ViewIds.frmRoot)).addView(coin, new FrameLayout.LayoutParams(GameUtils.scaleWidth(30), GameUtils.scaleWidth(30)));
            int[] des = new int[2];
            // The target is the label's position in window coordinates, read separately for each
            // coin.
            activity.findViewById(ViewIds.tvChips).getLocationInWindow(des);
            coin.setX((float) GamePreferences.getWidth() / 2 + (new Random().nextBoolean() ? GameUtils.scaleWidth(30) : -GameUtils.scaleWidth(30)));
            coin.setY((float) GamePreferences.getHeight() / 2 + (new Random().nextBoolean() ? GameUtils.scaleWidth(30) : -GameUtils.scaleWidth(30)));

            ObjectAnimator xAnimation = ObjectAnimator.ofFloat(coin, View.X, des[0]);
            ObjectAnimator yAnimator = ObjectAnimator.ofFloat(coin, View.Y, des[1]);

            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(xAnimation, yAnimator);
            // Coin i starts i * 50 ms late, so the last coin starts at 450 ms and ends at 1200 ms,
            // after every other coin.
            animSetXY.setStartDelay(i * 50);
            animSetXY.setDuration(750);
            animSetXY.setInterpolator(new AnticipateInterpolator());
            animSetXY.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ((FrameLayout) activity.findViewById(ViewIds.frmRoot)).removeView(coin);
                    // Only the coin with the longest delay, which is the last to finish, triggers
                    // the callback; it posts through the handler, so nothing is called back when
                    // the handler is null.
                    if (index == amount - 1) {

                        if (handler != null)
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onDone();
                                }
                            });
                    }
                }
            });
            animSetXY.start();
        }


    }

    /**
     * Shows a translucent black backdrop and a no-win image that pulses in scale, then removes
     * both from frmOverlay when the animation ends.
     */
    void showOverlay() {
        if (handler == null)
            return;


        ImageView darkBg = new ImageView(activity);
        ImageView image = new ImageView(activity);
        image.bringToFront();
        darkBg.bringToFront();

        darkBg.setBackgroundColor(Color.parseColor("#8c000000"));

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(-1, -1);
        image.setScaleX(0.6f);
        image.setScaleY(0.6f);


        ((FrameLayout) activity.findViewById(ViewIds.frmOverlay)).addView(darkBg, lp);
        ((FrameLayout) activity.findViewById(ViewIds.frmOverlay)).addView(image, lp1);


        // The image grows from 0.6 to full size and settles at 0.8 over 1000 ms, after a 250 ms
        // delay.
        ObjectAnimator fadeInX = ObjectAnimator.ofFloat(image, View.SCALE_X, 0.6f, 1f, 0.8f);
        ObjectAnimator fadeInY = ObjectAnimator.ofFloat(image, View.SCALE_Y, 0.6f, 1f, 0.8f);

        AnimatorSet fadeInSet = new AnimatorSet();
        fadeInSet.setDuration(1000);
        fadeInSet.setStartDelay(250);
        fadeInSet.playTogether(fadeInX, fadeInY);
        fadeInSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The image is set only when the animation starts, so it stays empty during the
                // delay.
                image.setImageResource(DrawableIds.noWin);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Errors during removal are printed and ignored, so a failure here does not stop
                // the callback that called showOverlay.
                try {

                    darkBg.setVisibility(View.GONE);
                    image.setVisibility(View.GONE);

                    ((FrameLayout) activity.findViewById(ViewIds.frmOverlay)).removeView(darkBg);
                    ((FrameLayout) activity.findViewById(ViewIds.frmOverlay)).removeView(image);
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
        fadeInSet.start();
    }

    /**
     * Draws each slot's amount onto a scaled copy of its face image and sets the result on the
     * slot's card view.
     */
    public void drawSlotValues() {
        try {
            for (int i = 0; i < slots.size(); i++) {
                Bitmap mBitmap = BitmapFactory.decodeResource(activity.getResources(), slots.get(i).getImageRes());
                // The bitmap is 128 scaled units tall with a 107:128 width ratio.
                mBitmap = Bitmap.createScaledBitmap(mBitmap, GameUtils.scaleWidth(128) * 107 / 128, GameUtils.scaleWidth(128), false);
                // The copy is mutable ARGB_8888, because a Canvas can draw only on a mutable
                // bitmap.
                mBitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);

                Canvas canvas = new Canvas(mBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.rgb(255, 255, 255));
                float density = activity.getResources().getDisplayMetrics().density;

                paint.setTextSize(GameUtils.scaleWidth(15));
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTypeface(GamePreferences.typefaceRegular);
                paint.setFakeBoldText(true);

                // Centered alignment at half the width centers the text horizontally; the baseline
                // is placed 37/128 of the scaled height below the middle.
                float xPos = mBitmap.getWidth() / 2;
                float yPos = mBitmap.getHeight() / 2;
                float[] coord = {xPos, yPos};

                // The zero slot gets an empty string, so its card shows the bare image.
                canvas.drawText(slots.get(i).getAmount() == 0 ? "" : GameUtils.formatAmount(true, slots.get(i).getAmount()), coord[0], coord[1] + GameUtils.scaleWidth(128) * 37 / 128, paint);
                slots.get(i).getView().setImageBitmap(mBitmap);
            }
        } catch (Exception e) {
            // An exception stops drawing for the remaining slots, but it does not reach dealCards.
            e.printStackTrace();
        }
    }

    /**
     * Creates the handler, adds 500, 1000, …, 9500 (19 values) to betValues, and deals the first
     * round.
     */
    public void init() {
        handler = new DelayedRunner(activity, "GameHandler");
        for (int i = 500; i < 10000; i += 500)
            betValues.add(i);
        revealCount = 0;
        dealCards();
    }

    public long lastClickTime = 0;
    public final long clickDelay = 700;

    @Override
    public void onClick(View v) {
        // Taps less than 700 ms after the last accepted tap are ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime < clickDelay) return;
        lastClickTime = SystemClock.elapsedRealtime();

        if (v.getId() == ViewIds.btnPlay) {
            SoundManager.getInstance(activity).playSound(SoundManager.soundChip);


            // A diamond is only checked here; it is charged when a card is first touched. Without
            // one, the player is sent to SuperMarket instead of getting a new deal.
            if (GamePreferences.getDiamonds() >= 1) {
                ((TextView) activity.findViewById(ViewIds.tvChips)).setText(GameUtils.formatAmount(true, GamePreferences.getChips()));
                ((TextView) activity.findViewById(ViewIds.tvDiamonds)).setText(GameUtils.formatCompact(GamePreferences.getDiamonds()));
                dealCards();
            } else {
                Intent in = new Intent(activity, SuperMarket.class);
                in.putExtra(GameUtils.signatureScheme, false);
                activity.startActivity(in);
                activity.overridePendingTransition(AnimIds.slideIn, 0);
            }
        }
    }
}
