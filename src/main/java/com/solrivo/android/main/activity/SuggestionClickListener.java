package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

/**
 * Runs the chosen suggestion as a search, either on the current search tab or in the home
 * fragment.
 */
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
            String item = DictionaryActivity.getSuggestionAdapter(activity).getItem(position);
            // A suggestion may carry "=" and extra text. Only the part before the first '=' is
            // searched: "abc=xyz" searches "abc".
            int w = item.indexOf("=");
            if (w != -1)
                item = item.substring(0, w);
            // On the search tabs, the keyboard and focus are dropped and the tab's own fragment
            // searches. On other tabs the home fragment gets the query.
            if (activity.viewPager.getCurrentItem() == DictionaryActivity.TAB_FIRST_SEARCH || activity.viewPager.getCurrentItem() == DictionaryActivity.TAB_SECOND_SEARCH) {
                activity.hideKeyboard(searchBox);
                activity.clearSearchFocus();
                if (activity.viewPager.getCurrentItem() == DictionaryActivity.TAB_FIRST_SEARCH) {
                    if (activity.firstSearchFragment != null)
                        activity.firstSearchFragment.searchWord(item);
                } else if (activity.viewPager.getCurrentItem() == DictionaryActivity.TAB_SECOND_SEARCH) {
                    if (activity.secondSearchFragment != null)
                        activity.secondSearchFragment.searchWord(item);
                }
                return;
            }
            if (activity.homeFragment == null) return;
            activity.homeFragment.submitQuery(item);
        } catch (Exception e) {
            // Any failure, including a null adapter item, is logged and the click is ignored.
            e.printStackTrace();
        }
    }
}
