package consent;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashSet;
import java.util.Set;

/** The consent preference file and the JSON keys written so far (saved there as "written_values"). */
public class ConsentStorage {
    public final SharedPreferences preferences;
    public final Set<String> writtenValues;

    public ConsentStorage(Context context) {
        preferences = context.getSharedPreferences("consent_storage", 0);
        writtenValues = new HashSet<>(preferences.getStringSet("written_values", new HashSet<>()));
    }
}
