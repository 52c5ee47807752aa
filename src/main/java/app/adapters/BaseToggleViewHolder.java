/*
 * Abstract row holder that finds the label text view and sizes it from
 * settings.searchItemHeaderSize, so every subclass starts with a label already scaled for the
 * display settings.
 */
package app.adapters;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;


import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DisplayConfig;
import androidx.recyclerview.widget.RecyclerView;

abstract class BaseToggleViewHolder extends RecyclerView.ViewHolder {

    public TextView label;

    BaseToggleViewHolder(View itemView, DisplayConfig settings) {
        super(itemView);
        label = (TextView) itemView.findViewById(R.id.label);
        // COMPLEX_UNIT_PX takes the setting as raw pixels, with no sp scaling.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemHeaderSize);


    }
}
