/*
 * Wraps one list value for the codec; decoded instances get kind 12, and the constructor's flag is
 * ignored.
 */
package shared;

import java.util.Arrays;
import java.util.List;

/** A list reply (codec type 140). */
public class ListHolder {
    public List value;
    public int kind;

    public ListHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    public List<Object> toList() {
        return Arrays.asList(value);
    }

    public static ListHolder fromList(List<Object> list) {
        ListHolder holder = new ListHolder(12, false);
        // A first element that is not a List fails here with ClassCastException.
        holder.value = (List) list.get(0);
        return holder;
    }
}
