/*
 * Collects a row's noun, verb, adjective and adverb derived-word containers into one array in that
 * fixed order, so code can reach them by index 0 to 3.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;


import com.bddroid.android.hausa.R;
import androidx.recyclerview.widget.RecyclerView;

final class DerivedItemHolder extends RecyclerView.ViewHolder {

	public ViewGroup[] derivedViews;
	DerivedItemHolder(View v) {
		super(v);

		derivedViews=new ViewGroup[]{
				((ViewGroup)v.findViewById(R.id.noun_derived)),
				((ViewGroup)v.findViewById(R.id.verb_derived)),
				((ViewGroup)v.findViewById(R.id.adjective_derived)),
				((ViewGroup)v.findViewById(R.id.adverb_derived)),
		};
	}
}
