/*
 * Builds the every-word list for the first tab and registers the page with the activity only after
 * the list is set up.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import com.solrivo.android.main.activity.DictionaryActivity;

import app.adapters.PrefixCountSearch;

/**
 * The first dictionary page: every word of the dictionary (list mode 0).
 */
public final class FirstDictFragment extends AbstractSearchFragment {
    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        // createSearch, called inside setup, needs handler and database, which setupDictionaryList
        // assigns just before it; registration therefore comes second.
        setupDictionaryList();
        ((DictionaryActivity) getActivity()).setFirstDictFragment(this);
    }

    @Override
    protected final int getScreenId() {
        return DictionaryActivity.TAB_FIRST_DICT;
    }

    @Override
    public final void createSearch() {
        prefixSearch = new PrefixCountSearch(getActivity(), handler, database, new SearchListener(this),
                ((DictionaryActivity) getActivity()).getSearchInput(), new SearchListener(this), 0);
        prefixSearch.setSpacing(spacing);
        // Loading starts at once, and refreshResults shows the rows and letter bar when the counts
        // arrive.
        prefixSearch.startBackgroundLoad();
    }
}
