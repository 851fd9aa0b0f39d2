package messages;

import java.util.Arrays;
import java.util.List;

import consent.ConsentSettings;
import vlc.PlayerMessage;

/**
 * Creates a player's libVLC objects and loads its source (codec type 137); type 0 is an asset. In the
 * consent role it carries the request's settings.
 */
public class CreateMessage {
    public Object playerId, options, type, packageName, uri, autoPlay, hwAcc;
    ConsentSettings settings;

    public CreateMessage() {
    }

    public CreateMessage(ConsentSettings settings) {
        this.settings = settings;
    }

    public ConsentSettings get() {
        return settings;
    }

    public List<Object> toList() {
        return Arrays.asList(playerId, options, type, packageName, uri, autoPlay, hwAcc);
    }

    public static CreateMessage fromList(List<Object> list) {
        CreateMessage message = new CreateMessage();
        message.playerId = PlayerMessage.toLong(list.get(0));
        message.options = list.get(1);
        message.type = PlayerMessage.toLong(list.get(2));
        message.packageName = list.get(3);
        message.uri = list.get(4);
        message.autoPlay = list.get(5);
        message.hwAcc = PlayerMessage.toLong(list.get(6));
        return message;
    }
}
