/*
 * Sets up a row for an example entry. On top of the english text from BaseWordHolder, it finds the
 * example, numbering, synonym and antonym views and gives each a pixel text size from
 * DisplayConfig. The synonym and antonym texts and both of their titles all share listMeaningSize.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DisplayConfig;

final class ExampleItemHolder extends BaseWordHolder {

	public TextView antonyms, synonyms, antonymsTitle, synonymsTitle;
	public TextView example, numbering;

	ExampleItemHolder(final View v, DisplayConfig settings) {
		super(v, settings);
		// Each id looked up here must exist in the inflated layout, or the setTextSize calls that
		// follow throw NullPointerException.
		example = ((TextView) v.findViewById(R.id.example));
		numbering = ((TextView) v.findViewById(R.id.numbering));
		example.setTextSize(0, settings.searchItemMoreOrLessSize);
		numbering.setTextSize(0, settings.searchItemExampleEnglishSize);
        synonyms=((TextView) v.findViewById(R.id.synonyms));
        synonymsTitle=((TextView) v.findViewById(R.id.synonyms_title));
        antonyms=((TextView) v.findViewById(R.id.antonyms));
        antonymsTitle=((TextView) v.findViewById(R.id.antonyms_title));


        synonyms.setTextSize(0,settings.listMeaningSize);
        synonymsTitle.setTextSize(0,settings.listMeaningSize);
        antonyms.setTextSize(0,settings.listMeaningSize);
        antonymsTitle.setTextSize(0,settings.listMeaningSize);
	}
}
