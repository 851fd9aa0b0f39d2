/*
 * Sends one decoded channel message to the player API method picked by the method number given at
 * construction. It returns that method's result, or null for the calls that return nothing.
 */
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
    Object call(Object message) {
        // A payload that is not a PlayerMessage leaves player null; the cases that use player
        // expect a PlayerMessage, and the others cast message to their own type.
        PlayerMessage player = message instanceof PlayerMessage playerMessage ? playerMessage : null;
        Object result = null;
        switch (method) {
            case 0 -> result = api.getRendererDevices(player);
            case 1 -> api.castToRenderer((StringMessage) message);
            case 2 -> result = api.startRecording((StringMessage) message);
            case 3 -> result = api.getDuration(player);
            case 4 -> result = api.stopRecording(player);
            case 5 -> api.play(player);
            case 6 -> api.pause(player);
            case 7 -> {
                // Stop goes straight to the stored libVLC player instead of through api; a player
                // without a MediaPlayer is left alone.
                MediaPlayer mediaPlayer = players().get(player.playerId).mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
            }
            case 8 -> result = api.isPlaying(player);
            case 9 -> result = api.isSeekable(player);
            case 10 -> api.setLooping((PairHolder) message);
            case 11 -> api.setVolume((LongMessage) message);
            case 12 -> result = api.getVolume(player);
            case 13 -> api.setPlaybackSpeed((DoubleMessage) message);
            case 14 -> result = api.getPlaybackSpeed(player);
            case 15 -> result = api.takeSnapshot(player);
            case 16 -> result = api.getSpuTracksCount(player);
        }
        // An unmatched method number matches no case and returns null.
        return result;
    }
}
