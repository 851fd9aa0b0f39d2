/*
 * Tests how HostView routes key events through its keyboard manager to two Dart responders, and
 * what happens when neither handles a key. The answer helper installs Dart handlers for the
 * flutter/keyevent and flutter/keydata channels. key dispatches to the view, and type then checks
 * the InputConnectionAdaptor's text and selection. An unhandled event is applied to the view's
 * last input connection or dispatched again to the view, and each responder's callback may answer
 * only once.
 */
package keyboard;

import static android.view.KeyEvent.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import app.plugin.HostActivity;
import io.flutter.plugin.editing.InputConnectionAdaptor;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    HostActivity a = Robolectric.buildActivity(HostActivity.class).setup().get();
    HostView v = a.hostView;
    EditorInfo info = new EditorInfo();
    /**
     * The adaptor edits "abcd" and reads imeOptions and inputType from info, which the tests
     * change between keys.
     */
    InputConnectionAdaptor c = new InputConnectionAdaptor(v, new SpannableStringBuilder("abcd"), info);

    void key(int action, int code, int meta) {
        v.dispatchKeyEvent(new KeyEvent(0, 0, action, code, 0, meta));
    }

    void type(int code, String text, int start, int end) {
        key(ACTION_DOWN, code, 0);
        assertEquals(text, c.editable.toString());
        assertEquals(start, Selection.getSelectionStart(c.editable));
        assertEquals(end, Selection.getSelectionEnd(c.editable));
    }

    void answer(String keyevent, int keydata) {
        // The keyevent reply is JSON with a handled flag. The keydata reply is one byte, where 1
        // counts as handled.
        a.flutterJNI.setDartHandler("flutter/keyevent", m -> ByteBuffer.wrap(keyevent.getBytes(UTF_8)));
        a.flutterJNI.setDartHandler("flutter/keydata", m -> ByteBuffer.wrap(new byte[]{(byte) keydata}));
    }

    @Test
    public void bothRespondersDecideWhetherOnUnhandledRuns() throws Exception {
        v.textInputPlugin.lastInputConnection = c;
        c.setSelection(4, 4);
        answer("{\"handled\":true}", 0);
        type(KEYCODE_X, "abcd", 4, 4);
        // Both channels received the X press. The keyevent channel got JSON with type and keyCode,
        // and the keydata channel got a little-endian packet with the key code at byte 32 and the
        // character at byte 40.
        JSONObject json = new JSONObject(UTF_8.decode(a.flutterJNI.sentTo("flutter/keyevent").get(0)).toString());
        assertEquals("keydown", json.get("type"));
        assertEquals(KEYCODE_X, json.getInt("keyCode"));
        ByteBuffer data = a.flutterJNI.sentTo("flutter/keydata").get(0).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(KEYCODE_X, data.getLong(32));
        assertEquals('x', data.get(40));
        // Either responder answering handled keeps the text unchanged. Only when both decline is x
        // typed at the cursor.
        answer("{\"handled\":false}", 1);
        type(KEYCODE_X, "abcd", 4, 4);
        answer("{\"handled\":false}", 0);
        type(KEYCODE_X, "abcdx", 5, 5);
    }

    @Test
    public void unhandledKeysEditTheOpenConnection() {
        v.textInputPlugin.lastInputConnection = c;
        c.setSelection(1, 1);
        type(KEYCODE_DPAD_RIGHT, "abcd", 2, 2);
        type(KEYCODE_DPAD_LEFT, "abcd", 1, 1);
        // Two Shift+Right presses extend the selection to 1..3, so X replaces "bc".
        key(ACTION_DOWN, KEYCODE_DPAD_RIGHT, META_SHIFT_ON);
        key(ACTION_DOWN, KEYCODE_DPAD_RIGHT, META_SHIFT_ON);
        type(KEYCODE_X, "axd", 2, 2);
        info.imeOptions = EditorInfo.IME_ACTION_DONE;
        // In a single-line field, Enter performs the IME action instead of inserting a newline.
        type(KEYCODE_ENTER, "axd", 2, 2);
        assertEquals(EditorInfo.IME_ACTION_DONE, c.lastAction);
        info.inputType = EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE;
        type(KEYCODE_ENTER, "ax\nd", 3, 3);
        // Up from the second line moves to offset 0, and Down returns to 3, the start of "d".
        type(KEYCODE_DPAD_UP, "ax\nd", 0, 0);
        type(KEYCODE_DPAD_DOWN, "ax\nd", 3, 3);
        // Shift+Up keeps the anchor at 3 and moves the other end to 0.
        key(ACTION_DOWN, KEYCODE_DPAD_UP, META_SHIFT_ON);
        assertEquals(3, Selection.getSelectionStart(c.editable));
        assertEquals(0, Selection.getSelectionEnd(c.editable));
        // A key release edits nothing.
        key(ACTION_UP, KEYCODE_X, 0);
        assertEquals("ax\nd", c.editable.toString());
    }

    @Test
    public void unhandledEventsAreRedispatchedOnce() {
        List<KeyEvent> raw = new ArrayList<>(), seen = new ArrayList<>();
        v.textInputPlugin.lastInputConnection = new BaseInputConnection(v, false) {
            @Override
            public boolean sendKeyEvent(KeyEvent e) {
                // add returns true, so the connection records the event and reports it as not
                // handled.
                return raw.add(e) && false;
            }
        };
        // The listener records each event and returns true, which ends the redispatch.
        v.setOnKeyListener((view, code, e) -> seen.add(e));
        v.requestFocus();
        KeyEvent e = new KeyEvent(ACTION_DOWN, KEYCODE_X);
        a.dispatchKeyEvent(e);
        // The unhandled event reaches the connection once and the view once, and only one keydata
        // message is sent. The set held in keyboardManager.second ends empty.
        assertEquals(List.of(e), raw);
        assertEquals(List.of(e), seen);
        assertEquals(1, a.flutterJNI.sentTo("flutter/keydata").size());
        assertTrue(((HashSet) v.keyboardManager.second).isEmpty());
    }

    @Test
    public void aResponderAnswersOnce() {
        ResponseCallback r = new ResponseCallback();
        r.target = new callbacks.KeyEventCallback(v.keyboardManager, new KeyEvent(ACTION_DOWN, KEYCODE_X));
        r.onKeyEventHandled(true);
        // A second answer on the same callback throws.
        assertThrows(IllegalStateException.class, () -> r.onKeyEventHandled(true));
    }
}
