/* Stand-in for Flutter's text input plugin: holds the open input connection, if any. */
package io.flutter.plugin.editing;

import android.view.inputmethod.InputConnection;

public class i_2 {
    /** Answers isAcceptingText(), as the input method manager does. */
    public i_2 b = this;
    public InputConnection j;

    public boolean isAcceptingText() {
        return j != null;
    }
}
