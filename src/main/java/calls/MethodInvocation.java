package calls;

/** A method call: its name and its arguments. */
public class MethodInvocation {
    public final Object method;
    public final Object arguments;

    public MethodInvocation(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
