/*
 * Overview: WordViewHolder is the holder for the home cards. It looks up the card's views once and
 * sizes the title, circle and meaning texts from DisplayConfig. It also adds the extra spacing to
 * the card.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DisplayConfig;

/**
 * Holder of the home cards with a round badge, a heading and two texts (word of the day, quote of
 * the day, history of the day). Views a layout lacks stay null.
 */
class WordViewHolder extends BaseWordHolder {
    TextView descriptionText;
    ImageView wordIcon;
    TextView headerText;
    TextView subHeaderText;
    /**
     * The badge and panel fields are plain Views, since only the View type is needed from them
     * here.
     */
    View historyBadge;
    ImageView favoriteIcon;
    View premiumBadge;
    View bottomPanel;

    WordViewHolder(View view, DisplayConfig settings, int spacing) {
        super(view, settings);
        descriptionText = (TextView) view.findViewById(R.id.bangla);
        wordIcon = (ImageView) view.findViewById(R.id.circular_image);
        headerText = (TextView) view.findViewById(R.id.title);
        subHeaderText = (TextView) view.findViewById(R.id.circle);
        historyBadge = view.findViewById(R.id.history_badge);
        favoriteIcon = (ImageView) view.findViewById(R.id.favorite_icon);
        premiumBadge = view.findViewById(R.id.premium_badge);
        bottomPanel = view.findViewById(R.id.bottom_panel);
        // Sizes are pixel values from DisplayConfig (unit 0).
        headerText.setTextSize(0, settings.homeScreenTitleSize);
        // subHeaderText is the view with id circle, so it takes circleTextSize rather than a title
        // size.
        subHeaderText.setTextSize(0, settings.circleTextSize);
        descriptionText.setTextSize(0, settings.homeScreenMeaningSize);
        // spacing is added at both top and bottom, whereas DictionaryViewHolder adds it only at
        // the top.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + spacing, view.getPaddingRight(),
                view.getPaddingBottom() + spacing);
    }
}
