/*
 * Holds one row of the reorderable order list: an icon plus a name sized from the shared
 * ReorderableAdapter.appSettings. A long press reports the row's adapter position to the
 * ItemClickListener given at construction. A plain click goes to the optional listener, if one was
 * given.
 */
package app.adapters;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentItemViewHolder extends RecyclerView.ViewHolder implements OnLongClickListener {
    ImageView iconView;
    public TextView nameView;
    private final ItemClickListener selectHandler;

    public FragmentItemViewHolder(View fragmentView, ItemClickListener onItemSelectHandler,OnClickListener clickListener) {
        super(fragmentView);

        iconView = (ImageView) fragmentView.findViewById(R.id.icon);
        nameView = fragmentView.findViewById(R.id.fragment_name);
        this.selectHandler = onItemSelectHandler;
        fragmentView.setOnLongClickListener(this);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is in pixels. A ReorderableAdapter
        // constructor must already have set the static appSettings, or this line throws a
        // NullPointerException.
        nameView.setTextSize(0, ReorderableAdapter.appSettings.settingScreenItemTitleSize);
        if(clickListener!=null){
            fragmentView.setOnClickListener(clickListener);
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        // getAdapterPosition() is RecyclerView.NO_POSITION (-1) while the row is being removed,
        // and that value is passed on as is.
        this.selectHandler.onItemClick(getAdapterPosition(), view);
        return true;
    }
}
