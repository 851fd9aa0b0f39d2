/*
 * Queues tasks and submits them to the service one by one; each wrapper schedules the next task
 * when its own task finishes, even when it throws.
 */
package serial;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** Runs its tasks on the service one at a time, in the order given. */
public class SerialExecutor implements Executor {
    final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    final ExecutorService service;
    Runnable active;

    public SerialExecutor(ExecutorService service) {
        this.service = service;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(() -> {
            try {
                task.run();
            } finally {
                scheduleNext();
            }
        });
        // Starts the chain only when idle; otherwise the running task's finally block picks this
        // task up.
        if (active == null) {
            scheduleNext();
        }
    }

    synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            service.execute(active);
        }
    }
}
