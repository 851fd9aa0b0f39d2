/*
 * Holds one work request's spec as mutable public fields: the no-argument constructor leaves id
 * and worker class null, and the other sets both. input and output start as the shared
 * WorkData.EMPTY and constraints as the shared WorkConstraints.NONE, so every spec that has not
 * replaced them holds the same instances.
 */
package workdb;

import work.WorkConstraints;
import work.WorkData;

/** A work request's spec; the defaults are those build() gives a fresh copy. */
public class WorkSpecRecord {
    public String id;
    public String workerClassName;
    public String inputMergerClassName;
    public int state = 1;
    public WorkData input = WorkData.EMPTY;
    public WorkData output = WorkData.EMPTY;
    public long initialDelay;
    public long intervalDuration;
    public long flexDuration;
    public WorkConstraints constraints = WorkConstraints.NONE;
    public int runAttemptCount;
    public int backoffPolicy = 1;
    public long backoffDelayDuration = 30000L;
    public long periodStartTime;
    public long minimumRetentionDuration;
    public long scheduleRequestedAt = -1L;
    public boolean expedited;
    public int outOfQuotaPolicy = 1;

    public WorkSpecRecord() {
    }

    public WorkSpecRecord(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }
}
