/*
 * Fixes the order the page subclasses follow. onCreateView calls bindRootView, which must come
 * before setBottomLabels because that method reads headerView. setupDictionaryList resets the
 * shared ScrollWatcher each time the list is rebuilt, while the watcher itself is created once and
 * kept.
 */
package app.settings;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.fab.FloatingActionButton;

import showcase.ScrollWatcher;
import showcase.ScrollWatcherBuilder;

/**
 * Base of the main screen's pages. Keeps the page's bottom header row (R.id.header), its floating
 * button when it has one, and the ScrollWatcher that watches the page's list scrolling.
 */
public class BaseFragment extends Fragment {

    public FloatingActionButton fab;
    protected ScrollWatcher progressController;
    protected View headerView;

    /** Called with the page's inflated root: finds the header row and creates the controller. */
    protected final void bindRootView(View rootView) {
        headerView = rootView.findViewById(R.id.header);
        if (progressController == null) {
            // Created only when absent, so binding a recreated view keeps the same watcher and its
            // state until reset.
            progressController = new ScrollWatcherBuilder(5).build();
        }
    }

    /** The bottom bar's three cells show these labels and no icons (the home page keeps its own). */
    protected final void setBottomLabels(String first, String second, String third) {
        String[] labels = {first, second, third};
        int[] texts = {R.id.text_1, R.id.text_2, R.id.text_3};
        int[] icons = {R.id.icon_1, R.id.icon_2, R.id.icon_3};
        for (int i = 0; i < 3; i++) {
            ((TextView) headerView.findViewById(texts[i])).setText(labels[i]);
            headerView.findViewById(icons[i]).setVisibility(View.GONE);
        }
    }

    /** The page's list is in place: scroll reporting starts again from the top. */
    protected void setupDictionaryList() {
        if (progressController == null) {
            // Also created here in case setup runs before bindRootView.
            progressController = new ScrollWatcherBuilder(5).build();
        }
        progressController.reset();
    }
}
