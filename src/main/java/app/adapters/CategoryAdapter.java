/*
 * Binds CategoryItem2 rows for a RecyclerView and takes drag moves through Reorderable. The
 * constructor restores each item's order from two colon-separated strings in preferences, or, when
 * "k98" is absent, starts LoadCategoriesTask on a new thread. It also sets the static prefs that
 * CategoryViewHolder reads for text sizes, so an adapter must exist before any holder is created.
 * Long clicks reach WordBookActivity through ItemClickListener kind 0; moves and releases are
 * reported to the same activity.
 */
package app.adapters;

import android.view.ViewGroup;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.WordBookActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;
import java.util.List;

import database.WordDatabase;
import model.CategoryItem2;
import prefs.PrefsHelper;
import drag.Reorderable;

/**
 * Adapter for the reorderable list of word categories.
 */

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Reorderable {

	/**
	 * Static, so every adapter instance and every CategoryViewHolder share the last value set by a
	 * constructor.
	 */
	public static com.solrivo.android.main.utility.DisplayConfig prefs;
	Context context;
	WordDatabase database;
	WordBookActivity listener;
	private final List items;
	/**
	 * Holds an item id (compared with getId() in onBindViewHolder); -1 hides no row unless an item
	 * has that id.
	 */
	private int selectedPosition = -1;

	public CategoryAdapter(ArrayList items, WordBookActivity context, WordDatabase database, WordBookActivity listener) {
		this.items = items;
		this.context = context;
		this.database = database;
		this.listener = listener;
		String orderStr = PrefsHelper.getString(context, "k98", null);
		if (orderStr != null) {
			// Entry i of this list gives the category index whose order is read from "k98"; with
			// no stored value a list built from the item count is used.
			String persisted = PrefsHelper.getString(this.context, "k96",
					DictionaryUtils.buildIndexList(items.size()));

			String[] idxParts = persisted.split(":");
			String[] orderParts = orderStr.split(":");

			int count = getItemCount();

			// Example: idx "2:0:1" and order "5:3:4" give row 0 category 2, order 4; both lists
			// need at least as many entries as rows, or parseInt or indexing throws.
			for (int i = 0; i < count; i++) {
				int cat = Integer.parseInt(idxParts[i]);
				int order = Integer.parseInt(orderParts[cat]);
				CategoryItem2 item = (CategoryItem2) items.get(i);
				item.setOrder(order);
			}
			notifyDataSetChanged();
		} else {
			new Thread(new LoadCategoriesTask(this, 0)).start();
		}
		prefs = com.solrivo.android.main.utility.DisplayConfig.getInstance(context);
	}

	static List itemsOf(CategoryAdapter adapter) {
		return adapter.items;
	}

	@Override
	public final int getItemPosition(Object item) {
		return items.indexOf(item);
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CategoryViewHolder h = (CategoryViewHolder) holder;
		// hide the item whose id matches the highlighted one
		boolean hide = selectedPosition == ((CategoryItem2) items.get(position)).getId();
		View c = h.itemView;
		c.setVisibility(hide ? View.GONE : View.VISIBLE);
		// The tag carries the row position so code handling the view can find its item.
		c.setTag(position);
		h.catText.setText(((CategoryItem2) items.get(position)).getName());
		h.parentImage.setColorFilter(context.getResources().getColor(((CategoryItem2) items.get(position)).getColorId()));
		// Clears the recycled view's image before the new drawable is applied.
		h.childImage.setImageResource(0);
		h.childImage.setImageDrawable(context.getResources().getDrawable(((CategoryItem2) items.get(position)).getIconId()));
		// In English mode the meaning line is hidden; otherwise it shows the item's summary.
		if (DictionaryUtils.isEnglish()) {
			h.meaningText.setVisibility(View.GONE);
		} else {
			h.meaningText.setText(((CategoryItem2) items.get(position)).getSummary());
		}
		h.countText.setText("Words:" + ((CategoryItem2) items.get(position)).getCount());
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = ViewInflater.inflate(parent, R.layout.item_category, parent, false);
		ItemClickListener listener = new ItemClickListener(this, 0);
		return new CategoryViewHolder(view, listener);
	}

	public final CategoryItem2 getItem(int position) {
		return (CategoryItem2) items.get(position);
	}

	@Override
	public final void onItemMove(int from, int to) {
		// Remove then insert shifts the rows in between: moving 0 to 2 turns [A,B,C] into [B,C,A].
		Object item = items.remove(from);
		items.add(to,item);
		// The activity is told with arguments in (to, from) order.
		notifyItemMoved(from, to);
		((WordBookActivity) listener).onCategoryMoved(to, from);
	}

	@Override
	public final void onItemReleased(int i) {
		((WordBookActivity) listener).hintView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onItemSelected(int j, int i) {
		// i is stored as the id to hide and only row j is rebound, so that row's visibility
		// updates.
		selectedPosition = i;
		notifyItemChanged(j);
	}
}
