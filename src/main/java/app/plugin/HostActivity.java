/*
 * Sets up the platform side in onCreate: a FlutterJNI, an EngineMessenger over it, and a HostView
 * shown as the content view, then PluginHost objects that register channels on the messenger.
 * Steps that read earlier fields must keep their order: vlcApi is built and filled before
 * setUpVlcApi and PlayerViewFactory receive it, and messenger exists before any channel is
 * registered.
 */
package app.plugin;

import java.util.HashMap;

import android.app.Activity;
import android.app.ActivityManager;
import android.media.AudioManager;
import android.os.Bundle;

import channel.MethodCallChannel;
import io.flutter.embedding.engine.FlutterJNI;
import keyboard.HostView;
import messaging.EngineMessenger;
import vlc.AssetPaths;
import vlc.PlayerViewFactory;

/** The start: makes the engine stand-in and its messenger, and registers every channel role on it. */
public class HostActivity extends Activity {
    public FlutterJNI flutterJNI;
    public EngineMessenger messenger;
    public HostView hostView;
    public PluginHost vlcApi;
    public PlayerViewFactory playerFactory;
    public PluginHost ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterJNI = new FlutterJNI();
        messenger = new EngineMessenger(flutterJNI);
        // The keyboard role: HostView makes the keyboard manager, fed by its key events.
        hostView = new HostView(this, messenger);
        setContentView(hostView);
        vlcApi = new PluginHost(5);
        // second and third are set before vlcApi is passed on below, so setUpVlcApi and the
        // factory see them.
        vlcApi.second = new AssetPaths();
        vlcApi.third = new AssetPaths();
        PluginHost.setUpVlcApi(messenger, vlcApi);
        playerFactory = new PlayerViewFactory(messenger, vlcApi);
        messenger.setMessageHandler("app.plugin/device_info", new MethodCallChannel(new PluginHost(
                getPackageManager(), getSystemService(ActivityManager.class), getContentResolver(), 19)));
        new PluginHost(messenger, "app.plugin/volume")
                .setStreamHandler(new PluginHost(this, getSystemService(AudioManager.class)));
        new PluginHost(messenger, flutterJNI);
        ads = new PluginHost(messenger, new HashMap<>(), "app.plugin/ads", 20);
    }
}
