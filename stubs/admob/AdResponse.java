/* Stand-in for the ads SDK's response info: the response id and the mediation adapter class name. */
package admob;

public class AdResponse {
    public final String responseId;
    public final String adapterClassName;

    public AdResponse(String responseId, String adapterClassName) {
        this.responseId = responseId;
        this.adapterClassName = adapterClassName;
    }
}
