/*
 * Looks up a row's description text and icon image once at construction, keeping them in
 * package-visible fields for the adapter that binds the row.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.bddroid.android.hausa.R;
import androidx.recyclerview.widget.RecyclerView;

public final class IconTextViewHolder extends RecyclerView.ViewHolder {
    ImageView iconView;
    TextView descriptionView;
    public IconTextViewHolder(View aView) {
        super(aView);
        this.descriptionView = aView.findViewById(R.id.description);
        this.iconView = aView.findViewById(R.id.icon_view);
    }
}
