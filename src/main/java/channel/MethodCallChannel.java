/*
 * Decodes each binary message with MethodCodec.DEFAULT into a MethodInvocation, hands it to the
 * handler, and encodes whatever the handler answers as the binary reply.
 */
package channel;

import java.nio.ByteBuffer;

import calls.MethodInvocation;
import messaging.BinaryReplyCallback;
import results.CallResult;

/** Binds a CallHandler to a channel: decodes each method call and encodes the handler's answer. */
public class MethodCallChannel implements BinaryHandler {
    public final CallHandler handler;

    public MethodCallChannel(CallHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onMessage(ByteBuffer message, BinaryReplyCallback reply) {
        MethodCodec codec = MethodCodec.DEFAULT;
        // Reads the method name, then the arguments; a malformed message throws here, before the
        // handler runs.
        MethodInvocation call = codec.decodeMethodCall(message);
        // Each call gets its own CallResult bound to this message's reply.
        handler.onMethodCall(call, new CallResult() {
            @Override
            public void success(Object result) {
                reply.reply(codec.encodeSuccess(result));
            }

            @Override
            public void error(String code, String message, Object details) {
                // encodeError takes details first, then code and message.
                reply.reply(codec.encodeError(details, code, message));
            }

            /** Not implemented is the empty reply. */
            @Override
            public void notImplemented() {
                reply.reply(null);
            }
        });
    }
}
