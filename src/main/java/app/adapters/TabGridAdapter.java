/*
 * Builds a grid of theme previews: each TabTheme in the list yields four tiles, where position / 4
 * picks the theme and position % 4 picks the variant. Variants 0 and 1 show classic search with
 * voice input, variants 2 and 3 fixed search with settings and messenger views; even variants
 * label tabs with text, odd ones with icons. Tiles are sized from the screen in the constructor
 * and share one click listener that reads the position from the view tag. The static context set
 * here is also read by TabGridViewHolder, so an adapter must exist before any holder.
 */
package app.adapters;

import android.view.ViewGroup;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;
import java.util.List;

import theme.TabTheme;
import theme.ThemeColors;

public final class TabGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Theme list; every element is cast to TabTheme during binding, so any other type fails with
     * ClassCastException.
     */
    List items;
    /**
     * Shared statically with TabGridViewHolder; each new adapter overwrites it.
     */
    public static Context context;
    /**
     * Template for each tile's divider: a sixth of the screen width and 4 pixels high.
     */
    RelativeLayout.LayoutParams dividerLayoutParams;
    /**
     * Template for each tile: half the screen width by half its height.
     */
    RecyclerView.LayoutParams itemLayoutParams;
    private View.OnClickListener clickListener;

    /**
     * The list is kept by reference, not copied.
     */
    public TabGridAdapter(FragmentActivity context, ArrayList items) {
        TabGridAdapter.context =context;
        this.items=items;
        int width = DictionaryUtils.getScreenWidth(context);
        int height = DictionaryUtils.getScreenHeight(context);
        // Integer division: a 1080 x 1920 screen gives 540 x 960 pixel tiles, and an odd width
        // drops its remainder.
        itemLayoutParams = new RecyclerView.LayoutParams(width / 2, height / 2);
        // On the same screen the divider is 1080 / 6 = 180 pixels wide.
        dividerLayoutParams = new RelativeLayout.LayoutParams(width / 6, 4);
    }

    // create new views
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_view_item_multiple_style, null, false);
        // Inflated without a parent, so the layout's own root params are dropped and replaced by
        // a copy of the half-screen size; each tile needs its own params.
        v.setLayoutParams(new RecyclerView.LayoutParams(itemLayoutParams));
        return new TabGridViewHolder(v);
    }

    // replace the content of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only one view type exists, so every holder here was made by onCreateViewHolder as a
        // TabGridViewHolder.
        TabGridViewHolder holder = (TabGridViewHolder) viewHolder;

        // Logs the theme's tab strip color at info level on every bind.
        Log.i("i see","See log tabstrip:"+((TabTheme)items.get(position / 4)).getTabStripColor());

        // Stuff that never changes, eg, binding click listeners to the view holder
        holder.itemViewHolderView.setOnClickListener(clickListener);
        // The position tag lets the single shared listener tell which tile was tapped; it is
        // stored as a boxed Integer.
        holder.itemViewHolderView.setTag(position);
        // Theme index is position / 4: position 9 gives theme 2 shown as variant 9 % 4 = 1.
        holder.bottomLayout.setBackgroundColor(((TabTheme)items.get(position / 4)).getPrimaryColor());
        holder.topLayout.setBackgroundColor(((TabTheme) items.get(position/4)).getPrimaryColor());
        holder.messengerOutView.setBackgroundColor(((TabTheme) items.get(position / 4)).getPrimaryColor());
        holder.searchLayoutText.setTextColor(((TabTheme)items.get(position / 4)).getPrimaryColor());
        holder.tabsStripTypeText.setTextColor(((TabTheme)items.get(position / 4)).getPrimaryColor());
        // backgroundColors is indexed by theme, so it needs at least items.size() entries or this
        // throws ArrayIndexOutOfBoundsException.
        holder.itemBackground.setBackgroundColor(context.getResources().getColor(ThemeColors.backgroundColors[position / 4]));
        holder.themeName.setText(((TabTheme)items.get(position / 4)).getName());

        // load your data/update the content of the views

        if ( position % 4 == 0 || position % 4 == 1 ) {
            // Each branch sets both visibility states because a recycled holder may still show the
            // previous variant.
            holder.messengerOutView.setVisibility(View.GONE);
            holder.allSettingsView.setVisibility(View.GONE);
            holder.voiceInputView.setVisibility(View.VISIBLE);
            holder.searchView.setVisibility(View.VISIBLE);
            holder.dividerText.setBackgroundColor(((TabTheme)items.get(position / 4)).getPrimaryColor());
            holder.tabsStripView.setBackgroundColor(((TabTheme)items.get(position / 4)).getTabStripColor());
        }if ( position % 4 ==2 || position % 4 == 3 ) {
                // Variants 2 and 3 paint the tab strip in the primary color and the divider white.
                holder.tabsStripView.setBackgroundColor(((TabTheme)items.get(position / 4)).getPrimaryColor());
                holder.voiceInputView.setVisibility(View.GONE);
                holder.searchView.setVisibility(View.GONE);
                holder.allSettingsView.setVisibility(View.VISIBLE);
                holder.messengerOutView.setVisibility(View.VISIBLE);
                holder.dividerText.setBackgroundColor(context.getResources().getColor(R.color.white));
                // In mode 1 the switch gets this theme's drawable from switchDrawables; in any
                // other mode its width is set to 0 to collapse it.
                if (AppConstants.messengerSwitchMode == 1) {
                    holder.messengerSwitchLayout.setBackground(context.getResources().getDrawable(ThemeColors.switchDrawables[position / 4]));
                } else {
                    holder.messengerSwitchLayout.getLayoutParams().width = 0;
            }

        }
        // Even variants show text tab labels, odd ones icons.
        if (position % 4 == 0 || position % 4 == 2) {
            holder.commonImage.setVisibility(View.GONE);
            holder.homeImage.setVisibility(View.GONE);
            holder.importantImage.setVisibility(View.GONE);
            holder.commonText.setVisibility(View.VISIBLE);
            holder.homeText.setVisibility(View.VISIBLE);
            holder.importantText.setVisibility(View.VISIBLE);
        }
        if (position % 4 == 1 || position % 4 == 3) {
            holder.commonText.setVisibility(View.GONE);
            holder.homeText.setVisibility(View.GONE);
            holder.importantText.setVisibility(View.GONE);
            holder.commonImage.setVisibility(View.VISIBLE);
            holder.homeImage.setVisibility(View.VISIBLE);
            holder.importantImage.setVisibility(View.VISIBLE);
        }
        // Variant 1 tints the icons with the theme's tab text color; variant 3 below uses white.
        if (position % 4 == 1) {
            holder.commonImage.setColorFilter(((TabTheme)items.get(position / 4)).getTabTextColor());
            holder.homeImage.setColorFilter(((TabTheme)items.get(position / 4)).getTabTextColor());
            holder.importantImage.setColorFilter(((TabTheme)items.get(position / 4)).getTabTextColor());
            holder.searchLayoutText.setText("Classic Search");
            holder.tabsStripTypeText.setText("Iconic Tab");
        }
        if (position % 4==3){
            holder.commonImage.setColorFilter(context.getResources().getColor(R.color.white));
            holder.homeImage.setColorFilter(context.getResources().getColor(R.color.white));
            holder.importantImage.setColorFilter(context.getResources().getColor(R.color.white));
            holder.searchLayoutText.setText("Fixed search");
            holder.tabsStripTypeText.setText("Iconic Tab");
        }if (position % 4 == 0) {
            // Variant 0 colors the text labels with the theme's tab text color; variant 2 below
            // uses white.
            holder.commonText.setTextColor(((TabTheme)items.get(position / 4)).getTabTextColor());
            holder.importantText.setTextColor(((TabTheme)items.get(position / 4)).getTabTextColor());
            holder.homeText.setTextColor(((TabTheme)items.get(position / 4)).getTabTextColor());
            holder.searchLayoutText.setText("Classic Search");
            holder.tabsStripTypeText.setText("Textual Tab");
        }if (position % 4 == 2){
            holder.commonText.setTextColor(context.getResources().getColor(R.color.white));
            holder.importantText.setTextColor(context.getResources().getColor(R.color.white));
            holder.homeText.setTextColor(context.getResources().getColor(R.color.white));
            holder.searchLayoutText.setText("Fixed search");
            holder.tabsStripTypeText.setText("Textual Tab");
        }
        // Each tile's divider gets its own copy of the divider params.
        holder.dividerText.setLayoutParams(new RelativeLayout.LayoutParams(dividerLayoutParams));
        // The remaining colors are theme-wide and the same in all four variants.
        holder.fabButton.setButtonColor(((TabTheme)items.get(position / 4)).getPrimaryColor());
        holder.footerView.setBackgroundColor(((TabTheme)items.get(position / 4)).getSectionColor());
        holder.sectionView.setBackgroundColor(((TabTheme)items.get(position / 4)).getSectionColor());
        holder.titleBar.setBackgroundColor(((TabTheme)items.get(position / 4)).getTitleBarColor());

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Four tiles per theme: 5 themes give 20 positions, and a null list gives none.
        return items ==null?0:items.size()*4;
    }

    /**
     * Binding applies the listener, so tiles bound before this call keep the earlier listener
     * until they are rebound.
     */
    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
