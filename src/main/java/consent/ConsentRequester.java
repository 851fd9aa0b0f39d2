package consent;

import java.util.concurrent.Executor;

/** Requests the consent information; holds the executor it runs the request on. */
public class ConsentRequester {
    public final Executor executor;

    public ConsentRequester(Executor executor) {
        this.executor = executor;
    }
}
