/* Stand-in for libVLC's Media: keeps its URI and options, parses nothing. */
package org.videolan.libvlc;

import java.util.ArrayList;
import java.util.List;

import android.net.Uri;

import org.videolan.libvlc.interfaces.IMedia;

public class Media implements IMedia {
    public final Uri uri;
    public final List<String> options = new ArrayList<>();

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    @Override
    public void addOption(String option) {
        options.add(option);
    }
}
