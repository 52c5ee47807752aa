/*
 * Overview: GreWordViewHolder holds a GRE word row. It puts the click and long-click listeners on
 * the whole row and keeps the four text views that binding fills.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for a GRE word in {@link GreWordAdapter}.
 */

final class GreWordViewHolder extends RecyclerView.ViewHolder {
	TextView detailsText;
	TextView engMeaningText;
	TextView meaningText;
	TextView wordText;
	
	/**
	 * The listeners may be null if none were set before holders were created. Views are looked up
	 * once here, not on each bind.
	 */
	GreWordViewHolder(View itemView, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
		super(itemView);
		// The listeners go on the row view itself, so a tap anywhere in the row triggers them.
		itemView.setOnClickListener(onClickListener);
		itemView.setOnLongClickListener(onLongClickListener);
		wordText = (TextView) itemView.findViewById(R.id.word);
		engMeaningText = (TextView) itemView.findViewById(R.id.eng_meaning);
		meaningText = (TextView) itemView.findViewById(R.id.meaning);
		detailsText = (TextView) itemView.findViewById(R.id.details);
	}
}
