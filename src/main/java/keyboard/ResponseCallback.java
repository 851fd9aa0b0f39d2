package keyboard;

/** One responder's answer for one event, passed on to the event's shared callback. */
public class ResponseCallback {
    public callbacks.KeyEventCallback target;
    public boolean completed;

    public void onKeyEventHandled(boolean handled) {
        if (completed) {
            throw new IllegalStateException("A key responder may answer only once");
        }
        completed = true;
        target.onAnswer(handled);
    }
}
