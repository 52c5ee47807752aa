/*
 * Reacts only to a field gaining focus, and only when that field is the search input; losing focus
 * and focus on other fields do nothing.
 */
package com.solrivo.android.main.activity;

import android.view.View;

/**
 * Focus changes of the main screen's text fields: the search box getting the focus shows the
 * recent-word suggestions (when "a10" is on).
 */
final class ListController implements View.OnFocusChangeListener {
    final DictionaryActivity activity;

    ListController(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && v == activity.getSearchInput()) {
            DictionaryActivity.refreshSuggestionsOf(activity);
        }
    }
}
