/*
 * Base adapter for a drag-to-reorder list of OrderItem rows. The drag helper calls the Reorderable
 * methods to move an item, mark the dragged one and report the drop. The adapter mirrors each move
 * into its list and passes it to the ReorderListener. It also publishes the shared DisplayConfig
 * that FragmentItemViewHolder reads for its text size.
 */
package app.adapters;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DisplayConfig;

import drag.Reorderable;
import model.OrderItem;

import java.util.ArrayList;
import java.util.List;

public abstract class ReorderableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Reorderable {
    private OnClickListener clickListener;
    public static DisplayConfig appSettings;
    ReorderListener listener;
    private int selectedId = -1;
    protected  List items;

    public ReorderableAdapter(ArrayList items, FragmentActivity fragmentActivity, ReorderListener reorderListener) {
        this.items = items;
        this.listener =  reorderListener;
        appSettings = DisplayConfig.getInstance(fragmentActivity);
    }

    @Override
    public final void onItemMove(int from, int to) {
        // Removes the item, then reinserts it at the target, so with A,B,C a move from 0 to 2
        // gives B,C,A. The listener receives the two positions in swapped order (to, from).
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
        this.listener.onItemMoved(to, from);
    }

    @Override
    public final void onItemSelected(int i, int i2) {
        // The second argument is an item id, not a position. bindItem hides the row whose
        // OrderItem id matches it, and only the row at the first argument is redrawn now.
        selectedId = i2;
        notifyItemChanged(i);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int layoutId;
        // The cast makes this work only for TypedListAdapter subclasses. Its viewType picks the
        // row layout.
        switch (((TypedListAdapter) this).viewType) {
            case 0:
                layoutId = R.layout.item_search_result_ordering;
                break;
            case 1:
                layoutId = R.layout.item_result_order;
                break;
            default:
                layoutId = R.layout.item_tab_order;
                break;
        }
        View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);


        return new FragmentItemViewHolder(rowView, new ItemClickListener(this, 1),clickListener);
    }

    public void bindItem(FragmentItemViewHolder fragmentItemViewHolder, int i) {
        fragmentItemViewHolder.itemView.setTag(Integer.valueOf(i));
        fragmentItemViewHolder.itemView.setVisibility(selectedId == ((OrderItem) items.get(i)).getId() ? View.GONE : View.VISIBLE);
        fragmentItemViewHolder.nameView.setText(((OrderItem) items.get(i)).getTitle());
    }

    @Override
    public final int getItemPosition(Object obj) {
        return items.indexOf(obj);
    }

    @Override
    public final void onItemReleased(int i) {
        listener.onOrderChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final void setClickListener(OnClickListener listener) {
        clickListener = listener;
    }
}
