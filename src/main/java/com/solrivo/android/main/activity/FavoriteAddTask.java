/*
 * Runs on a worker thread because it writes the database, then posts UiTaskRunnable 6. That
 * runnable holds this task, which is how it reaches the activity, the word and anchorView.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import com.solrivo.android.main.utility.DictionaryUtils;

import models.WordPair;
import model.WordItem2;

/**
 * Adds the word of the word sheet to the favourites off the UI thread, then UiTaskRunnable 6
 * shows it (toast, favourite icon under anchorView's parent, broadcast).
 */
final class FavoriteAddTask implements Runnable {

    final BottomSheetActivity activity;
    final WordItem2 word;
    final View anchorView;

    FavoriteAddTask(BottomSheetActivity activity, WordItem2 word, View anchorView) {
        this.activity = activity;
        this.word = word;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        DictionaryUtils.insertLwpWord(DictionaryUtils.openDatabase(activity), word.getWord(), word.getMeaning());
        // The WordPair carries the word, its meaning and the current time, taken after the insert.
        activity.runOnUiThread(new UiTaskRunnable(6, this,
                new WordPair(word.getWord(), System.currentTimeMillis(), word.getMeaning())));
    }
}
