/*
 * Lays down one seat's melds one at a time from an ActionQueue, chained through the Action
 * callback. Each execute polls a meld, removes its cards from the seat's hand and broadcasts a
 * USER_THROW_MELD event. It then asks the table to throw the meld, passing itself, so the table's
 * onComplete call runs execute for the next meld. When the queue is empty, control passes to the
 * MessageQueue.
 */
package app.meld;

import com.dorlario.tongits.Playing_Multi;

import org.json.JSONArray;
import org.json.JSONObject;

import app.session.EventBus;
import game.Action;
import game.ActionQueue;
import game.Meld;
import app.model.EventType;
import app.model.UserPlayingData;

public class MeldThrowTask implements Action {
    private final ActionQueue actions;
    private final Playing_Multi table;
    private final int seat;
    /**
     * Cleared after the first thrown meld, so later melds take the secret or plain path.
     */
    private boolean useDcard;
    private final MessageQueue messages;

    public MeldThrowTask(Playing_Multi table, ActionQueue actions, int seat, MessageQueue messages, boolean dcard) {
        this.actions = actions;
        this.table = table;
        this.seat = seat;
        this.messages = messages;
        this.useDcard = dcard;
    }

    @Override
    public void onComplete() {
        execute();
    }

    @Override
    public void execute() {
        Meld melds = this.actions.poll();
        if (melds != null) {
            ((UserPlayingData) Playing_Multi.players.get(this.seat)).getCards().removeAll(melds.getCards());

        }

        if (melds != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("SeatIndex", this.seat);
                JSONArray array = new JSONArray();
                for (int i = 0; i < melds.getCards().size(); i++) {
                    array.put(melds.getCards().get(i).toString());
                }
                obj.put("cards", array);
                obj.put("useDcard ", this.useDcard);
                obj.put("meldtype", melds.getType());
                EventBus.sendEvent(EventType.USER_THROW_MELD, obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A secret meld skips the table throw. Its cards go back into the hand for seats 1 and
            // 2, while seat 0's stay removed, and the next meld runs at once through recursion.
            if (this.useDcard) {
                this.table.throwMeld(this, melds.getCards(), this.seat, melds.getType());
                this.useDcard = false;
            } else if (melds.isSecret()) {

                switch (seat) {
                    case 1:
                        ((UserPlayingData) Playing_Multi.players.get(1)).getCards().addAll(melds.getCards());
                        break;
                    case 2:
                        ((UserPlayingData) Playing_Multi.players.get(2)).getCards().addAll(melds.getCards());
                        break;


                }

                onComplete();
            } else {
                this.table.throwMeld(this, melds.getCards(), this.seat, melds.getType());
            }
        } else {
            this.messages.onComplete();
        }
    }
}
