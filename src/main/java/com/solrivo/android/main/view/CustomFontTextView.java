/*
 * Adds no behaviour of its own; both constructors pass straight to TextView, the attribute-set one
 * letting the view be inflated from layout XML.
 */
package com.solrivo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for the word chips of the result list; the caller sets its typeface and size.
 */
public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
