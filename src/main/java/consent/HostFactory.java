package consent;

import app.plugin.PluginHost;

/** Makes the host a built consent host wraps. */
public interface HostFactory {
    PluginHost create();
}
