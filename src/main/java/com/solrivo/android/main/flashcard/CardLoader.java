/*
 * Runs one of two steps of a flash-card reload, chosen by type. Type 0 runs on the background
 * thread started by FlashCardAdapter.reloadCards. It sets the adapter's totalCount for the mode
 * stored under "k66", then posts a CardLoader of another type to the UI thread. After that it
 * rebuilds the first page of items and posts FlashCardRunnable 1 to attach the adapter to the
 * list. Any other type runs on the UI thread and shows or hides the activity's empty view, based
 * on totalCount and tableName.
 */
package com.solrivo.android.main.flashcard;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.bddroid.android.hausa.R;

import prefs.PrefsHelper;

final class CardLoader implements Runnable {
    final FlashCardAdapter adapter;
    public final int type;

    public CardLoader(FlashCardAdapter flashCardAdapter, int type) {
        this.type = type;
        this.adapter = flashCardAdapter;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                FlashCardActivity activity = adapter.activity;
                if (activity.wordDatabase != null ) {
                    Cursor cursor=null;
                    // Mode 0 reads QuizData.questions, so its count is the same fixed bound that
                    // loadMoreCards stops at. Mode 4 and any unknown mode use table EB with a
                    // fixed count of 500.
                    if (PrefsHelper.getInt(activity.getApplicationContext(), 0, "k66") == 0) {
                        adapter.totalCount = 1168;
                    }else {
                        if (adapter.tableName.equals("EB")) {
                            adapter.totalCount = 500;
                        }else{
                            // Favorite, history and log tables are counted directly. If the cursor
                            // is null or has no row, totalCount keeps its previous value.
                            cursor = activity.wordDatabase.rawQuery("select count(_id) from " + adapter.tableName);
                            if (cursor != null && cursor.moveToFirst()) {
                                adapter.totalCount = cursor.getInt(0);
                            }
                            if (cursor != null)
                                cursor.close();

                        }
                    }
                    adapter.setItemCount(adapter.totalCount);
                    activity.runOnUiThread(new CardLoader(adapter,1));
                }
                // These steps run even without a database, so the adapter is still attached to the
                // list. In that case loadMoreCards adds nothing.
                adapter.items.clear();
                // Reset so that GRE mode reads questions from the start again after each reload.
                adapter.questionIndex = 0;
                adapter.loadMoreCards();
                FlashCardRunnable r = new FlashCardRunnable(1, this);
                adapter.activity.runOnUiThread(r);
                break;

            default:
                 FlashCardActivity FlashCardActivity=adapter.activity;
                int totalCount = adapter.totalCount;
                String view =adapter.tableName;
                View emptyView = FlashCardActivity.emptyView;
                if (emptyView != null) {

                    // A count of zero means the chosen table has no words. The message names the
                    // table by its source, and any table other than history or log is called
                    // Favorite.
                    if (totalCount == 0) {
                        String para = "";

                        if (view.equals("wn_history_new")) {
                            para = "History";
                        }else if (view.equals("wn_word_of_day")) {
                            para = "Log View";
                        }else{
                            para = "Favorite";
                        }
                        ((TextView) FlashCardActivity.emptyView.findViewById(R.id.empty)).setText("Currently no words on " + para + ". Cards will be generated with the list of words available in "+para+".");

                        FlashCardActivity.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
                break;

        }
    }
}
