/*
 * Toggles one view's visibility after each change to the settings search text.
 */
package com.solrivo.android.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bddroid.android.hausa.R;

/**
 * Shows the clear button of the settings search only while the box holds text.
 */
final class SettingsSearchWatcher implements TextWatcher {

    final ActivitySettings settings;

    SettingsSearchWatcher(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is looked up on every change rather than kept. When it is not in the layout,
        // nothing happens.
        View clear = settings.findViewById(R.id.tv_clear_action);
        // INVISIBLE keeps the button's space, so the layout does not shift as it appears and
        // disappears.
        if (clear != null)
            clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
