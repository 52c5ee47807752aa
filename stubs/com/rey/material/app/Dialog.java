// Stand-in for rey5137 Material's Dialog (the library is not reachable here): a framework Dialog
// without a title, its window laid out with the width and height given to layoutParams.
package com.rey.material.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class Dialog extends android.app.Dialog {

    private int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public Dialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public Dialog layoutParams(int width, int height) {
        layoutWidth = width;
        layoutHeight = height;
        return this;
    }

    public Dialog contentView(View view) {
        setContentView(view);
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A floating window is reset to wrap its content when its decor is installed, so the size
        // is applied here, once the content is in place.
        getWindow().setLayout(layoutWidth, layoutHeight);
    }
}
