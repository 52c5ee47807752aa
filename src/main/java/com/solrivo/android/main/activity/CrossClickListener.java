/*
 * Turns a picked row of the settings search into an ActivitySettings.openSearchItem call with the
 * row's text.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A suggestion picked in the settings search opens the tab and the item it names.
 */
final class CrossClickListener implements AdapterView.OnItemClickListener {

    final ActivitySettings settings;

    CrossClickListener(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object title = parent.getItemAtPosition(position);
        // A row without an item opens nothing.
        if (title == null) return;
        ActivitySettings.openSearchItem(settings, title.toString());
    }
}
