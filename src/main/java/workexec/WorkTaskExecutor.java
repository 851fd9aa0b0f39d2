/*
 * Gives callers a main-thread Executor and a way to run a Runnable in the background.
 */
package workexec;

import java.util.concurrent.Executor;

public interface WorkTaskExecutor {
    Executor getMainThreadExecutor();

    void executeOnBackground(Runnable runnable);
}
