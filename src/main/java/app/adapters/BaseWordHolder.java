/*
 * Finds the english text view for every row holder and sizes it in pixels from DisplayConfig:
 * MeaningViewHolder rows get the header size and every other holder gets searchItemMoreOrLessSize.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;


import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DisplayConfig;
import androidx.recyclerview.widget.RecyclerView;

class BaseWordHolder extends RecyclerView.ViewHolder {

	public TextView englishText;

	BaseWordHolder(View v, DisplayConfig settings) {
		super(v);
		englishText = ((TextView)v.findViewById(R.id.english));
		// These checks run inside the superclass constructor, but instanceof already sees the
		// concrete subclass being built.
		if(this instanceof MeaningViewHolder)
			englishText.setTextSize(0, settings.searchItemHeaderSize);
		else if (this instanceof WordViewHolder)
			englishText.setTextSize(0, settings.searchItemMoreOrLessSize);
		else if (this instanceof BanglaItemHolder) {
			englishText.setTextSize(0, settings.searchItemMoreOrLessSize);
		}
		else
			englishText.setTextSize(0, settings.searchItemMoreOrLessSize);
	}
}
