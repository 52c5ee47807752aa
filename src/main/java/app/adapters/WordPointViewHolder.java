/*
 * Finds a row's word and point text views once by id, keeping them for the adapter that fills in
 * each entry.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;


import com.bddroid.android.hausa.R;
import androidx.recyclerview.widget.RecyclerView;

final class WordPointViewHolder extends RecyclerView.ViewHolder {
    TextView wordView;
    TextView pointView;

    WordPointViewHolder(View rootView) {
        super(rootView);
        this.wordView = rootView.findViewById(R.id.word);
        this.pointView = rootView.findViewById(R.id.point);
    }
}
