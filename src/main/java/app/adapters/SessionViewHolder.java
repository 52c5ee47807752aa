/*
 * Looks up the views of one session row once so GameHistoryAdapter can fill title, date and count,
 * set the current check and tag the check and delete views with the row position.
 */
package app.adapters;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for a session in {@link GameHistoryAdapter}.
 */

public final class SessionViewHolder extends RecyclerView.ViewHolder {
	TextView titleText;
	TextView countText;
	View deleteView;
	TextView dateText;
	/**
	 * Checked when the row's id equals the adapter's currentId.
	 */
	CompoundButton currentCheck;

	
	public SessionViewHolder(View itemView) {
		super(itemView);
		titleText = (TextView) itemView.findViewById(R.id.title);
		countText = (TextView) itemView.findViewById(R.id.count);
		deleteView = itemView.findViewById(R.id.delete);
		dateText = (TextView) itemView.findViewById(R.id.date);
		currentCheck = (CompoundButton) itemView.findViewById(R.id.current);
	}
}
