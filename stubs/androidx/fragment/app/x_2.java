// Stand-in for androidx Fragment under its obfuscated name (Google Maven is not reachable here).
// Lifecycle methods as the code overrides them, called by FragmentManager in this order:
// M onAttach, N onCreate, O onCreateView, Z onViewCreated, K onActivityCreated,
// a0 onViewStateRestored, V onResume; then R onDestroyView and Q onDestroy.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class x_2 {

    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int RESUMED = 3;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    String mTag;
    View mView;
    boolean mDetached;

    public x_2() {
    }

    /** onAttach. */
    public void M(Context context) {
    }

    /** onCreate. */
    public void N(Bundle savedInstanceState) {
    }

    /** onCreateView. */
    public View O(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** onViewCreated. */
    public void Z(View view) {
    }

    /** onActivityCreated. */
    public void K(Bundle savedInstanceState) {
    }

    /** onViewStateRestored. */
    public void a0(Bundle savedInstanceState) {
    }

    /** onResume. */
    public void V() {
    }

    /** onDestroyView. */
    public void R() {
    }

    /** onDestroy. */
    public void Q() {
    }

    /** getActivity. */
    public final FragmentActivity h() {
        return mHost;
    }

    /** requireContext. */
    public final Context k() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return mHost;
    }

    /** getResources. */
    public final Resources r() {
        return k().getResources();
    }

    /** getString. */
    public final String v(int resId) {
        return r().getString(resId);
    }

    /** getView. */
    public final View A() {
        return mView;
    }

    /** isDetached: the host took the view away but keeps the fragment. */
    public final boolean D() {
        return mDetached;
    }

    // ---- driven by FragmentManager

    void performCreate(FragmentActivity host) {
        mHost = host;
        M(host);
        N(null);
        mState = CREATED;
    }

    void performCreateView(ViewGroup container) {
        View view = O(mHost.getLayoutInflater(), container);
        mView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (container != null) container.addView(view);
            Z(view);
        }
        K(null);
        a0(null);
        mState = VIEW_CREATED;
    }

    void performResume() {
        V();
        mState = RESUMED;
    }

    void performPause() {
        mState = VIEW_CREATED;
    }

    void performDestroyView() {
        if (mState == RESUMED) performPause();
        R();
        View view = mView;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mView = null;
        mState = CREATED;
    }

    void performDestroy() {
        if (mState >= VIEW_CREATED) performDestroyView();
        Q();
        mState = INITIALIZING;
        mHost = null;
    }
}
