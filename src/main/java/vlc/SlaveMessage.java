/*
 * Packs a player id, a source URI and whether to select it into a three-element list and reads
 * them back by position; the id goes through PlayerMessage.toLong, so Integer input works too.
 */
package vlc;

import java.util.Arrays;
import java.util.List;

/** An extra subtitle or audio source for a player (codec type 132). */
public class SlaveMessage {
    public Long playerId;
    public String uri;
    public Boolean isSelected;

    public List<Object> toList() {
        return Arrays.asList(playerId, uri, isSelected);
    }

    public static SlaveMessage fromList(List<Object> list) {
        SlaveMessage message = new SlaveMessage();
        message.playerId = PlayerMessage.toLong(list.get(0));
        message.uri = (String) list.get(1);
        message.isSelected = (Boolean) list.get(2);
        return message;
    }
}
