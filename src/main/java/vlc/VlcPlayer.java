package vlc;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.net.Uri;

import app.plugin.PluginHost;
import channel.EventSinkImpl;
import channel.EventStreamHandler;
import channel.Messenger;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;

/**
 * One VLC platform view's player. Its events go to Dart on "app.plugin/vlc/events_<viewId>" through
 * the sink of whoever listens there.
 */
public class VlcPlayer implements EventStreamHandler {
    public Context context;
    public VlcTextureView textureView;
    public Object textureEntry;
    public LibVLC libVLC;
    public MediaPlayer mediaPlayer;
    public List<String> options;
    public ArrayList rendererDiscoverers, rendererItems;
    public boolean disposed;
    public String tag = "VlcPlayer";
    public PluginHost events;
    public EventSinkImpl sink;

    public VlcPlayer(Context context, Messenger messenger, int viewId) {
        this.context = context;
        textureView = new VlcTextureView(context);
        events = new PluginHost(messenger, "app.plugin/vlc/events_" + viewId);
        events.setStreamHandler(this);
    }

    @Override
    public void onListen(Object arguments, EventSinkImpl sink) {
        this.sink = sink;
    }

    @Override
    public void onCancel() {
        sink = null;
    }

    public int getSpuTrack() {
        return selectedTrack(2);
    }

    public int getAudioTrack() {
        return selectedTrack(0);
    }

    /** The number in the selected track's id ("spu/3" gives 3), -1 for none. */
    int selectedTrack(int type) {
        IMedia.Track track = mediaPlayer == null ? null : mediaPlayer.getSelectedTrack(type);
        return track == null ? -1 : Integer.parseInt(track.id.replaceAll("\\D", ""));
    }

    /**
     * Assets load from the app's assets (an AssetManager path under file:///android_asset/). hwAcc:
     * 0 automatic (libVLC's default), 1 software only, 2 and 3 hardware decoding.
     */
    public void setStreamUrl(String uri, boolean isAsset, boolean autoPlay, long hwAcc) {
        Media media = new Media(libVLC, Uri.parse(isAsset ? "file:///android_asset/" + uri : uri));
        if (hwAcc != 0) {
            media.addOption(hwAcc == 1 ? ":avcodec-hw=none" : ":avcodec-hw=any");
        }
        mediaPlayer.setMedia(media);
        if (autoPlay) {
            mediaPlayer.play();
        }
    }

    public void dispose() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            libVLC.release();
        }
        events.setStreamHandler(null);
        disposed = true;
    }
}
