package async;

/** The producer side of {@link #task}. */
public class TaskSource {
    public final PendingTask task = new PendingTask();

    public void setResult(Object result) {
        task.complete(result);
    }

    public void setException(Exception exception) {
        task.completeExceptionally(exception);
    }
}
