// Stand-in for androidx Fragment (Google Maven is not reachable here). FragmentManager calls the
// lifecycle methods in this order: onAttach, onCreate, onCreateView, onViewCreated,
// onActivityCreated, onViewStateRestored, onResume; then onDestroyView and onDestroy.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int RESUMED = 3;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    String mTag;
    View mView;
    boolean mDetached;

    public Fragment() {
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public final Context requireContext() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return mHost;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final View getView() {
        return mView;
    }

    /** Whether the host took the view away but keeps the fragment. */
    public final boolean isDetached() {
        return mDetached;
    }

    // ---- driven by FragmentManager

    void performCreate(FragmentActivity host) {
        mHost = host;
        onAttach(host);
        // Always null state, so nothing is restored after recreation, unlike androidx, which
        // passes the saved bundle.
        onCreate(null);
        mState = CREATED;
    }

    void performCreateView(ViewGroup container) {
        View view = onCreateView(mHost.getLayoutInflater(), container, null);
        mView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (container != null) container.addView(view);
            onViewCreated(view, null);
        }
        onActivityCreated(null);
        onViewStateRestored(null);
        mState = VIEW_CREATED;
    }

    void performResume() {
        onResume();
        mState = RESUMED;
    }

    void performPause() {
        // Changes the state only; there are no onPause, onStart or onStop callbacks, which
        // androidx calls.
        mState = VIEW_CREATED;
    }

    void performDestroyView() {
        if (mState == RESUMED) performPause();
        onDestroyView();
        View view = mView;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mView = null;
        mState = CREATED;
    }

    void performDestroy() {
        if (mState >= VIEW_CREATED) performDestroyView();
        onDestroy();
        mState = INITIALIZING;
        // Clears the host without an onDetach call, which androidx makes after onDestroy.
        mHost = null;
    }
}
