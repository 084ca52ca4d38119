/*
 * Runs a higher-or-lower card mini game inside an activity. The constructor sizes the board views
 * and registers this object as the click listener. startGame must then be called to record the
 * stack and throw positions, create gameHandler, and either restore a saved round or deal a new
 * one. Each high or low press goes from onClick to performAction, which flips the next deck card
 * and, on a correct guess, passes the current HighlowCoins tier to CollectBootValueOfUser to
 * credit chips and animate the labels. The two card lists and the tier index inicoins are shared
 * by all these steps and saved to GamePreferences after each deal and each guess so a round can
 * resume.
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

import java.util.ArrayList;
import java.util.Collections;

import utility.CardImage;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

/**
 * Animation and gameHandler callbacks read these same fields later, so they see any changes made
 * after they were scheduled, such as a raised inicoins.
 */
public class PlayingHiLow implements View.OnClickListener {


    public static char[] character = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'K', 'M', 'B', 'T', '.', '-', '+', ':'};
    /**
     * Time of the last accepted click, from elapsedRealtime in milliseconds. A press at 10,000 ms
     * makes onClick ignore presses until 10,700 ms, since 700 is not less than mClickDelayTime.
     */
    public long mLastClickTime = 0;
    public final long mClickDelayTime = 700;
    /**
     * Null until startGame creates it; the win and loss callbacks check it and skip their delayed
     * UI work while it is null.
     */
    public GameHandlerClass gameHandler;
    /**
     * Payout tiers indexed by inicoins; with twenty entries the index tops out at 19, so every win
     * from then on pays 10000.
     */
    public int[] HighlowCoins = new  int[]{100,500,1000,1500,2000,2500,3000,3500,4000,4500,5000,5500,6000,6500,7000,7500,8000,8500,9000,10000};
    Activity  mActivity;
    /**
     * cardW and cardH are set once in setupLayout and size every card view; inicoins is the
     * current tier index, reset to 0 on each deal.
     */
    int cardW,cardH,inicoins=0;
    /**
     * Undealt deck, where index 0 is the next card revealed; each entry is also a child view of
     * mi_frm_hi_lo while it is in this list.
     */
    private final ArrayList<CardImage> distributeCards = new ArrayList<>();
    /**
     * Cards already turned up; the last element is the card the next guess is compared against.
     */
    private final ArrayList<CardImage> Usercards = new ArrayList<>();
    /**
     * Coordinates copied from the two base card views in startGame; cards are placed with setX and
     * setY at these values, so startGame fills them before it deals or resumes.
     */
    int[] stackLoc = new int[2], throwLoc = new int[2];


    /**
     * Only sizes and wires the views; no round exists until startGame runs.
     */
    public PlayingHiLow(Activity mactivity) {
        mActivity = mactivity;
        setupLayout();
    }
    /**
     * Starts a new round and spends one diamond. onClick checks getdiamonds() >= 1 before calling
     * it, but this method does not check the balance itself.
     */
    private void DealCardsToUser() {
        // Old card views leave the board first; otherwise each deal would add another full deck of
        // views to mi_frm_hi_lo.
        clearData();
        inicoins=0;
        GamePreferences.setdiamonds(GamePreferences.getdiamonds() -1);

        ((TextView)mActivity.findViewById(R.id.tvDiamondsMini)).setText(GameData.getCoinsFormat(GamePreferences.getdiamonds()));
        ((TextView)mActivity.findViewById(R.id.tvhighlocoins)).setText(GameData.getCoinsFormat(true,HighlowCoins[inicoins]));

        // Makes the guess buttons clickable again after a losing guess left them locked.
        mActivity.findViewById(R.id.btn_low).setClickable(true);
        mActivity.findViewById(R.id.btn_high).setClickable(true);
        mActivity.findViewById(R.id.btnCloseMini).setClickable(true);
        mActivity.findViewById(R.id.frm_stover).setVisibility(View.GONE);
        // Marks a round as in progress so that startGame resumes it instead of dealing again.
        GamePreferences.setMinigamessaved(true);

        ArrayList<String> achiveDescription = new ArrayList<>();
        // A description is passed to the unlock animation only for a counter whose setter returns
        // true.
        if (GamePreferences.q_setPlayMiniGames(GamePreferences.q_getPlayMiniGames() + 1))
            achiveDescription.add("q-PLAY MINI GAMES");
        if (GamePreferences.a_setPlayMiniGames(GamePreferences.a_getPlayMiniGames() + 1))
            achiveDescription.add("a-PLAY MINI GAMES");
        GameData.getInstance().achievementUnlockAnimation(mActivity, achiveDescription);

        // One params object is shared by every card view added below, each sized cardW by cardH.
        FrameLayout.LayoutParams Params_card_length = new FrameLayout.LayoutParams((int) cardW, (int) cardH);

        // Builds a fresh view for each card string and places it at the deck position.
        for (int i = 0; i < CardImage.stringCards.length; i++) {
            CardImage cardimage = new CardImage(mActivity);
            cardimage.Create(CardImage.stringCards[i]);
            cardimage.removeTag();
            ((FrameLayout) mActivity.findViewById(R.id.mi_frm_hi_lo)).addView(cardimage, Params_card_length);
            distributeCards.add(cardimage);
            cardimage.setX(stackLoc[0]);
            cardimage.setY(stackLoc[1]);
            (mActivity.findViewById(R.id.ivBaseCardStackhighlo)).bringToFront();
        }

        // Shuffling the views sets the deal order, and the first card after the shuffle becomes
        // the open card at the throw position.
        Collections.shuffle(distributeCards);
        Usercards.add(distributeCards.remove(0));
        for (int j = 0; j < Usercards.size(); j++) {
            Usercards.get(j).setVisibility(View.VISIBLE);
            Usercards.get(j).setX(throwLoc[0]);
            Usercards.get(j).setY(throwLoc[1]);
            Usercards.get(j).bringToFront();
        }
        // Saves the fresh deck so an interrupted round resumes in this exact order.
        saveGame();
    }
    /**
     * Restores the two lists and the tier index written by saveGame, then puts each view back on
     * the board. Deck cards go face down at the stack, and turned cards go face up at the throw
     * spot in list order, so the last one ends on top.
     */
    private void Loadresumegame() {
        distributeCards.addAll(GamePreferences.loadSavedCardsnew("distributeCards", mActivity));
        Usercards.addAll(GamePreferences.loadSavedCardsnew("Usercards", mActivity));
        inicoins = GamePreferences.loadpos("inicoins");
        FrameLayout.LayoutParams Params_card_length = new FrameLayout.LayoutParams((int) cardW, (int) cardH);
        for (int i = 0; i < distributeCards.size(); i++) {
            // A view that still has a parent cannot be added to another ViewGroup, so it is
            // detached first.
            if ((ViewGroup) distributeCards.get(i).getParent() != null)
                ((ViewGroup) distributeCards.get(i).getParent()).removeView(distributeCards.get(i));
            ((FrameLayout) mActivity.findViewById(R.id.mi_frm_hi_lo)).addView(distributeCards.get(i), Params_card_length);
            distributeCards.get(i).setX(stackLoc[0]);
            distributeCards.get(i).setY(stackLoc[1]);
            distributeCards.get(i).setImageBlind();
            distributeCards.get(i).removeTag();

        }
        for (int i = 0; i < Usercards.size(); i++) {
            if ((ViewGroup) Usercards.get(i).getParent() != null)
                ((ViewGroup) Usercards.get(i).getParent()).removeView(Usercards.get(i));
            ((FrameLayout) mActivity.findViewById(R.id.mi_frm_hi_lo)).addView(Usercards.get(i), Params_card_length);
            Usercards.get(i).setVisibility(View.VISIBLE);
            Usercards.get(i).setImage();
            Usercards.get(i).removeTag();
            Usercards.get(i).setX(throwLoc[0]);
            Usercards.get(i).setY(throwLoc[1]);
            Usercards.get(i).bringToFront();
        }
        ((TextView)mActivity.findViewById(R.id.tvhighlocoins)).setText(GameData.getCoinsFormat(true,HighlowCoins[inicoins]));
    }
    /**
     * Resolves one guess from btn_high or btn_low. When it runs, onClick has already made the
     * guess and close buttons unclickable.
     */
    private void performAction( View v){

        // skip cards with the same rank as the last user card
        while (true){

            if(distributeCards.isEmpty()){
                // No cards are left to reveal, so the round ends with the game-over panel.
                GamePreferences.setMinigamessaved(false);
                mActivity.findViewById(R.id.frm_stover).setVisibility(View.VISIBLE);
                // Only the close button is made clickable here; the guess buttons stay as onClick
                // left them.
                mActivity.findViewById(R.id.btnCloseMini).setClickable(true);
                return;
            }
            // A card of equal rank can be neither higher nor lower, so it is removed from the
            // board and dropped. For example, an open 7 with a deck of 7, 7, 9 discards two cards
            // and compares the 9.
            if(distributeCards.get(0).getRank()==Usercards.get(Usercards.size()-1).getRank()){
                ((ViewGroup) mActivity.findViewById(R.id.mi_frm_hi_lo)).removeView(distributeCards.remove(0));
            }else {
                break;
            }
        }

        boolean iscorrect = false;

        // Both comparisons are strict, and ties were removed above, so each guess is either right
        // or wrong. Any view other than btn_high counts as a low guess.
        if(v.getId() ==R.id.btn_high ){
            if(distributeCards.get(0).getRank()>Usercards.get(Usercards.size()-1).getRank()){
                iscorrect = true;
            }else {
                iscorrect = false;
            }
        }else {
            if(distributeCards.get(0).getRank()<Usercards.get(Usercards.size()-1).getRank()){
                iscorrect = true;
            }else {
                iscorrect = false;
            }
        }

      // inicoins is raised before the result is shown and stops at the last index, 19 for this
      // 20-entry table. The win path then pays the tier this guess was made at. For example, the
      // first guess moves the index from 0 to 1, pays 100, and the label climbs to 500.
      final int payout = HighlowCoins[inicoins];
      if(inicoins!=HighlowCoins.length-1)
        inicoins++;



        // The card moves to Usercards before it animates, so the next guess compares against it
        // even though its face appears later. It starts with its back showing.
        CardImage card = distributeCards.remove(0);
        card.setImageBlind();
        card.bringToFront();
        card.setVisibility(View.VISIBLE);
        Usercards.add(card);

        // The flip and the slide run one after the other, 1000 ms each, so the result callback
        // fires after about 2000 ms. Only x is animated, so the card keeps its current y.
        Animator rotai = ObjectAnimator.ofFloat(card, "rotationY", -180, 0).setDuration(1000);
        Animator maot = ObjectAnimator.ofFloat(card, "x", throwLoc[0]).setDuration(1000);
        AnimatorSet sen = new AnimatorSet();

        sen.playSequentially(rotai, maot);

        // 500 ms into the 1000 ms flip, halfway through the rotation, the face image replaces the
        // back.
        rotai.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Close stays disabled through the animation and is enabled again only in the
                // delayed win or loss callbacks.
                mActivity.findViewById(R.id.btnCloseMini).setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        card.setImage();
                        card.removeTag();
                    }
                }, 500);

            }
        });
        // The result is copied into a final for the listener, which runs after performAction has
        // returned.
        final boolean correct = iscorrect;
        sen.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Pays the tier captured before inicoins was raised; the guess buttons are
                // restored in CollectBootValueOfUser's end callback.
                if (correct) {
                    CollectBootValueOfUser(payout,  false);
                } else {
                    // A loss ends the round, so the saved round is no longer resumed; the
                    // game-over panel appears 500 ms after the animation ends.
                    GamePreferences.setMinigamessaved(false);
                    if (gameHandler == null) return;
                    gameHandler.postDelayedClass(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.findViewById(R.id.frm_stover).setVisibility(View.VISIBLE);
                            mActivity.findViewById(R.id.btnCloseMini).setEnabled(true);
                            mActivity.findViewById(R.id.btnCloseMini).setClickable(true);
                        }
                    }, 500);

                }

            }
        });
        sen.start();
        // Runs right after start() rather than at the animation's end. The saved deck already
        // lacks the revealed card and the saved index is already raised, even if the app stops
        // mid-animation.
        saveGame();
    }
    /**
     * Sizes the board from GameData.getScreenHeight. Each width keeps its artwork ratio by
     * multiplying the scaled height first and dividing last in integer math.
     */
    private void setupLayout() {

        float[] flaot = getCardsNormalSize();

        // Truncation happens twice. If the normal size is 60.8 by 82, width becomes (int)(60 *
        // 1.5) = 90 and height (int)(82 * 1.5) = 123.
        cardH = (int) ((int) flaot[1] * 1.5f);
        cardW = (int) ((int) flaot[0] * 1.5f);
        final LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mActivity.findViewById(R.id.ivBaseCardThrowhighlo).getLayoutParams();
        layoutParams1.height = cardH;
        layoutParams1.width = cardW;
        final LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mActivity.findViewById(R.id.ivBaseCardStackhighlo).getLayoutParams();
        layoutParams2.height = cardH;
        layoutParams2.width = cardW;


        final LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) mActivity.findViewById(R.id.btn_high).getLayoutParams();
        layoutParams5.height = GameData.getScreenHeight(64 + 16);
        // Multiplying before dividing keeps the ratio. For example, a height of 80 gives width 80
        // * 75 / 80 = 75.
        layoutParams5.width = GameData.getScreenHeight(64 + 16) * 75 / 80;

        final LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) mActivity.findViewById(R.id.btn_low).getLayoutParams();
        layoutParams6.height = GameData.getScreenHeight(64 + 16);
        layoutParams6.width = GameData.getScreenHeight(64 + 16) * 75 / 80;

        final LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) mActivity.findViewById(R.id.llCoinsHILO).getLayoutParams();
        layoutParams7.height = GameData.getScreenHeight(34);
        // With a height of 68, the coin box is 68 * 105 / 34 = 210 wide and gets margins of 68 *
        // 10 / 34 = 20 on each side.
        layoutParams7.width = GameData.getScreenHeight(34) * 105 / 34;
        int move_margin = GameData.getScreenHeight(34);
        layoutParams7.setMargins(move_margin * 10 / 34, move_margin * 10 / 34, move_margin * 10 / 34, move_margin * 10 / 34);

        final FrameLayout.LayoutParams layoutParams8 = (FrameLayout.LayoutParams) mActivity.findViewById(R.id.btn_start).getLayoutParams();
        layoutParams8.height = GameData.getScreenHeight(56);
        layoutParams8.width = GameData.getScreenHeight(56) * 134 / 56;
        // Width and bottom margin follow the height in the same way: 134/56 and 35/56 of it.
        layoutParams8.bottomMargin = GameData.getScreenHeight(56) * 35 / 56;
        ((Button) mActivity.findViewById(R.id.btn_start)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(23));
        ((Button) mActivity.findViewById(R.id.btn_start)).setTypeface(GamePreferences.fontBold);


        final FrameLayout.LayoutParams layoutParams9 = (FrameLayout.LayoutParams) mActivity.findViewById(R.id.btn_over).getLayoutParams();
        layoutParams9.height = GameData.getScreenHeight(52);
        layoutParams9.width = GameData.getScreenHeight(52) * 133 / 52;
        layoutParams9.topMargin = GameData.getScreenHeight(52) * 35 / 52;
        ((Button) mActivity.findViewById(R.id.btn_over)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(23));
        ((Button) mActivity.findViewById(R.id.btn_over)).setTypeface(GamePreferences.fontBold);


        ((TextView)mActivity.findViewById(R.id.tvhighlocoins)).setText(GameData.getCoinsFormat(HighlowCoins[0]));
        ((TextView)mActivity.findViewById(R.id.tvhighlocoins)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));
        ((TextView)mActivity.findViewById(R.id.tvhighlocoins)).setTypeface(GamePreferences.fontBold);


        // mi_frm_hi_lo holds all card views and gets a small equal margin on each side.
        int smallMargin = GameData.getScreenHeight(5);
        FrameLayout.LayoutParams fl1 = (FrameLayout.LayoutParams) mActivity.findViewById(R.id.mi_frm_hi_lo).getLayoutParams();
        fl1.setMargins(smallMargin, smallMargin, smallMargin, smallMargin);



        // Only the guess and start buttons are routed to onClick here; close and the game-over
        // button get no listener in this class.
        mActivity.findViewById(R.id.btn_high).setOnClickListener(this);
        mActivity.findViewById(R.id.btn_low).setOnClickListener(this);
        mActivity.findViewById(R.id.btn_start).setOnClickListener(this);

    }
    /**
     * Counts the chips label up over 1000 ms. The amount must already be added to the stored
     * chips, because the label starts at getChips() minus that amount. For example, 1000 chips
     * plus a 100 win stores 1100, so the label runs from 1000 to 1100.
     */
    public void AnimationTvUserCoins(final long temp_decrement_coins) {
        final long baseChips = GamePreferences.getChips() - temp_decrement_coins;

        // Interpolates linearly in long and truncates each step toward zero.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new TypeEvaluator<Long>() {
            public Long evaluate(float fraction, Long startValue, Long endValue) {
                return startValue + ((long) ((endValue - startValue) * fraction));
            }
        }, 0L, temp_decrement_coins);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ((TextView) (mActivity.findViewById(R.id.tvCoinsMini))).setText(GameData.getCoinsFormat(true, baseChips + (long) animation.getAnimatedValue()));
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                // Ends on the stored balance, so a truncated last frame cannot leave the label
                // short.
                super.onAnimationEnd(animation);
                ((TextView) (mActivity.findViewById(R.id.tvCoinsMini))).setText(GameData.getCoinsFormat(true, GamePreferences.getChips()));
            }


        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();

    }
    /**
     * Floats a signed amount above the coin box, credits the coins to the chips when that
     * animation starts, and restores the guess buttons 500 ms after it ends. When gameHandler is
     * null it returns at once and nothing is credited.
     */
    private void CollectBootValueOfUser(final   long coins,  boolean isMainWinner) {

        if (gameHandler == null)
            return;
        final int[] source = new int[2];
        mActivity.findViewById(R.id.llCoinsHILO).getLocationInWindow(source);
        // The amount sits a third of the way across llCoinsHILO at its top edge, in window
        // coordinates.
        int targetX = source[0] + mActivity.findViewById(R.id.llCoinsHILO).getWidth() / 3;
        final int targetY = source[1];

        final ImageView coinImage = new ImageView(mActivity);
        // The sign is chosen here, and the formatter receives only the absolute value.
        coinImage.setImageBitmap(HomeScreen.drawMultipleBitmapsOnImageView((coins  < 0 ? "-" : "+") + GameData.getCoinsFormat(coins  < 0 ? -coins : coins)));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ((FrameLayout) mActivity.findViewById(R.id.frmParentLayout)).addView(coinImage, params);
        coinImage.setX(targetX);
        coinImage.setY(targetY);
        coinImage.bringToFront();
        final int height = GameData.getScreenWidth(30);

        // Animates translationY to targetY minus height, where height is
        // GameData.getScreenWidth(30), over 500 ms.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(coinImage, View.TRANSLATION_Y, targetY - height);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(coinImage, "alpha", 1f, 1);
        final AnimatorSet coinHolderCollectAnimatorset = new AnimatorSet();
        coinHolderCollectAnimatorset.playTogether(translationY, fadeOut);
        coinHolderCollectAnimatorset.setDuration(500);

        coinHolderCollectAnimatorset.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {

                GameSound.getInstance(mActivity).sound__(GameSound.CoinCollection);

                // Chips are stored before AnimationTvUserCoins runs, because that method derives
                // its start value from the stored balance.
                long chips = GamePreferences.getChips();
                GamePreferences.setChips(chips + coins);
                AnimationTvUserCoins(coins);

                // performAction raises inicoins before this runs unless it is at the last index,
                // which takes the else branch. So the index here is between 1 and 18, and inicoins
                // - 1 stays in range. For example, index 2 runs the tier label from 500 to 1000.
                if(inicoins!=HighlowCoins.length-1){
                    TypeEvaluator<Long> typeEvaluator = ((fraction, startValue, endValue) -> startValue + ((long) ((endValue - startValue) * fraction)));
                    ValueAnimator valueAnimator = ValueAnimator.ofObject(typeEvaluator, (long)HighlowCoins[inicoins-1], (long) HighlowCoins[inicoins]);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // The label shows the raw animated number; the formatted tier text is
                            // set again in the delayed end callback.
                            if (gameHandler == null)return;

                            ((TextView) (mActivity.findViewById(R.id.tvhighlocoins))).setText(""+animation.getAnimatedValue());

                        }
                    });
                    valueAnimator.setDuration(1000);
                    valueAnimator.start();

                }else {
                    ((TextView)mActivity.findViewById(R.id.tvCoinsMini)).setText(GameData.getCoinsFormat(true,GamePreferences.getChips()));
                    ((TextView)mActivity.findViewById(R.id.tvhighlocoins)).setText(GameData.getCoinsFormat(true,HighlowCoins[inicoins]));

                }

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // The image is hidden at once; removing it and resetting the buttons waits 500 ms
                // on gameHandler.
                coinImage.setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) coinImage.getParent();
                if (gameHandler != null)
                    gameHandler.postDelayedClass(new Runnable() {
                        @Override
                        public void run() {
                            // A removal error is only logged and does not stop the buttons below
                            // from being restored.
                            try {
                                coinImage.setVisibility(View.GONE);
                                try {
                                    ((ViewGroup) coinImage.getParent()).removeView(coinImage);
                                } catch (Exception ingore) {
                                    ingore.printStackTrace();
                                }

                            } catch (Exception ingore) {
                                ingore.printStackTrace();
                            }
                            // The guess buttons disabled in onClick become clickable again only
                            // here, after a win. After a loss they stay unclickable until the next
                            // deal.
                            mActivity.findViewById(R.id.btn_high).setClickable(true);
                            mActivity.findViewById(R.id.btn_low).setClickable(true);
                            mActivity.findViewById(R.id.btnCloseMini).setClickable(true);
                            ((TextView)mActivity.findViewById(R.id.tvCoinsMini)).setText(GameData.getCoinsFormat(true,GamePreferences.getChips()));
                            ((TextView)mActivity.findViewById(R.id.tvhighlocoins)).setText(GameData.getCoinsFormat(true,HighlowCoins[inicoins]));
                            // Re-enables close, which was disabled when the flip started.
                            mActivity.findViewById(R.id.btnCloseMini).setEnabled(true);
                        }
                    }, 500);

            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        coinHolderCollectAnimatorset.start();
    }
    /**
     * Hides and detaches every card view, then empties both lists. It leaves inicoins and the
     * saved state alone; DealCardsToUser resets the index and saveGame overwrites the save.
     */
    public void clearData() {
        for (int i = 0; i < distributeCards.size(); i++) {
            distributeCards.get(i).setVisibility(View.INVISIBLE);
            if (distributeCards.get(i).getParent() != null) {
                ((ViewGroup) distributeCards.get(i).getParent()).removeView(distributeCards.get(i));
            }
        }
        distributeCards.clear();
        for (int i = 0; i < Usercards.size(); i++) {
            Usercards.get(i).setVisibility(View.INVISIBLE);
            if (Usercards.get(i).getParent() != null) {
                ((ViewGroup) Usercards.get(i).getParent()).removeView(Usercards.get(i));
            }
        }
        Usercards.clear();
    }
    /**
     * Card height is GameData.getScreenHeight(80) and width is 0.7423 of it, before setupLayout
     * scales both by 1.5.
     */
    public float[] getCardsNormalSize() {
        final float temp_gameCardHeight = GameData.getScreenHeight(80) ;
        return new float[]{temp_gameCardHeight * 0.7423f, temp_gameCardHeight};
    }
    @Override
    public void onClick(View view) {
        {
            if (SystemClock.elapsedRealtime() - mLastClickTime < mClickDelayTime) {
                return;
            }
            // Only accepted clicks reset the timer, so rapid tapping cannot extend the lockout.
            mLastClickTime = SystemClock.elapsedRealtime();
        }
        GameSound.getInstance(mActivity).sound__(GameSound.buttonClick);
        // The guess and close buttons are locked before the guess resolves, so a second guess
        // cannot start while a card is animating.
        if (view.getId() == R.id.btn_high || view.getId() == R.id.btn_low) {
            mActivity.findViewById(R.id.btn_high).setClickable(false);
            mActivity.findViewById(R.id.btn_low).setClickable(false);
            mActivity.findViewById(R.id.btnCloseMini).setClickable(false);
            performAction(view);

        } else if (view.getId() == R.id.btn_start) {

            // A deal costs one diamond; without one, the store activity opens with IK_IsCoinsStore
            // set to false.
            if (GamePreferences.getdiamonds() >= 1) {
                DealCardsToUser();
            } else {
                Intent store = new Intent(mActivity, SuperMarket.class);
                store.putExtra(GameData.IK_IsCoinsStore, false);
                mActivity.startActivity(store);
                mActivity.overridePendingTransition(R.anim.outfromleft, 0);
            }

        }
    }
    /**
     * Writes both lists and inicoins under the keys that Loadresumegame reads back; any exception
     * is only logged.
     */
    public void saveGame() {
        try {
            GamePreferences.saveCards(distributeCards, "distributeCards");
            GamePreferences.saveCards(Usercards, "Usercards");
            GamePreferences.savepos("inicoins",inicoins);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Reads the positions of the two base card views when it is called, so the board should
     * already be laid out. It creates a new gameHandler on each call, then the saved-round flag
     * chooses between resuming and dealing.
     */
    public void startGame() {

        throwLoc[0] = (int) mActivity.findViewById(R.id.ivBaseCardThrowhighlo).getX();
        throwLoc[1] = (int) mActivity.findViewById(R.id.ivBaseCardThrowhighlo).getY();
        stackLoc[0] = (int) mActivity.findViewById(R.id.ivBaseCardStackhighlo).getX();
        stackLoc[1] = (int) mActivity.findViewById(R.id.ivBaseCardStackhighlo).getY();

        gameHandler = new GameHandlerClass(mActivity, "GameHandler");
        if (GamePreferences.getISminigamesSaved()) {
            Loadresumegame();
        } else {
            // Unlike the start button, this path deals without checking the diamond balance.
            DealCardsToUser();
        }

    }
}
