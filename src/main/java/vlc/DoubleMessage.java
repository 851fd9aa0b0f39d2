package vlc;

import java.util.Arrays;
import java.util.List;

/** A player id and a number (codec type 130); kind says which reply PluginHost made it for (-1 decoded). */
public class DoubleMessage {
    public Long playerId;
    public Double value;
    public int kind;

    public DoubleMessage(int kind) {
        this.kind = kind;
    }

    public List<Object> toList() {
        return Arrays.asList(playerId, value);
    }

    public static DoubleMessage fromList(List<Object> list) {
        DoubleMessage message = new DoubleMessage(-1);
        message.playerId = PlayerMessage.toLong(list.get(0));
        message.value = (Double) list.get(1);
        return message;
    }
}
