/*
 * Starts HostActivity under Robolectric, adds a touchscreen feature to the package manager and
 * prints the channel names the messenger handles. It then sends an encoded getDeviceInfo call on
 * the device_info channel and checks the decoded reply's model against Build.MODEL.
 */
package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.FeatureInfo;
import java.nio.ByteBuffer;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calls.MethodInvocation;
import channel.MethodCodec;
import channel.StandardCodec;

/** The start: builds HostActivity and asks it for the device info, as Dart would. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        FeatureInfo touch = new FeatureInfo();
        touch.name = "android.hardware.touchscreen";
        shadowOf(activity.getPackageManager()).addSystemAvailableFeature(touch);
        System.out.println("Up, listening on " + activity.messenger.handlers.keySet());
        ByteBuffer reply = activity.flutterJNI.sendToPlatform("app.plugin/device_info",
                MethodCodec.DEFAULT.encodeMethodCall(new MethodInvocation("getDeviceInfo", null)));
        // A first reply byte of 0 marks a success envelope, and reading it moves the buffer on to
        // the encoded map that readValue decodes.
        assertEquals(0, reply.get());
        Map<?, ?> info = (Map<?, ?>) StandardCodec.INSTANCE.readValue(reply);
        System.out.println("getDeviceInfo: " + info);
        assertEquals(android.os.Build.MODEL, info.get("model"));
    }
}
