/*
 * Watches one card's scratch progress and, past a 70 percent threshold, reveals all cards and
 * starts the coin flight for its own slot. revealCount, which each deal resets, blocks later
 * progress events from paying again.
 */
package com.dorlario.tongits;

import utility.CardView;

class RevealListener implements CardView.RevealCallback {
    final ChallengeMode challengeMode;
    /**
     * This is an index into the shuffled slots list, which is the same order used when the
     * listener was attached.
     */
    final int slotIndex;

    RevealListener(ChallengeMode pchallengeMode, int pslotIndex) {
        challengeMode = pchallengeMode;
        slotIndex = pslotIndex;
    }

    @Override
    public void onRevealStart(CardView view) {
    }

    @Override
    public void onRevealProgress(CardView view, float progress) {
        // Once enough is scratched, reveal every card and pay out only once
        if (progress >= .7) {
            for (int i = 0; i < challengeMode.slots.size(); i++) {
                challengeMode.slots.get(i).getView().reveal();
            }
            if (challengeMode.revealCount == 0) {
                challengeMode.revealCount++;
                challengeMode.flyCoins(challengeMode.slots.get(slotIndex).getAmount(), new ResultCallback(this));
            }
        }
    }
}
