package consent;

/** The parameters of a consent request. */
public class ConsentSettings {
    public final boolean underAgeOfConsent;

    public ConsentSettings(boolean underAgeOfConsent) {
        this.underAgeOfConsent = underAgeOfConsent;
    }
}
