/*
 * Holds an ad load error's code, domain and message, and converts it to and from the three-element
 * list the codec writes, in that order.
 */
package ads;

import java.util.Arrays;
import java.util.List;

/** Why an ad failed to load (codec byte 143). */
public class LoadAdFailure {
    public final int code;
    public final String domain;
    public final String message;

    public LoadAdFailure(int code, String domain, String message) {
        this.code = code;
        this.domain = domain;
        this.message = message;
    }

    public List<Object> toList() {
        return Arrays.asList(code, domain, message);
    }

    public static LoadAdFailure fromList(List<Object> list) {
        // The code is read as any Number, so a decoded Integer or Long both work.
        return new LoadAdFailure(((Number) list.get(0)).intValue(), (String) list.get(1), (String) list.get(2));
    }
}
