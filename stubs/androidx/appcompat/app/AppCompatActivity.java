// Stand-in for androidx AppCompatActivity (Google Maven is not reachable here): a FragmentActivity
// whose support action bar is the framework action bar of the theme (null when it has none).
package androidx.appcompat.app;

import android.app.ActionBar;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    /**
     * Returns the framework ActionBar; androidx returns its own ActionBar class.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
