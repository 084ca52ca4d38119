package com.dorlario.tongits;

import app.ads.AdResultListener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import handler.DelayedRunner;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Random;

import meld.Meld;
import meld.MeldCallback;
import meld.MeldDialog;
import meld.MeldQueue;
import utility.GamePreferences;
import utility.Card;
import utility.GameUtils;

public class Playing extends Activity implements View.OnClickListener
{


    public utility.CardGroup2 gameSettings, firstAnimator, dealSound;

    public DelayedRunner uiHandler;
    public DelayedRunner popupHandler;

    public static int currentTurn2=-1;
    private void animateCardToTable(int cardIndex)
    {
        final ImageView cardView = (ImageView) cardViews.get(cardIndex);

        int[] location = new int[2];

        final View mainPile = findViewById(R.id.E9);
        mainPile.getLocationInWindow(location);
        int targetX=location[0];
        int targetY=location[1];



        float translationX = targetX;
        ObjectAnimator moveX = ObjectAnimator.ofFloat(cardView, View.X, translationX).setDuration(300 + cardIndex * 30);

        float translationY = targetY;
        ObjectAnimator moveY = ObjectAnimator.ofFloat(cardView, View.Y, translationY).setDuration(300 + cardIndex * 30);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveX, moveY);

        animatorSet.start();

        // Only the last card carries the listener. Its duration, 300 + index*30 ms, is the
        // longest, e.g. 1350 ms for index 35 with 12 cards per seat. Its end therefore marks the
        // whole move as done. Adding the listener after start still catches the end event.
        if(cardIndex ==(cardsPerSeat )*3-1){
            animatorSet.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animator)
                {

                }


