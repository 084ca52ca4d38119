/*
 * Once 70% of a card is scratched, reveals every card and starts the coin animation for the card
 * at index in listScretchObj.
 */
package com.dorlario.tongits;

import utility.ScratchImageView;

class CardRevealListener implements ScratchImageView.IRevealListener {
    final PlayingScratchAndWin scratchWin;
    final int index;

    CardRevealListener(PlayingScratchAndWin spin, int index) {
        this.scratchWin = spin;
        this.index = index;
    }

    @Override
    public void onRevealed(ScratchImageView image) {
    }

    @Override
    public void onRevealPercentChangedListener(ScratchImageView imageView, float percent) {
        if (percent >= 0.70) {
            for (int i = 0; i < scratchWin.listScretchObj.size(); i++) {
                scratchWin.listScretchObj.get(i).getView().reveal();
            }
            // pop is reset to 0 each round, so later percent updates don't restart the animation.
            if (scratchWin.pop == 0) {
                scratchWin.pop++;
                scratchWin.CoinAddanim(scratchWin.listScretchObj.get(index).getCoins(), new RevealEndCallback(this));
            }
        }
    }
}
