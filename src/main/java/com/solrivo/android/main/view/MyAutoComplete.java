package com.solrivo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

import ui.ActionListener;

/**
 * Search box that reports the back key, pressed while it holds the keyboard, to its callback
 * before the key closes the keyboard.
 */
public class MyAutoComplete extends AutoCompleteTextView {

    private ActionListener callback;

    public MyAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setCallback(ActionListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && callback != null) {
            callback.onKeyBack(event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
