/*
 * Finishes a game-over scoop after its bonus has been shown. It calls finishScoop for both seats,
 * clears the game state, bumps the shared counter and resolves the turn.
 */
package com.dorlario.tongits;

class ShowCardsBranchDone extends utility.DoneCallback {

    final ShowCardsBranchNext branchNext;

    ShowCardsBranchDone(ShowCardsBranchNext branchNext) {
        this.branchNext = branchNext;
    }

    @Override
    public void onDone() {
        super.onDone();
        branchNext.branchStep.branch.checkRunnable.runnable.task.poker.finishScoop(branchNext.branchStep.branch.checkRunnable.runnable.task.seat, branchNext.branchStep.branch.checkRunnable.runnable.task.otherSeat);
        // gameOver and both counts are reset here, so the next round starts from zero rather than
        // carrying a count of 3 forward.
        branchNext.branchStep.branch.checkRunnable.runnable.task.poker.gameOver = false;
        branchNext.branchStep.branch.checkRunnable.runnable.task.poker.lowCount = 0;
        branchNext.branchStep.branch.checkRunnable.runnable.task.poker.backCount = 0;
        // The counter goes up first, so resolveTurn receives the new value.
        branchNext.branchStep.branch.checkRunnable.runnable.task.counter[0]++;
        branchNext.branchStep.branch.checkRunnable.runnable.task.poker.resolveTurn(branchNext.branchStep.branch.checkRunnable.runnable.task.seat, branchNext.branchStep.branch.checkRunnable.runnable.task.counter[0], 2);
    }
}
