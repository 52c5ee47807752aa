/*
 * Turns a tap on any letter of the bar into SettingsTask 12, run at once with this selector and
 * the tapped letter view.
 */
package app.settings;

import android.view.View;

/**
 * A tap on a letter of a dictionary page's letter bar (SettingsTask's default branch handles it).
 */
final class PageSelector implements View.OnClickListener {
    final AbstractSearchFragment fragment;

    PageSelector(AbstractSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        new SettingsTask(12, this, view).run();
    }
}
