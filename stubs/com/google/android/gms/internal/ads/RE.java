/* Stand-in for the kind-29 stream event callback: tells the host's AudioOutput its track requested data. */
package com.google.android.gms.internal.ads;

import android.media.AudioTrack;
import app.plugin.PluginHost;
import playback.AudioOutput;

public class RE extends AudioTrack.StreamEventCallback {
    public final PluginHost host;

    /** kind 1 is the stream event callback, the only one. */
    public RE(PluginHost host, int kind) {
        this.host = host;
    }

    @Override
    public void onDataRequest(AudioTrack track, int sizeInFrames) {
        ((AudioOutput) host.third).onDataRequest();
    }
}
