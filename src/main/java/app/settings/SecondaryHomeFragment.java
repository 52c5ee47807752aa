/*
 * Shows the second dictionary tab. When its view is created it registers with the activity, it
 * reports TAB_SECOND_DICT as its screen id, and createSearch builds a prefix-count search that
 * starts loading in the background.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import com.solrivo.android.main.activity.DictionaryActivity;

import app.adapters.PrefixCountSearch;

public class SecondaryHomeFragment extends AbstractSearchFragment {
    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        setupDictionaryList();
        ((DictionaryActivity) getActivity()).setSecondaryFragment(this);
    }

    @Override
    protected final int getScreenId() {
        return DictionaryActivity.TAB_SECOND_DICT;
    }

    @Override
    public final void createSearch() {
        // Each of the two listener parameters gets its own SearchListener instance, and both point
        // back at this fragment.
        prefixSearch = new PrefixCountSearch(getActivity(), handler, database, new SearchListener(this), ((DictionaryActivity) getActivity()).getSearchInput(), new SearchListener(this), 1);
        prefixSearch.startBackgroundLoad();
        prefixSearch.setHandler(handler);
        prefixSearch.setSpacing(spacing);
    }
}
