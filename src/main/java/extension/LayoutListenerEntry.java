package extension;

import android.app.Activity;
import java.util.function.Consumer;
import layout.WindowLayoutState;

/** A listener of one activity's window layout; lastInfo is the last layout it was given. */
public class LayoutListenerEntry {
    public final Activity activity;
    public final Consumer<WindowLayoutState> consumer;
    public WindowLayoutState lastInfo;

    public LayoutListenerEntry(Activity activity, Consumer<WindowLayoutState> consumer) {
        this.activity = activity;
        this.consumer = consumer;
    }
}
