/*
 * Drives the VlcPlayerApi pigeon channels of a HostActivity with StandardCodec messages and checks
 * the state of the resulting libvlc MediaPlayer objects. Players 1 and 2 are made by the
 * activity's player factory before each test, and create then sets up media, options and playback
 * on one of them. The helpers call, send and get wrap a message in the type a method takes, send
 * it on the platform channel and unwrap the reply. Replies are lists whose first element is the
 * result, and errors come back as three-element lists.
 */
package vlc;

import static org.junit.Assert.*;

import android.util.LongSparseArray;
import app.plugin.HostActivity;
import calls.MethodInvocation;
import channel.MethodCodec;
import channel.StandardCodec;
import java.util.*;
import messages.CreateMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import requests.StreamUrlMessage;
import shared.PairHolder;

@RunWith(RobolectricTestRunner.class)
public class VlcTest {
    HostActivity act = Robolectric.buildActivity(HostActivity.class).setup().get();
    StandardCodec codec = new StandardCodec();
    /**
     * The map from player id to VlcPlayer, read directly from the API holder so tests can reach
     * each player's MediaPlayer.
     */
    LongSparseArray players = (LongSparseArray) act.vlcApi.first;

    {
        // Registers players 1 and 2 before any message names them.
        act.playerFactory.create(act, 1);
        act.playerFactory.create(act, 2);
    }

    List call(String method, Object message) {
        // A pigeon message is a one-element list holding the encoded argument, and the decoded
        // reply is a list too.
        return (List) codec.decodeMessage(act.flutterJNI.sendToPlatform(
                "dev.flutter.pigeon.VlcPlayerApi." + method, codec.encodeMessage(Arrays.asList(message))));
    }

    /** Sends the fields as the message the method takes. */
    Object send(String method, Object... fields) {
        List<Object> l = Arrays.asList(fields);
        Object f = l.get(l.size() - 1);
        // The message type follows from the fields: one field makes a PlayerMessage and three a
        // SlaveMessage. Otherwise the last field picks Double, String or Long, so ("seekTo", 1L,
        // 5000L) becomes a LongMessage.
        return call(method, l.size() == 1 ? PlayerMessage.fromList(l) : l.size() == 3 ? SlaveMessage.fromList(l)
                : f instanceof Double ? DoubleMessage.fromList(l)
                : f instanceof String ? StringMessage.fromList(l) : LongMessage.fromList(l)).get(0);
    }

    Object get(String method, long id) throws Exception {
        Object r = send(method, id);
        Class<?> c = r.getClass();
        // Track results expose their data in an entries field, and all others in value.
        return c.getField(c.getSimpleName().startsWith("Track") ? "entries" : "value").get(r);
    }

    /** Dart's small ints arrive as Integer. */
    MediaPlayer create(int id, int type, String pkg, String uri, boolean autoPlay) {
        // The fields in order are id, libvlc options, source type, package, uri, autoplay and a
        // final integer.
        call("create", CreateMessage.fromList(Arrays.asList(id, List.of("-v"), type, pkg, uri, autoPlay, 2)));
        return ((VlcPlayer) players.get(id)).mediaPlayer;
    }

    MediaPlayer create(boolean autoPlay) {
        return create(1, 1, null, "http://h/v", autoPlay);
    }

    static Media media(MediaPlayer mp) {
        return (Media) mp.getMedia();
    }

    @Test
    public void createAndSetStreamUrlAndEvents() {
        // Listening on player 1's event channel first means the playing event from the create
        // below is sent. Player 2 gets no listener.
        act.flutterJNI.sendToPlatform("app.plugin/vlc/events_1",
                MethodCodec.DEFAULT.encodeMethodCall(new MethodInvocation("listen", null)));
        MediaPlayer one = create(true);
        assertTrue(one.isPlaying());
        assertEquals(List.of("-v"), one.libVLC.options);
        assertEquals(List.of(":avcodec-hw=any"), media(one).options);
        java.nio.ByteBuffer event = act.flutterJNI.sentTo("app.plugin/vlc/events_1").get(0);
        // A leading 0 marks a success envelope in the standard method codec, and the event map
        // follows it.
        assertEquals(0, event.get());
        assertEquals("playing", ((Map) codec.readValue(event)).get("event"));
        MediaPlayer two = create(2, 0, null, "a.mp4", false);
        assertFalse(two.isPlaying());
        // Type 0 resolves the path under the app's Flutter assets, while type 1 keeps the network
        // URL as given.
        assertEquals("file:///android_asset/flutter_assets/a.mp4", media(two).uri.toString());
        assertTrue(act.flutterJNI.sentTo("app.plugin/vlc/events_2").isEmpty());
        call("setStreamUrl", StreamUrlMessage.fromList(Arrays.asList(2, 0, "pk", "b.mp4", true, 1)));
        // A package prefixes the asset path with packages/pk. Only player 2's media is replaced,
        // and with autoplay true it starts playing.
        assertEquals("file:///android_asset/flutter_assets/packages/pk/b.mp4", media(two).uri.toString());
        assertEquals(List.of(":avcodec-hw=none"), media(two).options);
        assertTrue(two.isPlaying());
        assertEquals("http://h/v", media(one).uri.toString());
    }

