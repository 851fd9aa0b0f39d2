/* Stand-in for androidx.lifecycle.ServiceLifecycleDispatcher.DispatchRunnable: hands its event to the registry once. */
package androidx.lifecycle;

public class J_2 implements Runnable {
    public final s_2 registry;
    public final j_2 event;
    public boolean wasExecuted;

    public J_2(s_2 registry, j_2 event) {
        this.registry = registry;
        this.event = event;
    }

    @Override
    public void run() {
        if (!wasExecuted) {
            registry.handleLifecycleEvent(event);
            wasExecuted = true;
        }
    }
}
