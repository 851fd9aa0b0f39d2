/* Stand-in for libVLC's video output: where and how large the picture goes. */
package org.videolan.libvlc.interfaces;

import android.graphics.SurfaceTexture;

public interface IVLCVout {
    void setWindowSize(int width, int height);

    void setVideoSurface(SurfaceTexture surface);
}
