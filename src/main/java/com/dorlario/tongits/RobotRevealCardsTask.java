/*
 * Banner-visible robot branch after the score change: it animates the slot's paired cards for rowA
 * and rowB, then fades them through RobotRevealStepTask.
 */
package com.dorlario.tongits;

import utility.BaseCallback;

class RobotRevealCardsTask extends BaseCallback {
    final RobotFlipCheckRunnable flipCheck;

    RobotRevealCardsTask(RobotFlipCheckRunnable task) {
        this.flipCheck = task;
    }

    @Override
    public void onDone() {
        super.onDone();
        // Each call takes the slot, the whole hand array, that hand's cards at the slot, and the
        // row's face and back views at the slot; handsA pairs with rowA.
        flipCheck.delayRunnable.dealTask.poker.animatePairedCards(flipCheck.delayRunnable.dealTask.slot, flipCheck.delayRunnable.dealTask.handsA, flipCheck.delayRunnable.dealTask.handsA[flipCheck.delayRunnable.dealTask.slot].getCards(),
                flipCheck.delayRunnable.dealTask.poker.boardViews.faceViews.get(flipCheck.delayRunnable.dealTask.rowA)[flipCheck.delayRunnable.dealTask.slot],
                flipCheck.delayRunnable.dealTask.poker.boardViews.backViews.get(flipCheck.delayRunnable.dealTask.rowA)[flipCheck.delayRunnable.dealTask.slot],
                null);
        // Only this rowB animation carries a callback, so the step task runs once, when this
        // animation completes.
        flipCheck.delayRunnable.dealTask.poker.animatePairedCards(flipCheck.delayRunnable.dealTask.slot, flipCheck.delayRunnable.dealTask.handsB, flipCheck.delayRunnable.dealTask.handsB[flipCheck.delayRunnable.dealTask.slot].getCards(),
                flipCheck.delayRunnable.dealTask.poker.boardViews.faceViews.get(flipCheck.delayRunnable.dealTask.rowB)[flipCheck.delayRunnable.dealTask.slot],
                flipCheck.delayRunnable.dealTask.poker.boardViews.backViews.get(flipCheck.delayRunnable.dealTask.rowB)[flipCheck.delayRunnable.dealTask.slot],
                new RobotRevealStepTask(this));
    }
}
