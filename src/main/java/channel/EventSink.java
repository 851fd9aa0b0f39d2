/*
 * Takes a stream's events, its errors and its end.
 */
package channel;

public interface EventSink {
    void success(Object event);

    void error(String code, String message, Object details);

    void endOfStream();
}
