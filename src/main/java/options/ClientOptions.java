package options;

/** Options a kind-2 client is made with; the host keeps settings in third. */
public class ClientOptions {
    public Object settings;
}
