// Stand-in for rey5137 Material's RadioButton (the library is not reachable here): a CompoundButton
// drawn with the framework radio button style; a click checks it but never unchecks it.
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RadioButton extends CompoundButton {

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.radioButtonStyle);
    }

    @Override
    public void toggle() {
        if (!isChecked()) {
            super.toggle();
        }
    }
}