                @Override
                public void onAnimationEnd(Animator animator)
                {
                    // Once all cards reach the table, the dealt views are cleared and the C8 back
                    // image is set from the current slot preference. C8, E8 and Gl are shown, and
                    // scheduleRoundEnd runs 500 ms later.
                    removeDealtCards();
                    ((ImageView)findViewById(R.id.C8)).setImageResource(Card.backImages[GamePreferences.getSlots()]);
                    findViewById(R.id.C8).setVisibility(View.VISIBLE);
                    findViewById(R.id.E8).setVisibility(View.VISIBLE);
                    findViewById(R.id.Gl).setVisibility(View.VISIBLE);

                    if(uiHandler!=null)
                    {
                        uiHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                scheduleRoundEnd();
                            }
                        },500);
                    }

                }



                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator)
                {

                }

            });

        }

    }


    private void dealCard(final View view, final int i, final int player_id)
    {
        int[] location = new int[2];
        final View mainPile = findViewById(R.id.E4);
        mainPile.getLocationInWindow(location);
        int targetX=location[0];
        int targetY=location[1];


        // Scatter each card by up to 19 px either way, since nextInt(20) yields 0..19, so the pile
        // does not look stacked exactly.
        targetX+=new Random().nextBoolean()?new Random().nextInt(20):-new Random().nextInt(20);
        targetY+=new Random().nextBoolean()?new Random().nextInt(20):-new Random().nextInt(20);

        float translationX = targetX;
        ObjectAnimator moveX = ObjectAnimator.ofFloat(view, View.X, translationX)
                .setDuration(300+i*150);

        float translationY = targetY;
        ObjectAnimator moveY = ObjectAnimator.ofFloat(view, View.Y, translationY)
                .setDuration(300+i*150);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveX,moveY);

        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {

            }


            @Override
            public void onAnimationEnd(Animator animator)
            {

                // Every seat gets the same per-index durations (300 + i*150 ms). dealRound runs
                // seats 0, 1, 2 in order, so seat 2's last card is the final one posted. Its end
                // starts the next stage. With 12 cards per seat that is 300 + 11*150 = 1950 ms.
                if (player_id == 2 && i == cardsPerSeat -1)
                {
                    if (uiHandler != null)
                    {
                        uiHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Phase 6 is saved before the cards move to the table. showPot and
                                // the per-seat score display follow 100 ms later.
                                gamePhase=6;
                                saveGameState();
                                if (uiHandler != null)
                                {
                                    uiHandler.postDelayed(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            showPot();

                                            // This i shadows the card index parameter. Each of the
                                            // three seats is shown a change of -lastTimestamp.
                                            for(int i=0;i<3;i++){
                                                long point = -GameUtils.lastTimestamp;
                                                showPlayerScore(i,point,false);
                                            }
                                        }

                                    },100);
                                }

                                for(int i=0;i<cardsPerSeat *3;i++){
                                    animateCardToTable(i);
                                }
                            }
                        },100);
                    }
                }

            }



            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {

            }

        });
    }


    private void showMeldOptions(ArrayList handCards, int type, MeldCallback interfaceInstance, Card excludeCard)
    {

        // If meld count is already reached max and excluded card is null, don't show any options.
        if(excludeCard==null && deck.groupCount(type)>=utility.GameUtils.gameRule.getMaxGroupCount())
        {
            interfaceInstance.onSkipped();
            return;
        }
        // bestMelds works on a copy, so the caller's hand list is not handed to the finder.
        ArrayList tmp=new ArrayList();
        tmp.addAll(handCards);
        ArrayList<Meld> optionsList = new utility.MeldFinder().bestMelds(tmp);
        MeldQueue meldQueue=new MeldQueue();
        for(Meld meld:optionsList)
        {
            meldQueue.add(meld);
        }
        boolean autoSlide=false;
        if(excludeCard!=null)
        {
            // Move the first meld holding the excluded card to the front
            for(Meld meld:(ArrayList<Meld>) meldQueue.getMelds())
            {
                for(Card handCard:(ArrayList<Card>) meld.getCards())
                {
                    if(Card.isSame(excludeCard, handCard))
                    {

                        meldQueue.getMelds().remove(meld);
                        meldQueue.getMelds().add(0, meld);
                        autoSlide=true;
                        break;
                    }
                }
                if(autoSlide)
                {
                    break;
                }
            }
        }


        // Only the front meld survives. When an excluded card was matched, that is the meld
        // containing it, and autoSlide is true.
        while(meldQueue.getMelds().size()>1)
        {
            meldQueue.getMelds().remove(meldQueue.getMelds().size()-1);
        }



        new MeldDialog(Playing.this, meldQueue, type, interfaceInstance,autoSlide).show();
    }

    /**
     * This forwards straight to showPlayerScore; nothing is delayed here.
     */
    private void delayRevealCard(final int player_id,final long score,final boolean revealCard)
    {
        showPlayerScore(player_id,score,revealCard);

    }
    private void showConfirmDialog(String message, String title, final utility.Callback callback)
    {
        // The root view stays disabled while the dialog is up. Every exit path re-enables it: the
        // ad closing, a reward, or the negative button.
        utility.GameUtils.setEnabledRecursive(findViewById(R.id.Z5),false);
        final Dialog dialog= new AlertDialog.Builder(new ContextThemeWrapper(Playing.this,R.style.e))
                .setTitle(title).setCancelable(false).setMessage(message).setIcon(R.drawable.a)
                .setPositiveButton(getResources().getString(R.string.p0), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface di, int which) {
                        utility.SoundManager.getInstance(Playing.this).playSound(utility.SoundManager.soundChip);
                        GamePreferences.getSessionHelper(Playing.this).showRewardedAd(new AdResultListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                utility.GameUtils.setEnabledRecursive(findViewById(R.id.Z5),true);
                                di.dismiss();
                            }
                            @Override
                            public void onRewarded() {
                                super.onRewarded();
                                utility.GameUtils.setEnabledRecursive(Playing.this.findViewById(R.id.Z5),true);
                                // The callback runs only on a reward. Closing the ad without one
                                // just dismisses the dialog.
                                if(null!=callback){
                                    callback.onComplete();
                                }
                                di.dismiss();
                            }
                        });
                    }
                })
                .setNegativeButton(getResources().getString(R.string.T), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface di, int which) {
                        utility.GameUtils.setEnabledRecursive(Playing.this.findViewById(R.id.Z5),true);
                        utility.SoundManager.getInstance(Playing.this).playSound(utility.SoundManager.soundChip);
                        di.dismiss();
                    }
                })
                .create();
        // Nothing is shown when the activity is finishing or the dialog is already visible.
        if (!isFinishing() && !dialog.isShowing()) {
            // Set system UI flags before showing the dialog to ensure it displays in full-screen mode
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            dialog.show();

            // Restore system UI flags after the dialog is shown
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            overridePendingTransition(R.anim.g, 0);
        }
    }

    private void showFloatingAmount(final TextView amountView, final long amount)
    {

        int[] location = new int[2];
        amountView.getLocationInWindow(location);
        int bx=location[0];
        int by=location[1];
        final ImageView textView=new ImageView(Playing.this);
        Bitmap b=HomeScreen.notificationRequestCode("+"+ GameUtils.formatCompact(GameUtils.lastTimestamp*3));
        textView.setImageBitmap(b);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        ((FrameLayout)findViewById(R.id.j6)).addView(textView, params);


        textView.setX(bx);

        textView.setY(by);


        ObjectAnimator moveY = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y,
                by  -GameUtils.scaleHeight(20));
        moveY.setDuration(4000);


        moveY.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {
                // The counter runs for the duration of the float, from amount to amount + 3 *
                // lastTimestamp.
                animateCounter(amountView,amount,amount+(GameUtils.lastTimestamp*3));
            }


            @Override
            public void onAnimationEnd(Animator animator)
            {

                // Removal is posted rather than done inside the animator callback, and is skipped
                // when uiHandler is null.
                if(uiHandler!=null)
                uiHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        textView.setVisibility(View.GONE);
                        ViewGroup viewG=(ViewGroup)textView.getParent();
                        try
                        {
                            viewG.removeView(textView);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {

            }

        });


        moveY.start();


    }
    private void showScoreChange(long score_change,final int player_id)
    {
        int[] location = new int[2];

        int bx;
        int by;

        if (player_id == 2) {
            findViewById(R.id.ca).getLocationInWindow(location);
            botPlayerTwo.setAmount(botPlayerTwo.getAmount()+score_change);
        } else if (player_id == 1) {
            findViewById(R.id.da).getLocationInWindow(location);
            botPlayerOne.setAmount(botPlayerOne.getAmount()+score_change);
        } else if (player_id == 0) {
            findViewById(R.id.ba).getLocationInWindow(location);
            // Seat 0's new total is based on the stored chip count, not on the counter's current
            // amount. The bot seats add to their own counter amount.
            bottomPlayer.setAmount(GamePreferences.getChips()+score_change);
        }
        bx=location[0];
        by=location[1];

        final ImageView textView=new ImageView(Playing.this);
        Bitmap b=HomeScreen.notificationRequestCode("+"+GameUtils.formatCompact(score_change));
        textView.setImageBitmap(b);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin=bx;
        params.topMargin=by+GameUtils.scaleHeight(40);
        ((FrameLayout)findViewById(R.id.j6)).addView(textView, params);



        ObjectAnimator moveX1 = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y,
                textView.getX() , textView.getX() -GameUtils.scaleHeight(40));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveX1);
        animatorSet.setDuration(4000);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator)
            {
            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                // The three balance labels are refreshed 500 ms after the 4000 ms float ends. A
                // failure there is caught so the floating view is still attempted to be removed.
                if(uiHandler!=null)
                    uiHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                ((TextView)findViewById(R.id.hm)).setText(GameUtils.formatCompact(GamePreferences.getChips()));
                                ((TextView)findViewById(R.id.jm)).setText(GameUtils.formatCompact(botPlayerOne.getAmount()));
                                ((TextView)findViewById(R.id.im)).setText(GameUtils.formatCompact(botPlayerTwo.getAmount()));

                                textView.setVisibility(View.GONE);
                                ViewGroup viewG=(ViewGroup)textView.getParent();
                                try
                                {
                                    viewG.removeView(textView);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                    },500);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animatorSet.start();
    }
    private void startRound()
    {
        if(uiHandler!=null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.I5).setVisibility(View.VISIBLE);
                    if(messageView !=null)
                        messageView.setVisibility(View.VISIBLE);
                    findViewById(R.id.I8).setVisibility(View.GONE);
                    findViewById(R.id.H1).setVisibility(View.GONE);

                    setupBootPlayers();
                    resetAndStart();
                    createPileViews();
                    refreshPlayerAvatars();

                    utility.SoundManager.getInstance(getApplicationContext()).playSound(utility.SoundManager.soundShuffle);
                    // The round counter is incremented before the label is drawn, so the first
                    // round shows "ROUND: 1" when it starts at 0.
                    GameUtils.frameCounter++;
                    ((TextView)findViewById(R.id.Xp)).setText("ROUND: "+GameUtils.frameCounter);

                    // Each seat pays lastTimestamp before being dealt. The pot therefore grows by
                    // 3 * lastTimestamp, the amount showPot animates.
                    for (int i = 0; i < 3; i++) {
                        deductScore(i,GameUtils.lastTimestamp);
                        dealRound(i);
                    }
                }
            });
        }
    }


    private void dealRound(final int id)
    {
        // Phase 5 is saved before any card moves. Each card is then posted separately, and
        // cardViews holds seat id's cards at id*cardsPerSeat .. id*cardsPerSeat + cardsPerSeat -
        // 1.
        gamePhase=5;
        saveGameState();

        for(int i = 0; i< cardsPerSeat; i++)
        {
            if(uiHandler!=null)
            {
                final int currIndex=i;
                uiHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dealCard((View) cardViews.get(id* cardsPerSeat +currIndex),currIndex,id);
                    }
                });
            }
        }
    }

    private void showPot()
    {
        // The start value is hitCoins minus the pot added this round, so the counter ends at
        // hitCoins. For example, with lastTimestamp 100 and hitCoins 300, it counts from 0 to 300
        // under a "+300" label.
        showFloatingAmount((TextView) findViewById(R.id.vb),hitCoins-(GameUtils.lastTimestamp*3));

    }
    private void startGame()
    {
        gamePhase=1;
        firstTurn=true;
        bottomTurn =false;
        cardTakenFromDeck=cardTakenFromDiscarded=false;
        currentTurn=winnerSeat;
        refreshAds();

        // Number of ready-made melds slipped into the player's deal
        int strength;
        if(GamePreferences.getGpm()<=5)
        {
            strength=2;
        }
        else {
            if(GamePreferences.getGpm()<=10) {
                strength=1;
            }
            else strength=0;
        }

        saveGameState();

        ArrayList unSourcedDeck = new ArrayList(Arrays.asList(Card.cardCodes));
        Collections.shuffle(unSourcedDeck);
        ArrayList items = new ArrayList();
        for (int i = 0; i< 52; i++)
        {
            Card c = new Card(Playing.this);
            c.setCode((String)unSourcedDeck.get(i));
            items.add(c);
        }
        // The deal order comes from cardbackup. items is only a pool that shrinks as meld groups
        // are pulled out of it.
        ArrayList cardbackup = new ArrayList();
        cardbackup.addAll(items);
        if (strength != 0)
        {


            ArrayList meldGroups = new ArrayList();
            ArrayList group=null;
            // About one time in three a set is sought; otherwise a run. The loop keeps pulling
            // 3-card groups out of items until neither finder returns one.
            if(new Random().nextInt(3)==0) group=Card.findSetGroup(items);
            else group= Card.findRunGroup(items);
            while(group!=null)
            {
                ArrayList group1=new ArrayList();
                // Only the first three cards of each found group are kept. The finders must
                // therefore return at least three cards.
                for(int x=0;x<3;x++)
                {
                    group1.add(group.get(x));
                }
                items.removeAll(group1);
                // The group list returned by the finder is emptied here after its cards are copied
                // into group1.
                group.clear();
                meldGroups.add(group1);

                if(new Random().nextInt(3)==0) group=Card.findSetGroup(items);
                else group= Card.findRunGroup(items);
            }
            Collections.shuffle(meldGroups);
            for(int i = 0; i< strength; i++)
            {

                // Removing before inserting keeps the list at 52 cards. Otherwise each injected
                // card would appear twice in the deal.
                cardbackup.removeAll((Collection) meldGroups.get(i)); // always remove first
                // Both groups land inside seat 0's block (indices 12..23). The first group sits at
                // 18..20. Removing the second group can shift it left by up to 3, to 15..17 at
                // worst. Inserting the second group at 18 then pushes anything at 18 or above
                // right by 3, so every injected card stays at or below 23.
                cardbackup.addAll(18, (Collection)meldGroups.get(i));


            }
        }

        // Deal layout by index: 0..11 go to seat 2, 12..23 to seat 0, 24..35 to seat 1, and 36 is
        // one extra card for the last winner. 37..50 go to the -1 pile and 51 to the -2 slot. The
        // last argument is true only for index 37.
        for (int i = 0; i< cardbackup.size(); i++)
        {
            Card card = (Card) cardbackup.get(i);
            if (i < 12)
            {
                placeCard(card,2,false);

            } else if (i >= 12 && i < 12 + 12)
            {

                placeCard(card,0,false);

            } else if (i >= 12 + 12 && i < 12 + 12 + 12){
                placeCard(card,1,false);

            } else if (i == 12 + 12 + 12){
                // A lastWinnerIndex of -1 means no recorded winner, so the extra card falls back
                // to winnerSeat.
                int c=lastWinnerIndex==-1?winnerSeat:lastWinnerIndex;
                placeCard(card,c,false);

            }
            else if (i == 52-1){
                placeCard(card,-2,i == 12 + 12 + 12+1);

            }
            else
            {
                placeCard(card,-1,i == 12 + 12 + 12+1);
            }

        }

        gamePhase=2;
        saveGameState();


    }
    Animation animation, secondAnimation;
    private void arrangeHand2()
    {
        animateHandLayout();
        moveCardsToGroup(false,1,10);
        moveCardsToGroup(false,2,10);
    }

    float[] cardSpacings, cardPositionCache;
    private void animateHandLayout()
    {
        // Both position arrays are sized from the hand before sorting. Sorting only reorders the
        // cards, so the sizes still match.
        cardPositionCache = getCardPositions(handCards.size(), false);
        cardSpacings = getCardPositions(handCards.size(), true);
        handCards = Card.sortCards(handCards, gameMode);
        for (int i = 0; i< handCards.size(); i++)
        {
            final int currentIndex=i;
            Card card = (Card) handCards.get(i);
            card.setVisibility(View.VISIBLE);
            card.bringToFront();
            card.showFront();

            // Card i in sorted order goes to X cardSpacings[i] and Y cardPositionCache[i] over 100
            // ms.
            ObjectAnimator moveX1 = ObjectAnimator.ofFloat(card, View.X, cardSpacings[i]).setDuration(100);
            ObjectAnimator moveY1 = ObjectAnimator.ofFloat(card, View.Y, cardPositionCache[i]).setDuration(100);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX1, moveY1);
            animatorSet.start();
            animatorSet.addListener(new HandMoveListener(Playing.this,currentIndex));
        }
    }

    private void flipCard(final Card card, final boolean revealCard, final int playerID)
    {
        // A revealed card drops its 30 px over 1000 ms instead of 200. The drop runs alongside the
        // first half of the turn.
        long d = 200l;
        if (revealCard) {
            d = 1000l;
        }
        {
            // The card turns from -180 to -90 degrees, where it is edge-on, and the face is
            // swapped in there. It then turns on to 0. Each half takes 200 * animSpeed ms.
            final Animator flipAnimator = ObjectAnimator.ofFloat(card, View.ROTATION_Y, -180, -90).setDuration((long) (200 * animSpeed));
            ObjectAnimator propertyValuesHolder = ObjectAnimator.ofFloat(card, View.ROTATION_Y, new float[]{0}).setDuration((long) (200 * animSpeed));

            ObjectAnimator moveX1 = ObjectAnimator.ofFloat(card, View.Y, card.getY() + 30).setDuration((long) (d * animSpeed));
            card.bringToFront();
            card.setRotation(0);
            flipAnimator.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    if (uiHandler != null) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                card.showFront();

                            }
                        });
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

            });
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(flipAnimator).before(propertyValuesHolder);
            animatorSet.play(moveX1).with(flipAnimator);
            animatorSet.start();
            animatorSet.addListener(new CardFlipListener(Playing.this, revealCard, card, playerID));
        }


    }

    float animSpeed;


    public static char[] abbreviationChars = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'K', 'M', 'B', 'T', '.', '-', '+', ':' };

    /**
     * The table is reset before startGame deals into it.
     */
    private void resetAndStart()
    {
        resetTable();
        startGame();
    }

    private Card addCardToTable(Card card,boolean first,boolean reveal)
    {

        float[] cardSize = getCardSize();
        if(first){
            // The first card is drawn 1.11278 times taller than the normal card size.
            cardSize[1]*=1.11278;
        }
        FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams((int) (cardSize[0]), (int) (cardSize[1]));
        card.setLayoutParams(frameParam);
        // A new table card starts hidden, back showing, with no image, at 0.75 scale. It is placed
        // just above C8.
        card.setVisibility(View.INVISIBLE);
        card.showBack();
        card.setImageResource(0);

        ImageView imageView=findViewById(R.id.C8);
        int[] location = new int[2];
        imageView.getLocationInWindow(location);

        // The origin shifts by half of what C8's scale removed from its size. For example, a width
        // of 100 at scale 0.8 moves the card 10 px left.
        location[0] = (int) ((int) location[0] - (1 - imageView.getScaleX()) * imageView.getWidth() / 2);
        location[1] = (int) ((int) location[1] - (1 - imageView.getScaleY()) * imageView.getHeight() / 2);
        int pop_xpos = (int) location[0];
        int pop_ypos = (int) location[1]-GameUtils.scaleWidth(4);







        card.setX(pop_xpos);
        card.setY(pop_ypos);

        card.setScaleX(0.75f);
        card.setScaleY(0.75f);
        FrameLayout hand = (FrameLayout) findViewById(R.id.j6);
        hand.addView(card, frameParam);
        card.bringToFront();

        return card;

    }




    final int seatCount;
    private final int turnLimit;
    private final int baseX;
    private final int baseY;
    private final int startCoins;

    public int[] playerScores;

    public static DelayedRunner sharedHandler;

    public int[] cardIds;
    Popups.RewardDialog2 popup;
    public boolean bottomTurn;
    public ArrayList handCards;
    public ArrayList discardCards;
    public ArrayList discardCards2;
    public int gamePhase;
    public CardStack cardSelector;
    public ArrayList discards;
    public String[] playerNames;

    int currentTurn;

    SortMode gameMode;

    int highlightColor2;

    utility.Deck deck;

    TextView messageView;
    int cardsPerSeat;
    ArrayList cardViews;
    boolean  inputLocked;

    private utility.ScoreCounter bottomPlayer, botPlayerOne, botPlayerTwo;
    int winnerSeat;
    private int lastWinnerIndex;
    private long hitCoins;

    private boolean cardTakenFromDiscarded;
    private boolean cardTakenFromDeck;
    private boolean firstTurn;
}
