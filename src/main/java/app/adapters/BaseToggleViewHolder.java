package app.adapters;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.f1;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DisplayConfig;

/**
 * Base for rows with a label. The header size from settings is in pixels, hence COMPLEX_UNIT_PX.
 */
abstract class BaseToggleViewHolder extends f1 {

    public TextView label;

    BaseToggleViewHolder(View itemView, DisplayConfig settings) {
        super(itemView);
        label = (TextView) itemView.findViewById(R.id.label);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemHeaderSize);


    }
}
