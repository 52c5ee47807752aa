/*
 * Row holder for the basic toggle layout; it adds the pointer image and settings view to what
 * BaseToggleViewHolder binds from the same root and DisplayConfig.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DisplayConfig;

final class BasicToggleViewHolder extends BaseToggleViewHolder {
    public ImageView pointerView;
    View settingsView;

    BasicToggleViewHolder(View root, DisplayConfig config) {
        super(root, config);
        this.pointerView = (ImageView) root.findViewById(R.id.basic_toggle_pointer);
        this.settingsView = root.findViewById(R.id.basic_toggle_settings);
    }
}
