/*
 * Overview: GameScoreViewHolder looks up the eight views of a score row once, when the holder is
 * built, so binding code in this package can read the fields directly. A view id missing from the
 * inflated layout leaves its field null, and binding code would then fail on it.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for a word-matching score (game_score_item) in {@link GameHistoryAdapter}.
 */
public final class GameScoreViewHolder extends RecyclerView.ViewHolder {
	final View rowLayout;
	final TextView nameText;
	final TextView scoreText;
	final TextView levelText;
	final TextView statusText;
	final TextView resultText;
	final TextView dateText;
	final TextView durationText;

	public GameScoreViewHolder(View itemView) {
		super(itemView);
		rowLayout = itemView.findViewById(R.id.score_row);
		nameText = (TextView) itemView.findViewById(R.id.player_name);
		scoreText = (TextView) itemView.findViewById(R.id.score);
		levelText = (TextView) itemView.findViewById(R.id.level);
		statusText = (TextView) itemView.findViewById(R.id.status);
		resultText = (TextView) itemView.findViewById(R.id.result);
		dateText = (TextView) itemView.findViewById(R.id.date);
		durationText = (TextView) itemView.findViewById(R.id.duration);
	}
}
