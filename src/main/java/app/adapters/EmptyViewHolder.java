package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.f1;

final class EmptyViewHolder extends f1 {
    public EmptyViewHolder(View aView) {
        super(aView);
    }
}
