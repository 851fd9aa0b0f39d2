package callbacks;

import android.view.KeyEvent;
import app.plugin.PluginHost;
import keyboard.KeyResponder;

/** Counts the responders' answers for one event; if none handled it, the kind-7 host's onUnhandled runs once. */
public class KeyEventCallback {
    final PluginHost host;
    final KeyEvent event;
    int waiting;
    boolean handled;

    public KeyEventCallback(PluginHost host, KeyEvent event) {
        this.host = host;
        this.event = event;
        waiting = ((KeyResponder[]) host.first).length;
    }

    public void onAnswer(boolean handled) {
        this.handled |= handled;
        if (--waiting == 0 && !this.handled) {
            host.onUnhandled(event);
        }
    }
}
