/*
 * Plays queued lay-offs one by one. Each execute polls a MeldEntry and asks the table to lay its
 * card on the meld, passing itself so the table's completion runs execute again. When the queue is
 * empty, it builds a message with what 103 and the seat under "si", then releases it through the
 * MessageQueue.
 */
package app.meld;

import android.os.Message;

import com.dorlario.tongits.Playing_Multi;

import org.json.JSONObject;

import game.Action;

public class QueuedMeldTask implements Action {
    private final MeldQueue meldQueue;
    private final Playing_Multi table;
    private final int seat;
    private MessageQueue messages;

    public QueuedMeldTask(Playing_Multi table, MeldQueue meldQueue, int seat, MessageQueue messages) {
        this.meldQueue = meldQueue;
        this.table = table;
        this.seat = seat;
        this.messages = messages;
    }

    @Override
    public void onComplete() {
        execute();
    }

    @Override
    public void execute() {
        MeldEntry entry = this.meldQueue.poll();
        if (entry != null) {
            this.table.layOffCard(entry.getMeld(), entry.getCard(), entry.getSeat(), this.seat, this);
        } else {
            JSONObject obj = new JSONObject();
            Message msg = null;
            try {
                obj.put("si", this.seat);
                msg = new Message();
                msg.obj = obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
            msg.what = 103;
            // Inserted at index 0, so it goes out before any messages already waiting.
            this.messages.getMessages().add(0, msg);
            this.messages.onComplete();
        }
    }
}
