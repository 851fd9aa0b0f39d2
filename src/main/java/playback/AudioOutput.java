package playback;

/** An audio output (kind 29); counts the times its track asked for more data. */
public class AudioOutput {
    public int dataRequests;

    public void onDataRequest() {
        dataRequests++;
    }
}
