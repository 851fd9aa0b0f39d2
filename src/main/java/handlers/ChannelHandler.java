package handlers;

import android.util.Log;
import android.view.KeyEvent;
import app.plugin.PluginHost;
import channel.Messenger;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.view.AccessibilityBridge;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Map;
import keyboard.ResponseCallback;
import org.json.JSONException;
import org.json.JSONObject;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Two roles. With a messenger: the key event channel, JSON on "flutter/keyevent". With a kind-14
 * host (kind 21): the "flutter/accessibility" handler, passing each {type, nodeId, data?} map on
 * as a semantics action named by type.
 */
public class ChannelHandler implements BasicMessageChannel.MessageHandler {
    Messenger messenger;
    PluginHost host;

    public ChannelHandler(Messenger messenger) {
        this.messenger = messenger;
    }

    public ChannelHandler(PluginHost host, int kind) {
        this.host = host;
    }

    /** Answers through callback whether Dart's reply {"handled": bool} says handled; an empty reply does not. */
    public void sendKeyEvent(KeyEvent event, ResponseCallback callback) {
        String json = new JSONObject(Map.of("type", event.getAction() == KeyEvent.ACTION_UP ? "keyup" : "keydown",
                "keymap", "android", "keyCode", event.getKeyCode(), "scanCode", event.getScanCode(),
                "metaState", event.getMetaState(), "codePoint", event.getUnicodeChar(),
                "repeatCount", event.getRepeatCount())).toString();
        messenger.send("flutter/keyevent", ByteBuffer.wrap(json.getBytes(UTF_8)), reply -> {
            boolean handled = false;
            try {
                handled = reply != null && new JSONObject(UTF_8.decode(reply).toString()).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Bad key event reply", e);
            }
            callback.onKeyEventHandled(handled);
        });
    }

    @Override
    public Object handle(Object message) {
        Map map = (Map) message;
        for (AccessibilityBridge.Action action : AccessibilityBridge.Action.values()) {
            if (action.name().equals(map.get("type"))) {
                int nodeId = ((Number) map.get("nodeId")).intValue();
                Object data = map.get("data");
                if (data == null) {
                    host.dispatchSemanticsAction(nodeId, action);
                } else {
                    host.dispatchSemanticsAction(nodeId, action, (Serializable) data);
                }
            }
        }
        return null;
    }
}
