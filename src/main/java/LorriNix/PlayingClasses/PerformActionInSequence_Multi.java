/*
 * Sends queued Android messages to the activity's UserTurnHandler, one per call. StartedEvent and
 * OnEventEnd both take the first message in the buffer, remove it and send it. Event handlers add
 * messages to the buffer from getMessageQueueBuffer, at index 0 to go ahead of waiting ones, then
 * call OnEventEnd to release the next. With a null handler the message is still removed, and it is
 * never sent.
 */
package LorriNix.PlayingClasses;

import HandleActions.IEventAction;

import android.os.Handler;
import android.os.Message;

import com.dorlario.tongits.Playing_Multi;

import java.util.Vector;

public class  PerformActionInSequence_Multi implements IEventAction {

    private Playing_Multi  playing;
    private final Vector<Message> messageQueueBuffer = new Vector<>();

    public PerformActionInSequence_Multi(Playing_Multi mainRound){

        playing = mainRound;
    }


    @Override
    public void OnEventEnd() {

        StartedEvent();
    }

    @Override
    public void StartedEvent() {

        Message msg;
        if(messageQueueBuffer.size() > 0) {

            msg = messageQueueBuffer.get(0);

            messageQueueBuffer.remove(msg);
            Handler handler = playing.UserTurnHandler;
            if(handler != null) {
                handler.sendMessage(msg);
            }
        }

    }

    public Vector<Message> getMessageQueueBuffer() {
        return messageQueueBuffer;
    }
}
