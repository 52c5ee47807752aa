/*
 * Adds the action-panel views to a word row and holds them for the adapters. Wiring and text
 * sizing stay in BaseRowHolder. An id missing from a layout leaves its field null.
 */
package holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bddroid.android.hausa.R;

/**
 * Word row with its action panel (history_row and the category rows): date, favourite pair
 * (add_favorite shown when the word is not a favourite, remove_favorite when it is), delete, share
 * and speak. The views carry android:onClick handlers of their activity; the adapters set their tags.
 */
public class RowViewHolder extends BaseRowHolder {
    public TextView dateView;
    public LinearLayout actionPanel;
    public ImageView favoriteView;
    public ImageView editView;
    public ImageView deleteView;
    public ImageView primaryView;
    public ImageView secondaryView;
    public ImageView overflowView;

    public RowViewHolder(Context context, View itemView, View.OnClickListener clickListener,
                         View.OnLongClickListener longClickListener, View.OnClickListener moreListener) {
        super(context, itemView, clickListener, longClickListener, moreListener);
        // Layouts without a date or panel leave these fields null, so callers need to check before
        // use.
        dateView = (TextView) itemView.findViewById(R.id.date);
        actionPanel = (LinearLayout) itemView.findViewById(R.id.action_panel);
        favoriteView = (ImageView) itemView.findViewById(R.id.add_favorite);
        // editView holds the remove_favorite button, the pair of favoriteView (add_favorite).
        editView = (ImageView) itemView.findViewById(R.id.remove_favorite);
        deleteView = (ImageView) itemView.findViewById(R.id.delete);
        // primaryView is the share button and secondaryView the speak button.
        primaryView = (ImageView) itemView.findViewById(R.id.share);
        secondaryView = (ImageView) itemView.findViewById(R.id.speak);
        // The overflow view is looked up too; its handler, like the others, comes from the layout.
        overflowView = (ImageView) itemView.findViewById(R.id.overflow);
    }
}
