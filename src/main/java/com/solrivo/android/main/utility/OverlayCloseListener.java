/*
 * Closes a floating overlay on click: it removes the overlay view from the window and, if the
 * RecyclerView inside uses a ListHost adapter, calls that adapter's unregisterReceiver.
 */
package com.solrivo.android.main.utility;

import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ListHost;

final class OverlayCloseListener implements View.OnClickListener {
    final WindowManager windowManager;
    final View overlayView;
    final RecyclerView recyclerView;

    OverlayCloseListener(final WindowManager windowManager, final View overlayView, final RecyclerView recyclerView) {
        this.windowManager = windowManager;
        this.overlayView = overlayView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onClick(final View view) {
        // Each step has its own try, so a failed removal, for example of a view that is no longer
        // attached, still lets the adapter unregister.
        try {
            this.windowManager.removeViewImmediate(this.overlayView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            final RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
            if (adapter != null && adapter instanceof ListHost) {
                ((ListHost) adapter).unregisterReceiver();
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
}
