/*
 * Starts the show-cards chain for one row. It holds the hands, the row index, both seats and the
 * shared counter, which every later step reaches through its chain of references. onDone expands
 * the row for both seats and then hands control to ShowCardsRunnable.
 */
package com.dorlario.tongits;

class ShowCardsTask extends utility.DoneCallback {

    /**
     * Both hand arrays are indexed by row, and seat and otherSeat pick view arrays in tableViews
     * that are indexed the same way.
     */
    final leftSeat.hands.CardPile[] firstHands;
    final int index;
    final int seat;
    final leftSeat.hands.CardPile[] secondHands;
    final int otherSeat;
    /**
     * A one-element array, so the count is shared with whoever created the task.
     */
    final int[] counter;

    ShowCardsTask(PlayingChinesePoker poker, leftSeat.hands.CardPile[] firstHands, int index, int seat, leftSeat.hands.CardPile[] secondHands, int otherSeat, int[] counter) {
        this.poker = poker;
        this.firstHands = firstHands;
        this.index = index;
        this.seat = seat;
        this.secondHands = secondHands;
        this.otherSeat = otherSeat;
        this.counter = counter;
    }

    @Override
    public void onDone() {
        super.onDone();
        // The seat's expansion passes null, and only the otherSeat expansion carries
        // ShowCardsRunnable to continue the chain.
        poker.expandCards(firstHands[index].getCards(), poker.tableViews.cardViews.get(seat)[index], poker.tableViews.pointViews.get(seat)[index], null);
        poker.expandCards(secondHands[index].getCards(), poker.tableViews.cardViews.get(otherSeat)[index], poker.tableViews.pointViews.get(otherSeat)[index], new ShowCardsRunnable(this));
    }

    /**
     * Declared after the methods but assigned first in the constructor. It is final, so every step
     * sees the same poker object.
     */
    final PlayingChinesePoker poker;
}
