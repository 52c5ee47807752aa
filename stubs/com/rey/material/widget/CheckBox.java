// Stand-in for rey5137 Material's CheckBox (the library is not reachable here): a CompoundButton
// drawn with the framework check box style.
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBox extends CompoundButton {

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.checkboxStyle);
    }
}
