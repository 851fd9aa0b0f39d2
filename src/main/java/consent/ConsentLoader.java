package consent;

/** Loads the consent form; the kind-22 host holds it. */
public class ConsentLoader {
}
