/*
 * Forwards a long click to the host's context when it is a BottomSheetActivity and returns its
 * handleLongClick result; for any other context the click is left unconsumed by returning false.
 */
package app.adapters;

import android.content.Context;
import android.view.View;

import com.solrivo.android.main.activity.BottomSheetActivity;

final class BottomSheetLongClickListener implements View.OnLongClickListener {
    final ListHost host;

    BottomSheetLongClickListener(ListHost host) {
        this.host = host;
    }

    @Override
    public final boolean onLongClick(View view) {
        Context context = this.host.context;
        if(context instanceof BottomSheetActivity)
            return ((BottomSheetActivity)context).handleLongClick(view);
        return false;
    }
}
