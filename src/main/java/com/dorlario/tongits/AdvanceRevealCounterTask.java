/*
 * Last step of the deal path taken when the banner is already visible; it does the same counter
 * step as AdvanceDealCounterTask, reached through RevealCardsTask.
 */
package com.dorlario.tongits;

import utility.BaseCallback;

class AdvanceRevealCounterTask extends BaseCallback {
    final RevealCardsTask revealTask;

    AdvanceRevealCounterTask(RevealCardsTask task) {
        this.revealTask = task;
    }

    @Override
    public void onDone() {
        super.onDone();
        DealTask dealTask = revealTask.delayRunnable.dealTask;
        int next = ++dealTask.counter[0];
        // When advance is false, this resolves a card move for player with the new count; when
        // true, it advances the turn instead.
        if (!dealTask.advance) {
            dealTask.poker.resolveCardMove(dealTask.player, next, 2);
        } else {
            dealTask.poker.advanceTurn(dealTask.player, next, true);
        }
    }
}
