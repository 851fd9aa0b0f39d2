/* Stand-in for an obfuscated basic message channel: a named channel of codec-encoded messages. */
package com.google.android.gms.internal.ads;

import channel.Messenger;
import channel.StandardCodec;

public class Sc {
    public final Messenger messenger;
    public final String name;
    public final StandardCodec codec;

    public Sc(Messenger messenger, String name, StandardCodec codec, Object taskQueue, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Decodes each message, lets the handler answer and encodes the answer; null unregisters. */
    public void n(Handler handler) {
        messenger.setMessageHandler(name, handler == null ? null
                : (message, reply) -> reply.reply(codec.encodeMessage(handler.handle(codec.decodeMessage(message)))));
    }

    public interface Handler {
        Object handle(Object message);
    }
}
