/*
 * Overview: ActivityClickListener is a worker task that rebuilds a WordCursorAdapter's rows. When
 * done, it hands control back through the adapter's handler.
 */
package app.adapters;

/**
 * Loads a category word list off the UI thread: kind 0 the first pages, kind 1 the whole list
 * again (after refreshPage emptied it). The list's page is told on the UI thread (TaskRunnable 0).
 */
final class ActivityClickListener implements Runnable {
    final WordCursorAdapter owner;
    public final int kind;

    ActivityClickListener(WordCursorAdapter owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 1 empties the rows first. Kind 0 keeps the rows already in the list.
        if (kind == 1) {
            owner.items.clear();
        }
        owner.countRows();
        owner.loadWords();
        owner.handler.post(new TaskRunnable(0, this));
    }
}
