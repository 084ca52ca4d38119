/*
 * Starts the robot deal chain for one slot: it raises the slot's cards for two rows, then serves
 * as the shared state that every later callback reaches back to.
 */
package com.dorlario.tongits;

import utility.BaseCallback;

class RobotDealTask extends BaseCallback {
    final TelnoLio.RobotClass.HandRow[] handsA;
    /**
     * Index into both hand arrays and into each row's face and back view arrays; later steps
     * branch on its value of 0, 1 or 2.
     */
    final int slot;
    final int rowA;
    final TelnoLio.RobotClass.HandRow[] handsB;
    final int rowB;
    final int[] counter;
    final PlayingChinesePoker poker;

    RobotDealTask(PlayingChinesePoker poker, TelnoLio.RobotClass.HandRow[] handsA, int slot, int rowA, TelnoLio.RobotClass.HandRow[] handsB, int rowB, int[] counter) {
        this.poker = poker;
        this.handsA = handsA;
        this.slot = slot;
        this.rowA = rowA;
        this.handsB = handsB;
        this.rowB = rowB;
        this.counter = counter;
    }

    @Override
    public void onDone() {
        super.onDone();
        // The rowA raise passes no callback, so the chain continues only from the rowB raise.
        poker.raiseCards(handsA[slot].getCards(), poker.boardViews.faceViews.get(rowA)[slot], poker.boardViews.backViews.get(rowA)[slot], null);
        poker.raiseCards(handsB[slot].getCards(), poker.boardViews.faceViews.get(rowB)[slot], poker.boardViews.backViews.get(rowB)[slot], new RobotDealDelayRunnable(this));
    }
}
