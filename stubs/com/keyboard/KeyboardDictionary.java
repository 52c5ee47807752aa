// Stand-in for the in-app keyboard controller of the com.keyboard module (not part of this source
// tree): types the keys of a KeyboardViewCustom into the activity's focused text field. Letters and
// space go in at the cursor (replacing a selection); delete and enter reach the field as key
// presses, so enter triggers its editor action listener.
package com.keyboard;

import android.app.Activity;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class KeyboardDictionary {

    private final Activity activity;

    public KeyboardDictionary(Activity activity, KeyboardViewCustom keyboardView) {
        this.activity = activity;
        keyboardView.setKeyListener(new KeyboardViewCustom.KeyListener() {
            @Override
            public void onText(CharSequence text) {
                View focus = getCurrentFocus();
                if (!(focus instanceof EditText)) {
                    return;
                }
                Editable editable = ((EditText) focus).getText();
                int start = Math.max(0, Selection.getSelectionStart(editable));
                int end = Math.max(0, Selection.getSelectionEnd(editable));
                editable.replace(Math.min(start, end), Math.max(start, end), text);
            }

            @Override
            public void onKeyCode(int keyCode) {
                View focus = getCurrentFocus();
                if (focus == null) {
                    return;
                }
                focus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                focus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            }
        });
    }

    /** The view of the activity's window that has the focus, the field the keys go to. */
    public View getCurrentFocus() {
        return activity.getWindow() == null ? null : activity.getWindow().getCurrentFocus();
    }
}
