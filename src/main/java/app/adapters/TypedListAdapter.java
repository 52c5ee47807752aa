/*
 * Extends ReorderableAdapter with extra binding chosen by a view type fixed at construction. Type
 * 2 also sets the title text size from the shared DisplayConfig and shows the OrderItem's image.
 * Any other type binds exactly as the superclass does. Every holder must be a
 * FragmentItemViewHolder.
 */
package app.adapters;

import androidx.fragment.app.FragmentActivity;

import com.solrivo.android.main.utility.DisplayConfig;

import java.util.ArrayList;

import model.OrderItem;
import androidx.recyclerview.widget.RecyclerView;

public final class TypedListAdapter extends ReorderableAdapter {

    public final int viewType;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType){
            case 2: bindItem((FragmentItemViewHolder)holder,position);break;
            default:bindItem((FragmentItemViewHolder)holder,position);
        }
    }

    @Override
    public final void bindItem(FragmentItemViewHolder holder, int position){
        switch (viewType){
            case 2:
            super.bindItem(holder,position);
            DisplayConfig config = ReorderableAdapter.appSettings;
            holder.nameView.setTextSize(0, config.settingScreenItemTitleSize);
            // For type 2, every item must be an OrderItem, or this cast throws.
            OrderItem orderItem = (OrderItem) this.items.get(position);
            holder.iconView.setImageResource(orderItem.getImageResId());
            break;
            default:super.bindItem(holder,position);
        }

    }

	public TypedListAdapter(ArrayList list, FragmentActivity context, ReorderListener listener, int viewType) {
        super(list,context,listener);
        this.viewType=viewType;
	}

}
