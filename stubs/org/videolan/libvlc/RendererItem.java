/* Stand-in for a renderer (cast target) that libVLC found. */
package org.videolan.libvlc;

public class RendererItem {
    public final String name;
    public final String displayName;

    public RendererItem(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }
}
