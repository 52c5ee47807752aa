// Stand-in for rey5137 Material's com.rey.material.widget.CompoundButton (the library is not
// reachable here): a framework CompoundButton, so setChecked/isChecked/toggle work as usual.
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CompoundButton extends android.widget.CompoundButton {

    public CompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
