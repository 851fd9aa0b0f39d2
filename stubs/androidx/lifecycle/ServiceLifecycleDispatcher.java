/*
 * Stand-in for the runnable of androidx.lifecycle.ServiceLifecycleDispatcher (served only as an AAR); the dispatcher's
 * own work is PluginHost's kind 23.
 */
package androidx.lifecycle;

public class ServiceLifecycleDispatcher {
    /** Hands its event to the registry once. */
    public static class DispatchRunnable implements Runnable {
        public final LifecycleRegistry registry;
        public final Lifecycle.Event event;
        public boolean wasExecuted;

        public DispatchRunnable(LifecycleRegistry registry, Lifecycle.Event event) {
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
}
