package channel;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import calls.MethodInvocation;

/**
 * Flutter's standard method codec over StandardCodec.INSTANCE: a call is the method name, then the
 * arguments; a success envelope is byte 0 and the result; an error one is byte 1, code, message, details.
 */
public final class MethodCodec {
    public static final MethodCodec DEFAULT = new MethodCodec();

    private MethodCodec() {
    }

    public ByteBuffer encodeMethodCall(MethodInvocation call) {
        return encode(-1, call.method, call.arguments);
    }

    public MethodInvocation decodeMethodCall(ByteBuffer message) {
        Object method = StandardCodec.INSTANCE.readValue(message);
        return new MethodInvocation((String) method, StandardCodec.INSTANCE.readValue(message));
    }

    public ByteBuffer encodeSuccess(Object result) {
        return encode(0, result);
    }

    public ByteBuffer encodeError(Object details, String code, String message) {
        return encode(1, code, message, details);
    }

    /** An envelope byte below 0 writes none. */
    private static ByteBuffer encode(int envelope, Object... values) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (envelope >= 0) {
            stream.write(envelope);
        }
        for (Object value : values) {
            StandardCodec.INSTANCE.writeValue(stream, value);
        }
        return StandardCodec.wrap(stream);
    }
}
