package channel;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import app.plugin.PluginHost;

/**
 * Sends a stream's events on its event channel, while it is the active sink of the kind-16 host
 * (first = handler, second = the active sink, third = the kind-17 channel: messenger, name, codec).
 */
public class EventSinkImpl implements EventSink {
    public final PluginHost host;

    public EventSinkImpl(PluginHost kind16Host) {
        host = kind16Host;
    }

    @Override
    public void success(Object event) {
        send(codec().encodeSuccess(event));
    }

    @Override
    public void error(String code, String message, Object details) {
        send(codec().encodeError(details, code, message));
    }

    /** The end of the stream is a null message. */
    @Override
    public void endOfStream() {
        send(null);
    }

    private MethodCodec codec() {
        return (MethodCodec) ((PluginHost) host.third).third;
    }

    private void send(ByteBuffer message) {
        PluginHost channel = (PluginHost) host.third;
        if (((AtomicReference<?>) host.second).get() == this) {
            ((Messenger) channel.first).send((String) channel.second, message);
        }
    }
}
