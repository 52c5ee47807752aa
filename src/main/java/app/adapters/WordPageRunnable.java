/*
 * Overview: WordPageRunnable fills the meanings of a GreWordAdapter's current words off the UI
 * thread. It then posts a second instance of itself through the adapter's handler, which tells the
 * adapter's data store that loading is done. Both kinds share the adapter's words, database and
 * handler.
 */
package app.adapters;

import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;

import model.GreWord;

/** Kind 0 (worker): fills the shown page's meanings from the database, then posts kind 1: the list's host is told. */
final class WordPageRunnable implements Runnable {
    final GreWordAdapter adapter;
    final int kind;

    WordPageRunnable(GreWordAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            adapter.dataStore.onDataLoaded();
            return;
        }
        // The loop works on a copy, so changes to adapter.words during the lookups cannot throw
        // ConcurrentModificationException. Word objects are still shared.
        for (Object o : new ArrayList(adapter.words)) {
            GreWord word = (GreWord) o;
            // Each word gets two lookups, its meaning and its full definition.
            word.setMeaning(DictionaryUtils.getMeaning(adapter.database, word.getWord()));
            word.setEngMeaning(DictionaryUtils.getFullDefinition(adapter.database, word.getWord()));
        }
        // onDataLoaded runs on the handler's thread, after every word in the copy has been filled.
        adapter.handler.post(new WordPageRunnable(adapter, 1));
    }
}
