package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.f1;

/**
 * Holder with no fields. Rows using it are fully built when they are created.
 */
final class EmptyItemHolder extends f1 {
	EmptyItemHolder(View v) {
		super(v);

	}
}
