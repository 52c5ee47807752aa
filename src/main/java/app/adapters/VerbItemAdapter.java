/*
 * Shows exactly three rows, built from three verb layouts, one per position. Each position has its
 * own view type. onCreateViewHolder inflates a wrapper row, tints it for a light or dark theme,
 * adds the layout for that position and tags the whole new subtree for the click listener.
 * onBindViewHolder has nothing left to bind.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

public final class VerbItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int[] layoutIds;
    boolean showWhiteBackground;
    View.OnClickListener clickListener;

    // tags the view and all of its children with the item index and makes them clickable
    private void tagViews(int index, View view) {
        if (view instanceof ViewGroup) {
            ViewGroup v = (ViewGroup) view;
            int childCount = v.getChildCount();
            for (int i=0; i < childCount; ++i) {
                tagViews(index, v.getChildAt(i));
            }
        }
        view.setClickable(true);
        view.setTag(Integer.valueOf(index));
        view.setOnClickListener(clickListener);
    }

    public VerbItemAdapter(Context context) {
        this.layoutIds = new int[]{R.layout.item_verb, R.layout.item_verb2, R.layout.item_verb3};
        // The theme is read once here, so a theme change only shows in an adapter built
        // afterwards.
        this.showWhiteBackground = DictionaryUtils.isLightTheme(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.list_setting_item, parent, false);
        View ChildView2 = itemView.findViewById(R.id.parent_for_all_item);
        if (this.showWhiteBackground) {
            ChildView2.setBackgroundColor(parent.getResources().getColor(R.color.white40PercentColor));
        } else {
            ChildView2.setBackgroundColor(parent.getResources().getColor(R.color.black15PercentColor));
        }
        // viewType equals the position, 0 to 2, so it indexes layoutIds directly.
        int layoutIds = this.layoutIds[viewType];
        View childView = LayoutInflater.from(parent.getContext()).inflate(layoutIds, parent, false);
        // The verb layout goes into the parrent_layout container, not into the parent_for_all_item
        // view that was just tinted.
        ChildView2 = itemView.findViewById(R.id.parrent_layout);
        ((ViewGroup) ChildView2).addView(childView);
        // The tag is the view type, which here is also the row position, so the click listener can
        // tell which of the three layouts was tapped.
        this.tagViews(viewType, childView);
        return new EmptyItemHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmptyItemHolder emptyHolder = (EmptyItemHolder) holder;
    }

    @Override
    public final int getItemCount() {
        if (this.layoutIds == null) {
            return 0;
        }
        return this.layoutIds.length;
    }

    /**
     * Giving each position its own view type keeps RecyclerView from reusing one row's view at
     * another position, since each row's content is fixed when it is created.
     */
    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    /**
     * Views take the listener when they are tagged at creation, so this must be set before the
     * rows are created.
     */
    public final void setOnItemClickListener(View.OnClickListener listener1) {
        this.clickListener = listener1;
    }
}
