/*
 * Background step that loads more cards, clears the adapter's loading flag and posts
 * FlashCardRunnable code 2 to the UI thread.
 */
package com.solrivo.android.main.flashcard;

/** Worker step: appends the next page of cards, then redraws the list on the UI thread. */
final class CardPageLoader implements Runnable {
    final FlashCardAdapter adapter;

    CardPageLoader(FlashCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.loadMoreCards();
        // If loadMoreCards throws, this line never runs: the flag stays set and no redraw is
        // posted.
        adapter.loading.set(false);
        adapter.activity.runOnUiThread(new FlashCardRunnable(2, this));
    }
}
