/* Stand-in for androidx.lifecycle.Lifecycle.Event: the lifecycle events. */
package androidx.lifecycle;

public enum j_2 {
    ON_CREATE(2), ON_START(3), ON_RESUME(4), ON_PAUSE(3), ON_STOP(2), ON_DESTROY(0);

    /** The state the event leads to, as s_2.state numbers it. */
    public final int target;

    j_2(int target) {
        this.target = target;
    }
}
