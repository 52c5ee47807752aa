/*
 * Turns the scroll direction reported by a ScrollWatcher into hiding or showing the activity's
 * fab.
 */
package com.solrivo.android.main.activity;

import showcase.ScrollWatcher;

/**
 * Listener of the activity's progress controller: the activity's floating button (when it has
 * one) hides while a list is scrolled down and shows again when it comes back up.
 */
final class DeletionViewHolder implements ScrollWatcher.Listener {

    final DBhandlerActivity activity;

    DeletionViewHolder(DBhandlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollProgress(boolean scrolledDown) {
        // Screens without a fab still get scroll reports, which are ignored.
        if (activity.fab == null) {
            return;
        }
        if (scrolledDown) {
            activity.fab.hide(true);
        } else {
            activity.fab.show(true);
        }
    }
}
