package app.adapters;

import android.view.View;

/**
 * Holds a view that is shown as inflated, with nothing bound.
 */
final class PlaceholderViewHolder extends androidx.recyclerview.widget.f1 {
    public PlaceholderViewHolder(View view) {
        super(view);
    }
}
