/* Stand-in for libVLC's media interface: options and the track description. */
package org.videolan.libvlc.interfaces;

public interface IMedia {
    void addOption(String option);

    /** type: 0 audio, 1 video, 2 subtitle; id such as "spu/0". */
    class Track {
        public final int type;
        public final String id;
        public final String name;

        public Track(int type, String id, String name) {
            this.type = type;
            this.id = id;
            this.name = name;
        }
    }
}
