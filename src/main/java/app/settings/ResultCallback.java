/*
 * Forwards the home page's list and order-strip events to HomeFragment. List events go to its
 * static helpers or, when they come from a background thread, to a TaskRunner posted on the UI
 * thread. Strip events start a drag from the recorded touch point or rewrite the stored section
 * order held in the fragment's orderIndices.
 */
package app.settings;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.adapters.ReorderListener;
import callback.ListCallback;
import drag.DragItemData;
import drag.DragShadow;
import model.OrderItem;
import prefs.PrefsHelper;

/**
 * The home page's side of its result list and of its result-order strip. The list reports a
 * look-up starting (the not-found panel goes), a word not found (the panel shows its words) and a
 * word shown and stored (from a background thread). The strip reports a row pressed long (its drag
 * starts), rows moved and the drag released (the new order is kept in "b57" and the shown word is
 * laid out again in that order).
 */
final class ResultCallback implements ListCallback, ReorderListener {

    final HomeFragment homeFragment;

    ResultCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onStart() {
        HomeFragment.showSearchResults(homeFragment);
    }

    @Override
    public final void onError(String key) {
        HomeFragment.showSuggestions(homeFragment, key);
    }

    @Override
    public final void refresh() {
        FragmentActivity activity = homeFragment.getActivity();
        if (activity != null) {
            // Kind 11 falls to TaskRunner's default branch, which shows or hides the order strip;
            // a detached fragment is skipped.
            activity.runOnUiThread(new TaskRunner(homeFragment, 11));
        }
    }

    @Override
    public final void onOrderChanged() {
        if (homeFragment.resultsAdapter != null && homeFragment.resultsAdapter.getSelectedWord() != null) {
            homeFragment.resultsAdapter.refreshSelectedWord();
        }
    }

    @Override
    public final void onItemClick(View view, OrderItem item) {
        PointF touch = HomeFragment.getTouchPoint(homeFragment);
        DragShadow shadow = new DragShadow(view,
                new Point((int) (touch.x - view.getX()), (int) (touch.y - view.getY())));
        view.startDrag(null, shadow, new DragItemData(item.getTitle(), item), 0);
    }

    /** Receives (to, from), as ReorderableAdapter passes them. */
    @Override
    public final void onItemMoved(int to, int from) {
        java.util.ArrayList order = homeFragment.orderIndices;
        if (from < 0 || from >= order.size() || to < 0 || to >= order.size()) return;
        // Removing and then inserting moves one entry: [0,1,2,3] with from 3 and to 1 becomes
        // [0,3,1,2], stored as "0:3:1:2". An out-of-range move changes and stores nothing.
        order.add(to, order.remove(from));
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < order.size(); i++) {
            if (i > 0) value.append(':');
            value.append(order.get(i));
        }
        PrefsHelper.putString(homeFragment.getActivity(), "b57", value.toString());
    }
}
