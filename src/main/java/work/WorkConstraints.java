package work;

/** The conditions a work request waits for; network type 1 is "not required". */
public class WorkConstraints {
    public static final WorkConstraints NONE = new WorkConstraints(0);
    public final int kind;
    public int requiredNetworkType = 1;
    public boolean requiresCharging;
    public boolean requiresDeviceIdle;
    public boolean requiresBatteryNotLow;
    public boolean requiresStorageNotLow;
    public long triggerContentUpdateDelay = -1L;
    public long triggerMaxContentDelay = -1L;
    public ContentTriggers contentTriggers = new ContentTriggers();

    public WorkConstraints(int kind) {
        this.kind = kind;
    }
}
