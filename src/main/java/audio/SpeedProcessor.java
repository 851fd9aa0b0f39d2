package audio;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

/** The speed and pitch change stage; kind 27 sets its state. */
public class SpeedProcessor implements AudioStage {
    public float speed;
    public float pitch;
    public AudioFormatInfo inputFormat;
    public AudioFormatInfo outputFormat;
    public AudioFormatInfo pendingInputFormat;
    public AudioFormatInfo pendingOutputFormat;
    public ByteBuffer buffer;
    public ShortBuffer shortBuffer;
    public ByteBuffer outputBuffer;
    public int pendingSampleRate;
}
