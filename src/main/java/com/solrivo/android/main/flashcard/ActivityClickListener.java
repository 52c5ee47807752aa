/*
 * Forwards the tapped row's position to the activity's adapter to flip that card. The position is
 * used as it is, so it must match the adapter's row indexes.
 */
package com.solrivo.android.main.flashcard;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a card row turns it to its next page (the word's meaning). */
final class ActivityClickListener implements AdapterView.OnItemClickListener {
    final FlashCardActivity activity;

    ActivityClickListener(FlashCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.flip(position);
    }
}
