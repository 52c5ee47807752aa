/*
 * Runs one card action chosen by index, casting target to the type that index needs. Index 0
 * requests the ad, 1 attaches a CardLoader's adapter to the list, and any other index refreshes a
 * CardPageLoader's adapter.
 */
package com.solrivo.android.main.flashcard;

final class FlashCardRunnable implements Runnable {
    public final int index;

    final Object target;
    public FlashCardRunnable(int index, Object target) {
        this.index = index;
        this.target=target;
    }
    @Override
    public final void run() {
        switch (index) {
            case 0:
                ((FlashCardActivity)target).loadInBackground();
                break;

            case 1:
                FlashCardAdapter adapter=((CardLoader)target).adapter;
                adapter.activity.listView.setAdapter(adapter);
                break;

            default:
                ((CardPageLoader)target).adapter.notifyDataSetChanged();
                break;
        }
    }
}
