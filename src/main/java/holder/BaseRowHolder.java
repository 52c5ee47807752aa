/*
 * Finds the word, meaning and "more" views of a list row, wires the three listeners to it, and
 * sets the text sizes from DisplayConfig. A view that a layout lacks is left null and skipped.
 */
package holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;


import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DisplayConfig;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the word lists (history, favourites, log, words and the category lists): the word, its
 * meaning and the "more" button. A tap on the row goes to clickListener, a long press to
 * longClickListener and a tap on "more" to moreListener.
 */
public class BaseRowHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView detailView;
    public View moreButton;

    public BaseRowHolder(Context context, View itemView, View.OnClickListener clickListener,
                         View.OnLongClickListener longClickListener, View.OnClickListener moreListener) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.word);
        detailView = (TextView) itemView.findViewById(R.id.meaning);
        moreButton = itemView.findViewById(R.id.more);
        itemView.setOnClickListener(clickListener);
        itemView.setOnLongClickListener(longClickListener);
        // Some row layouts have no "more" button, so findViewById returns null and only a present
        // button gets its listener.
        if (moreButton != null) moreButton.setOnClickListener(moreListener);
        DisplayConfig config = DisplayConfig.getInstance(context);
        // Sizes are in pixels, taken as they stand from DisplayConfig's listWordSize and
        // listMeaningSize.
        if (titleView != null) titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.listWordSize);
        if (detailView != null) detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.listMeaningSize);
    }
}
