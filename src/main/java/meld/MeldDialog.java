package meld;

import com.dorlario.tongits.Playing;

import java.util.ArrayList;

import game.Action;
import game.Meld;

/**
 * Lays a seat's queued melds on the table one at a time. Each meld's cards leave the seat's hand
 * and go to Playing.processPlayedCards, which calls back here when the meld is shown. A secret
 * meld (four of a kind) stays in the hand, unless it holds the card just taken from the discard
 * pile (withDiscard: only the first meld). When the queue is empty the callback is told.
 */
public class MeldDialog implements Action {
    private final Playing playing;
    private final MeldQueue queue;
    private final int seat;
    private final MeldCallback callback;
    private boolean withDiscard;

    public MeldDialog(Playing playing, MeldQueue queue, int seat, MeldCallback callback, boolean withDiscard) {
        this.playing = playing;
        this.queue = queue;
        this.seat = seat;
        this.callback = callback;
        this.withDiscard = withDiscard;
    }

    public void show() {
        execute();
    }

    @Override
    public void execute() {
        if (queue.getMelds().isEmpty()) {
            if (callback != null) {
                callback.onSkipped();
            }
            return;
        }
        Meld meld = queue.getMelds().remove(0);
        if (meld.isSecret() && !withDiscard) {
            onComplete();
            return;
        }
        withDiscard = false;
        seatCards().removeAll(meld.getCards());
        playing.processPlayedCards(this, new ArrayList(meld.getCards()), seat, meld.getType());
    }

    @Override
    public void onComplete() {
        execute();
    }

    private ArrayList seatCards() {
        if (seat == 1) return playing.discardCards;
        if (seat == 2) return playing.meldCards;
        return playing.handCards;
    }
}