    @Test
    public void playbackSeekDurationLoopingSnapshot() throws Exception {
        MediaPlayer mp = create(false);
        send("play", 1L);
        assertEquals(true, get("isPlaying", 1));
        assertNull(((TextResult) send("takeSnapshot", 1L)).text); // no drawn frame to copy
        send("pause", 1L);
        assertEquals(false, get("isPlaying", 1));
        send("play", 1L);
        send("stop", 1L);
        assertFalse(mp.isPlaying());
        assertEquals(true, get("isSeekable", 1));
        // Player 2, created only by the factory in this test, reports false.
        assertEquals(false, get("isSeekable", 2));
        send("seekTo", 1L, 5000L);
        assertEquals(5000L, get("position", 1));
        // The length set directly on the MediaPlayer is what duration reports.
        mp.length = 90000;
        assertEquals(90000L, get("duration", 1));
        call("setLooping", PairHolder.fromList(Arrays.asList(1, true)));
        // Looping appends --loop to the current media's options.
        assertEquals(List.of(":avcodec-hw=any", "--loop"), media(mp).options);
        // The call for player 2 still returns a one-element list, which is a success rather than
        // an error.
        assertEquals(1, call("setLooping", PairHolder.fromList(Arrays.asList(2, false))).size());
    }

    @Test
    public void volumeSpeedDelaysScaleAspect() throws Exception {
        create(true);
        send("setVolume", 1L, 150L);
        // Volume is clamped to 0..100, so 150 reads back as 100 and -5 as 0.
        assertEquals(100L, get("getVolume", 1));
        send("setVolume", 1L, -5L);
        assertEquals(0L, get("getVolume", 1));
        send("setPlaybackSpeed", 1L, 1.5);
        assertEquals(1.5, get("getPlaybackSpeed", 1));
        send("setSpuDelay", 1L, 300L);
        send("setAudioDelay", 1L, -200L);
        assertEquals(300L, get("getSpuDelay", 1));
        // Delays keep their sign, so the audio delay reads back negative.
        assertEquals(-200L, get("getAudioDelay", 1));
        send("setVideoScale", 1L, 0.5);
        send("setVideoAspectRatio", 1L, "16:9");
        assertEquals(0.5, get("getVideoScale", 1));
        assertEquals("16:9", get("getVideoAspectRatio", 1));
    }

    @Test
    public void tracks() throws Exception {
        MediaPlayer mp = create(false);
        send("addSubtitleTrack", 1L, "file:///s/en.srt", false);
        send("addSubtitleTrack", 1L, "file:///s/fr.srt", true);
        send("addAudioTrack", 1L, "file:///a/x.aac", true);
        assertEquals(2L, get("getSpuTracksCount", 1));
        // Subtitle tracks are keyed 0 and 1 in the order added and named by the file name in their
        // URI. The one added with true is the one selected.
        assertEquals(Map.of(0, "en.srt", 1, "fr.srt"), get("getSpuTracks", 1));
        assertEquals(1L, get("getSpuTrack", 1));
        send("setSpuTrack", 1L, 0L);
        send("setSpuTrack", 1L, 7L); // no such track: logged, selection kept
        assertEquals(0L, get("getSpuTrack", 1));
        send("setSpuTrack", 1L, -1L);
        assertEquals(-1L, get("getSpuTrack", 1));
        assertEquals(Map.of(0, "x.aac"), get("getAudioTracks", 1));
        assertEquals(0L, get("getAudioTrack", 1));
        assertEquals(0L, get("getVideoTracksCount", 1));
        send("setVideoTrack", 1L, 0L);
        // With no video tracks, the selection stays -1.
        assertEquals(-1L, get("getVideoTrack", 1));
        mp.tracks.add(new org.videolan.libvlc.interfaces.IMedia.Track(1, "video/2", "v"));
        send("setVideoTrack", 1L, 2L);
        // Once a track has been added, selecting 2 is kept.
        assertEquals(2L, get("getVideoTrack", 1));
    }

    @Test
    public void renderersAndRecording() throws Exception {
        MediaPlayer mp = create(true);
        assertEquals(List.of("microdns_renderer", "upnp_renderer"), get("getAvailableRendererServices", 1));
        send("startRendererScanning", 1L);
        // Scanning finds one "tv" device per service, keyed service/tv and labelled with the
        // service name in parentheses.
        assertEquals(Map.of("microdns_renderer/tv", "TV (microdns_renderer)", "upnp_renderer/tv", "TV (upnp_renderer)"),
                get("getRendererDevices", 1));
        send("castToRenderer", 1L, "upnp_renderer/tv");
        assertEquals("upnp_renderer/tv", mp.renderer.name);
        // An unknown key leaves no renderer set.
        send("castToRenderer", 1L, "nope");
        assertNull(mp.renderer);
        send("stopRendererScanning", 1L);
        // Stopping the scan drops the devices found.
        assertEquals(Map.of(), get("getRendererDevices", 1));
        assertEquals(true, ((shared.Holder) send("startRecording", 1L, "/rec")).value);
        assertEquals("/rec", mp.recordDirectory);
        // stopRecording reports true and clears the record directory.
        assertEquals(true, get("stopRecording", 1));
        assertNull(mp.recordDirectory);
    }

    @Test
    public void disposeAndInitialize() throws Exception {
        MediaPlayer one = create(true);
        VlcPlayer two = (VlcPlayer) players.get(2);
        send("dispose", 1L);
        assertTrue(one.released);
        List error = call("isPlaying", PlayerMessage.fromList(List.of(1L)));
        // After dispose, player 1 is gone, so the call fails with a three-element error list whose
        // code is NullPointerException. Player 2 still answers.
        assertEquals(List.of("NullPointerException", 3), List.of(error.get(0), error.size()));
        assertEquals(false, get("isPlaying", 2));
        call("initialize", null);
        // initialize disposes every remaining player and empties the map.
        assertTrue(two.disposed);
        assertEquals(0, players.size());
    }
}
