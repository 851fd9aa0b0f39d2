package vlc;

import java.util.Arrays;
import java.util.List;

/** A pigeon message naming a player (codec type 128). */
public class PlayerMessage {
    public Long playerId;

    public List<Object> toList() {
        return Arrays.asList(playerId);
    }

    public static PlayerMessage fromList(List<Object> list) {
        PlayerMessage message = new PlayerMessage();
        message.playerId = toLong(list.get(0));
        return message;
    }

    /** Dart's small ints arrive as Integer; the Long fields take either. */
    public static Long toLong(Object number) {
        return number == null ? null : ((Number) number).longValue();
    }
}
