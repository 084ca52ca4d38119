/*
 * Decides what follows once both rows have faded out on the branch where the total view was
 * already visible. The choice is made on the row index, and row 0 also checks for game over.
 */
package com.dorlario.tongits;

class ShowCardsBranchNext extends utility.DoneCallback {

    final ShowCardsBranchStep branchStep;

    ShowCardsBranchNext(ShowCardsBranchStep branchStep) {
        this.branchStep = branchStep;
    }

    @Override
    public void onDone() {
        super.onDone();
        ShowCardsTask task = branchStep.branch.checkRunnable.runnable.task;
        // For row 0 on game over, the bonus is shown first and ShowCardsBranchDone does the
        // cleanup afterwards. Without game over, the counts are reset and the turn is resolved at
        // once.
        if (task.index == 0) {
            if (task.poker.gameOver) {
                // a count of three on either side turns into a bonus of three points
                int selected = 0;
                if (branchStep.branch.checkRunnable.runnable.task.poker.lowCount == 3) {
                    selected = -3;
                } else if (branchStep.branch.checkRunnable.runnable.task.poker.backCount == 3) {
                    selected = 3;
                }
                branchStep.branch.checkRunnable.runnable.task.poker.applyScoopBonus(selected, task.seat, task.otherSeat);
                branchStep.branch.checkRunnable.runnable.task.poker.applyPointColors(selected, branchStep.branch.checkRunnable.runnable.task.poker.tableViews.pointViews.get(task.seat)[task.index], branchStep.branch.checkRunnable.runnable.task.poker.tableViews.pointViews.get(task.otherSeat)[task.index]);
                branchStep.branch.checkRunnable.runnable.task.poker.showTotalChange(selected, new ShowCardsBranchDone(this));
            } else {
                branchStep.branch.checkRunnable.runnable.task.poker.lowCount = 0;
                branchStep.branch.checkRunnable.runnable.task.poker.backCount = 0;
                task.counter[0]++;
                task.poker.resolveTurn(task.seat, task.counter[0], 2);
            }
        } else if (task.index == 2) {
            task.poker.resolveTurn(task.seat, task.otherSeat, 1);
        } else if (task.index == 1) {
            task.poker.resolveTurn(task.seat, task.otherSeat, 0);
        }
    }
}
