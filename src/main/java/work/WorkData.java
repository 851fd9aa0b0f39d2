package work;

import java.util.HashMap;
import java.util.Map;

/** A work request's input or output values by key. */
public class WorkData {
    public static final WorkData EMPTY = new WorkData(Map.of());
    public final Map<String, Object> values;

    public WorkData(Map<String, Object> values) {
        this.values = values;
    }

    public WorkData(WorkData other) {
        this(new HashMap<>(other.values));
    }
}
