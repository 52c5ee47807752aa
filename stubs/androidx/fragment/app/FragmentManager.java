// Stand-in for androidx FragmentManager (Google Maven is not reachable here): keeps the fragments
// its activity hosts (by tag), gives them views in a container and moves them along with the
// activity (resumed, paused, destroyed).
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {

    private final FragmentActivity mHost;
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private boolean mResumed;
    private boolean mDestroyed;

    FragmentManager(FragmentActivity host) {
        mHost = host;
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment f = mFragments.get(i);
            if (tag != null && tag.equals(f.mTag)) return f;
        }
        return null;
    }

    /** Adds the fragment and shows its view in container. */
    void add(Fragment fragment, ViewGroup container, String tag) {
        if (mDestroyed) return;
        fragment.mTag = tag;
        mFragments.add(fragment);
        fragment.performCreate(mHost);
        attach(fragment, container);
    }

    /** Creates the view of a created fragment again, in container. */
    void attach(Fragment fragment, ViewGroup container) {
        if (mDestroyed || fragment.mState >= Fragment.VIEW_CREATED) return;
        fragment.mDetached = false;
        fragment.performCreateView(container);
        if (mResumed) fragment.performResume();
    }

    /** Destroys the view but keeps the fragment. */
    void detach(Fragment fragment) {
        fragment.mDetached = true;
        if (fragment.mState >= Fragment.VIEW_CREATED) fragment.performDestroyView();
    }

    void dispatchResume() {
        mResumed = true;
        for (Fragment f : new ArrayList<>(mFragments)) {
            if (f.mState == Fragment.VIEW_CREATED) f.performResume();
        }
    }

    void dispatchPause() {
        mResumed = false;
        for (Fragment f : new ArrayList<>(mFragments)) {
            if (f.mState == Fragment.RESUMED) f.performPause();
        }
    }

    void dispatchDestroy() {
        mResumed = false;
        mDestroyed = true;
        for (Fragment f : new ArrayList<>(mFragments)) {
            f.performDestroy();
        }
        mFragments.clear();
    }
}
