/*
 * Runnable that recomputes whether the source word is in the main word list, stores the result as
 * its favorite flag, and then posts a TaskRunnable carrying this task through the adapter's
 * handler.
 */
package app.adapters;

import com.solrivo.android.main.utility.DictionaryUtils;

import model.WordItem2;

final class TextUpdateTask implements Runnable {
    final ResultsAdapter adapter;
    final WordItem2 source;
    final int position;

    @Override
    public final void run() {
        source.setFavorite(DictionaryUtils.isInMainWordList(
                this.adapter.context, this.source.getWord()));
        this.adapter.handler.post(new TaskRunnable(4, this));
    }

    TextUpdateTask(final ResultsAdapter adapter,
            final WordItem2 wordItem2, final int row) {
        this.adapter = adapter;
        this.source = wordItem2;
        this.position = row;
    }
}
