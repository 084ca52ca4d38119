/*
 * Holds the state that the whole deal chain shares; each later callback reaches it through a chain
 * of back-references, and its completion starts that chain after a short delay.
 */
package com.dorlario.tongits;

import utility.BaseCallback;

class DealTask extends BaseCallback {
    final PlayingChinesePoker poker;
    final TelnoLio.RobotClass.HandRow[] firstHands;
    final TelnoLio.RobotClass.HandRow[] secondHands;
    /**
     * One-element array that serves as a mutable counter shared with the creator; the final
     * callbacks increment it in place.
     */
    final int[] counter;
    final boolean advance;
    final int player;

    DealTask(PlayingChinesePoker poker, TelnoLio.RobotClass.HandRow[] first, TelnoLio.RobotClass.HandRow[] second, int[] counter, boolean advance, int player) {
        this.poker = poker;
        this.firstHands = first;
        this.secondHands = second;
        this.counter = counter;
        this.advance = advance;
        this.player = player;
    }

    @Override
    public void onDone() {
        super.onDone();
        // With no scheduler, the chain stops here and no later step runs.
        if (poker.scheduler != null) {
            poker.scheduler.runDelayed(new DealDelayRunnable(this), 150L);
        }
    }
}
