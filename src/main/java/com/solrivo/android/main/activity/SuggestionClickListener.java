/*
 * Handles a tap on a search suggestion, taking the entry up to its first '='. On a dictionary tab
 * it hides the keyboard, clears focus, and searches that tab's fragment. Otherwise it submits the
 * entry to the home fragment.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

final class SuggestionClickListener implements AdapterView.OnItemClickListener {

    final DictionaryActivity activity;
    final AutoCompleteTextView searchBox;

    SuggestionClickListener(DictionaryActivity mainActivity, AutoCompleteTextView tv) {
        activity = mainActivity;
        searchBox = tv;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            String item = DictionaryActivity.getSuggestionAdapterOf(activity).getItem(position);
            // Anything after the first '=' is dropped; for example, "book=details" becomes "book",
            // and an entry without '=' is used whole.
            int separator = item.indexOf("=");
            if (separator != -1)
                item = item.substring(0, separator);
            if (activity.pager.getCurrentItem() == DictionaryActivity.TAB_FIRST_DICT || activity.pager.getCurrentItem() == DictionaryActivity.TAB_SECOND_DICT) {
                activity.hideKeyboard(searchBox);
                activity.clearSearchFocus();
                if (activity.pager.getCurrentItem() == DictionaryActivity.TAB_FIRST_DICT) {
                    if (activity.firstDictFragment != null)
                        activity.firstDictFragment.searchFor(item);
                } else if (activity.pager.getCurrentItem() == DictionaryActivity.TAB_SECOND_DICT) {
                    if (activity.secondaryFragment != null)
                        activity.secondaryFragment.searchFor(item);
                }
                return;
            }
            // With no home fragment the tap is ignored. Any failure, such as a bad position, is
            // logged by the catch.
            if (activity.homeFragment == null) return;
            activity.homeFragment.submitQuery(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
