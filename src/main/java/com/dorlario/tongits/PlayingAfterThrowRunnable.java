/*
 * Runs on the UI handler after a thrown card's animation ends, tidies the board, and then either
 * ends the round or passes the turn. It reads the seat and card from the PlayingThrowAnimListener
 * that created it and picks the card list tied to that seat. It then asks the UI thread to run a
 * PlayingClearThrowRunnable that regroups the seat's cards. An empty seat list or an empty
 * handCards2 ends the round with gamePhase 13; otherwise the next seat is notified with the chosen
 * sort index.
 */
package com.dorlario.tongits;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import utility.Card;

class PlayingAfterThrowRunnable implements Runnable {
    final PlayingThrowAnimListener listener;

    PlayingAfterThrowRunnable(PlayingThrowAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.playing.refreshPileClicks();
        listener.playing.findViewById(R.id.E8).setVisibility(View.INVISIBLE);
        listener.card.invalidate();
        listener.playing.moveCardsToGroup(false, 2, 100);
        listener.playing.moveCardsToGroup(false, 1, 100);
        int sortIndex;
        ArrayList<Card> cards;
        // Seat 0 checks handCards and sends sort index 1. Seat 1 checks discardCards and sends 2.
        // Seat 2 checks meldCards and sends 0.
        switch (listener.seat) {
            case 0:
                cards = listener.playing.handCards;
                sortIndex = 1;
                break;
            case 1:
                cards = listener.playing.discardCards;
                sortIndex = 2;
                break;
            case 2:
                cards = listener.playing.meldCards;
                sortIndex = 0;
                break;
            default:
                // An unknown seat gets an empty list, so it falls into the zero-cards branch below
                // and ends the round; its sortIndex of -1 is never read.
                cards = new ArrayList<>();
                sortIndex = -1;
                Log.e("ERROR OCCURE","");
                break;
        }
        // This is requested before the end-of-round checks, so the seat's groups are refreshed
        // whichever way the branches below go.
        listener.playing.runOnUiThread(new PlayingClearThrowRunnable(this));
        if (cards.size() == 0) {
            // Pending messages are dropped so nothing queued acts after the round ends, and
            // saveGameState runs before endRound so the stored phase is the winning one.
            if (listener.playing.messageQueue != null) listener.playing.messageQueue.getQueue().clear();
            listener.playing.gamePhase = 13;
            listener.playing.currentPhase = Playing.WinnerEvent.ZERO_CARDS_OF_USER;
            listener.playing.currentPhase.setDealerSeat(listener.playing.winnerSeat);
            listener.playing.currentPhase.setWinnerSeat(listener.seat);
            listener.playing.saveGameState();
            listener.playing.endRound(listener.playing.currentPhase, false);
        } else if (listener.playing.handCards2.size() == 0) {
            if (listener.playing.messageQueue != null) listener.playing.messageQueue.getQueue().clear();
            listener.playing.gamePhase = 13;
            listener.playing.currentPhase = Playing.WinnerEvent.ZERO_CARD_ON_STACK;
            listener.playing.currentPhase.setDealerSeat(listener.playing.winnerSeat);
            listener.playing.currentPhase.setWinnerSeat(listener.seat);
            listener.playing.saveGameState();
            listener.playing.endRound(listener.playing.currentPhase, false);
        } else {
            listener.playing.notifySeatChange(sortIndex);
        }
    }
}
