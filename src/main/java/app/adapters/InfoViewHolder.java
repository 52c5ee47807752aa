/*
 * Toggle row holder that adds an info text view sized in pixels from the display config's search
 * item size.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DisplayConfig;

final class InfoViewHolder extends BaseToggleViewHolder
{
    public TextView info;
    
    InfoViewHolder(final View view, final DisplayConfig displayConfig) {
        super(view, displayConfig);
        this.info = (TextView)view.findViewById(R.id.info);
        this.info.setTextSize(0, displayConfig.searchItemUccharonSize);
    }
}
