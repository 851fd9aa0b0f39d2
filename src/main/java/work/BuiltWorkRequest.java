package work;

import java.util.Set;
import java.util.UUID;
import workdb.WorkSpecRecord;

/** What build() returns: the request's id, spec and tags. */
public class BuiltWorkRequest {
    public UUID id;
    public WorkSpecRecord workSpec;
    public Set<String> tags;
}
