package collect;

import java.util.Arrays;
import java.util.List;

public class ListUtils {
    /** A fixed-size list view of the array. */
    public static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }
}
