/*
 * Holds the two name views of a conversation row, looked up once from the row root so binding only
 * has to set their text.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Bound by MultiTypeListAdapter kind 0 with a LanguagePair's native and target names.
 */
public final class LanguagePairViewHolder extends RecyclerView.ViewHolder {
    public TextView nativeNameView;
    public TextView targetNameView;

    public LanguagePairViewHolder(View root) {
        super(root);
        this.nativeNameView = root.findViewById(R.id.name_native_language);
        this.targetNameView = root.findViewById(R.id.name_target_language);
    }
}
