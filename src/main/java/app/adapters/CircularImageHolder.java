/*
 * Row holder that adds the layout's bottom panel to the setup WordViewHolder does with the same
 * view, display config and number.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DisplayConfig;

class CircularImageHolder extends WordViewHolder
{
    CircularImageHolder(final View view, final DisplayConfig displayConfig, final int n) {
        super(view, displayConfig, n);
        final ImageView imageView = (ImageView)view.findViewById(R.id.circular_image);
        this.bottomPanel = view.findViewById(R.id.bottom_panel);
    }
}
