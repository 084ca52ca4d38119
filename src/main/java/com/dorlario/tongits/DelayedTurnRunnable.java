/*
 * Plays the winner-hand sound and refreshes all melds. It then asks the handler to run
 * DelayedTurnEndRunnable for the same seat a second later.
 */
package com.dorlario.tongits;

import utility.SoundPlayer;

class DelayedTurnRunnable implements Runnable {
    final Playing_Multi multi;
    final int seat;

    DelayedTurnRunnable(Playing_Multi multi, int seat) {
        this.multi = multi;
        this.seat = seat;
    }

    @Override
    public void run() {
        SoundPlayer.getInstance(multi.getApplicationContext()).playSound(SoundPlayer.soundWinnerHand);
        multi.animationHelper.updateAllMelds();
        // Without a handler the melds are still updated, but the seat animation is skipped.
        if (this.multi.handler != null) {
            this.multi.handler.postDelayedOrQueue(new DelayedTurnEndRunnable(this), 1000L);
        }
    }
}
