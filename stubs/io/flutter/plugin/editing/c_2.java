/* Stand-in for Flutter's input connection adaptor: edits one text field's content. */
package io.flutter.plugin.editing;

import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

public class c_2 extends BaseInputConnection {
    public final SpannableStringBuilder d;
    public final EditorInfo e;
    /** The last editor action performed. */
    public int lastAction;

    public c_2(View view, SpannableStringBuilder d, EditorInfo e) {
        super(view, true);
        this.d = d;
        this.e = e;
    }

    @Override
    public Editable getEditable() {
        return d;
    }

    /** Moves the cursor one character left or right; with shift only the selection's end moves. */
    public boolean d(boolean left, boolean shift) {
        int end = Selection.getSelectionEnd(d);
        return move(left ? TextUtils.getOffsetBefore(d, end) : TextUtils.getOffsetAfter(d, end), shift);
    }

    /** Moves the cursor to the same column one line up or down (to the text's start or end from the first or last line). */
    public boolean e(boolean up, boolean shift) {
        String s = d.toString();
        int end = Selection.getSelectionEnd(d);
        int lineStart = s.lastIndexOf('\n', end - 1) + 1;
        int column = end - lineStart;
        int next = s.indexOf('\n', end);
        if (up) {
            return move(lineStart == 0 ? 0 : Math.min(s.lastIndexOf('\n', lineStart - 2) + 1 + column, lineStart - 1), shift);
        }
        int nextEnd = next < 0 ? -1 : s.indexOf('\n', next + 1);
        return move(next < 0 ? s.length() : Math.min(next + 1 + column, nextEnd < 0 ? s.length() : nextEnd), shift);
    }

    boolean move(int to, boolean shift) {
        return setSelection(shift ? Selection.getSelectionStart(d) : to, to);
    }

    @Override
    public boolean performEditorAction(int actionCode) {
        lastAction = actionCode;
        return true;
    }
}
