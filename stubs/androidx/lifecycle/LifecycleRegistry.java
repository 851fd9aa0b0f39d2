/* Stand-in for androidx.lifecycle.LifecycleRegistry (served only as an AAR): the lifecycle state of its owner. */
package androidx.lifecycle;

public class LifecycleRegistry {
    public final LifecycleOwner owner;
    public Lifecycle.State state = Lifecycle.State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void handleLifecycleEvent(Lifecycle.Event event) {
        state = event.getTargetState();
    }
}
