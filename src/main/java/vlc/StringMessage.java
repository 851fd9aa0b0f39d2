/*
 * Packs a player id and a string into a two-element list and reads them back by position, with the
 * id turned into a Long.
 */
package vlc;

import java.util.Arrays;
import java.util.List;

/** A player id and a string (codec type 131). */
public class StringMessage {
    public Long playerId;
    public String value;

    public List<Object> toList() {
        return Arrays.asList(playerId, value);
    }

    public static StringMessage fromList(List<Object> list) {
        StringMessage message = new StringMessage();
        message.playerId = PlayerMessage.toLong(list.get(0));
        message.value = (String) list.get(1);
        return message;
    }
}
