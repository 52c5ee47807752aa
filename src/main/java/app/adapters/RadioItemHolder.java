/*
 * Adds a material radio button and a type-name text to the label that TextItemHolder finds.
 */
package app.adapters;

import android.view.View;

import com.bddroid.android.hausa.R;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.TextView;

final class RadioItemHolder extends TextItemHolder {

	RadioButton radio;
	TextView typeName;

	RadioItemHolder(View view) {
		super(view);
		radio = (RadioButton)view.findViewById(R.id.radio);
		typeName = (TextView)view.findViewById(R.id.type_name);
	}
}
