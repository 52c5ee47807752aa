/*
 * Touch listener for an EditText that handles touches itself only when the int read under "b27"
 * equals 2. Otherwise it returns false so the view handles the touch as usual. On ACTION_DOWN it
 * places the cursor near the touched spot on the first line and hands the field to the activity's
 * search-input focus.
 */
package com.solrivo.android.main.activity;

import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.solrivo.android.main.utility.DictionaryUtils;

import prefs.PrefsHelper;

final class EditTextTouchListener implements View.OnTouchListener {
    final DictionaryActivity activity;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        if (PrefsHelper.getInt(activity, DictionaryUtils.getFlagValue(), "b27") == 2) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Layout layout = ((EditText) v).getLayout();
                float x = event.getX() + v.getScrollX();
                int offset = layout.getOffsetForHorizontal(0, x);
                if (offset > 0) {
                    // Past the end of the line's text the cursor goes to the found offset. Inside
                    // the text it goes one back, so offset 4 selects 3.
                    if (x > layout.getLineMax(0))
                        ((EditText) v).setSelection(offset);
                    else
                        ((EditText) v).setSelection(offset - 1);
                }
                activity.focusSearchInput(((EditText) v));
            }
            // Returning true consumes every event in this mode, so moves and ups never reach the
            // EditText.
            return true;
        } else {
            return false;
        }
    }
    EditTextTouchListener(DictionaryActivity activity) {
        this.activity = activity;
    }

}
