/*
 * Serves one numbered VlcPlayer call from Dart: handle takes the first argument, call switches on
 * method to the matching PluginHost operation or works on the player array itself, and handle
 * wraps the outcome as a reply list. The array comes from api.first through players() and holds
 * each VlcPlayer by id, so disposal and removal happen here.
 */
package vlc;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.util.Log;
import android.util.LongSparseArray;

import app.plugin.PluginHost;
import io.flutter.plugin.common.BasicMessageChannel;
import messages.CreateMessage;
import requests.StreamUrlMessage;

/**
 * One VlcPlayerApi channel; method is the number setUpVlcApi gives it. The answer is the pigeon list
 * [result], or [class name, message, stack] when the call throws.
 */
public class PlayerApiHandler implements BasicMessageChannel.MessageHandler {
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
            // A null or empty argument list becomes a null message, so the argument-free call 0
            // still runs; every result, null included, goes back as [result].
            return Collections.singletonList(call(arguments == null || arguments.isEmpty() ? null : arguments.get(0)));
        } catch (Throwable e) {
            // Catching Throwable turns any failure into the error list, such as a
            // ClassCastException from a message of the wrong type.
            return Arrays.asList(e.getClass().getSimpleName(), e.getMessage(), Log.getStackTraceString(e));
        }
    }

    LongSparseArray<VlcPlayer> players() {
        return (LongSparseArray<VlcPlayer>) api.first;
    }

    Object call(Object message) {
        // For a message of another type, these pattern matches leave player or value null rather
        // than throwing.
        PlayerMessage player = message instanceof PlayerMessage playerMessage ? playerMessage : null;
        LongMessage value = message instanceof LongMessage longMessage ? longMessage : null;
        Object result = null;
        switch (method) {
            // Disposes each player in index order, then empties the array in one step.
            case 0 -> {
                for (int i = 0; i < players().size(); i++) {
                    players().valueAt(i).dispose();
                }
                players().clear();
            }
            case 1 -> result = api.getSpuTracks(player);
            case 2 -> api.create((CreateMessage) message);
            case 3 -> api.setSpuTrack(value);
            case 4 -> result = api.getSpuTrack(player);
            case 5 -> api.setSpuDelay(value);
            case 6 -> result = api.getSpuDelay(player);
            case 7 -> api.addSubtitleTrack((SlaveMessage) message);
            case 8 -> result = api.getAudioTracksCount(player);
            case 9 -> result = api.getAudioTracks(player);
            case 10 -> api.setAudioTrack(value);
            case 11 -> api.seekTo(value);
            case 12 -> result = api.getAudioTrack(player);
            case 13 -> api.setAudioDelay(value);
            case 14 -> {
                // For an id with no entry, get returns null and dispose throws, which handle sends
                // back as an error.
                players().get(player.playerId).dispose();
                players().remove(player.playerId);
            }
            case 15 -> result = api.getAudioDelay(player);
            case 16 -> api.addAudioTrack((SlaveMessage) message);
            case 17 -> result = api.getVideoTracksCount(player);
            case 18 -> result = api.getVideoTracks(player);
            case 19 -> api.setVideoTrack(value);
            case 20 -> result = api.getVideoTrack(player);
            case 21 -> api.setVideoScale((DoubleMessage) message);
            case 22 -> result = api.getPosition(player);
            case 23 -> result = api.getVideoScale(player);
            case 24 -> api.setVideoAspectRatio((StringMessage) message);
            case 25 -> result = api.getVideoAspectRatio(player);
            case 26 -> api.setStreamUrl((StreamUrlMessage) message);
            case 27 -> result = api.getAvailableRendererServices(player);
            case 28 -> api.startRendererScanning(player);
            case 29 -> api.stopRendererScanning(player);
        }
        // A method number outside 0 to 29 matches no case and answers [null].
        return result;
    }
}
