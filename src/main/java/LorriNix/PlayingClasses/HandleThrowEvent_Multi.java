/*
 * Lays down a seat's queued melds one by one, telling the server about each and showing it through
 * the activity. Each StartedEvent pops a meld, removes its cards from that seat's hand and sends
 * USER_THROW_MELD with the seat, the card strings, the discard flag and the meld type. The
 * activity then throws the cards with this object as callback. For an item whose isMeld is true,
 * with no discarded card involved, the cards instead return to the hands of seats 1 or 2, and the
 * next item follows at once. An empty stack hands control back to the sequencer.
 */
package LorriNix.PlayingClasses;

import HandleActions.IEventAction;
import HandleActions.ItemMeld;
import HandleActions.StackMelds;

import LorriNix.DataHelpers.ConnectionData;
import LorriNix.MyDataTransferEvents;

import com.dorlario.tongits.Playing_Multi;

import org.json.JSONArray;
import org.json.JSONObject;

import utility.CardImage;

import static com.dorlario.tongits.Playing_Multi.allUserPlayingDataList;

public class HandleThrowEvent_Multi implements IEventAction {
    private final StackMelds stack;
    private final Playing_Multi activity;
    private final int seat;
    private final PerformActionInSequence_Multi ActionListener;

    /**
     * Only the first item processed can use this flag: it is reset after that item is thrown, so
     * later melds are sent and thrown as not using the discarded card.
     */
    private boolean MeldWithDiscarded = false;

    public HandleThrowEvent_Multi(Playing_Multi activity, StackMelds stack, int seat, PerformActionInSequence_Multi performActionInSequence, boolean MeldWithDiscarded) {
        this.stack = stack;
        this.activity = activity;
        this.seat = seat;
        this.ActionListener = performActionInSequence;
        this.MeldWithDiscarded = MeldWithDiscarded;
    }

    @Override
    public void OnEventEnd() {
        StartedEvent();
    }

    @Override
    public void StartedEvent() {
        ItemMeld item = stack.Pop();
        if (item != null) {
            allUserPlayingDataList.get(seat).getmCards().removeAll(item.getCards());
        }

        if (item != null) {
            try {
                JSONObject meldData = new JSONObject();
                meldData.put("SeatIndex", seat);
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < item.getCards().size(); i++) {
                    jsonArray.put(((CardImage) item.getCards().get(i)).toString());
                }
                meldData.put("cards", jsonArray);
                meldData.put("useDcard ", MeldWithDiscarded);
                meldData.put("meldtype", item.getType());
                ConnectionData.SEND_DATA(MyDataTransferEvents.USER_THROW_MELD, meldData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (MeldWithDiscarded) {
                activity.ThrowCardsRobotWithNewMeld(this, item.getCards(), seat, item.getType());
                MeldWithDiscarded = false;
            } else if (!item.isMeld()) {
                activity.ThrowCardsRobotWithNewMeld(this, item.getCards(), seat, item.getType());
            } else {

                // Seats 1 and 2 get back the cards removed above, added at the end of the hand;
                // for seat 0 they stay removed.
                if (seat == 1) {
                    allUserPlayingDataList.get(1).getmCards().addAll(item.getCards());
                } else if (seat == 2) {
                    allUserPlayingDataList.get(2).getmCards().addAll(item.getCards());
                }


                // Calling OnEventEnd directly goes on to the next item without waiting for any
                // activity callback.
                OnEventEnd();
            }
        } else {
            ActionListener.OnEventEnd();
        }
    }
}
