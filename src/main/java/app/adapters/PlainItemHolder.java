/*
 * Wraps a row view and adds nothing to RecyclerView.ViewHolder.
 */
package app.adapters;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;


public final class PlainItemHolder extends RecyclerView.ViewHolder {

	public PlainItemHolder(View root) {
		super(root);
	}
}
