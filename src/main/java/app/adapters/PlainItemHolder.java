package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.f1;

/**
 * Holder that keeps no view references of its own.
 */
public final class PlainItemHolder extends f1 {

	public PlainItemHolder(View root) {
		super(root);
	}
}
