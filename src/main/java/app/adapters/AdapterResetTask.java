/*
 * Runs one of three reload steps for a WordPagingAdapter, chosen by action: 0 recounts and reloads
 * words, 1 clears the host's selected item, and any other code also empties items before
 * reloading.
 */
package app.adapters;

final class AdapterResetTask implements Runnable {
    public final int action;
    final WordPagingAdapter owner;

    public AdapterResetTask(WordPagingAdapter owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                owner.updateWordCount();
                owner.loadWords();
                // After loading, a task with code 2 is posted to the adapter's handler, so it runs
                // on that handler's thread.
                owner.handler.post(new TaskRunnable(2, this));
                return;
            case 1:
                owner.host.setSelectedItem(null);
                return;
            default:
                owner.updateWordCount();
                owner.items.clear();
                owner.loadWords();
                owner.handler.post(new TaskRunnable(2, this));
                return;
        }
    }
}
