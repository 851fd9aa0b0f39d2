package work;

import java.util.HashSet;
import java.util.Set;

/** The content URIs whose changes a work request waits for. */
public class ContentTriggers {
    public final Set<Object> triggers = new HashSet<>();
}
