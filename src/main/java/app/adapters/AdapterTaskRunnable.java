/*
 * Deletes a word-of-the-day entry for one list row, then removes that row from the LogAdapter, in
 * two steps. Type 0 reads the item at position, deletes its row from wn_word_of_day by escaped
 * word, and posts a type 1 copy of itself to the adapter's handler. Any other type drops the item
 * from the backing list, lowers wordCount and notifies RecyclerView.
 */
package app.adapters;

import com.solrivo.android.main.utility.DictionaryUtils;

final class AdapterTaskRunnable implements Runnable {
    final int position;
    final LogAdapter owner;
    public final int type;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        int position = this.position;
        LogAdapter historyAdapter = this.owner;
        switch (i) {
            case 0:
                model.WordItem2 word = historyAdapter.getItem(position);
                if (word != null) {
                    String enWord = word.getWord();

                    database.WordDatabase database = historyAdapter.database;
                    byte[] arr = DictionaryUtils.keyBytes;

                    String escaped = DictionaryUtils.escapeSql(enWord);
                    // The word is escaped before it goes between single quotes, so an apostrophe
                    // in the word stays inside the literal.
                    String wherePart = "word='" + escaped + '\'';

                    database.delete("wn_word_of_day", wherePart);
                    historyAdapter.handler.post(new AdapterTaskRunnable(historyAdapter, position, 1));
                }
                break;
            default:
                try {
                    // The backing list index is one lower than the adapter position; if the
                    // removal throws, the method returns without touching wordCount or notifying.
                    historyAdapter.items.remove(position - 1);
                } catch (Exception e) {
                    return;
                }
                historyAdapter.wordCount--;

                historyAdapter.notifyItemRemoved(position);

                historyAdapter.notifyItemRangeChanged(position, historyAdapter.items.size() + 1);
                break;
        }
    }

    public AdapterTaskRunnable(LogAdapter historyAdapter, int position, int type) {
        this.type = type;
        this.owner = historyAdapter;
        this.position = position;
    }
}
