package consent;

/** Requests the consent information; ConsentInfo holds it. */
public class ConsentRequester {
}
