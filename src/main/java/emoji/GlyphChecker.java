package emoji;

import android.graphics.Paint;

/** Asks the font, through paint, whether it draws a sequence; builderHolder keeps one builder per thread. */
public class GlyphChecker {
    public static final ThreadLocal<StringBuilder> builderHolder = new ThreadLocal<>();
    public Paint paint;

    public GlyphChecker(Paint paint) {
        this.paint = paint;
    }
}
