/*
 * First-in, first-out queue of MeldEntry lay-offs: callers add to the exposed Vector, and poll
 * removes the head or returns null.
 */
package app.meld;

import java.util.Vector;

public class MeldQueue {
    private Vector queue = new Vector();

    public MeldEntry poll() {
        if (this.queue.size() > 0) {
            MeldEntry entry = (MeldEntry) this.queue.get(0);
            this.queue.remove(0);
            return entry;
        }
        return null;
    }

    public Vector getQueue() {
        return this.queue;
    }
}
