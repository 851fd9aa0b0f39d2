package playback;

import audio.AudioStage;

/** The silence skipping stage of the audio chain (kind 27). */
public class SilenceSkipper implements AudioStage {
}
