package callbacks;

import android.os.Handler;
import app.plugin.PluginHost;
import consent.ConsentExecutor;

/** Posts its tasks to the host's main-thread Handler (second). */
public class MainThreadExecutor implements ConsentExecutor {
    public final PluginHost host;

    public MainThreadExecutor(PluginHost host, int kind) {
        this.host = host;
    }

    @Override
    public void execute(Runnable task) {
        ((Handler) host.second).post(task);
    }
}
