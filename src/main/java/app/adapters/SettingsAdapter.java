/*
 * Shows a single-choice list. Each row shows a Choice's text as its label and a radio button that
 * mirrors the Choice's checked flag. selectItem checks one Choice, clears all the others and
 * redraws every row.
 */
package app.adapters;

import android.content.Context;
import android.view.View;


import com.solrivo.android.main.utility.AppConstants;

import model.Choice;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Radio list of Choice items. Titles come from AppConstants.SUGGESTION_LABELS by position.
 */
public final class SettingsAdapter extends SimpleListAdapter {

    /**
     * Uses the SimpleListAdapter default layout, and items stay null, showing zero rows, until
     * setItems is called.
     */
    public SettingsAdapter(Context context) {
        super(context);
    }


    @Override
    protected final String getItemText(int index) {
        return ((Choice) this.items.get(index)).getText();
    }

    public final void selectItem(int index) {
        // The Choice that gets checked is the one after the given index: selectItem(0) checks item
        // 1. So index + 1 must be below the item count.
        int selectedItem = index + 0x1;
        for (int i = 0; i < this.items.size(); i++) {
            ((Choice) this.items.get(i)).setChecked(false);
        }
        ((Choice) this.items.get(selectedItem)).setChecked(true);
        this.notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int index) {
        // The superclass binds the label text, the position tag and the click listener before the
        // radio state is set.
        super.onBindViewHolder(itemHolder, index);
        RadioItemHolder holder = (RadioItemHolder) itemHolder;
        boolean selected = ((Choice) this.items.get(index)).isChecked();
        holder.radio.setChecked(selected);
        // AppConstants.SUGGESTION_LABELS needs at least as many entries as there are items.
        holder.typeName.setText(AppConstants.SUGGESTION_LABELS[index]);
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(View view) {
        return new RadioItemHolder(view);
    }
}
