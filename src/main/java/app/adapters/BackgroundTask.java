/*
 * Runs one of three adapter jobs, picked by an action code. Code 0 loads a page into a
 * WordCursorAdapter and code 1 tells a WordListAdapter that a row was removed. Any other code
 * loads a page into a WordPagingAdapter. Both loading jobs clear their adapter's busy flag and
 * then post a TaskRunnable to that adapter's handler.
 */
package app.adapters;

final class BackgroundTask implements Runnable
{
    /**
     * Picks the branch in run(); target must be of the adapter class that branch casts to, or
     * run() throws ClassCastException.
     */
    public final int action;
    final ResultsAdapter target;
    int position;
    
    BackgroundTask(final ResultsAdapter target, final int position, final int action) {
        this.action = action;
        this.target = target;
        this.position = position;
    }
    
    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                final WordCursorAdapter wordCursorAdapter = (WordCursorAdapter)this.target;
                wordCursorAdapter.loadWords();
                // Cleared only after the page is read, so rows bound during the load start no
                // second load.
                wordCursorAdapter.loading.set(false);
                wordCursorAdapter.handler.post((Runnable) new TaskRunnable(1, this));
                break;
            }
            case 1: {
                final WordListAdapter wordListAdapter = (WordListAdapter)this.target;
                wordListAdapter.notifyItemRemoved(this.position);
                wordListAdapter.notifyItemRangeChanged(this.position, wordListAdapter.items.size() + 1);
                break;
            }
            default: {
                final WordPagingAdapter wordPagingAdapter = (WordPagingAdapter)this.target;
                wordPagingAdapter.loadWords();
                wordPagingAdapter.isLoading.set(false);
                wordPagingAdapter.handler.post((Runnable)new TaskRunnable(3, (Object)this));
                break;
            }
        }
    }
}
