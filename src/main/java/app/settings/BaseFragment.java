package app.settings;

import android.view.View;

import androidx.fragment.app.x_2;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.fab.FloatingActionButton;

import showcase.ProgressController;
import showcase.ShowcaseBuilder;

/**
 * Base of the main screen's pages. Keeps the page's bottom header row (R.id.header), its floating
 * button when it has one, and the ProgressController that watches the page's list scrolling.
 */
public class BaseFragment extends x_2 {

    public FloatingActionButton fab;
    protected ProgressController progressController;
    protected View headerView;

    /** Called with the page's inflated root: finds the header row and creates the controller. */
    protected final void bindRootView(View rootView) {
        headerView = rootView.findViewById(R.id.header);
        if (progressController == null) {
            progressController = new ShowcaseBuilder(5).build();
        }
    }

    /** The page's list is in place: scroll reporting starts again from the top. */
    protected void setupDictionaryList() {
        if (progressController == null) {
            progressController = new ShowcaseBuilder(5).build();
        }
        progressController.reset();
    }
}
