package playback;

import android.media.AudioRouting;
import app.plugin.PluginHost;

/** Tells the kind-28 host's CapabilitiesReceiver (second) where its AudioTrack is routed now. */
public class RoutingListener implements AudioRouting.OnRoutingChangedListener {
    public final PluginHost host;

    public RoutingListener(PluginHost host) {
        this.host = host;
    }

    @Override
    public void onRoutingChanged(AudioRouting router) {
        ((CapabilitiesReceiver) host.second).onRoutedDevice(router.getRoutedDevice());
    }
}
