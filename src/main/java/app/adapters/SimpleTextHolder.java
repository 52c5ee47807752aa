/*
 * Adds nothing to TextViewHolder; the text view and its pixel size come from the parent.
 */
package app.adapters;

import android.view.View;

import com.solrivo.android.main.utility.DisplayConfig;

final class SimpleTextHolder extends TextViewHolder
{
    SimpleTextHolder(final View view, final DisplayConfig displayConfig) {
        super(view, displayConfig);
    }
}
