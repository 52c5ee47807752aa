/*
 * Wraps a row view and keeps no references to any of its children.
 */
package app.adapters;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;


final class EmptyItemHolder extends RecyclerView.ViewHolder {
	EmptyItemHolder(View v) {
		super(v);

	}
}
