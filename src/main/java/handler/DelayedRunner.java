package handler;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A main-thread Handler bound to one Activity. While the Activity is paused, every message and
 * runnable that comes due is held back in order and sent again when the Activity resumes. When the
 * Activity is destroyed, or cancel() is called, held and queued work is dropped.
 */
public class DelayedRunner extends Handler {
    private final Activity activity;
    private final String name;
    private final List<Message> heldMessages = new ArrayList<>();
    private boolean paused;
    // Steps under way: while any runs, messages wait for its end; runnables, its own among them, go on.
    private int steps;

    private final Application.ActivityLifecycleCallbacks lifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
            if (a == activity) resume();
        }

        @Override
        public void onActivityPaused(Activity a) {
            if (a == activity) pause();
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a == activity) {
                cancel();
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    };

    public DelayedRunner(Activity activity, String name) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.name = name;
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycle);
    }

    /**
     * Work that comes due while paused is copied and held; the Looper recycles the original.
     */
    @Override
    public void dispatchMessage(Message msg) {
        if (paused || steps > 0 && msg.getCallback() == null) {
            heldMessages.add(Message.obtain(msg));
            return;
        }
        super.dispatchMessage(msg);
    }

    /**
     * Holds work from now on until resume().
     */
    public void pause() {
        paused = true;
    }

    /**
     * Sends the held work again, in the order it came due, ahead of work that came since.
     */
    public void resume() {
        paused = false;
        List<Message> held = new ArrayList<>(heldMessages);
        heldMessages.clear();
        for (int i = held.size() - 1; i >= 0; i--) {
            sendMessageAtFrontOfQueue(held.get(i));
        }
    }

    /**
     * Holds messages from now on until the step ends.
     */
    public void beginStep() {
        steps++;
    }

    /**
     * Sends the messages held during the step again, in order, once no step runs.
     */
    public void endStep() {
        if (steps > 0 && --steps == 0 && !paused) resume();
    }

    public void onPause() {
        pause();
    }

    public void onResume() {
        resume();
    }

    /**
     * Drops the held work and everything still queued.
     */
    public void cancel() {
        heldMessages.clear();
        removeCallbacksAndMessages(null);
    }

    public void schedule(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public void runDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public void runLater(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public void postDelayedClass(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public void postDelayedOrQueue(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public void post(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public void execute(Runnable runnable) {
        post(runnable);
    }

    public void postClass(Runnable runnable) {
        post(runnable);
    }

    public void postOrQueue(Runnable runnable) {
        post(runnable);
    }

    public void post(Message msg) {
        sendMessage(msg);
    }

    public void dispatch(Message msg) {
        sendMessage(msg);
    }

    public void deliver(Message msg) {
        sendMessage(msg);
    }

    /**
     * Handles the message at once on the calling thread, unless the Activity is paused.
     */
    public void onMessage(Message msg) {
        dispatchMessage(msg);
    }

    @Override
    public String toString() {
        return "DelayedRunner(" + name + ")";
    }
}
