/*
 * Plays the queued card-to-frame moves for one seat, one at a time. Each StartedEvent pops the
 * next item from the shared StackCardAndFrame_Multi and asks the activity to throw that card into
 * its frame, passing itself as the callback, so OnEventEnd moves on to the next item. Once the
 * stack is empty, a message with what 103 and a JSON body holding the seat under "si" goes to the
 * front of the sequencer's queue, and the sequencer's OnEventEnd then sends it.
 */
package LorriNix.PlayingClasses;

import HandleActions.IEventAction;

import android.os.Message;

import com.dorlario.tongits.Playing_Multi;

import org.json.JSONObject;

public class HandleCardMergeEvent_Multi implements IEventAction {


    private final StackCardAndFrame_Multi cardAndFrameStack;
    private final Playing_Multi playing;
    private final int seat;
    private PerformActionInSequence_Multi ActionListener;


    public HandleCardMergeEvent_Multi(Playing_Multi activity, StackCardAndFrame_Multi stack, int seat, PerformActionInSequence_Multi performActionInSequence) {

        this.cardAndFrameStack = stack;
        this.playing = activity;
        this.seat = seat;
        this.ActionListener = performActionInSequence;
    }


    @Override
    public void OnEventEnd() {
        StartedEvent();
    }

    @Override
    public void StartedEvent() {
        ItemCardAndFrame_Multi item = cardAndFrameStack.PopItem();
        if (item != null) {
            playing.ThrowCardInFrame(item.getFrameOfCards(), item.getCardImage(), item.getAllowedPosition(), seat, this);
        } else {

            JSONObject obj = new JSONObject();
            Message message = null;
            try {
                obj.put("si", seat);
                message = new Message();
                message.obj = obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
            message.what = 103;
            ActionListener.getMessageQueueBuffer().add(0, message);

            ActionListener.OnEventEnd();
        }
    }

}
