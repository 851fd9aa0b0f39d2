package vlc;

import android.content.Context;
import android.view.TextureView;

import org.videolan.libvlc.MediaPlayer;

/** The view a player's video is shown in, with the engine's texture entry and the player it shows. */
public class VlcTextureView extends TextureView {
    public Object textureEntry;
    public MediaPlayer mediaPlayer;

    public VlcTextureView(Context context) {
        super(context);
    }

    public void setTextureEntry(Object textureEntry) {
        this.textureEntry = textureEntry;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
}
