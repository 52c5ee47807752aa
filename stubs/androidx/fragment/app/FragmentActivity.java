// Stand-in for androidx FragmentActivity (Google Maven is not reachable here): hosts fragments
// through its FragmentManager and passes its resume, pause and destroy on to them.
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

/**
 * No instance state is saved, so fragments are not restored on recreation as androidx restores
 * them.
 */
public class FragmentActivity extends ComponentActivity {

    private final FragmentManager mFragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.dispatchPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.dispatchDestroy();
    }
}
