package media;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import vlc.PlayerMessage;

/** A player id and its subtitle tracks, number to name (codec type 135). */
public class TrackListMessage {
    public Long playerId;
    public Map entries;

    public List<Object> toList() {
        return Arrays.asList(playerId, entries);
    }

    public static TrackListMessage fromList(List<Object> list) {
        TrackListMessage message = new TrackListMessage();
        message.playerId = PlayerMessage.toLong(list.get(0));
        message.entries = (Map) list.get(1);
        return message;
    }
}
