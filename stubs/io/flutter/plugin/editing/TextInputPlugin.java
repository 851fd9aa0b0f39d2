/* Stand-in for Flutter's text input plugin: holds the open input connection, if any. */
package io.flutter.plugin.editing;

import android.view.inputmethod.InputConnection;

public class TextInputPlugin {
    /** Answers isAcceptingText(), as the input method manager does. */
    public TextInputPlugin inputMethodManager = this;
    public InputConnection lastInputConnection;

    public boolean isAcceptingText() {
        return lastInputConnection != null;
    }
}
