/*
 * Adds a word and its meaning to the word database as one row with the given status, capitalizing
 * the word first; migrateUserData runs before the insert on every call.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.DictionaryUtils;

final class DictionaryWordUpdateTask implements Runnable {
    final DictionaryActivity activity;
    final String word;
    final String meaning;
    final int status;

    @Override
    public final void run() {
        DictionaryUtils.migrateUserData(activity, activity.wordDatabase);
        DictionaryUtils.insertWordRow(activity.wordDatabase, DictionaryUtils.capitalize(this.word), this.meaning, this.status);
    }

    DictionaryWordUpdateTask(DictionaryActivity activity, String word, String meaning, int status) {
        this.activity = activity;
        this.word = word;
        this.meaning = meaning;
        this.status = status;
    }
}
