/*
 * Places the listener's card at its index on the Playing board when shouldPlace is set; otherwise
 * it does nothing.
 */
package com.dorlario.tongits;

class PlayingConditionalDrawRunnable implements Runnable {
    final PlayingConditionalAnimListener listener;

    PlayingConditionalDrawRunnable(PlayingConditionalAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.shouldPlace) {
            listener.playing.placeCard(listener.card, listener.index);
        }
    }
}
