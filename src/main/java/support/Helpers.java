package support;

import android.database.Cursor;
import android.media.AudioManager;

public class Helpers {
    /** The column's index; throws IllegalArgumentException when the cursor has no such column. */
    public static int columnIndex(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }

    /** The music stream's volume as a fraction of its maximum. */
    public static double currentVolume(AudioManager audioManager) {
        return (double) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
