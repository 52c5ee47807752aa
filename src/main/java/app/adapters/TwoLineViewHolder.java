/*
 * Holds a two-line list row. It wires the given click and long-click listeners to the whole row
 * and sizes the word line and meaning line from the shared DisplayConfig.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DisplayConfig;
import androidx.recyclerview.widget.RecyclerView;

final class TwoLineViewHolder extends RecyclerView.ViewHolder {
    TextView firstLine;
    TextView secondLine;

    TwoLineViewHolder(Context context, View root, OnClickListener clickListener, OnLongClickListener longClickListener) {
        super(root);
        root.setOnClickListener(clickListener);
        root.setOnLongClickListener(longClickListener);
        this.firstLine = (TextView) root.findViewById(R.id.text_view_1);
        this.secondLine = (TextView) root.findViewById(R.id.text_view_2);
        DisplayConfig config = DisplayConfig.getInstance(context);
        // Unit 0 is pixels, so the configured sizes are applied as raw pixel values, not sp.
        this.firstLine.setTextSize(0, config.listWordSize);
        this.secondLine.setTextSize(0, config.listMeaningSize);
    }
}
