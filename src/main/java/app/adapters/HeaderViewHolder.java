package app.adapters;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for the header placeholder row.
 */

final class HeaderViewHolder extends RecyclerView.ViewHolder {
	/**
	 * Has no views of its own; GreWordAdapter uses it for row 0.
	 */
	public HeaderViewHolder(View header) {
		super(header);
	}
}
