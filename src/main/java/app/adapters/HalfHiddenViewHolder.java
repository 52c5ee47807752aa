/*
 * Circular image row holder that, after the base setup, hides the bottom_half_dp view with GONE so
 * it takes no layout space.
 */
package app.adapters;

import android.view.View;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DisplayConfig;

final class HalfHiddenViewHolder extends CircularImageHolder {
    HalfHiddenViewHolder(View view, DisplayConfig settings, int scoreWidth) {
        super(view, settings, scoreWidth);
        view.findViewById(R.id.bottom_half_dp).setVisibility(View.GONE);
    }
}
