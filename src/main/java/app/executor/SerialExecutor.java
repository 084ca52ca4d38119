package app.executor;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * An {@link Executor} backed by an {@link ExecutorService}. Work passed to the submit methods
 * is chained so that it runs in order.
 */
public class SerialExecutor implements Executor {
    private final ExecutorService executor;

    private final Object lock = new Object();

    /** Tail of the chain of submitted {@link Task}s. */
    private Task tail = Tasks.forResult(null);

    SerialExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * The previous task is ignored, so its failure does not stop this runnable; continueWithTask
     * runs after completion whatever the outcome.
     */
    private static Task runAndReturn(Runnable r, Task before) {
        r.run();
        return Tasks.forResult(null);
    }

    /**
     * The callable must return a Task; later work waits until that task completes.
     */
    private static Task callAndReturn(Callable c, Task before) throws Exception {
        return (Task) c.call();
    }

    /** Gets the {@link ExecutorService} backing this {@link Executor}. */
    public ExecutorService getExecutor() {
        return executor;
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /** Runs the runnable after all earlier work; the returned task completes with null. */
    public Task submitRunnable(Runnable r) {
        // The lock keeps reading and replacing tail atomic, so each submission continues from the
        // previous one even when submitted from several threads.
        synchronized (lock) {
            return (tail = tail.continueWithTask(executor, task -> runAndReturn(r, task)));
        }
    }

    /** Runs the callable after all earlier work and continues with the task it returns. */
    public Task submitCallable(Callable c) {
        synchronized (lock) {
            return (tail = tail.continueWithTask(executor, task -> callAndReturn(c, task)));
        }
    }
}
