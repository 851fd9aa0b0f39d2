package shared;

import java.util.Arrays;
import java.util.List;

import android.view.KeyEvent;

import handlers.ChannelHandler;
import keyboard.KeyResponder;
import keyboard.ResponseCallback;

/**
 * Two values: the looping message (codec type 141: first = player id, second = looping), or, made
 * with a ChannelHandler in first, the keyboard's channel responder.
 */
public class PairHolder implements KeyResponder {
    public Object first, second;

    public PairHolder() {
    }

    public PairHolder(ChannelHandler channel) {
        first = channel;
    }

    @Override
    public void handleEvent(KeyEvent event, ResponseCallback callback) {
        ((ChannelHandler) first).sendKeyEvent(event, callback);
    }

    public List<Object> toList() {
        return Arrays.asList(first, second);
    }

    public static PairHolder fromList(List<Object> list) {
        PairHolder pair = new PairHolder();
        pair.first = vlc.PlayerMessage.toLong(list.get(0));
        pair.second = list.get(1);
        return pair;
    }
}
