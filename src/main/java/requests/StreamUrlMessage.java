/*
 * Converts a player's new-source request to and from the positional list the codec carries, in the
 * order playerId, type, packageName, uri, autoPlay, hwAcc.
 */
package requests;

import java.util.Arrays;
import java.util.List;

import vlc.PlayerMessage;

/** Loads a new source into a player (codec type 138); type 0 is an asset. */
public class StreamUrlMessage {
    public Object playerId, type, packageName, uri, autoPlay, hwAcc;

    public List<Object> toList() {
        return Arrays.asList(playerId, type, packageName, uri, autoPlay, hwAcc);
    }

    public static StreamUrlMessage fromList(List<Object> list) {
        StreamUrlMessage message = new StreamUrlMessage();
        // Only the id, type and hwAcc are normalized through PlayerMessage.toLong; the other
        // entries stay as decoded.
        message.playerId = PlayerMessage.toLong(list.get(0));
        message.type = PlayerMessage.toLong(list.get(1));
        message.packageName = list.get(2);
        message.uri = list.get(3);
        message.autoPlay = list.get(4);
        message.hwAcc = PlayerMessage.toLong(list.get(5));
        return message;
    }
}
