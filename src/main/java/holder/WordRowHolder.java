/*
 * Extends a word row with one text view that shows the derived forms of the word.
 */
package holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bddroid.android.hausa.R;

/**
 * Row of the derived-word lists (item_verb layouts): a word row with the derived forms below it.
 */
public class WordRowHolder extends RowViewHolder {
    public TextView derivedText;

    public WordRowHolder(Context context, View itemView, View.OnClickListener clickListener,
                         View.OnLongClickListener longClickListener, View.OnClickListener moreListener) {
        super(context, itemView, clickListener, longClickListener, moreListener);
        // Left null when the inflated layout has no derived view.
        derivedText = (TextView) itemView.findViewById(R.id.derived);
    }
}
