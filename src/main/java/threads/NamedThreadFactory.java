package threads;

import java.util.concurrent.ThreadFactory;

/** Names each new thread with the next number of counter. */
public class NamedThreadFactory implements ThreadFactory {
    public int counter;

    public NamedThreadFactory(int counter) {
        this.counter = counter;
    }

    @Override
    public synchronized Thread newThread(Runnable runnable) {
        return new Thread(runnable, "flutter-worker-" + counter++);
    }
}
