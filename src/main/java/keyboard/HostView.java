/*
 * A focusable view that gives the engine's messenger to the keyboard manager and offers each key
 * event to that manager before the default View dispatch.
 */
package keyboard;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import app.plugin.PluginHost;
import channel.Messenger;
import io.flutter.plugin.editing.TextInputPlugin;

/** The Flutter view: its key events go to the keyboard manager first. */
public class HostView extends View implements KeyboardViewDelegate {
    final Messenger messenger;
    public TextInputPlugin textInputPlugin = new TextInputPlugin();
    public PluginHost keyboardManager;

    public HostView(Context context, Messenger messenger) {
        super(context);
        this.messenger = messenger;
        setFocusable(true);
        // The manager gets this view as its KeyboardViewDelegate, so getBinaryMessenger returns
        // the messenger assigned above.
        keyboardManager = new PluginHost(this);
    }

    @Override
    public Messenger getBinaryMessenger() {
        return messenger;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the manager returns true, the View's own dispatch never runs; otherwise the event
        // falls through to it.
        return keyboardManager.handleEvent(event) || super.dispatchKeyEvent(event);
    }
}
