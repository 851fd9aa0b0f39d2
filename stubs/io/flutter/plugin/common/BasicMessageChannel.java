/* Stand-in for Flutter's basic message channel: a named channel of codec-encoded messages. */
package io.flutter.plugin.common;

import channel.Messenger;
import channel.StandardCodec;

public class BasicMessageChannel {
    public final Messenger messenger;
    public final String name;
    public final StandardCodec codec;

    public BasicMessageChannel(Messenger messenger, String name, StandardCodec codec, Object taskQueue, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Decodes each message, lets the handler answer and encodes the answer; null unregisters. */
    public void setMessageHandler(MessageHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null
                : (message, reply) -> reply.reply(codec.encodeMessage(handler.handle(codec.decodeMessage(message)))));
    }

    public interface MessageHandler {
        Object handle(Object message);
    }
}
