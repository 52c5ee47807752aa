/*
 * Looks up the views of one category row once and sizes its texts from the static
 * CategoryAdapter.prefs, which must be set by an adapter constructor before this runs. Long clicks
 * on the row are forwarded with the adapter position to ItemClickListener, which resolves the
 * item.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Category row holder created by {@link CategoryAdapter}.
 */

public final class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
	public TextView catText;
	public ImageView childImage;
	public TextView countText;
	public TextView meaningText;
	public ImageView parentImage;
	private final ItemClickListener clickListener;
	
	public CategoryViewHolder(View itemView, ItemClickListener onItemClickListener) {
		super(itemView);
		catText = (TextView) itemView.findViewById(R.id.cat);
		childImage = (ImageView) itemView.findViewById(R.id.child_image);
		parentImage = (ImageView) itemView.findViewById(R.id.parent_image);
		meaningText = (TextView) itemView.findViewById(R.id.meaning);
		countText = (TextView) itemView.findViewById(R.id.count);
		clickListener = onItemClickListener;
		itemView.setOnLongClickListener(this);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the configured sizes are taken as pixels.
		catText.setTextSize(0, CategoryAdapter.prefs.searchItemMeaningSize);
		meaningText.setTextSize(0, CategoryAdapter.prefs.searchItemMeaningSize);
		countText.setTextSize(0, CategoryAdapter.prefs.searchItemUccharonSize);
	}

	@Override
	public final boolean onLongClick(View view) {
		clickListener.onItemClick(getAdapterPosition(), view);
		// Returning true consumes the long click, so no ordinary click is dispatched after it.
		return true;
	}
}
