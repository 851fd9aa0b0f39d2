package vlc;

import org.videolan.libvlc.MediaPlayer;

import app.plugin.PluginHost;
import shared.PairHolder;

/** The VlcPlayerApi channels of setUpVlcApi's second numbering. */
public class PlayerApiExtraHandler extends PlayerApiHandler {
    public PlayerApiExtraHandler(int method, PluginHost api) {
        super(method, api);
    }

    @Override
    Object call(Object m) {
        PluginHost a = api;
        PlayerMessage p = m instanceof PlayerMessage x ? x : null;
        Object r = null;
        switch (method) {
            case 0 -> r = a.getRendererDevices(p);
            case 1 -> a.castToRenderer((StringMessage) m);
            case 2 -> r = a.startRecording((StringMessage) m);
            case 3 -> r = a.getDuration(p);
            case 4 -> r = a.stopRecording(p);
            case 5 -> a.play(p);
            case 6 -> a.pause(p);
            case 7 -> {
                MediaPlayer mediaPlayer = players().get(p.playerId).mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
            }
            case 8 -> r = a.isPlaying(p);
            case 9 -> r = a.isSeekable(p);
            case 10 -> a.setLooping((PairHolder) m);
            case 11 -> a.setVolume((LongMessage) m);
            case 12 -> r = a.getVolume(p);
            case 13 -> a.setPlaybackSpeed((DoubleMessage) m);
            case 14 -> r = a.getPlaybackSpeed(p);
            case 15 -> r = a.takeSnapshot(p);
            case 16 -> r = a.getSpuTracksCount(p);
        }
        return r;
    }
}
