package vlc;

import java.util.Arrays;
import java.util.List;

/** A player id and a whole number (codec type 129); kind says which reply PluginHost made it for (-1 decoded). */
public class LongMessage {
    public Long playerId;
    public Long value;
    public int kind;

    public LongMessage(int kind) {
        this.kind = kind;
    }

    public List<Object> toList() {
        return Arrays.asList(playerId, value);
    }

    public static LongMessage fromList(List<Object> list) {
        LongMessage message = new LongMessage(-1);
        message.playerId = PlayerMessage.toLong(list.get(0));
        message.value = PlayerMessage.toLong(list.get(1));
        return message;
    }
}
