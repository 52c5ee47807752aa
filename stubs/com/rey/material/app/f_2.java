// Stand-in for rey5137 Material's Dialog (obfuscated name f_2; the library is not reachable here):
// a framework Dialog without a title. q(View) sets the content view, s(int) the height of the
// dialog window, which then spans the screen width (inferred from the sheet-like callers).
package com.rey.material.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class f_2 extends Dialog {

    private int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public f_2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** layout height of the dialog window */
    public f_2 s(int height) {
        layoutHeight = height;
        return this;
    }

    /** contentView */
    public f_2 q(View view) {
        setContentView(view);
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A floating window is reset to wrap its content when its decor is installed, so the size
        // is applied here, once the content is in place.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
    }
}
