package com.dorlario.tongits;

import utility.SoundManager;

/**
 * Plays the sound and resets animations. One second later it clears the seat highlight, unless the
 * handler is null by then.
 */
class DelayedTurnRunnable implements Runnable {
    final Playing_Multi multi;
    final int seat;

    DelayedTurnRunnable(Playing_Multi multi, int seat) {
        this.multi = multi;
        this.seat = seat;
    }

    @Override
    public void run() {
        SoundManager.getInstance(multi.getApplicationContext()).playSound(SoundManager.soundMeld);
        multi.animationHelper.resetAnimations();
        if (this.multi.handler != null) {
            this.multi.handler.postDelayedOrQueue(new DelayedTurnEndRunnable(this), 1000L);
        }
    }
}
