/* Stand-in for androidx.lifecycle.LifecycleOwner: whatever has a lifecycle (a service). */
package androidx.lifecycle;

public interface t_2 {
}
