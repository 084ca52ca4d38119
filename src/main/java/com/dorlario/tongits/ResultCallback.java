/*
 * Runs after the coins land for the touched slot. A nonzero amount counts the chip label up to its
 * already-credited total; zero shows the no-win overlay. Either way, close is enabled again and
 * play is shown.
 */
package com.dorlario.tongits;

import android.view.View;

import listeners.Callback;

class ResultCallback implements Callback {
    final RevealListener revealListener;

    ResultCallback(RevealListener pchallengeMode) {
        revealListener = pchallengeMode;
    }

    @Override
    public void onDone() {
        if (revealListener.challengeMode.slots.get(revealListener.slotIndex).getAmount() != 0)
            revealListener.challengeMode.animateWinnings(revealListener.challengeMode.slots.get(revealListener.slotIndex).getAmount());
        else
            revealListener.challengeMode.showOverlay();
        revealListener.challengeMode.activity.findViewById(ViewIds.btnClose).setEnabled(true);
        revealListener.challengeMode.activity.findViewById(ViewIds.btnPlay).setVisibility(View.VISIBLE);
    }
}
