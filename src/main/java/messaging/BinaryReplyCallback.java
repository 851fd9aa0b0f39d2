package messaging;

import java.nio.ByteBuffer;

/** Receives the answer to a binary message; null is the empty reply. */
public interface BinaryReplyCallback {
    void reply(ByteBuffer reply);
}
