package vlc;

import android.content.Context;
import android.util.LongSparseArray;
import android.view.View;

import app.plugin.PluginHost;
import channel.Messenger;

/** Makes each VLC platform view's player and files it in the API's player array under the view id. */
public class PlayerViewFactory {
    final Messenger messenger;
    final PluginHost api;

    public PlayerViewFactory(Messenger messenger, PluginHost api) {
        this.messenger = messenger;
        this.api = api;
    }

    public View create(Context context, int viewId) {
        VlcPlayer player = new VlcPlayer(context, messenger, viewId);
        ((LongSparseArray) api.first).put(viewId, player);
        return player.textureView;
    }
}
