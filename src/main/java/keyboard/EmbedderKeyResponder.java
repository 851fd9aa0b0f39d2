package keyboard;

import android.view.KeyEvent;
import channel.Messenger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Sends each key to the engine on "flutter/keydata" as little-endian longs: character byte count,
 * timestamp (microseconds), type (0 down, 1 up, 2 repeat), physical key (scan code), logical key
 * (key code), then the character in UTF-8. A reply whose first byte is not 0 means handled.
 */
public class EmbedderKeyResponder implements KeyResponder {
    final Messenger messenger;

    public EmbedderKeyResponder(Messenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public void handleEvent(KeyEvent event, ResponseCallback callback) {
        int unicodeChar = event.getUnicodeChar();
        byte[] chars = unicodeChar > 0 ? new String(Character.toChars(unicodeChar)).getBytes(StandardCharsets.UTF_8) : new byte[0];
        int type = event.getAction() == KeyEvent.ACTION_UP ? 1 : event.getRepeatCount() > 0 ? 2 : 0;
        ByteBuffer packet = ByteBuffer.allocateDirect(40 + chars.length).order(ByteOrder.LITTLE_ENDIAN);
        packet.putLong(chars.length).putLong(event.getEventTime() * 1000).putLong(type)
                .putLong(event.getScanCode()).putLong(event.getKeyCode()).put(chars).flip();
        messenger.send("flutter/keydata", packet, reply -> callback.onKeyEventHandled(reply != null && reply.get() != 0));
    }
}
