/* Stand-in for libVLC's MediaPlayer: keeps the state calls set and lists added slaves as tracks; decodes nothing. */
package org.videolan.libvlc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.graphics.SurfaceTexture;
import android.net.Uri;

import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

public class MediaPlayer implements IVLCVout {
    public final LibVLC libVLC;
    public boolean playing, videoTrackEnabled, released;
    /** length stays -1 (unknown) as nothing is parsed. */
    public long time, length = -1, spuDelay, audioDelay;
    public float rate = 1, scale;
    public int volume = 100, width, height;
    public String aspectRatio, recordDirectory;
    public SurfaceTexture surface;
    public IMedia media;
    public RendererItem renderer;
    public EventListener listener;
    public final List<IMedia.Track> tracks = new ArrayList<>();
    /** The selected track of each type. */
    public final Map<Integer, IMedia.Track> selected = new HashMap<>();

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    /**
     * The player returns itself, so window size and surface land in its own fields, where libVLC
     * hands back a separate video output object.
     */
    public IVLCVout getVLCVout() {
        return this;
    }

    @Override
    public void setWindowSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setVideoSurface(SurfaceTexture surface) {
        this.surface = surface;
    }

    public void setVideoTrackEnabled(boolean enabled) {
        videoTrackEnabled = enabled;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /** New media stops playback and drops the tracks of the old one. */
    public void setMedia(IMedia media) {
        this.media = media;
        playing = false;
        tracks.clear();
        selected.clear();
    }

    public IMedia getMedia() {
        return media;
    }

    public void play() {
        change(true, Event.Playing);
    }

    public void pause() {
        change(false, Event.Paused);
    }

    public void stop() {
        change(false, Event.Stopped);
    }

    void change(boolean playing, int event) {
        this.playing = playing;
        // The listener is called at once on the caller's thread, whereas libVLC delivers its
        // events later from its own event thread.
        if (listener != null) {
            listener.onEvent(new Event(event));
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSeekable() {
        // True whenever media is set, even before play; libVLC answers from the running input and
        // gives false without one.
        return media != null;
    }

    public long getTime() {
        // Only what setTime last stored; the time never advances while playing, unlike libVLC's.
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getLength() {
        return length;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public long getSpuDelay() {
        return spuDelay;
    }

    public void setSpuDelay(long delay) {
        spuDelay = delay;
    }

    public long getAudioDelay() {
        return audioDelay;
    }

    public void setAudioDelay(long delay) {
        audioDelay = delay;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setRenderer(RendererItem item) {
        renderer = item;
    }

    /** Records into directory (null stops); true when there is media. The flag is not used here. */
    public boolean record(String directory, boolean flag) {
        recordDirectory = directory;
        return media != null;
    }

    /** Slave type 0 (subtitle) becomes track type 2 "spu/N", type 1 (audio) type 0 "audio/N"; N counts from 0. */
    public void addSlave(int type, Uri uri, boolean select) {
        int trackType = type == 0 ? 2 : 0;
        String id = (type == 0 ? "spu/" : "audio/") + getTracks(trackType).length;
        IMedia.Track track = new IMedia.Track(trackType, id, uri.getLastPathSegment());
        tracks.add(track);
        if (select) {
            selected.put(trackType, track);
        }
    }

    public IMedia.Track[] getTracks(int type) {
        return tracks.stream().filter(t -> t.type == type).toArray(IMedia.Track[]::new);
    }

    public IMedia.Track getSelectedTrack(int type) {
        return selected.get(type);
    }

    public void selectTrack(String id) {
        for (IMedia.Track track : tracks) {
            if (track.id.equals(id)) {
                selected.put(track.type, track);
                return;
            }
        }
        throw new IllegalArgumentException("No track " + id);
    }

    public void unselectTrackType(int type) {
        selected.remove(type);
    }

    public void release() {
        released = true;
        listener = null;
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public final int type;

        Event(int type) {
            this.type = type;
        }
    }
}
