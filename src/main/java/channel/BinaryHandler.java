package channel;

import java.nio.ByteBuffer;

import messaging.BinaryReplyCallback;

/** Handles a binary message arriving on a channel and answers it through reply. */
public interface BinaryHandler {
    void onMessage(ByteBuffer message, BinaryReplyCallback reply);
}
