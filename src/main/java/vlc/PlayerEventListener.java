/*
 * Turns libVLC playing, paused and stopped events into maps holding the event name and the media
 * player's current time and length. It sends each map through the owning VlcPlayer's sink.
 */
package vlc;

import java.util.HashMap;

import org.videolan.libvlc.MediaPlayer;

/** Sends the MediaPlayer's playing, paused and stopped events to Dart while someone listens. */
public class PlayerEventListener implements MediaPlayer.EventListener {
    final VlcPlayer player;

    public PlayerEventListener(VlcPlayer player) {
        this.player = player;
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        String name = switch (event.type) {
            case MediaPlayer.Event.Playing -> "playing";
            case MediaPlayer.Event.Paused -> "paused";
            case MediaPlayer.Event.Stopped -> "stopped";
            default -> null;
        };
        // Other event types give a null name and are dropped, and so is every event while sink is
        // null, before onListen or after onCancel.
        if (name != null && player.sink != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("event", name);
            map.put("position", player.mediaPlayer.getTime());
            map.put("duration", player.mediaPlayer.getLength());
            player.sink.success(map);
        }
    }
}
