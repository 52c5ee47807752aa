/*
 * On a long press of a text view, runs a web search for "define" followed by the view's trimmed
 * text.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.TextView;

import com.solrivo.android.main.utility.DictionaryUtils;

final class DefineLongClickListener implements OnLongClickListener {
    final Context context;

    DefineLongClickListener(Context context0) {
        this.context = context0;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            // Text that is blank after trimming starts no search. True is returned in every case,
            // non-text views included, so the long press is always consumed.
            if (!(text == null || text.equals(""))) {
                DictionaryUtils.searchWeb(this.context, "define " + text);
            }
        }
        return true;
    }
}
