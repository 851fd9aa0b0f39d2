package schedule;

import android.content.Context;
import android.content.SharedPreferences;
import app.plugin.PluginHost;

/** Kind 8: clears the app set ID of a kind-0 host once it has gone unused for EXPIRY_MILLIS. */
public class PeriodicTask implements Runnable {
    /** 13 months of 30 days. */
    public static final long EXPIRY_MILLIS = 13L * 30 * 24 * 3600 * 1000;

    public final PluginHost host;

    public PeriodicTask(PluginHost host, int kind) {
        this.host = host;
    }

    @Override
    public void run() {
        SharedPreferences preferences = PluginHost.getAppSetPreferences((Context) host.first);
        long now = System.currentTimeMillis();
        // An ID without a recorded use (a fetch still running) counts as used now.
        if (now - preferences.getLong("app_set_id_last_used_time", now) > EXPIRY_MILLIS) {
            preferences.edit().remove("app_set_id").remove("app_set_id_last_used_time").apply();
        }
    }
}
