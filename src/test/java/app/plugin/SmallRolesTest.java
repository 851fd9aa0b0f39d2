/*
 * Checks four small PluginHost roles under Robolectric. Window layout changes must reach only the
 * matching activity's listeners, and only on a new state. Posted lifecycle events must run once
 * and in order. The shared engine loader must be built once with its executor and config, and the
 * audio stages, routing callback and stream callback must be wired up.
 */
package app.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.AudioDeviceInfo;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.*;
import audio.*;
import config.ConfigHolder;
import extension.*;
import java.util.*;
import java.util.concurrent.ExecutorService;
import layout.WindowLayoutState;
import loader.EngineLoader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import playback.*;
import shared.Holder;

@RunWith(RobolectricTestRunner.class)
public class SmallRolesTest {
    @Test
    public void layoutChangeCallsOnlyThatActivitysListenersOnce() {
        Activity a = new Activity();
        WindowLayoutTracker tracker = new WindowLayoutTracker();
        List<WindowLayoutState> seenA = new ArrayList<>();
        tracker.listeners.add(new LayoutListenerEntry(a, seenA::add));
        // The entry for a different activity fails the test if it is ever called.
        tracker.listeners.add(new LayoutListenerEntry(new Activity(), s -> fail()));
        Holder holder = new Holder(0);
        holder.value = tracker;
        PluginHost host = new PluginHost(holder);
        host.onWindowLayoutChanged(a, new WindowLayoutState(List.of("fold")));
        host.onWindowLayoutChanged(a, new WindowLayoutState(List.of("fold")));
        // Two equal states in a row are delivered once.
        assertEquals(1, seenA.size());
        host.onWindowLayoutChanged(a, new WindowLayoutState(List.of()));
        // A different state is delivered, and the entry keeps the delivered object as lastInfo.
        assertSame(seenA.get(1), tracker.listeners.get(0).lastInfo);
    }

    @Test
    public void lifecycleEventsReachRegistryOnceInOrder() {
        PluginHost host = new PluginHost((LifecycleOwner) () -> null);
        LifecycleRegistry registry = (LifecycleRegistry) host.first;
        host.postDispatchRunnable(Lifecycle.Event.ON_CREATE);
        // Posting only queues the event, so the registry stays INITIALIZED.
        assertEquals(Lifecycle.State.INITIALIZED, registry.state);
        host.postDispatchRunnable(Lifecycle.Event.ON_START);
        // Posting the next event brings the registry to CREATED, while ON_START itself waits for
        // the looper.
        assertEquals(Lifecycle.State.CREATED, registry.state);
        // ON_START is queued ahead of the already run ON_CREATE, which must not run again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Lifecycle.State.STARTED, registry.state);
    }

    @Test
    public void engineLoaderIsMadeOnce() throws Exception {
        // Clearing sharedInstance makes getInstance build a new host instead of returning one from
        // an earlier test.
        PluginHost.sharedInstance = null;
        PluginHost host = PluginHost.getInstance();
        EngineLoader loader = (EngineLoader) host.first;
        assertSame(host.third, loader.executorService);
        assertNotNull(loader.flutterJNI);
        assertEquals(17, ((ConfigHolder) host.second).kind);
        // The executor runs tasks on a thread named flutter-worker-0.
        assertEquals("flutter-worker-0",
                ((ExecutorService) host.third).submit(() -> Thread.currentThread().getName()).get());
        assertSame(host, PluginHost.getInstance());
    }

    @Test
    public void audioChainRoutingAndStreamEvents() {
        AudioStage given = new AudioStage() {};
        // The given stage stays first, followed by a SilenceSkipper and a SpeedProcessor.
        AudioStage[] stages = (AudioStage[]) new PluginHost(new AudioStage[] {given}).first;
        assertSame(given, stages[0]);
        assertTrue(stages[1] instanceof SilenceSkipper);
        SpeedProcessor speed = (SpeedProcessor) stages[2];
        // On a fresh SpeedProcessor, speed times pitch is exactly 1 and no output format is set
        // yet.
        assertEquals(1f, speed.speed * speed.pitch, 0f);
        assertSame(AudioFormatInfo.NOT_SET, speed.pendingOutputFormat);

        AudioTrack track = new AudioTrack.Builder().build();
        CapabilitiesReceiver receiver = new CapabilitiesReceiver();
        new PluginHost(track, receiver);
        AudioDeviceInfo device = AudioDeviceInfoBuilder.newBuilder()
                .setType(AudioDeviceInfo.TYPE_WIRED_HEADPHONES).build();
        ShadowAudioTrack.setRoutedDevice(device);
        // The routed device reaches the receiver only once the main looper runs its queue.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(device, receiver.routedDevice);

        AudioOutput output = new AudioOutput();
        PluginHost out = new PluginHost(output);
        assertSame(Looper.myLooper(), ((Handler) out.first).getLooper());
        ((StreamEventCallback) out.second).onDataRequest(track, 64);
        assertEquals(1, output.dataRequests);
    }
}
