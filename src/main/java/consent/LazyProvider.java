package consent;

/** Asks its provider once, on the first get(), and returns that instance from then on. */
public class LazyProvider implements InstanceProvider {
    private static final Object UNSET = new Object();
    private volatile InstanceProvider provider;
    private volatile Object instance = UNSET;

    public LazyProvider(InstanceProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return result;
    }
}
