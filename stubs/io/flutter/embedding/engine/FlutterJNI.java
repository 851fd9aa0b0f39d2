/* Stand-in for Flutter's engine binding: carries platform messages both ways and records semantics actions. */
package io.flutter.embedding.engine;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

import io.flutter.view.AccessibilityBridge;
import messaging.EngineMessenger;

/** Tests and the launcher play Dart through it. */
public class FlutterJNI {
    public EngineMessenger platform;
    public final List<Object[]> semanticsActions = new ArrayList<>();
    private final HashMap<String, List<ByteBuffer>> sent = new HashMap<>();
    private final HashMap<String, Function<ByteBuffer, ByteBuffer>> dart = new HashMap<>();

    /** Plays Dart sending a message; returns the platform's reply if it came at once (null if empty or none). */
    public ByteBuffer sendToPlatform(String channel, ByteBuffer message) {
        ByteBuffer[] reply = new ByteBuffer[1];
        platform.handleMessageFromDart(channel, message, answer -> reply[0] = answer);
        return reply[0];
    }

    /** Plays Dart listening on a channel; its return value is the reply (null = empty). */
    public void setDartHandler(String channel, Function<ByteBuffer, ByteBuffer> handler) {
        dart.put(channel, handler);
    }

    /** Records a message the platform sends and answers it: Dart's handler, else an empty reply. */
    public ByteBuffer dispatchPlatformMessage(String channel, ByteBuffer message) {
        sent.computeIfAbsent(channel, name -> new ArrayList<>()).add(message);
        Function<ByteBuffer, ByteBuffer> handler = dart.get(channel);
        return handler == null ? null : handler.apply(view(message));
    }

    /** Every message the platform sent on the channel, in order. */
    public List<ByteBuffer> sentTo(String channel) {
        List<ByteBuffer> views = new ArrayList<>();
        for (ByteBuffer message : sent.getOrDefault(channel, List.of())) {
            views.add(view(message));
        }
        return views;
    }

    private static ByteBuffer view(ByteBuffer message) {
        return message == null ? null : message.asReadOnlyBuffer().rewind();
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action) {
        dispatchSemanticsAction(nodeId, action, null);
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action, Serializable args) {
        semanticsActions.add(new Object[]{nodeId, action, args});
    }
}
