/*
 * Callback that begins a round reset: it starts dealing, replaces cardSlots with a new empty list
 * and enables the action panel. After 300 ms it posts ResetRoundRunnable to finish the setup. The
 * buttonsEnabled flag is only carried through for that runnable.
 */
package com.dorlario.tongits;

import java.util.ArrayList;

import utility.BaseCallback;

class ResetRoundTask extends BaseCallback {
    final PlayingBig2 game;
    final boolean buttonsEnabled;

    ResetRoundTask(PlayingBig2 game, boolean buttonsEnabled) {
        this.game = game;
        this.buttonsEnabled = buttonsEnabled;
    }

    @Override
    public void onDone() {
        super.onDone();
        game.startDealing();
        game.gameState.cardSlots = new ArrayList<>();
        utility.GameUtils.setEnabledRecursive(game.findViewById(R.id.actionPanel), true);
        if (PlayingBig2.handler != null) {
            PlayingBig2.handler.postDelayed(new ResetRoundRunnable(this), 300);
        }
    }
}
