package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.f1;

/**
 * Holder with no fields of its own, for rows whose view needs no binding.
 */
final class PlainViewHolder extends f1 {
    public PlainViewHolder(View view) {
        super(view);
    }
}
