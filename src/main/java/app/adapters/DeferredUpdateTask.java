package app.adapters;

final class DeferredUpdateTask implements Runnable {
    final PagedWordAdapter adapter;
    int start;
    boolean reload;
    boolean notifyOnDone;
    public DeferredUpdateTask(PagedWordAdapter adapter0, int start, boolean reload, boolean notifyOnDone) {
        this.adapter = adapter0;
        this.start = start;
        this.reload = reload;
        this.notifyOnDone= notifyOnDone;
    }

    /**
     * loading is cleared only after loadRangeStatic returns. With notifyOnDone set, LookupTask
     * type 2 then calls adapter.notifyDataSetChanged() on the handler.
     */
    @Override
    public final void run() {
        PagedWordAdapter.loadRangeStatic(this.adapter, this.start, this.reload);
        this.adapter.loading.set(false);
        if (this.notifyOnDone) {
            this.adapter.handler.post(new LookupTask(this.adapter, 2));
        }
    }
}
