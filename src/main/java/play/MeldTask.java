package play;

import android.os.Message;

import com.dorlario.tongits.Playing;

import org.json.JSONObject;

import game.Action;
import messaging.MessageDispatcher;

/**
 * Lays off a robot's cards one at a time: each card goes into its meld through
 * Playing.throwCardInFrame, which calls back here when it is placed. When all are placed, a new
 * lay-off step (what 103) for the same seat goes to the front of the queue, since the grown melds
 * may now take more cards, and the queue moves on.
 */
public class MeldTask implements Action {
    private final Playing playing;
    private final MeldSet set;
    private final int seat;
    private final MessageDispatcher messages;

    public MeldTask(Playing playing, MeldSet set, int seat, MessageDispatcher messages) {
        this.playing = playing;
        this.set = set;
        this.seat = seat;
        this.messages = messages;
    }

    public void start() {
        execute();
    }

    @Override
    public void execute() {
        if (set.getItems().size() > 0) {
            MeldItem item = set.getItems().remove(0);
            playing.throwCardInFrame(item.getGroup(), item.getCard(), item.getIndex(), seat, this);
            return;
        }
        Message msg = new Message();
        JSONObject obj = new JSONObject();
        try {
            obj.put("si", seat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.obj = obj;
        msg.what = 103;
        messages.getQueue().add(0, msg);
        messages.next();
    }

    @Override
    public void onComplete() {
        execute();
    }
}
