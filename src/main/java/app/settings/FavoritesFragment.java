/*
 * Supplies the favourites adapter. On attach it registers the page with the activity, exposes its
 * list as secondaryList and labels the bottom bar, leaving the first cell blank.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.activity.DictionaryActivity;

import app.adapters.FavoritesAdapter;
import app.adapters.ResultsAdapter;

/**
 * The favourites page (wn_lwp_new).
 */
public final class FavoritesFragment extends DictionaryFragment {
    @Override
    protected final ResultsAdapter createAdapter(DictionaryActivity activity, RecyclerView list) {
        return new FavoritesAdapter(activity, activity.getHandler(), list);
    }

    @Override
    protected final void attach(DictionaryActivity activity) {
        activity.setFavoritesFragment(this);
        activity.secondaryList = listView;
        setBottomLabels("", "Sort", "Date range");
    }
}
