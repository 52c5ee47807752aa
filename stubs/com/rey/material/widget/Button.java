// Stand-in for rey5137 Material's Button (the library is not reachable here): a framework Button.
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Button extends android.widget.Button {

    /**
     * Ripple attributes in attrs are ignored here, unlike the library's Button, which applies
     * them.
     */
    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
