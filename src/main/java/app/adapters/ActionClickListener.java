/*
 * Sends a click on a meaning row to one of four actions, picked by the kind value fixed at
 * construction. Each action reads the selected word key and text from the row holder's owning
 * ListHost. Kinds 0 to 2 hand them to the hosting BottomSheetActivity, and any other kind asks the
 * ListHost itself to load the word by those keys.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.solrivo.android.main.activity.BottomSheetActivity;

import model.WordItem2;

final class ActionClickListener implements OnClickListener {
    public final int kind;
    final MeaningViewHolder holder;

    public ActionClickListener(MeaningViewHolder holder0, int i) {
        this.kind = i;
        this.holder = holder0;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0, 1 and 2 act only when the host context is a BottomSheetActivity. Kind 0 wraps
        // key and text in a WordItem2, kind 1 passes the text alone, and kind 2 passes key and
        // text separately.
        switch (this.kind) {
            case 0: {
                ListHost holder = this.holder.owner;
                Context context = holder.context;
                // Any other context, such as a plain activity, makes the click a silent no-op.
                if (!(context instanceof BottomSheetActivity)) {

                    return;
                }
                BottomSheetActivity activity = (BottomSheetActivity) context;
                String selectedWordKey = holder.getSelectedWordKey();
                String selectedWordText = holder.getSelectedWordText();
                activity.handleWordItem(new WordItem2(selectedWordKey, selectedWordText));
                break;
            }
            case 1: {
                ListHost holder = this.holder.owner;
                Context context = holder.context;
                if (!(context instanceof BottomSheetActivity)) {

                    return;
                }
                ((BottomSheetActivity) context).handleText(holder.getSelectedWordText());
                break;
            }
            case 2: {
                ListHost holder = this.holder.owner;
                Context context = holder.context;
                if (!(context instanceof BottomSheetActivity)) {

                    return;
                }
                ((BottomSheetActivity) context).handleWordPair(holder.getSelectedWordKey(), holder.getSelectedWordText());
                break;
            }
            // Any kind outside 0 to 2, negative values included, skips the activity check and
            // loads through the ListHost.
            default:
                ListHost holder = this.holder.owner;
                holder.loadWordByKeys(holder.getSelectedWordKey(), holder.getSelectedWordText());
                break;
        }
    }
}
