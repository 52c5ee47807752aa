package app.adapters;

import android.view.View;

/**
 * Holder for the header placeholder row.
 */

final class HeaderViewHolder extends androidx.recyclerview.widget.f1 {
	/**
	 * Has no views of its own; GreWordAdapter uses it for row 0.
	 */
	public HeaderViewHolder(View header) {
		super(header);
	}
}
