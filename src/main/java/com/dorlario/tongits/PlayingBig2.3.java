package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ai.MeldType;

import app.ads.AdResultListener;
import effects.BlastView;
import app.hand.CardView;
import app.hand.MeldView;
import app.hand.PlayerController;
import app.hand.PlayerSeat;
import runner.DelayedRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import shimmer.ShimmerFrameLayout;

import utility.BaseCallback;
import utility.GameUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class PlayingBig2 extends BaseActivity implements View.OnClickListener {

    public static int SEAT_ONE = 1;
    public static int SEAT_TWO = 2;
    public static int SEAT_THREE = 3;
    public static int mySeatIndex = 0;
    public static int cardBaseWidth = 90;
    /**
     * Every delayed step checks this for null and is skipped when it is null.
     */
    public static DelayedRunner handler;
    /**
     * Keyed by seat index. Dealing reads keys 0 to 3, so all four must be present.
     */
    public static Map<Integer, PlayerController> players;

    /**
     * Positions of cards */
    float[] cardOffsetsX;
    float[] cardOffsetsY;

    PlayerSeat gameState;

    private ImageView backgroundImage;

    private long bootValue;

    private boolean hasStarted = false;

    boolean cardsDealt = false;
    public boolean isBusy = false;
    boolean canAct = false;

    /**
     * container of all cards*/
    ArrayList<CardView> cardList;

    private AnimatorSet animatorSet;

    /**
     * dialogs*/
    Popups.ConfirmDialog confirmPopup;
    Popups.RulesDialog confirmPopup2;
    Popups.MessageDialog exitDialog;

    private float baseScale = 1.0f;
    private float minScale = 0.6f;
    float currentScale = 1.0f;


    /**
     * Returns true if list holds every card of any one meld of the given type. Melds come from the
     * avatar holder while readyFlag is false and pendingCards is non-empty, and from the name tag
     * otherwise. A type with no melds gives false.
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

    final void animateMeldSequence() {
        // Dims every group that comes before the last non-empty one
        boolean check = false;
        for (int i = gameState.pendingCards.size()-1; i >= 0; i--) {
            ArrayList<ArrayList<CardView>> type  = gameState.pendingCards;
            if (check) {
                // This relies on cardsOnTable being index-aligned with pendingCards, which
                // addMeldGroup keeps.
                dimCardList(type.get(i), gameState.cardsOnTable.get(i),
                        250L);
            }
            // The last non-empty group is never dimmed, but empty groups before it are. With sizes
            // [3, 0, 5, 2], index 3 sets the flag and indices 2, 1 and 0 are dimmed.
            if (type.get(i).size() > 0) {

                if (!check) {
                    check = true;
                }
            }
        }
    }

    private void updateCardCounts() {
        int i = 0;
        while (true) {
            TextView[] textViewArr = gameState.discardLabels;
            if (i >= textViewArr.length) {
                return;
            } else {
                // Label i shows the history size of seat i, so players needs an entry for every
                // label index.
                textViewArr[i].setText(players.get(i).getHistory().size()+"");
            }
            i++;
        }

    }

    private void dealCards() {
        // The table overlay is disabled before any card starts moving.
        BaseActivity.setViewEnabled(findViewById(R.id.tableOverlay), false);
        cardOffsetsX = getCardPositions(13, true);
        cardOffsetsY = getCardPositions(13, false);

        SoundManager.getInstance(PlayingBig2.this).playSound(SoundManager.soundWin);

        for (int ind = 0; ind < 4; ind++) {
            for (int j = 0; j < 13; j++) {

                // Cards are taken from the front of cardList, so it must hold at least 52 cards.
                // They are removed in seat order, 13 per seat.
                CardView cv = cardList.get(0);
                cardList.remove(0);
                players.get(ind).addHistory(cv);

                ObjectAnimator rotation;
                ObjectAnimator translationX;
                ObjectAnimator translationY;
                ObjectAnimator alpha;
                ObjectAnimator rotationX;

                int[] startPos = new int[2];
                players.get(ind).getViews().getAnchor().getLocationInWindow(startPos);

                // Only the local seat's cards land visible at hand positions. The others fly to
                // their seat anchor, shifted left and up by 10% of the card size, and fade to
                // alpha 0.
                if (ind == mySeatIndex) {
                    rotation = ObjectAnimator.ofFloat(cv, View.ROTATION, -360f, 0f);
                    translationX = ObjectAnimator.ofFloat(cv, View.X, cardOffsetsX[j]);
                    translationY = ObjectAnimator.ofFloat(cv, View.Y, cardOffsetsY[j]);
                    alpha = ObjectAnimator.ofFloat(cv, View.ALPHA, 1f);
                    rotationX = ObjectAnimator.ofFloat(cv, View.ROTATION_X, 0f);
                } else {
                    rotation = ObjectAnimator.ofFloat(cv, View.ROTATION, -360f, 0f);
                    translationX = ObjectAnimator.ofFloat(cv, View.X, startPos[0] - getCardSize()[0] * 0.1f);
                    translationY = ObjectAnimator.ofFloat(cv, View.Y, startPos[1] - getCardSize()[1] * 0.1f);
                    alpha = ObjectAnimator.ofFloat(cv, View.ALPHA, 0f);
                    rotationX = ObjectAnimator.ofFloat(cv, View.ROTATION_X, 0f);
                }

                AnimatorSet transitionAnimation = new AnimatorSet();
                transitionAnimation.playTogether(alpha, translationX, translationY, rotation, rotationX);
                transitionAnimation.setDuration(700);
                // Cards with the same hand index leave together for all four seats. Each hand is
                // staggered 63 ms per card, so card 12 starts at 756 ms.
                transitionAnimation.setStartDelay(j * 63);

                final int seatCopy = ind;
                final int indexCopy = j;

                transitionAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // Seat 3, card 12 is the last of the 52 cards dealt, and its animation is
                        // started last. It ends 12 * 63 + 700 = 1456 ms after dealing begins, so
                        // the counts are refreshed and afterDealing is queued once per deal.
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
     * The centre terms reduce to offset + card size / 2 at any scale: with width 90 and scale 0.8,
     * 0.2 * 90 / 2 + 90 * 0.8 / 2 = 9 + 36 = 45. Without decrement, a wild card blasts only on the
     * last index and other indices do nothing, while no wild card runs the callback on every call.
     * With decrement, only the last index acts: it blasts if there is a wild card and otherwise
     * runs the callback.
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

                    // The blast is a square of scaleWidth(160). It is centred on a lone card, or
                    // on the midpoint between the first and last card.
                    if (xOffsets.length == 1) {
                        av.setX(centreX - inita / 2);
                        av.setY(centreY - inita / 2);
                    } else {
                        av.setX((centreX + finalX) / 2 - inita / 2);
                        av.setY((centreY + finalY) / 2 - inita / 2);
                    }

                    // The callback runs only after the blast has finished and its view has left
                    // the effect layer.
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

                    // Board and hand shake together, ±20 px twice, within 200 ms.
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

    final void addMeldGroup(ArrayList<CardView> cards, int type) {
        GameUtils.logDebug("__DEBUG_NEW__", "-------------------------------");
        GameUtils.logDebug("__DEBUG_NEW__", cards.toString());
        GameUtils.logDebug("__DEBUG_NEW__", gameState.pendingCards.toString());

        // These two lists are parallel. Always add to both so that index i means the same group in
        // each.
        gameState.pendingCards.add(cards);
        gameState.cardsOnTable.add(type);
    }

    /**
     * Sorts ascending by rank. Equal ranks put the higher suit value first, so suit 3 comes before
     * suit 1.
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
    final void shimmerMeld(boolean skip, boolean withMeldView, int seat, float[] xOffsets, float[] yOffsets, ArrayList<CardView> cards) {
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

        // The width runs from the first card to the last plus one scaled card width. Offsets 100
        // and 300 with width 90 at scale 1 give 200 + 90 = 290.
        int width = (int) (finalX + currentScale * getCardSize()[0] - centreX);
        int height = (int) (currentScale * getCardSize()[1]);
        int startX = (int) (xOffsets[0] + (1 - currentScale) * getCardSize()[0] / 2);
        int endX = (int) (xOffsets[xOffsets.length - 1] + (1 - currentScale) * getCardSize()[0] / 2);
        int startY = (int) (yOffsets[0] + (1 - currentScale) * getCardSize()[1] / 2);
        float lastY = yOffsets[yOffsets.length - 1];
        float lastCardHeight = getCardSize()[1];

        if (withMeldView) {
            int meldPad = (int) (getCardSize()[0] * 0.25f);
            width = (int) (endX + currentScale * getCardSize()[0] - startX + meldPad);
        }

        // Size and position are set before the loop below, because each card is placed relative to
        // the layout's X and Y.
        ShimmerFrameLayout layout = (ShimmerFrameLayout) findViewById(R.id.meldShimmer);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        layout.requestLayout();
        layout.invalidate();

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
            // Table coordinates become coordinates inside the shimmer layout. The callback below
            // restores the absolute offsets.
            cards.get(k).setX(xOffsets[k] - layout.getX());
            cards.get(k).setY(yOffsets[k] - layout.getY());
        }

        if (withMeldView) {
            // The meld view is the last of the seat's extra cards, so addMeldView must already
            // have run for this seat.
            MeldView meldView = (MeldView) players.get(seat).getExtraCards().get(players.get(seat).getExtraCards().size() - 1);
            if (meldView.getParent() != null) {
                ((ViewGroup) meldView.getParent()).removeView(meldView);
            }
            layout.addView(meldView);
            meldView.setX(players.get(seat).getOffsetX() - layout.getX());
            meldView.setY(players.get(seat).getOffsetY() - layout.getY());
        }

        layout.setShimmerWidth(GameUtils.scaleWidth(25));
        layout.setShimmerColor(getResources().getColor(R.color.shimmerColor));
        layout.setDuration(1000);

        final int shimmerWidth = width;
        layout.c(new BaseCallback() {
            @Override
            public void onDone() {
                super.onDone();

                // Each card goes back to the card layer at its absolute table offset.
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
                    // This uses the same 4.8475 width-to-height ratio as addMeldView: a width of
                    // 485 gives a height of 100.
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

    private void runCallback(BaseCallback callback){
        if (callback != null){
            callback.onDone();
        }
    }

    private void revealPanel() {
        if (findViewById(R.id.menuPanel).getVisibility() == View.GONE) {
            findViewById(R.id.menuPanel).setVisibility(View.VISIBLE);
            findViewById(R.id.menuPanelContent).startAnimation(AnimationUtils.loadAnimation(this, R.anim.slideIn));
            findViewById(R.id.menuPanelContent).scrollTo(0, 1);
        }
    }

    private void advanceTurn(){
        boolean breached = false;
        // Looks for a meld group that may still be played
        int indexed = 0;
        while (true) {
            if (indexed < players.get(mySeatIndex).getAvatarHolder().getGroups().length) {
                // Finds the first priorityOrder entry at or above pageIndex whose group has melds.
                // The bound is the groups length, so priorityOrder must be at least that long.
                if (gameState.pageIndex <= MeldType.priorityOrder[indexed]) {
                    if (players.get(mySeatIndex).getAvatarHolder().getGroups()[MeldType.priorityOrder[indexed] ].getMelds().size() != 0) {
                        // indexed is reset in both branches so that the button loops below cover
                        // buttons 0 to 3.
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
            resetSeatSelection();
            // With a playable group, buttons 0 and 3 are enabled and buttons 1 and 2 disabled.
            while (indexed < 4) {

                if (indexed == 1 || indexed == 2) {
                    disableButton(indexed);
                } else {
                    enableButton(indexed);
                }
                indexed++;
            }
        } else {

            // With autoplay, every button is disabled and proceedTurn runs after 600 ms. Otherwise
            // only button 0 is enabled and the whole hand is tinted black.
            if (GamePreferences.isAutoPlayOn()){

                while (indexed<4){
                    disableButton(indexed);
                    indexed++;
                }

                if (handler != null) {
                    handler.runLater(new Runnable() {
                        @Override
                        public void run() {
                            proceedTurn();
                        }
                    }, 600);
                }
            }else {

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
                    players.get(mySeatIndex).getHistory().get(index2).applyColorFilter(PorterDuff.Mode.SRC_ATOP, CardView.ColorType.Black);
                    index = index2 + 1;
                }

                finishTurnSetup();
            }


        }

    }

    private void advanceScoring(){
        // sortedHand is rebuilt only when it is empty: groups go in reverse priorityOrder,
        // skipping types below pageIndex. Each call then takes one meld from the front.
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

            Collections.reverse(rev);

            p = 0;
            while (true) {
                // The bound is the name tag's group count, while rev and the avatar holder's
                // groups are read, so both must be at least that long.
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
            gameState.meldGroupsA = gameState.sortedHand.get(0);
            gameState.sortedHand.remove(0);
        } else {
            players.get(mySeatIndex).getCards().clear();
            players.get(mySeatIndex).getExtraCards().clear();

            gameState.sortedHand.clear();

            // discardCards is stored with mySeatIndex as its paired value in cardsOnTable, which
            // animateMeldSequence passes on when dimming.
            addMeldGroup(gameState.discardCards, mySeatIndex);
            dealCardToSeat(mySeatIndex, new BaseCallback() {
                @Override
                public void onDone() {
                    super.onDone();
                    animateMeldSequence();
                }
            });

            // This check runs right away, not after the deal callback. If it passes, the win check
            // waits 700 ms; otherwise the turn goes to SEAT_ONE.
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

    private void refreshAllGroups(boolean posted, int seatId, boolean withHistory){
        int x = 0;
        PlayerSeat playerSeat;
        while (true) {
            playerSeat = gameState;
            if (x >= playerSeat.slotLabels.length) {
                break;
            }
            // Every slot label is disabled. playerSeat ends up as gameState and is read below.
            disableButton2(x);
            x++;
        }

        if (withHistory) {
            // The local hand is tinted black only when posted for the local seat and one of these
            // three conditions holds.
            if (posted && seatId == mySeatIndex && (playerSeat.autoSort != 0 || playerSeat.enabled || playerSeat.selectedIndex == -1)) {
                for (int s = 0; s < players.get(seatId).getHistory().size(); s++) {
                    players.get(seatId).getHistory().get(s).applyColorFilter(PorterDuff.Mode.SRC_ATOP, CardView.ColorType.Black);
                }
            }
        }
        // All eight types are refreshed in this fixed order on every call.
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
        this.gameState.isDealing = false;
        this.cardsDealt = false;
        closeAllPopups();
        this.isBusy = false;
        // selectedIndex is set to the leading seat before the dialog is built, and the dialog uses
        // it to tell whether the local player won.
        this.gameState.selectedIndex = findLeadingSeat();


        Popups.TongitsResultDialog s = new Popups.TongitsResultDialog(this, players, this.gameState.selectedIndex == mySeatIndex);

        s.setContinueListener(new Popups.TongitsResultDialog.DismissListener() {
            @Override
            public void onAction() {
                resetPopupState();
                // Continuing needs at least playerId * timeoutMs coins. Below that, the game
                // closes and the home screen is flagged to show a dialog.
                if (GamePreferences.getCoins() < gameState.playerId * gameState.timeoutMs) {
                    HomeScreen.pendingDialog = true;
                    closeGame();
                } else {
                    GamePreferences.getAdHelper(PlayingBig2.this).showInterstitial(new AdResultListener() {
                        @Override
                        public void onResult(boolean adWatched) {
                            super.onResult(adWatched);
                            // The board resets whether or not the ad was watched, and input is
                            // disabled again 1 s later.
                            resetBoard();
                            if (handler != null) {
                                handler.runLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        gameState.enabled = false;
                                        setInputEnabled(false);
                                    }
                                }, 1000);
                            }


                        }
                    });
                }
            }
        }).setExitListener(new Popups.TongitsResultDialog.DismissListener() {
            @Override
            public void onAction() {
                HomeScreen.resumeFlag = true;
                closeGame();
            }
        });

    }



    final void addMeldView(float mOffsetX1, float mOffsetX, float mOffsetY1, float mOffsetY, int gt, int mySeat, BaseCallback callback) {
        MeldView gv = new MeldView(this);

        int adx = (int) (getCardSize()[0]*0.25f);
        // The width spans the first to the last card, plus one scaled card width and a 25% pad.
        // Card width 90 at scale 1 with offsets 100 and 400 gives 400 + 90 + 22 - 100 = 412, and
        // the height is 84.
        int width = (int) ((mOffsetX + (getCardSize()[0] * currentScale) + adx) - mOffsetX1);
        int height = (int) (width / 4.8475);

        gv.show(gt, height, width);

        // Half the pad hangs left of the first card, and the bottom lines up with the card bottom.
        gv.setX(mOffsetX1 - (adx / 2));
        gv.setY(mOffsetY1 + getCardSize()[1] * currentScale - height);

        // The position is stored so that shimmerMeld can place this view inside the shimmer layout
        // at the same spot.
        players.get(mySeat).setOffsetX(gv.getX());
        players.get(mySeat).setOffsetY(gv.getY());

        FrameLayout.LayoutParams hsldv = new FrameLayout.LayoutParams(width, height);

        ((FrameLayout) findViewById(R.id.meldLayer)).addView(gv, hsldv);

        // The view is appended last, which is where shimmerMeld looks for it.
        players.get(mySeat).getExtraCards().add(gv);
        gv.playAnimation(callback);

    }
}
