package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.f1;

import com.bddroid.android.hausa.R;

public class TextItemHolder extends f1 {
	TextView label;

	TextItemHolder(View v) {
		super(v);
		// The row may be a bare TextView or a layout holding one with id label.
		if(v instanceof TextView)
			label = ((TextView) v);
		else
		label = ((TextView) v.findViewById(R.id.label));
	}
}
