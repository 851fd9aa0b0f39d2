package compat;

import android.os.Build;

/** The platform's API level, as the glyph check reads it. */
public class GlyphSupport {
    public static int version = Build.VERSION.SDK_INT;
}
