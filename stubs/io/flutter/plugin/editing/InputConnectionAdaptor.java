/* Stand-in for Flutter's input connection adaptor: edits one text field's content. */
package io.flutter.plugin.editing;

import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

public class InputConnectionAdaptor extends BaseInputConnection {
    public final SpannableStringBuilder editable;
    public final EditorInfo editorInfo;
    /** The last editor action performed. */
    public int lastAction;

    public InputConnectionAdaptor(View view, SpannableStringBuilder editable, EditorInfo editorInfo) {
        super(view, true);
        this.editable = editable;
        this.editorInfo = editorInfo;
    }

    @Override
    public Editable getEditable() {
        return editable;
    }

    /** Moves the cursor one character left or right; with shift only the selection's end moves. */
    public boolean handleHorizontalMovement(boolean left, boolean shift) {
        int end = Selection.getSelectionEnd(editable);
        return move(left ? TextUtils.getOffsetBefore(editable, end) : TextUtils.getOffsetAfter(editable, end), shift);
    }

    /** Moves the cursor to the same column one line up or down (to the text's start or end from the first or last line). */
    public boolean handleVerticalMovement(boolean up, boolean shift) {
        String s = editable.toString();
        int end = Selection.getSelectionEnd(editable);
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
        return setSelection(shift ? Selection.getSelectionStart(editable) : to, to);
    }

    @Override
    public boolean performEditorAction(int actionCode) {
        lastAction = actionCode;
        return true;
    }
}
