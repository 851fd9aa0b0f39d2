package consent;

import android.content.Context;
import java.util.Set;
import storage.PrefsEntry;

/** Where consent keys are stored: IAB TCF ("IABTCF_*") and US-privacy keys in the default preferences. */
public final class ConsentPrefs {
    /** The file and key for a consent key, or null for a key not known here. */
    public static PrefsEntry lookup(Context context, String key) {
        if (key.startsWith("IABTCF_") || key.equals("IABUSPrivacy_String")) {
            return new PrefsEntry(context.getPackageName() + "_preferences", key);
        }
        return null;
    }

    /** Removes each known key from its file; unknown keys are ignored. */
    public static void clearKeys(Context context, Set<String> keys) {
        for (String key : keys) {
            PrefsEntry entry = lookup(context, key);
            if (entry != null) {
                context.getSharedPreferences(entry.fileName, 0).edit().remove(entry.key).apply();
            }
        }
    }
}
