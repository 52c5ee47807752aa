/*
 * Caches every view of one theme preview tile so TabGridAdapter can recolor it and switch parts on
 * and off without repeated lookups. The constructor also fixes sizes once per holder: three tab
 * label texts get the theme_text dimension, and a set of icon views is passed to
 * DictionaryUtils.setThemeIconSize. Both steps read the static TabGridAdapter.context, so they
 * depend on that adapter having been constructed first.
 */
package app.adapters;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.bddroid.android.hausa.R;
import com.solrivo.android.main.fab.FloatingActionButtonSmall;
import com.solrivo.android.main.utility.DictionaryUtils;
import androidx.recyclerview.widget.RecyclerView;

final class TabGridViewHolder extends RecyclerView.ViewHolder {
    View itemViewHolderView;
    TextView homeText, importantText;
    ImageView homeImage;
    ImageView importantImage;
    ImageView commonImage;
    TextView commonText,dividerText, searchLayoutText, tabsStripTypeText,themeName;
    /**
     * Several of these views, such as volumeView, tvBarsView and verticalBarView, are only sized
     * here and are not touched during binding.
     */
    View searchView,allSettingsView,voiceInputView,verticalBarView,volumeView,tvBarsView,searchInactiveView,voiceInputMessengerView,messengerSwitchLayout,itemBackground,topLayout,footerView,
            sectionView,titleBar,messengerOutView,tabsStripView;
    /**
     * Assigned through generic findViewById, so the view with id bottom_layout must be a
     * LinearLayout or the implicit cast throws ClassCastException.
     */
    LinearLayout bottomLayout;
    FloatingActionButtonSmall fabButton;
    /**
     * Each field is found by id within the inflated tile; findViewById yields null for a missing
     * id, which fails when that field is first used.
     */
    TabGridViewHolder(View view) {
        super(view);
        // item_view_holder is the view the adapter tags with the position and attaches the click
        // listener to.
        itemViewHolderView=view.findViewById(R.id.item_view_holder);
        homeText = (TextView) view.findViewById(R.id.text_home);
        importantText = (TextView) view.findViewById(R.id.text_important);
        messengerSwitchLayout= view.findViewById(R.id.messenger_switch_layout_inner);
        itemBackground=view.findViewById(R.id.item_background);
        searchView=view.findViewById(R.id.search);
        allSettingsView=view.findViewById(R.id.all_settings);
        voiceInputView=view.findViewById(R.id.voice_input);
        verticalBarView=view.findViewById(R.id.vertical_bar);
        volumeView=view.findViewById(R.id.volume);
        tvBarsView=view.findViewById(R.id.tv_bars);
        searchInactiveView=view.findViewById(R.id.search_inactive);
        voiceInputMessengerView=view.findViewById(R.id.voice_input_messenger);
        commonText = (TextView) view.findViewById(R.id.text_common);
        dividerText = (TextView) view.findViewById(R.id.text_divider);
        topLayout=view.findViewById(R.id.top_layout);
        commonImage = view.findViewById(R.id.im_common);
        homeImage = view.findViewById(R.id.im_home);
        importantImage = view.findViewById(R.id.im_important);
        bottomLayout= view.findViewById(R.id.bottom_layout);
        messengerOutView=view.findViewById(R.id.messenger_out);
        themeName = view.findViewById(R.id.theme_name);
        TextView themeBackground = view.findViewById(R.id.theme_color);
        tabsStripView=view.findViewById(R.id.tabs_strip);
        footerView=view.findViewById(R.id.view1);
        sectionView=view.findViewById(R.id.view2);
        titleBar=view.findViewById(R.id.title_bar);
        tabsStripTypeText = (TextView) view.findViewById(R.id.tabs_strip_type);
        searchLayoutText = (TextView) view.findViewById(R.id.search_layout);
        fabButton=view.findViewById(R.id.fab);

        // getDimension returns a pixel value already scaled for density, so it is applied with
        // COMPLEX_UNIT_PX to avoid scaling it a second time.
        homeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TabGridAdapter.context.getResources().getDimension(R.dimen.theme_text));
        commonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TabGridAdapter.context.getResources().getDimension(R.dimen.theme_text));
        importantText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TabGridAdapter.context.getResources().getDimension(R.dimen.theme_text));

        // The helper receives the shared static context rather than the tile's own, and is applied
        // to image and container views alike.
        DictionaryUtils.setThemeIconSize(TabGridAdapter.context,importantImage );
        DictionaryUtils.setThemeIconSize(TabGridAdapter.context,commonImage );
        DictionaryUtils.setThemeIconSize(TabGridAdapter.context,homeImage );
        DictionaryUtils.setThemeIconSize(TabGridAdapter.context,allSettingsView );
        DictionaryUtils.setThemeIconSize(TabGridAdapter.context,searchView );
        DictionaryUtils.setThemeIconSize(TabGridAdapter.context,voiceInputView );
        DictionaryUtils.setThemeIconSize(TabGridAdapter.context,verticalBarView );
        DictionaryUtils.setThemeIconSize(TabGridAdapter.context,verticalBarView );
        DictionaryUtils.setThemeIconSize(TabGridAdapter.context,volumeView );
        DictionaryUtils.setThemeIconSize(TabGridAdapter.context,tvBarsView );
        DictionaryUtils.setThemeIconSize(TabGridAdapter.context,searchInactiveView );
        DictionaryUtils.setThemeIconSize(TabGridAdapter.context,voiceInputMessengerView );


    }
}
