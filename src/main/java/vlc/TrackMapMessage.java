package vlc;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** A player id and a map, e.g. track number to name (codec type 134). */
public class TrackMapMessage {
    public Long playerId;
    public Map entries;

    public List<Object> toList() {
        return Arrays.asList(playerId, entries);
    }

    public static TrackMapMessage fromList(List<Object> list) {
        TrackMapMessage message = new TrackMapMessage();
        message.playerId = PlayerMessage.toLong(list.get(0));
        message.entries = (Map) list.get(1);
        return message;
    }
}
