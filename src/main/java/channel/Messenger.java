package channel;

import java.nio.ByteBuffer;

import messaging.BinaryReplyCallback;

/** Carries binary messages between the platform and Dart, by channel name. */
public interface Messenger {
    /** A null handler unregisters the channel. */
    void setMessageHandler(String channel, BinaryHandler handler);

    void send(String channel, ByteBuffer message);

    /** An empty reply calls callback.reply(null). */
    void send(String channel, ByteBuffer message, BinaryReplyCallback callback);
}
