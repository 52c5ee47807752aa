/*
 * A small UI step that PopupTask posts to the popup's handler. Action 1 resets the expand button
 * to the double_down icon if the popup layout still exists; any other action hides the extra
 * results view.
 */
package com.solrivo.android.main.service;

import android.view.View;
import android.widget.ImageView;

import com.bddroid.android.hausa.R;

final class HideIconTask implements Runnable {
    public final int action;
    final PopupTask parent;

    @Override
    public final void run() {
        switch (action) {
        case 1:
            View layout = parent.popup.layout;
            // The layout is null once the popup has been closed, and the icon change is skipped
            // then.
            if (layout != null) {
                ImageView expand = layout.findViewById(R.id.expand);
                expand.setImageResource(R.drawable.double_down);
            }
            break;
        default:
            parent.popup.extraResultsView.setVisibility(View.GONE);
        }
    }

    public HideIconTask(PopupTask parent, int action) {
        this.action = action;
        this.parent = parent;
    }
}
