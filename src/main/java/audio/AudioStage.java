package audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A stage of the audio chain (kind 27). */
public interface AudioStage {
    /** An empty direct buffer in native order, for stages that have no data yet. */
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());
}
