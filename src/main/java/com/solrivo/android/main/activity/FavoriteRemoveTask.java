/*
 * The delete runs on a worker thread, and only afterwards is ActivityActionRunnable 14 posted to
 * the UI thread with this task, so the screen updates after the row is gone.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import com.solrivo.android.main.utility.DictionaryUtils;

import model.WordEntry;

/**
 * Removes the word of the word sheet from the favourites off the UI thread, then
 * ActivityActionRunnable 14 shows it (toast, favourite icon under view's parent, broadcast).
 */
final class FavoriteRemoveTask implements Runnable {

    final BottomSheetActivity activity;
    final WordEntry word;
    final View view;

    FavoriteRemoveTask(BottomSheetActivity activity, WordEntry word, View view) {
        this.activity = activity;
        this.word = word;
        this.view = view;
    }

    @Override
    public void run() {
        // Only the word is passed, so the removal matches by word and ignores the meaning.
        DictionaryUtils.removeWordFromLwp(DictionaryUtils.openDatabase(activity), word.getWord());
        activity.runOnUiThread(new ActivityActionRunnable(14, this));
    }
}
