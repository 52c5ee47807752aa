/*
 * Overview: DictionaryViewHolder finds the header row's views once and sets the meaning size from
 * DisplayConfig. It adds extra top padding to the row.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DisplayConfig;

/**
 * Holder of a looked-up word's header row: the word (wordView, the english text) and its
 * definition text.
 */
class DictionaryViewHolder extends BaseWordHolder {
    View wordView;
    TextView definitionText;

    DictionaryViewHolder(View view, DisplayConfig settings, int spacing) {
        super(view, settings);
        // wordView is the same view the base class found as englishText, not a second lookup.
        wordView = englishText;
        definitionText = (TextView) view.findViewById(R.id.meaning);
        // Pixel size from DisplayConfig (unit 0).
        definitionText.setTextSize(0, settings.searchItemMeaningSize);
        // spacing is added to the top padding only; the bottom padding is unchanged.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + spacing, view.getPaddingRight(),
                view.getPaddingBottom());
    }
}
