/*
 * Shows one meld on the table as a horizontal fan of cards, places itself in its seat's row of
 * frames, and lets the local player drop selected hand cards onto it. A tap runs clickListener,
 * which checks the selection with isValidThrow, removes the cards from the hand and calls
 * mergeCards. mergeCards reuses splitCards to decide which cards go before and which after the
 * current cards, then tints them, and arrangeCards animates every card to its slot. With cardType
 * 1 the meld holds cards of one rank; with cardType 2 it is a same-suit run of consecutive ranks.
 * The cards list is the caller's own list, so additions here change it in place, and the highlight
 * state (lastHitter, countForLastTurn, cardsAreWhite) is aged through updateHintState and
 * refreshHighlight.
 */
package utility;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlario.tongits.DrawableResources;
import com.dorlario.tongits.Playing;
import com.dorlario.tongits.R;
import com.dorlario.tongits.ResourceIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import handler.DelayedRunner;

public class CardGroupView extends FrameLayout {
    /**
     * With 1 the meld holds cards of one rank; with 2 it is a same-suit run. Validation and
     * matchSide branch on it, and any other value skips both type checks.
     */
    int cardType;
    Playing game;
    int seatIndex;
    /**
     * Set by computeSizes to 80% of the game's card size, the same factor arrangeCards scales
     * cards to.
     */
    float cardHeight;
    float cardWidth;
    ObjectAnimator hintAnimator;
    /**
     * Width and height a card loses when drawn at 0.8 scale; arrangeCards subtracts half of each
     * when placing a card.
     */
    int paddingX;
    int paddingY;
    int spacing;
    MeldManager seatListener;
    /**
     * Replaced in the constructor by the caller's list itself, not a copy, so both sides see every
     * addition.
     */
    ArrayList cards = new ArrayList<>();
    /**
     * Seat that last added cards here, or -1. A local tap sets it to 0, and updateHintState clears
     * it.
     */
    private int lastHitter = -1;
    private boolean cardsAreWhite = true;
    /**
     * Set to 3 by addCard and counted down toward 0 by updateHintState.
     */
    private int countForLastTurn = 0;
    private ImageView hintFrame;

    public CardGroupView(MeldManager seatListener, Playing playing, ArrayList arrayList, int seatIndex, int cardType) {
        super(playing);
        setOnClickListener(clickListener);
        this.seatIndex = seatIndex;

        this.cards = arrayList;

        this.game = playing;
        this.cardType = cardType;
        this.seatListener = seatListener;

        // Sizes must be set before the width below reads cardWidth.
        computeSizes();
        int[] offsets = computeOffsets(this.cards.size());
        // Spans from the first card's left edge to the last card's right edge; three cards give
        // cardWidth plus scaleHeight(40).
        int totalWidth = (int) (this.cardWidth + offsets[offsets.length - 1]);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                totalWidth,
                (int) this.cardHeight);
        // Seat 0 frames get the full spacing as their left margin; the other seats get half.
        if (seatIndex == 0) {
            layoutParams.leftMargin = this.spacing;

        } else {
            layoutParams.leftMargin = this.spacing / 2;
        }
        setLayoutParams(layoutParams);
        // Only seats 0, 1 and 2 have a row, so any other seat index leaves this view without a
        // parent.
        if (seatIndex == 0) {
            ((LinearLayout) playing.findViewById(R.id.llSeat0Frames)).addView(this, layoutParams);
        } else if (seatIndex == 2) {
            ((LinearLayout) playing.findViewById(R.id.llSeat2Frames)).addView(this, layoutParams);
        } else if (seatIndex == 1) {
            ((LinearLayout) playing.findViewById(R.id.llSeat1Frames)).addView(this, layoutParams);
        }
        // Registers with the manager before the delayed refreshFrames below runs.
        seatListener.addFrame(seatIndex, this);

