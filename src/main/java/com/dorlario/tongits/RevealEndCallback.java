/*
 * Runs after the coin animation, or at once for a zero card: counts up the chip label for a win or
 * shows the lost image, then re-enables the close button and shows the play button again.
 */
package com.dorlario.tongits;

import android.view.View;

import interfaces.ActionListener;

class RevealEndCallback implements ActionListener {
    final CardRevealListener listener;

    RevealEndCallback(CardRevealListener cardRevealListener) {
        this.listener = cardRevealListener;
    }

    @Override
    public void onEnd() {
        if (listener.scratchWin.listScretchObj.get(listener.index).getCoins() != 0) {
            listener.scratchWin.AnimationTvUserCoins(listener.scratchWin.listScretchObj.get(listener.index).getCoins());
        } else {
            listener.scratchWin.Lost_Text_Animation();
        }
        listener.scratchWin.mActivity.findViewById(R.id.btnCloseMini).setEnabled(true);
        listener.scratchWin.mActivity.findViewById(R.id.llPlayFor1).setVisibility(View.VISIBLE);
    }
}
