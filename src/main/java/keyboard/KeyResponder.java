package keyboard;

import android.view.KeyEvent;

/** Gets each key event and answers once through the callback whether it handled it. */
public interface KeyResponder {
    void handleEvent(KeyEvent event, ResponseCallback callback);
}
