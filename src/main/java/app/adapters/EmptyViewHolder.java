/*
 * Wraps a row view that binds no data, adding no fields of its own.
 */
package app.adapters;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;


final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View aView) {
        super(aView);
    }
}
