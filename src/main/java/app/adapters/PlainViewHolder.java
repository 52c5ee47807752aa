/*
 * Holder that only wraps its view, with no looked-up children.
 */
package app.adapters;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;


final class PlainViewHolder extends RecyclerView.ViewHolder {
    public PlainViewHolder(View view) {
        super(view);
    }
}
