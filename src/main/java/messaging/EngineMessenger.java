package messaging;

import java.nio.ByteBuffer;
import java.util.HashMap;

import channel.BinaryHandler;
import channel.Messenger;
import io.flutter.embedding.engine.FlutterJNI;

/** The messenger over the engine: keeps handlers by channel name and sends through the FlutterJNI. */
public class EngineMessenger implements Messenger {
    public final FlutterJNI jni;
    public final HashMap<String, BinaryHandler> handlers = new HashMap<>();

    public EngineMessenger(FlutterJNI jni) {
        this.jni = jni;
        jni.platform = this;
    }

    @Override
    public void setMessageHandler(String channel, BinaryHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReplyCallback callback) {
        ByteBuffer reply = jni.dispatchPlatformMessage(channel, message);
        if (callback != null) {
            callback.reply(reply);
        }
    }

    /** A message from Dart goes to the handler registered under its name; an unknown name gets an empty reply. */
    public void handleMessageFromDart(String channel, ByteBuffer message, BinaryReplyCallback reply) {
        BinaryHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }
}
