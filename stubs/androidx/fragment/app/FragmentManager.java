// Stand-in for androidx FragmentManager (Google Maven is not reachable here): keeps the fragments
// its activity hosts (by tag), gives them views in a container and moves them along with the
// activity (resumed, paused, destroyed).
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {

    private final FragmentActivity mHost;
    private final ArrayList<x_2> mFragments = new ArrayList<>();
    private boolean mResumed;
    private boolean mDestroyed;

    FragmentManager(FragmentActivity host) {
        mHost = host;
    }

    public x_2 findFragmentByTag(String tag) {
        for (int i = 0; i < mFragments.size(); i++) {
            x_2 f = mFragments.get(i);
            if (tag != null && tag.equals(f.mTag)) return f;
        }
        return null;
    }

    /** Adds the fragment and shows its view in container. */
    void add(x_2 fragment, ViewGroup container, String tag) {
        if (mDestroyed) return;
        fragment.mTag = tag;
        mFragments.add(fragment);
        fragment.performCreate(mHost);
        attach(fragment, container);
    }

    /** Creates the view of a created fragment again, in container. */
    void attach(x_2 fragment, ViewGroup container) {
        if (mDestroyed || fragment.mState >= x_2.VIEW_CREATED) return;
        fragment.mDetached = false;
        fragment.performCreateView(container);
        if (mResumed) fragment.performResume();
    }

    /** Destroys the view but keeps the fragment. */
    void detach(x_2 fragment) {
        fragment.mDetached = true;
        if (fragment.mState >= x_2.VIEW_CREATED) fragment.performDestroyView();
    }

    void dispatchResume() {
        mResumed = true;
        for (x_2 f : new ArrayList<>(mFragments)) {
            if (f.mState == x_2.VIEW_CREATED) f.performResume();
        }
    }

    void dispatchPause() {
        mResumed = false;
        for (x_2 f : new ArrayList<>(mFragments)) {
            if (f.mState == x_2.RESUMED) f.performPause();
        }
    }

    void dispatchDestroy() {
        mResumed = false;
        mDestroyed = true;
        for (x_2 f : new ArrayList<>(mFragments)) {
            f.performDestroy();
        }
        mFragments.clear();
    }
}
