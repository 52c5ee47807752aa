/*
 * Removes one history word in two steps selected by action. Code 0 reads the item at position,
 * calls countWordHistory on the database, then posts a code-1 copy of itself to the handler and
 * reloads sessions. Any other code drops the row from items, lowers wordCount and notifies the
 * RecyclerView.
 */
package app.adapters;

import com.solrivo.android.main.utility.DictionaryUtils;

import model.WordItem2;

final class HistoryRemoveTask implements Runnable {
    public final int action;
    final HistoryAdapter owner;
    final int position;
    public HistoryRemoveTask(HistoryAdapter owner, int position, int action) {
        this.action = action;
        this.owner = owner;
        this.position = position;
    }
    @Override
    public final void run() {
        switch (action){
            case 0:
                final WordItem2 item = owner.getItem(position);
                if (item != null) {
                    try {
                        final String word = item.getWord();
                        DictionaryUtils.countWordHistory(owner.database, word);
                    }catch (Exception e){
                        e.printStackTrace();
                        // If the lookup throws, neither the removal task is posted nor are
                        // sessions reloaded.
                        return;
                    }
                    final Runnable r1 = new HistoryRemoveTask(owner, position, 1);
                    owner.handler.post(r1);

                    HistoryAdapter.loadSessions(owner);
                }
                return;

            default:
                try {
                    // Items sit one below adapter positions, so position 3 removes items[2]; on
                    // failure the count and notifications are skipped.
                    owner.items.remove(position - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                --owner.wordCount;
                owner.notifyItemRemoved(position);
                owner.notifyItemRangeChanged(position, owner.items.size() + 1);
                return;
        }
    }
}
