/*
 * Carries a response ID and an adapter class name as a two-element list, built directly or from an
 * AdResponse; fromList reads the list in toList's order.
 */
package ads;

import admob.AdResponse;
import java.util.Arrays;
import java.util.List;

/** What a loaded ad's response tells Dart (codec byte 142). */
public class ResponseDetails {
    public final String responseId;
    public final String adapterClassName;

    public ResponseDetails(String responseId, String adapterClassName) {
        this.responseId = responseId;
        this.adapterClassName = adapterClassName;
    }

    /**
     * Copies the AdResponse's fields of the same names; a null response throws
     * NullPointerException.
     */
    public ResponseDetails(AdResponse response) {
        this(response.responseId, response.adapterClassName);
    }

    public List<Object> toList() {
        return Arrays.asList(responseId, adapterClassName);
    }

    public static ResponseDetails fromList(List<Object> list) {
        return new ResponseDetails((String) list.get(0), (String) list.get(1));
    }
}
