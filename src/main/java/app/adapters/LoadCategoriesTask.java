/*
 * Overview: LoadCategoriesTask gives the categories their default order on a worker thread. It
 * then posts a second instance of itself to the UI thread to redraw the list. Both kinds share the
 * same CategoryAdapter.
 */
package app.adapters;

import com.solrivo.android.main.utility.DictionaryUtils;

import model.CategoryItem2;
import prefs.PrefsHelper;

/** Kind 0 (worker, no saved orders "k98"): gives the categories their shipped order and saves it, then posts kind 1: redraw. */
final class LoadCategoriesTask implements Runnable {
    final CategoryAdapter adapter;
    final int kind;

    LoadCategoriesTask(CategoryAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            adapter.notifyDataSetChanged();
            return;
        }
        int count = adapter.getItemCount();
        // Each category's order is set to its own id, the shipped order.
        for (int i = 0; i < count; i++) {
            CategoryItem2 item = adapter.getItem(i);
            item.setOrder(item.getId());
        }
        // The saved index list has one entry per category, since it is built from the same count
        // as the loop.
        PrefsHelper.putString(adapter.context, "k98", DictionaryUtils.buildIndexList(count));
        // The redraw goes through runOnUiThread because kind 0 runs off the UI thread.
        adapter.listener.runOnUiThread(new LoadCategoriesTask(adapter, 1));
    }
}
