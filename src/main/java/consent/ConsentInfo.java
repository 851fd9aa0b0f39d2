package consent;

/** The consent information built from its storage, request settings and requester. */
public class ConsentInfo {
    public final ConsentStorage storage;
    public final ConsentSettings settings;
    public final ConsentRequester requester;

    public ConsentInfo(ConsentStorage storage, ConsentSettings settings, ConsentRequester requester) {
        this.storage = storage;
        this.settings = settings;
        this.requester = requester;
    }
}
