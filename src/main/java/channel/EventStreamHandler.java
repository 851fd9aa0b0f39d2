/*
 * onListen starts sending into the given sink; onCancel stops the stream.
 */
package channel;

public interface EventStreamHandler {
    void onListen(Object arguments, EventSinkImpl sink);

    void onCancel();
}
