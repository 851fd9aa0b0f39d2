package volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import channel.EventSinkImpl;
import support.Helpers;

/** On each volume-change broadcast, sends the music stream's volume as a fraction of its maximum. */
public class VolumeReceiver extends BroadcastReceiver {
    public final EventSinkImpl sink;
    public final AudioManager audioManager;

    public VolumeReceiver(EventSinkImpl sink, AudioManager audioManager) {
        this.sink = sink;
        this.audioManager = audioManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        sink.success(Helpers.currentVolume(audioManager));
    }
}
