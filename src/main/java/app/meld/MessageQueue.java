/*
 * Holds Android Messages and sends one per execute call: the oldest is removed and posted to the
 * table's handler, or dropped when the handler is null. Tasks release the next message by calling
 * onComplete.
 */
package app.meld;

import android.os.Message;

import com.dorlario.tongits.Playing_Multi;

import java.util.Vector;

import game.Action;

public class MessageQueue implements Action {
    private final Vector messages = new Vector();
    private Playing_Multi table;

    public MessageQueue(Playing_Multi tongits) {
        this.table = tongits;
    }

    @Override
    public void onComplete() {
        execute();
    }

    @Override
    public void execute() {
        if (this.messages.size() > 0) {
            Message message = (Message) this.messages.get(0);
            this.messages.remove(message);
            if (this.table.handler != null) {
                this.table.handler.sendMessage(message);
            }
        }
    }

    public Vector getMessages() {
        return this.messages;
    }
}
