/*
 * Exercises consent storage, provider-built hosts and ad-event forwarding, all under Robolectric's
 * application and main looper. The first test drives PluginHost.handleAction with "write", "clear"
 * and an unknown action, then checks the default shared preferences. The second checks that the
 * providers handed to PluginHost are resolved into the objects it builds. The third registers an
 * ad on a HostActivity's ads host and decodes the method calls it sends to Dart on the ads
 * channel.
 */
package consent;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import ads.*;
import admob.AdResponse;
import android.app.Application;
import app.plugin.HostActivity;
import app.plugin.PluginHost;
import calls.MethodInvocation;
import channel.MethodCodec;
import java.nio.ByteBuffer;
import java.util.*;
import messages.CreateMessage;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void writesAndClearsKnownKeysWithTheirTypes() throws Exception {
        ConsentStorage storage = new ConsentStorage(app);
        PluginHost host = new PluginHost(app, storage, null, 0);
        // The JSON mixes each value type the writer stores with a key outside the known prefixes
        // ("other") and an array value. 5000000000 is past int range, so it must come back through
        // getLong.
        assertTrue(host.handleAction("write", new JSONObject("{IABTCF_i: 1, IABTCF_l: 5000000000, IABTCF_d: 0.5,"
                + " IABTCF_b: true, IABUSPrivacy_String: '1YN-', other: 'x', IABTCF_a: [1]}")));
        // Reads the package's default preferences file, which is where the writes land.
        var prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
        assertEquals(1, prefs.getInt("IABTCF_i", 0));
        assertEquals(5000000000L, prefs.getLong("IABTCF_l", 0));
        // 0.5 is exact as a float, so a zero delta is enough.
        assertEquals(0.5f, prefs.getFloat("IABTCF_d", 0), 0);
        assertTrue(prefs.getBoolean("IABTCF_b", false));
        assertEquals("1YN-", prefs.getString("IABUSPrivacy_String", null));
        assertFalse(prefs.contains("other") || prefs.contains("IABTCF_a"));
        // written_values lists only the five keys that were stored, not the skipped "other" and
        // array entries.
        assertEquals(new HashSet<>(asList("IABTCF_i", "IABTCF_l", "IABTCF_d", "IABTCF_b", "IABUSPrivacy_String")),
                storage.preferences.getStringSet("written_values", null));

        // The empty string names no stored key. The two real keys are removed, while IABTCF_b,
        // which is not listed, stays.
        assertTrue(host.handleAction("clear", new JSONObject("{keys: ['IABTCF_i', '', 'IABUSPrivacy_String']}")));
        assertFalse(prefs.contains("IABTCF_i") || prefs.contains("IABUSPrivacy_String"));
        assertTrue(prefs.contains("IABTCF_b"));
        // A clear with no keys still reports success, while an action the host does not know
        // returns false.
        assertTrue(host.handleAction("clear", new JSONObject()));
        assertFalse(host.handleAction("read", new JSONObject()));
    }

    @Test
    public void providersBuildHostAndInfo() {
        ConsentLoader loader = new ConsentLoader();
        ConsentStorage storage = new ConsentStorage(app);
        PluginHost inner = new PluginHost(null, null, null, 0);
        // Calling get() on a host built from three providers and kind 18 yields a new PluginHost.
        // Its kind is 22 and its fields hold each provider's object.
        PluginHost h = (PluginHost) new PluginHost(new LazyProvider(() -> loader), (HostFactory) () -> inner,
                new LazyProvider(() -> storage), 18).get();
        assertEquals(asList(22, loader, inner, storage), asList(h.kind, h.first, h.second, h.third));

        int[] asked = {0};
        ConsentSettings settings = new ConsentSettings();
        ConsentRequester requester = new ConsentRequester();
        // asked counts how often the storage supplier runs.
        PluginHost infos = new PluginHost(new LazyProvider(() -> { asked[0]++; return storage; }),
                new CreateMessage(settings), new LazyProvider(() -> requester), 0);
        ConsentInfo info = (ConsentInfo) infos.get();
        // Each get() builds a fresh ConsentInfo, yet the storage supplier has run only once across
        // both calls.
        assertNotSame(info, infos.get());
        assertEquals(1, asked[0]);
        assertEquals(asList(storage, settings, requester), asList(info.storage, info.settings, info.requester));
    }

    @Test
    public void adEventsReachDartOnTheMainLooper() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        PluginHost ads = activity.ads;
        ads.addAd(new AdHolder(), 7);
        // A second ad under the same id 7 is rejected.
        assertThrows(IllegalArgumentException.class, () -> ads.addAd(new AdHolder(), 7));
        ads.onAdLoaded(7, new AdResponse("r1", "x.Adapter"));
        ads.onAdFailedToLoad(7, new LoadAdFailure(3, "ads", "no fill"));
        ads.onAppEvent(7, "n", "d");
        ads.onRewardedAdUserEarnedReward(7, new EarnedReward(5, "coins"));
        // Events are posted to the main looper, so nothing reaches the channel until the looper is
        // idled.
        assertTrue(activity.flutterJNI.sentTo("app.plugin/ads").isEmpty());
        ShadowLooper.idleMainLooper();
        List<Map> e = new ArrayList<>();
        for (ByteBuffer b : activity.flutterJNI.sentTo("app.plugin/ads")) {
            MethodInvocation call = MethodCodec.DEFAULT.decodeMethodCall(b);
            assertEquals("onAdEvent", call.method);
            e.add((Map) call.arguments);
        }
        // There is one onAdEvent call per event, in the order raised. Each call carries adId and
        // eventName plus that event's own payload.
        assertEquals(4, e.size());
        assertEquals(asList(7, "onAdLoaded"), asList(e.get(0).get("adId"), e.get(0).get("eventName")));
        assertEquals(asList("r1", "x.Adapter"), ((ResponseDetails) e.get(0).get("responseInfo")).toList());
        assertEquals(asList(3, "ads", "no fill"), ((LoadAdFailure) e.get(1).get("loadAdError")).toList());
        assertEquals(asList("onAppEvent", "n", "d"), asList(e.get(2).get("eventName"), e.get(2).get("name"),
                e.get(2).get("data")));
        assertEquals(asList(5, "coins"), ((EarnedReward) e.get(3).get("rewardItem")).toList());
    }
}
