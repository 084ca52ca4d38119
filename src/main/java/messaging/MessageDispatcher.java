package messaging;

import android.os.Handler;
import android.os.Message;

import com.dorlario.tongits.Playing;

import java.util.List;
import java.util.Vector;

import meld.MeldCallback;

/**
 * Holds the robots' turn messages and sends them one at a time, head first, to the game's
 * turn handler (popupHandler). The next message goes only when next() is called again, so each
 * step of a robot's turn runs after the one before it ends. A message is dropped when the
 * handler is gone.
 */
public class MessageDispatcher implements MeldCallback {
    private final Playing playing;
    private final Vector<Message> queue = new Vector<>();

    public MessageDispatcher(Playing playing) {
        this.playing = playing;
    }

    public List<Message> getQueue() {
        return queue;
    }

    public void next() {
        if (queue.size() > 0) {
            Message msg = queue.remove(0);
            Handler handler = playing.popupHandler;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * The meld options ended (or were skipped): the robot's turn goes on.
     */
    @Override
    public void onSkipped() {
        next();
    }
}
