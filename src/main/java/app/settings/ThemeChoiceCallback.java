/*
 * Writes a single-choice dialog's selection to the preference that kind names, then refreshes the
 * theme tab's labels and shows a notice.
 */
package app.settings;

import android.widget.Toast;

import callbacks.DialogCallback;
import prefs.PrefsHelper;

/**
 * A choice on the theme tab: kind 0 the theme ("b52"), 1 the tab style ("kl00"), 2 the search
 * layout ("k99").
 */
final class ThemeChoiceCallback implements DialogCallback {

    final ThemeSettings fragment;
    public final int kind;

    ThemeChoiceCallback(ThemeSettings fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onSelected(int value) {
        // A negative choice, or a detached fragment, stores nothing.
        if (fragment.getActivity() == null || value < 0) return;
        switch (kind) {
            case 0:
                PrefsHelper.putInt(fragment.getActivity(), value, "b52");
                break;
            case 1:
                // Choice indices match TAB_STYLES and SEARCH_LAYOUTS, where index 1 is the true
                // setting; every kind other than 0 and 1 writes "k99".
                PrefsHelper.putBoolean(fragment.getActivity(), "kl00", value == 1);
                break;
            default:
                PrefsHelper.putBoolean(fragment.getActivity(), "k99", value == 1);
        }
        fragment.resetViews();
        Toast.makeText(fragment.getActivity(), "Your Selected Theme Will Apply", Toast.LENGTH_LONG).show();
    }
}
