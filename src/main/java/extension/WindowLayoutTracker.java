package extension;

import java.util.concurrent.CopyOnWriteArrayList;

/** The window-layout listeners of all activities; kind 10 notifies the ones of the changed activity. */
public class WindowLayoutTracker {
    public final CopyOnWriteArrayList<LayoutListenerEntry> listeners = new CopyOnWriteArrayList<>();
}
