/*
 * Callback after the rowB card raise; it waits 150 ms before the robot flip check, and with no
 * scheduler the chain ends here.
 */
package com.dorlario.tongits;

import utility.BaseCallback;

class RobotDealDelayRunnable extends BaseCallback {
    final RobotDealTask dealTask;

    RobotDealDelayRunnable(RobotDealTask task) {
        this.dealTask = task;
    }

    @Override
    public void onDone() {
        super.onDone();
        if (dealTask.poker.scheduler != null) {
            dealTask.poker.scheduler.runDelayed(new RobotFlipCheckRunnable(this), 150L);
        }
    }
}
