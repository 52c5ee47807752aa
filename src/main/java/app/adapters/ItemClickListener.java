/*
 * Routes a long click at a row position to the listener of the adapter given as owner, chosen by
 * kind. Kind 0 expects a CategoryAdapter and calls WordBookActivity.onCategoryLongClick with the
 * CategoryItem2; any other kind expects a ReorderableAdapter and passes its OrderItem to its
 * listener. The casts require kind to match the adapter type.
 */
package app.adapters;

import android.view.View;

import com.solrivo.android.main.activity.WordBookActivity;

import model.CategoryItem2;
import model.OrderItem;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards long clicks on list rows to the owning adapter's listener.
 */

final class ItemClickListener {
	public final int kind;
	final RecyclerView.Adapter<?> owner;

	public ItemClickListener(RecyclerView.Adapter<?> owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	public final void onItemClick(int position, View view) {
		switch (kind) {
			case 0: {
				CategoryAdapter adapter = (CategoryAdapter) owner;
				((WordBookActivity) adapter.listener).onCategoryLongClick(view, 
						(CategoryItem2) CategoryAdapter.itemsOf(adapter).get(position));
				break;
			}
			default: {
				ReorderableAdapter controller = (ReorderableAdapter) owner;
				// The position indexes the adapter's items list directly.
				controller.listener.onItemClick(view, (OrderItem) controller.items.get(position));
				break;
			}
		}
	}
}
