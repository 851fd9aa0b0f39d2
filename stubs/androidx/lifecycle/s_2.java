/* Stand-in for androidx.lifecycle.LifecycleRegistry: the lifecycle state of its owner. */
package androidx.lifecycle;

public class s_2 {
    public final t_2 owner;
    /** 0 destroyed, 1 initialized, 2 created, 3 started, 4 resumed. */
    public int state = 1;

    public s_2(t_2 owner) {
        this.owner = owner;
    }

    public void handleLifecycleEvent(j_2 event) {
        state = event.target;
    }
}
