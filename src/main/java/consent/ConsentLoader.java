package consent;

import android.content.Context;

/** Loads the consent form; holds the context it loads with. */
public class ConsentLoader {
    public final Context context;

    public ConsentLoader(Context context) {
        this.context = context;
    }
}
