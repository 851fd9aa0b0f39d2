/* Stand-in for libVLC's instance (an Android AAR with native code): keeps its options, loads nothing. */
package org.videolan.libvlc;

import java.util.List;

import android.content.Context;

public class LibVLC {
    public final List<String> options;
    public boolean released;

    public LibVLC(Context context, List<String> options) {
        this.options = options;
    }

    public void release() {
        released = true;
    }
}
