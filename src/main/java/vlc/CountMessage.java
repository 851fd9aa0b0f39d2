package vlc;

import java.util.Arrays;
import java.util.List;

/** A player id and a count or length (codec type 133). */
public class CountMessage {
    public Long playerId;
    public Long value;

    public List<Object> toList() {
        return Arrays.asList(playerId, value);
    }

    public static CountMessage fromList(List<Object> list) {
        CountMessage message = new CountMessage();
        message.playerId = PlayerMessage.toLong(list.get(0));
        message.value = PlayerMessage.toLong(list.get(1));
        return message;
    }
}
