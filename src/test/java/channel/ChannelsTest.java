/*
 * Drives the activity's channels from the Dart side through its FlutterJNI. It covers the standard
 * codec's byte layout and round trip, the event channel's listen, cancel and sink rules, volume
 * events, device info and accessibility actions. Method calls go through call as encoded
 * invocations, and open reads any reply or sent message as a value or an error pair.
 */
package channel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.media.AudioManager;
import app.plugin.HostActivity;
import app.plugin.PluginHost;
import calls.MethodInvocation;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge;
import java.nio.ByteBuffer;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own activity and its own
     * recorded traffic.
     */
    HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    FlutterJNI jni = activity.flutterJNI;
    StandardCodec codec = StandardCodec.INSTANCE;

    ByteBuffer call(String channel, String method, Object arguments) {
        return jni.sendToPlatform(channel, MethodCodec.DEFAULT.encodeMethodCall(new MethodInvocation(method, arguments)));
    }

    /** A success value, or an error's [code, message]. */
    Object open(ByteBuffer envelope) {
        // Byte 0 marks success; otherwise the error code and message are read and the details are
        // left unread.
        return envelope.get() == 0 ? codec.readValue(envelope) : Arrays.asList(codec.readValue(envelope), codec.readValue(envelope));
    }

    @Test
    public void flutterBytes() {
        List<Object> value = List.of(1, 2L, 0.5, "x".repeat(300));
        ByteBuffer message = codec.encodeMessage(value);
        byte[] head = new byte[36];
        // get fills head and moves the position, so rewind lets decodeMessage read from the start.
        message.get(head).rewind();
        assertArrayEquals(new byte[]{12, 4, 3, 1, 0, 0, 0, 4, 2, 0, 0, 0, 0, 0, 0, 0, 6, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, -32, 63, 7, -2, 44, 1}, head);
        assertEquals(value, codec.decodeMessage(message));
    }

    @Test
    public void eventChannel() {
        EventSinkImpl[] sink = new EventSinkImpl[1];
        int[] cancels = {0};
        new PluginHost(activity.messenger, "ev").setStreamHandler(new EventStreamHandler() {
            public void onListen(Object arguments, EventSinkImpl events) {
                if (arguments != null) throw new IllegalStateException("boom");
                sink[0] = events;
            }
            public void onCancel() {
                cancels[0]++;
            }
        });
        // Cancelling before any listen answers with this error.
        List<String> noStream = List.of("error", "No active stream to cancel");
        assertEquals(noStream, open(call("ev", "cancel", null)));
        assertNull(open(call("ev", "listen", null)));
        EventSinkImpl first = sink[0];
        first.success("a");
        // Listening again replaces the sink and cancels the first stream, which counts as the
        // first cancel.
        assertNull(open(call("ev", "listen", null)));
        // A value sent through the replaced sink never reaches the channel, as the sent list
        // shows.
        first.success("stale");
        sink[0].error("c", "m", 5);
        sink[0].endOfStream();
        assertNull(open(call("ev", "cancel", null)));
        // One cancel came from the second listen and one from the explicit cancel.
        assertEquals(2, cancels[0]);
        List<ByteBuffer> sent = jni.sentTo("ev");
        assertEquals("a", open(sent.get(0)));
        assertEquals(List.of("c", "m"), open(sent.get(1)));
        // endOfStream is sent as a null message.
        assertNull(sent.get(2));
        // An exception in onListen comes back as an error and leaves no stream, so the next cancel
        // fails again.
        assertEquals(List.of("error", "boom"), open(call("ev", "listen", 1)));
        assertEquals(noStream, open(call("ev", "cancel", null)));
        // An unknown method gets a null reply.
        assertNull(call("ev", "other", null));
    }

    @Test
    public void volume() {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        double max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        String channel = "app.plugin/volume";
        call(channel, "listen", null);
        // Without fetchInitialVolume, listening sends no volume.
        assertEquals(0, jni.sentTo(channel).size());
        call(channel, "listen", Map.of("fetchInitialVolume", true));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        Intent change = new Intent("android.media.VOLUME_CHANGED_ACTION");
        activity.sendBroadcast(change);
        shadowOf(activity.getMainLooper()).idle();
        List<ByteBuffer> sent = jni.sentTo(channel);
        assertEquals(2, sent.size());
        // Volumes go out as fractions of the maximum; with a maximum of 15 these would be 0.2 and
        // 0.4.
        assertEquals(3 / max, open(sent.get(0)));
        assertEquals(6 / max, open(sent.get(1)));
        call(channel, "cancel", null);
        // Cancelling unregisters the broadcast receiver.
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(change));
        // Cancelling a stream that never listened throws.
        assertThrows(IllegalStateException.class, () -> new PluginHost(activity, audio).onCancel());
    }

    @Test
    public void deviceInfo() {
        FeatureInfo camera = new FeatureInfo();
        camera.name = "android.hardware.camera";
        shadowOf(activity.getPackageManager()).addSystemAvailableFeature(camera);
        ShadowBuild.setHardware("ranchu");
        Map<?, ?> info = (Map<?, ?>) open(call("app.plugin/device_info", "getDeviceInfo", null));
        assertEquals(List.of("android.hardware.camera"), info.get("systemFeatures"));
        // With the hardware set to ranchu, the device is reported as not physical.
        assertEquals(false, info.get("isPhysicalDevice"));
        assertNull(call("app.plugin/device_info", "other", null));
    }

    @Test
    public void accessibility() {
        String channel = "flutter/accessibility";
        assertNull(jni.sendToPlatform(channel, codec.encodeMessage(Map.of("type", "TAP", "nodeId", 7))));
        jni.sendToPlatform(channel, codec.encodeMessage(Map.of("type", "SET_TEXT", "nodeId", 3, "data", "hi")));
        jni.sendToPlatform(channel, codec.encodeMessage(Map.of("type", "NONE", "nodeId", 1)));
        // The NONE message records no action, leaving only TAP and SET_TEXT.
        assertEquals(2, jni.semanticsActions.size());
        assertArrayEquals(new Object[]{7, AccessibilityBridge.Action.TAP, null}, jni.semanticsActions.get(0));
        assertArrayEquals(new Object[]{3, AccessibilityBridge.Action.SET_TEXT, "hi"}, jni.semanticsActions.get(1));
    }
}
