package async;

import java.util.concurrent.CompletableFuture;

/** A result that arrives later; read it with {@code get(timeout, unit)}. Completed by its TaskSource. */
public class PendingTask extends CompletableFuture<Object> {
}
