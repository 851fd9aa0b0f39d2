/*
 * Runs one of two jobs chosen by kind. Kind 14 encodes a method call and sends it without waiting
 * for a reply, using the host's first as the messenger and its third as the channel name. Any
 * other kind reads or creates the ID in the host's preferences, records the use, and completes the
 * TaskSource with the ID or the failure.
 */
package tasks;

import android.content.Context;
import android.content.SharedPreferences;
import app.plugin.AppSetException;
import app.plugin.PluginHost;
import async.TaskSource;
import calls.MethodInvocation;
import channel.Messenger;
import channel.MethodCodec;
import java.util.HashMap;
import java.util.UUID;

/**
 * Kind 9: fetches the app set ID for {@code first} (a kind-0 host) into the TaskSource in second.
 * Kind 14: sends the event map in second to Dart as "onAdEvent" on the ads host's channel.
 */
public class TaskRunnable implements Runnable {
    public final int kind;
    public final PluginHost first;
    public final Object second;

    public TaskRunnable(int kind, PluginHost host, TaskSource source) {
        this.kind = kind;
        first = host;
        second = source;
    }

    public TaskRunnable(PluginHost adsHost, HashMap event, int kind, boolean unused) {
        this.kind = kind;
        first = adsHost;
        second = event;
    }

    @Override
    public void run() {
        if (kind == 14) {
            ((Messenger) first.first).send((String) first.third,
                    MethodCodec.DEFAULT.encodeMethodCall(new MethodInvocation("onAdEvent", second)));
            return;
        }
        TaskSource source = (TaskSource) second;
        try {
            Context context = (Context) first.first;
            SharedPreferences preferences = PluginHost.getAppSetPreferences(context);
            String id = preferences.getString("app_set_id", null);
            // A missing ID is created and written with commit, so the write is confirmed before
            // the ID is handed out; a failed write ends in setException.
            if (id == null) {
                id = UUID.randomUUID().toString();
                if (!preferences.edit().putString("app_set_id", id).commit()) {
                    throw new AppSetException("Failed to store the app set ID.");
                }
            }
            // Called for both stored and new IDs, so every fetch counts as a use.
            PluginHost.updateLastUsedTime(context);
            source.setResult(id);
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
