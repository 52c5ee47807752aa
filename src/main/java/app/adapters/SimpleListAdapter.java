/*
 * Shows a list of arbitrary items as text rows inflated from one layout resource. For each
 * position, onBindViewHolder asks getItemText for a string and puts it on the holder's label at a
 * pixel size from DisplayConfig. It also tags the row with its position, so a single shared click
 * listener can tell rows apart. Subclasses override getItemText and createViewHolder to change the
 * text or the holder type. A null item list shows as zero rows.
 */
package app.adapters;

import android.view.ViewGroup;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class SimpleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced as a whole by setItems, and may be null.
     */
    protected List items;
    int layoutRes;
    DisplayConfig settings;
    private View.OnClickListener clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder ItemHolder, int index) {
        TextItemHolder holder = ((TextItemHolder) ItemHolder);
        String meaning = this.getItemText(index);
        View rootView = holder.itemView;
        // The Integer position tag lets the shared listener find the tapped item. The long-click
        // listener is cleared because a reused row may still carry one.
        rootView.setTag(index);
        rootView.setOnClickListener(this.clickListener);
        rootView.setOnLongClickListener(null);
        holder.label.setText(meaning);
        holder.label.setTextSize(0, this.settings.shareItemTextSize);
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(this.layoutRes, parent, false);
        return createViewHolder(view);
    }

    public final void setItems(List list) {
        this.items = list;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row uses the same layout, so there is a single view type.
        return 0;
    }

    public final Object getItem(int position) {
        Object item = this.items.get(position);
        return item;
    }

    protected String getItemText(int position) {
        Object item = this.items.get(position);
        // Concatenating with an empty string turns a null item into the text "null" instead of
        // throwing.
        return item + "";
    }


    public SimpleListAdapter(int layoutRes,
                             Context context,
                             ArrayList list) {
        this.items = list;
        this.layoutRes=layoutRes;
        this.settings = DisplayConfig.getInstance(context);

    }

    protected RecyclerView.ViewHolder createViewHolder(View view) {
        return new TextItemHolder(view);
    }

    public SimpleListAdapter(Context context) {
        this(R.layout.word_sugestion_setting, context, null);
    }

    /**
     * Rows pick up the listener only when they are bound, so rows already on screen keep the old
     * one until they are bound again.
     */
    public final void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener=listener;
    }
}