        hintFrame = new ImageView(playing);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                GameUtils.scaleWidth(50) * 42 / 50,
                GameUtils.scaleWidth(50)
        );
        hintFrame.setImageResource(DrawableResources.hintFrame);
        hintFrame.setLayoutParams(param);
        FrameLayout rlHints = playing.findViewById(R.id.flHints);
        rlHints.addView(hintFrame);
        // Stays hidden until showHint positions it.
        hintFrame.setVisibility(View.INVISIBLE);

        // Runs refreshFrames 100 ms later through a Handler bound to the constructing thread's
        // Looper, so the constructor must run on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                seatListener.refreshFrames();
            }
        }, 100);


    }

    /**
     * Offsets in unscaled units that are passed through GameUtils.scaleHeight. Field initializers
     * run before the constructor body, so computeOffsets can already use them there.
     */
    final int[] offsets3 = new int[]{0, 20, 40};
    final int[] offsets2 = new int[]{0, 20};

    /**
     * Returns the target x and y of the first card, then of the last card, using the same formula
     * as arrangeCards. With no cards every value is 0, because computeOffsets returns an empty
     * array.
     */
    private int[] getBounds() {
        int[] screenPos = getScreenOffset();
        int[] blen = computeOffsets(cards.size());
        int sx = 0, sy = 0, ex = 0, ey = 0;
        if (blen.length > 0) {
            sx = screenPos[0] + blen[0] - paddingX / 2;
            sy = screenPos[1] - paddingY / 2;
            ex = screenPos[0] + blen[blen.length - 1] - paddingX / 2;
            ey = screenPos[1] - paddingY / 2;
        }
        return new int[]{sx, sy, ex, ey};
    }

    /**
     * Window position of this frame, shifted by the first two entries of game.playerScores as an x
     * and y offset.
     */
    private int[] getScreenOffset() {
        int[] pos = new int[2];
        getLocationInWindow(pos);
        int[] offset = game.playerScores;
        pos[0] += offset[0];
        pos[1] += offset[1];
        return pos;
    }

    // Horizontal position of each card inside the frame; the first two and the last are fixed, the rest are spread between.
    private int[] computeOffsets(int size) {
        int[] arr = new int[size];
        // Three cards use offsets3 directly.
        if (size == 3) {
            for (int i = 0; i < 3; i++) {
                arr[i] = GameUtils.scaleHeight(offsets3[i]);
            }
            return arr;
        }
        // Sizes 0 and 1 fail on the fixed writes to arr[0] or arr[1]. The exception is caught and
        // an empty array is returned, which callers treat as having no cards.
        try {
            arr[0] = GameUtils.scaleHeight(offsets2[0]);
            int offset = GameUtils.scaleHeight(offsets2[1]);
            arr[1] = offset;
            // Integer division spreads 20 units over the middle cards. Size 5 gives 20/3 = 6, so
            // arr[2] and arr[3] are scaleHeight(20) plus one and two steps of scaleHeight(6).
            int step = GameUtils.scaleHeight(20 / (size - 2));

            for (int i = 2; i < size; i++) {
                offset = offset + step;
                arr[i] = offset;
            }
            // The loop's last value is overwritten, so the last card always sits at
            // scaleHeight(40) whatever the count.
            arr[size - 1] = GameUtils.scaleHeight(offsets3[2]);
            return arr;
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return new int[0];
        }
    }

    /**
     * Returns true when the thrown cards can extend this meld. For rank melds that means matching
     * the meld's rank; for runs it means the same suit and consecutive ranks joined directly below
     * the first card or above the last card.
     */
    public synchronized boolean isValidThrow(ArrayList arrayList) {
        // A meld never grows beyond 13 cards.
        if (cards.size() + arrayList.size() > 13)
            return false;

        // Assumes the meld is non-empty and sorted, so the first and last cards give its rank
        // range.
        int startRank = ((Card) getCards().get(0)).getRank(), endRank = ((Card) getCards().get(getCards().size() - 1)).getRank();
        ArrayList cardsCopy = new ArrayList(arrayList);
        ArrayList upperCards = new ArrayList();
        ArrayList lowerCards = new ArrayList();
        // Sorts by rank only; Collections.sort is stable, so cards of equal rank keep their order.
        Collections.sort(cardsCopy, new Comparator() {
            public int compareCards(Card a, Card b) {
                if (a.getRank() > b.getRank()) return 1;
                else if (a.getRank() < b.getRank()) return -1;
                return 0;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareCards((Card) o1, (Card) o2);
            }
        });
        if (cardsCopy.size() == 1) {
            int type = cardType;

            switch (type) {
                case 1: {
                    // A matching rank is accepted at once; a mismatch falls through to the general
                    // checks below.
                    if (((Card) cardsCopy.get(0)).getRank() == startRank) {
                        return true;
                    }
                    break;
                }
                case 2: {
                    int rank = ((Card) cardsCopy.get(0)).getRank();
                    // The single card must share the first card's suit and sit one rank below the
                    // start or one above the end. A 5-7 run of one suit accepts its 4 or its 8.
                    if (((Card) cardsCopy.get(0)).getSuit().contentEquals(((Card) getCards().get(0)).getSuit())) {
                        if (rank == startRank - 1) {
                            return true;
                        } else if (rank == endRank + 1) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
                default:
                    break;
            }
        }
        String suit = null;
        boolean allSuitsSame = true, allRanksSame = true;
        int primeRank = 0;
        for (int i = 0; i < cardsCopy.size(); i++) {
            int rank = ((Card) cardsCopy.get(i)).getRank();
            // Any thrown card whose rank lies inside the current range is rejected.
            if (rank >= startRank && rank <= endRank) {
                return false;
            } else {
                // A primeRank of 0 means no rank has been recorded yet, so the first card's rank
                // becomes the reference.
                if (primeRank == 0) {
                    primeRank = ((Card) cardsCopy.get(i)).getRank();
                } else {
                    if (((Card) cardsCopy.get(i)).getRank() != primeRank) {
                        allRanksSame = false;
                    }
                }
                if (suit == null) {
                    suit = ((Card) cardsCopy.get(i)).getSuit();
                } else {
                    if (!((Card) cardsCopy.get(i)).getSuit().contentEquals(suit)) {
                        allSuitsSame = false;
                    }
                }
            }
        }
        if (cardType == 2) {
            // A run requires one suit across all thrown cards, and it must be the meld's suit.
            if (suit != null)
                if (!allSuitsSame || !suit.contentEquals(((Card) getCards().get(0)).getSuit())) {
                    return false;
                }
        } else if (cardType == 1) {
            // A rank meld requires every thrown card to have the meld's rank.
            if (allRanksSame) {
                if (primeRank != ((Card) getCards().get(0)).getRank())
                    return false;
            } else
                return false;
        }
        // Ranks below startRank are collected in upperCards and all others in lowerCards; both
        // keep ascending order.
        for (int i = 0; i < cardsCopy.size(); i++) {
            if (((Card) cardsCopy.get(i)).getRank() < startRank) {
                upperCards.add(((Card) cardsCopy.get(i)));
            } else {
                lowerCards.add(((Card) cardsCopy.get(i)));
            }
        }
        // Walks the low cards from the highest down, and each must extend the run by exactly one.
        // From start 5, cards 3 and 4 pass (4, then 3), while 2 and 4 fail at 2.
        for (int i = upperCards.size() - 1; i >= 0; i--) {
            int rank = ((Card) upperCards.get(i)).getRank();
            if (rank == startRank - 1) {
                startRank--;
            } else {
                return false;
            }
        }
        // The high cards, in ascending order, must each equal endRank + 1.
        for (int i = 0; i < lowerCards.size(); i++) {
            int rank = ((Card) lowerCards.get(i)).getRank();
            if (rank == endRank + 1) {
                endRank++;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * @param arrayList to validate if arrayList can be attach to the cards in the calling hand.
     * @return [0] Array-list[0,1,2] can be added into the start of the cards in hand.
     * @return [1] Array-list[0,1,2] can be added into the last of the cards in hand.
     */
    public synchronized ArrayList[] splitCards(ArrayList arrayList) {

        // Repeats isValidThrow step for step but returns null instead of false, so the two must
        // change together to stay in agreement.
        if (cards.size() + arrayList.size() > 13)
            return null;

        int startRank = ((Card) getCards().get(0)).getRank(), endRank = ((Card) getCards().get(getCards().size() - 1)).getRank();
        ArrayList cardsCopy = new ArrayList(arrayList);
        ArrayList upperCards = new ArrayList();
        ArrayList lowerCards = new ArrayList();
        Collections.sort(cardsCopy, new Comparator() {
            public int compareCards(Card a, Card b) {
                if (a.getRank() > b.getRank()) return 1;
                else if (a.getRank() < b.getRank()) return -1;
                return 0;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareCards((Card) o1, (Card) o2);
            }
        });
        if (cardsCopy.size() == 1) {
            int type = cardType;

            switch (type) {
                case 1: {
                    // A single card of the same rank goes in the append slot.
                    if (((Card) cardsCopy.get(0)).getRank() == startRank)
                        return new ArrayList[]{new ArrayList(), cardsCopy};
                    break;
                }
                case 2: {
                    int rank = ((Card) cardsCopy.get(0)).getRank();
                    if (((Card) cardsCopy.get(0)).getSuit().contentEquals(((Card) getCards().get(0)).getSuit())) {
                        if (rank == startRank - 1)
                            return new ArrayList[]{cardsCopy, new ArrayList()};
                        if (rank == endRank + 1)
                            return new ArrayList[]{new ArrayList(), cardsCopy};
                        return null;
                    } else {
                        return null;
                    }
                }
                default:
                    break;
            }
        }
        String suit = null;
        boolean allSuitsSame = true, allRanksSame = true;
        int primeRank = 0;
        for (int i = 0; i < cardsCopy.size(); i++) {
            int rank = ((Card) cardsCopy.get(i)).getRank();
            if (rank >= startRank && rank <= endRank) {
                return null;
            } else {
                if (primeRank == 0) {
                    primeRank = ((Card) cardsCopy.get(i)).getRank();
                } else {
                    if (((Card) cardsCopy.get(i)).getRank() != primeRank) {
                        allRanksSame = false;
                    }
                }
                if (suit == null) {
                    suit = ((Card) cardsCopy.get(i)).getSuit();
                } else {
                    if (!((Card) cardsCopy.get(i)).getSuit().contentEquals(suit)) {
                        allSuitsSame = false;
                    }
                }
            }
        }
        if (cardType == 2) {
            if (suit != null)
                if (!allSuitsSame || !suit.contentEquals(((Card) getCards().get(0)).getSuit())) {
                    return null;
                }
        } else if (cardType == 1) {
            if (allRanksSame) {
                if (primeRank != ((Card) getCards().get(0)).getRank())
                    return null;
            } else
                return null;
        }
        for (int i = 0; i < cardsCopy.size(); i++) {
            if (((Card) cardsCopy.get(i)).getRank() < startRank) {
                upperCards.add(((Card) cardsCopy.get(i)));
            } else {
                lowerCards.add(((Card) cardsCopy.get(i)));
            }
        }
        for (int i = upperCards.size() - 1; i >= 0; i--) {
            int rank = ((Card) upperCards.get(i)).getRank();
            if (rank == startRank - 1) {
                startRank--;
            } else {
                return null;
            }
        }
        for (int i = 0; i < lowerCards.size(); i++) {
            int rank = ((Card) lowerCards.get(i)).getRank();
            if (rank == endRank + 1) {
                endRank++;
            } else {
                return null;
            }
        }
        // Index 0 holds the cards to prepend and index 1 the cards to append, each in ascending
        // rank.
        return new ArrayList[]{upperCards, lowerCards};
    }

    /**
     * Leaves the meld untouched when splitCards returns null.
     */
    private void mergeCards(ArrayList cardSeries) {
        ArrayList[] spliced = splitCards(cardSeries);

        if (spliced != null) {
            ArrayList lower = spliced[0];
            ArrayList upper = spliced[1];

            // Inserting at 0 from the highest low card down keeps ascending order: 3 and 4 onto
            // 5-7 inserts 4, then 3, giving 3-7.
            for (int i = lower.size() - 1; i >= 0; i--) {
                cards.add(0, (Card) lower.get(i));
            }

            cards.addAll(upper);

            // Tints the whole meld, including its older cards, as the latest hit.
            tintCards(game.getResources().getColor(ResourceIds.hitFrameTint));

            arrangeCards();
        }
    }

    final View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View view) {
            Playing.CardStack handCards = game.cardSelector;
            // Acts only on the local player's turn after they have drawn or taken a card;
            // otherwise a message explains the refusal.
            if (game.bottomTurn) {
                if (game.cardTakenActionPerformed) {
                    if (handCards.getSelectedCards().size() > 0) {
                        ArrayList cardSeries = handCards.getSelectedCards();
                        boolean isValidThrow = isValidThrow(cardSeries);
                        if (isValidThrow) {
                            Iterator iterator = cardSeries.iterator();
                            while (iterator.hasNext()) {
                                Card card = (Card) iterator.next();
                                // Thrown cards stop reacting to hand touches and lose any
                                // selection tint before they leave the user's hand.
                                card.setOnTouchListener(null);
                                card.clearColorFilter();
                                game.userCards.remove(card);
                                lastHitter = 0;
                            }
                            game.refreshUserCards();
                            // Runs splitCards again on the same selection; it passes because it
                            // repeats the check just made.
                            mergeCards(cardSeries);
                            handCards.setState(0);
                            handCards.refresh();
                            // The view passed in is this frame, since the listener is only set on
                            // it.
                            game.hitFrames.add((CardGroupView) view);

                            Log.d("hitFrameWithItSelf", "ThrowCardInFrame: --->  " + ((CardGroupView) view).getCards().toString());
                            SoundManager.getInstance(game.getApplicationContext()).play(SoundManager.soundDiscard);

                            // Emptying the hand ends the round with seat 0 as winner one second
                            // later. Without uiHandler the phase is still set, but endRound is not
                            // scheduled.
                            if (game.userCards.size() == 0) {
                                game.gamePhase = 13;
                                game.currentPhase = Playing.WinnerEvent.ZERO_CARDS_OF_USER;
                                Playing playing = game;
                                playing.currentPhase.setWinnerSeat(0);
                                DelayedRunner delayedRunner = game.uiHandler;
                                if (delayedRunner != null) {
                                    delayedRunner.runDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            game.endRound(game.currentPhase, false);
                                        }
                                    }, 1000L);
                                }
                            }
                        }
                    }
                } else {
                    game.showMessage(game.getApplicationContext().getResources().getString(R.string.cannotHitMessage));
                }
            } else {
                game.showMessage(game.getApplicationContext().getResources().getString(R.string.notYourTurnMessage));
            }
        }
    };

    private void updateLayout() {

        int[] bounds = getBounds();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        // The screen position and padding cancel out, so the width equals the last card's offset
        // plus cardWidth, matching the constructor.
        layoutParams.width = (int) (bounds[2] + cardWidth - bounds[0]);
        layoutParams.height = (int) cardHeight;
        if (seatIndex == 0) {
            layoutParams.leftMargin = this.spacing;
        } else {
            layoutParams.leftMargin = this.spacing / 2;
        }
        setLayoutParams(layoutParams);
        // Asks three ancestor levels to lay out again so the seat rows resize. If the view has
        // fewer ancestors, getParent returns null and the resulting exception is caught and
        // printed.
        try {
            getParent().getParent().getParent().requestLayout();
            getParent().getParent().requestLayout();
            getParent().requestLayout();
            requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a card another seat played here and marks that seat as the last hitter. It does not
     * reposition cards; the delayed refreshFrames is left to do that.
     */
    public void addCard(Card card, int indx, int lastHitter) {
        this.lastHitter = lastHitter;
        // An index of 0 prepends the card; any other value appends it.
        if (indx == 0) {
            cards.add(0, card);
        } else {
            cards.add(card);
        }
        countForLastTurn = 3;
        tintCards(card.getContext().getResources().getColor(ResourceIds.hitFrameTint));
        // Without uiHandler the refresh is not scheduled.
        if (game.uiHandler != null) {
            game.uiHandler.runDelayed(new Runnable() {
                @Override
                public void run() {
                    seatListener.refreshFrames();
                }
            }, 100);
        }
    }

    public int getCardType() {
        return this.cardType;
    }

    /**
     * Returns the live list, so callers that change it change this meld.
     */
    public ArrayList<Card> getCards() {
        return cards;
    }

    public int getCountForLastTurn() {
        return countForLastTurn;
    }

    public ImageView getIvHintFrm() {
        return hintFrame;
    }

    public int getLastHitterSeat() {
        return lastHitter;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    /**
     * Resizes the frame, then animates every card from wherever it is to its slot at 0.8 scale
     * with no rotation.
     */
    public void arrangeCards() {
        updateLayout();
        try {
            int size = cards.size();
            int[] offsets = computeOffsets(size);
            int[] screenPos = getScreenOffset();

            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    Card card = (Card) cards.get(i);
                    // Raising the cards in list order draws later cards over earlier ones, so
                    // higher ranks overlap lower ones.
                    card.bringToFront();
                    card.resetState();
                    card.setClickable(false);

                    // A scale about the view's centre shrinks each side by half the padding, so
                    // subtracting paddingX / 2 aligns the visible card edge with its offset.
                    int targetX = screenPos[0] + offsets[i] - paddingX / 2;
                    int targetY = screenPos[1] - paddingY / 2;

                    ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, targetX);
                    ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, targetY);
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, 0.8f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, 0.8f);
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(card, View.ROTATION, 0);

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(moveX, moveY, scaleX, scaleY, rotate);
                    // Duration scales with the game speed setting: a speed of 1.0 gives 400 ms.
                    animatorSet.setDuration((long) (GamePreferences.getGameSpeed() * 400.0F));
                    animatorSet.start();
                    // Attached after start, and every callback is empty.
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        public void onAnimationCancel(Animator animator) {

                        }

                        public void onAnimationEnd(Animator animator) {

                        }

                        public void onAnimationRepeat(Animator animator) {

                        }

                        public void onAnimationStart(Animator animator) {

                        }
                    });
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }


    public void clearHighlight() {
        tintCards(0);
    }

    public void refreshHighlight() {
        // Keeps the hit tint only while a last hitter is recorded and the game still lists this
        // frame among hitFrames.
        if (lastHitter != -1 && game.hitFrames.contains(this))
            tintCards(game.getResources().getColor(ResourceIds.hitFrameTint));
        else
            tintCards(0);
    }

    /**
     * Hides the hint and stops its repeating animation.
     */
    public void hideHint() {
        getIvHintFrm().setVisibility(View.INVISIBLE);
        if (hintAnimator != null)
            hintAnimator.cancel();
    }

    /**
     * Cards on the table are 80% of the game's card size, and the padding is the 20% that
     * difference leaves.
     */
    public void computeSizes() {
        float[] cardSize = game.getCardSize();
        this.cardWidth = cardSize[0] * 0.8f;
        this.cardHeight = cardSize[1] * 0.8f;
        this.paddingY = (int) (cardSize[1] - cardHeight);
        this.paddingX = (int) (cardSize[0] - cardWidth);
        this.spacing = GameUtils.scaleWidth(5);
    }

    /**
     * Returns 0 when the card fits before the first card, 1 when it fits after the last card, and
     * -1 otherwise. A same-rank card in a rank meld always returns 1.
     */
    public int matchSide(Card card) {
        Card start = (Card) cards.get(0);
        Card end = (Card) cards.get(cards.size() - 1);

        switch (cardType) {
            case 1: {
                if (card.getRank() == start.getRank())
                    return 1;
                break;
            }
            case 2: {

                // A card of another suit, or of the right suit but not adjacent, falls through to
                // -1.
                if (card.getSuit().contentEquals(start.getSuit()))
                    if (card.getRank() == start.getRank() - 1) {
                        return 0;
                    } else if (card.getRank() == end.getRank() + 1) {
                        return 1;
                    }
                break;
            }
            default:
                break;
        }
        return -1;
    }

    /**
     * A group on the table is a full meld once it holds three cards.
     */
    public boolean isComplete() {
        return getCards().size() >= 3;
    }

    public boolean areCardsWhite() {
        return isCardsAreWhite();
    }

    public boolean isCardsAreWhite() {
        return cardsAreWhite;
    }

    public void setCardsAreWhite(boolean cardsAreWhite) {
        this.cardsAreWhite = cardsAreWhite;
    }

    public void setCountForLastTurn(int countForLastTurn) {
        this.countForLastTurn = countForLastTurn;
    }

    public void setLastHitterSeat(int lastHitter) {
        this.lastHitter = lastHitter;
    }

    /**
     * A color of 0 clears each card's filter; any other color is multiplied over each card.
     */
    public void tintCards(int color) {
        Iterator iterator = cards.iterator();
        while (iterator.hasNext()) {
            Card c = (Card) iterator.next();
            // The flag is written per card, so an empty meld leaves it unchanged.
            if (color != 0) {
                cardsAreWhite = false;
                ((Card) c).setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            } else {
                cardsAreWhite = true;
                ((Card) c).clearColorFilter();
            }
        }
    }

    /**
     * When another seat was last hitter, the tint is cleared. When this frame's own seat index
     * equals lastHitter, the tint stays and lastHitter is reset to -1, so the next call clears it:
     * seat 2 with lastHitter 2 keeps its tint once.
     */
    public void updateHintState() {
        if (seatIndex != lastHitter)
            clearHighlight();
        else {
            if (lastHitter == -1) {
                clearHighlight();
            }
            lastHitter = -1;
        }
        // The counter never goes below 0.
        if (countForLastTurn <= 0)
            countForLastTurn = 0;
        else
            countForLastTurn--;
    }

    /**
     * Places the hint image over this frame's centre and starts a bobbing animation that runs
     * until hideHint cancels it.
     */
    public void showHint() {
        int[] pos = new int[2];
        final ImageView hint = getIvHintFrm();
        getLocationInWindow(pos);
        // Scaled 25 times 21/25 is half the hint's width and scaled 25 is half its height, which
        // centres the image on the frame.
        hint.setX(pos[0] + getWidth() / 2 - GameUtils.scaleWidth(25) * 21 / 25);
        hint.setY(pos[1] + getHeight() / 2 - GameUtils.scaleWidth(25));
        hint.setVisibility(View.VISIBLE);
        hint.bringToFront();
        hint.invalidate();
        hint.setScaleX(0.8f);
        hint.setScaleY(0.8f);

        int targetY = (int) (hint.getY() - (getHeight() * 0.19999999f) / 2);
        ObjectAnimator ty = ObjectAnimator.ofFloat(hint, View.TRANSLATION_Y, targetY - GameUtils.scaleWidth(5));
        hintAnimator = ty;
        // Repeats forever, reversing each cycle so the hint moves back and forth.
        ty.setRepeatCount(ObjectAnimator.INFINITE);
        hintAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        hintAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animator) {

            }

            public void onAnimationEnd(Animator animator) {

            }

            public void onAnimationRepeat(Animator animator) {
                // Keeps the hint above cards that were raised while it was animating.
                hint.bringToFront();
            }

            public void onAnimationStart(Animator animator) {

            }
        });
        hintAnimator.start();
    }
}
