/*
 * Holds the name, short description, download button and icon views of an app row, found by id
 * once in the constructor so binding code need not search again.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.bddroid.android.hausa.R;
import androidx.recyclerview.widget.RecyclerView;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    TextView appNameView;
    TextView shortDescriptionView;
    TextView downloadButton;
    ImageView iconView;

    public AppViewHolder(View aView) {
        super(aView);
        this.appNameView = aView.findViewById(R.id.apps_name);
        this.shortDescriptionView = aView.findViewById(R.id.apps_short_description);
        this.downloadButton = aView.findViewById(R.id.btn_download);
        this.iconView = aView.findViewById(R.id.icon_view);
    }
}
