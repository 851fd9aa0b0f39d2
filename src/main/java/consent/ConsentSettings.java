package consent;

/** The parameters of a consent request, as CreateMessage.get() gives them. */
public class ConsentSettings {
}
