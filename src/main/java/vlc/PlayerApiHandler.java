package vlc;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.util.Log;
import android.util.LongSparseArray;

import app.plugin.PluginHost;
import com.google.android.gms.internal.ads.Sc;
import messages.CreateMessage;
import requests.StreamUrlMessage;

/**
 * One VlcPlayerApi channel; method is the number setUpVlcApi gives it. The answer is the pigeon list
 * [result], or [class name, message, stack] when the call throws.
 */
public class PlayerApiHandler implements Sc.Handler {
    final int method;
    final PluginHost api;

    public PlayerApiHandler(int method, PluginHost api) {
        this.method = method;
        this.api = api;
    }

    @Override
    public Object handle(Object message) {
        List arguments = (List) message;
        try {
            return Collections.singletonList(call(arguments == null || arguments.isEmpty() ? null : arguments.get(0)));
        } catch (Throwable e) {
            return Arrays.asList(e.getClass().getSimpleName(), e.getMessage(), Log.getStackTraceString(e));
        }
    }

    LongSparseArray<VlcPlayer> players() {
        return (LongSparseArray<VlcPlayer>) api.first;
    }

    Object call(Object m) {
        PluginHost a = api;
        PlayerMessage p = m instanceof PlayerMessage x ? x : null;
        LongMessage l = m instanceof LongMessage x ? x : null;
        Object r = null;
        switch (method) {
            case 0 -> {
                for (int i = 0; i < players().size(); i++) {
                    players().valueAt(i).dispose();
                }
                players().clear();
            }
            case 1 -> r = a.getSpuTracks(p);
            case 2 -> a.create((CreateMessage) m);
            case 3 -> a.setSpuTrack(l);
            case 4 -> r = a.getSpuTrack(p);
            case 5 -> a.setSpuDelay(l);
            case 6 -> r = a.getSpuDelay(p);
            case 7 -> a.addSubtitleTrack((SlaveMessage) m);
            case 8 -> r = a.getAudioTracksCount(p);
            case 9 -> r = a.getAudioTracks(p);
            case 10 -> a.setAudioTrack(l);
            case 11 -> a.seekTo(l);
            case 12 -> r = a.getAudioTrack(p);
            case 13 -> a.setAudioDelay(l);
            case 14 -> {
                players().get(p.playerId).dispose();
                players().remove(p.playerId);
            }
            case 15 -> r = a.getAudioDelay(p);
            case 16 -> a.addAudioTrack((SlaveMessage) m);
            case 17 -> r = a.getVideoTracksCount(p);
            case 18 -> r = a.getVideoTracks(p);
            case 19 -> a.setVideoTrack(l);
            case 20 -> r = a.getVideoTrack(p);
            case 21 -> a.setVideoScale((DoubleMessage) m);
            case 22 -> r = a.getPosition(p);
            case 23 -> r = a.getVideoScale(p);
            case 24 -> a.setVideoAspectRatio((StringMessage) m);
            case 25 -> r = a.getVideoAspectRatio(p);
            case 26 -> a.setStreamUrl((StreamUrlMessage) m);
            case 27 -> r = a.getAvailableRendererServices(p);
            case 28 -> a.startRendererScanning(p);
            case 29 -> a.stopRendererScanning(p);
        }
        return r;
    }
}
