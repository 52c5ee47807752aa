/*
 * An AutoCompleteTextView that remembers, each time its drop-down opens, whether the box was
 * empty. It lets enoughToFilter report true while that empty-box list is still showing.
 */
package com.solrivo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

import ui.ActionListener;

/**
 * Search box that reports the back key, pressed while it holds the keyboard, to its callback
 * before the key closes the keyboard, and keeps the recent words shown on the empty box.
 */
public class MyAutoComplete extends AutoCompleteTextView {

    private ActionListener callback;
    /** Whether the drop-down was opened on the empty box: the recent words. */
    private boolean recentShown;

    public MyAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setCallback(ActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void showDropDown() {
        recentShown = length() == 0;
        super.showDropDown();
    }

    /**
     * The recent words opened on the empty box stay open: the adapter's change notice does not
     * close them for want of text (threshold 1). Typed text filters from the threshold.
     */
    @Override
    public boolean enoughToFilter() {
        // && binds tighter than ||, so this reads (recentShown and empty and popup showing) or the
        // base threshold test.
        return recentShown && length() == 0 && isPopupShowing() || super.enoughToFilter();
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release is reported, once per press, and only when a callback is set.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && callback != null) {
            callback.onKeyBack(event);
        }
        // The event is not consumed here; the base handler decides the return value.
        return super.onKeyPreIme(keyCode, event);
    }
}
