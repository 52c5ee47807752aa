/*
 * Holds the header spacer row of ResultsAdapter, which skips binding for it.
 */
package app.adapters;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(View view) {
        super(view);
    }
}
