/* Stand-in for WorkManager's OverwritingInputMerger: only its class name is used, as the spec's input merger. */
package androidx.work;

public final class OverwritingInputMerger {
}
