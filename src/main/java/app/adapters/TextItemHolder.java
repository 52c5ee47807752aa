/*
 * Uses the row view itself as the label when the inflated root is a TextView, and otherwise the
 * child with id label.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;


import com.bddroid.android.hausa.R;
import androidx.recyclerview.widget.RecyclerView;

public class TextItemHolder extends RecyclerView.ViewHolder {
	TextView label;

	TextItemHolder(View v) {
		super(v);
		if(v instanceof TextView)
			label = ((TextView) v);
		else
		label = ((TextView) v.findViewById(R.id.label));
	}
}
