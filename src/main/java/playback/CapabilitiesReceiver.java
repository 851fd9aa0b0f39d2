package playback;

import android.media.AudioDeviceInfo;

/** Keeps the device the audio is routed to (kind 28). */
public class CapabilitiesReceiver {
    public AudioDeviceInfo routedDevice;

    public void onRoutedDevice(AudioDeviceInfo device) {
        routedDevice = device;
    }
}
