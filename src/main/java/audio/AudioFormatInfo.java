package audio;

/** An audio format: sample rate, channel count and encoding; -1 for a value not set. */
public class AudioFormatInfo {
    public static final AudioFormatInfo NOT_SET = new AudioFormatInfo(-1, -1, -1);
    public final int sampleRate;
    public final int channelCount;
    public final int encoding;

    public AudioFormatInfo(int sampleRate, int channelCount, int encoding) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
    }
}
