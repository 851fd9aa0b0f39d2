package playback;

import android.media.AudioTrack;
import app.plugin.PluginHost;

/** The kind-29 host's stream event callback: tells the host's AudioOutput that its track requested data. */
public class StreamEventCallback extends AudioTrack.StreamEventCallback {
    public final PluginHost host;

    /** kind 1 is the stream event callback, the only one. */
    public StreamEventCallback(PluginHost host, int kind) {
        this.host = host;
    }

    @Override
    public void onDataRequest(AudioTrack track, int sizeInFrames) {
        ((AudioOutput) host.third).onDataRequest();
    }
}
