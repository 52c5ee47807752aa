/*
 * Runs word-search database work by action and reports back on the UI thread. Action 0 loads data
 * and posts WordSearchUiTask 6. Action 1 checks whether a record can be saved and posts
 * DelayedActionTask 0 or 1. Any other value saves the finished game: it adds a record for the
 * current user, keeps its new id in recordId, trims the matching records and posts
 * WordSearchUiTask 7.
 */
package com.solrivo.android.main.activity;

import android.content.ContentValues;

import com.solrivo.android.main.utility.DictionaryUtils;

import prefs.PrefsHelper;

final class WordSearchSaveTask implements Runnable {
    public final int action;
    final WordSearchActivity activity;

    @Override
    public final void run() {
        WordSearchActivity wordSearchActivity = this.activity;
        switch (this.action) {
            case 0: {
                WordSearchActivity.loadData(wordSearchActivity);
                wordSearchActivity.runOnUiThread(new WordSearchUiTask(6, this));
                break;
            }
            case 1: {
                if (WordSearchActivity.canSaveRecord(wordSearchActivity)) {
                    wordSearchActivity.runOnUiThread(new DelayedActionTask(this, 0));
                    break;
                }
                wordSearchActivity.runOnUiThread(new DelayedActionTask(this, 1));
                break;
            }
            default: {
                // Adds the topic column to tables created before it existed
                wordSearchActivity.db.execute("alter table wrd_search ADD topic integer default 0");
                // The user id comes from getOrCreateUserId, given the string stored under "k52",
                // or null when unset.
                ContentValues contentValues = WordSearchActivity.buildRecordValues(wordSearchActivity, DictionaryUtils.getOrCreateUserId(wordSearchActivity, wordSearchActivity.db, PrefsHelper.getString(wordSearchActivity, "k52", null)));
                wordSearchActivity.recordId = wordSearchActivity.db.insert("wrd_search", contentValues);
                // Once more than 15 records match the filter, the slowest one is dropped
                if (DictionaryUtils.queryInt(wordSearchActivity.db, "select count(_id) from wrd_search where " + WordSearchActivity.getRecordFilter(wordSearchActivity)) > 15) {
                    wordSearchActivity.db.execute("DELETE FROM wrd_search where _id = (select _id from wrd_search where " + WordSearchActivity.getRecordFilter(wordSearchActivity) + " ORDER BY duration desc limit 1)");
                }
                wordSearchActivity.runOnUiThread(new WordSearchUiTask(7, this));
            }
        }
    }

    public WordSearchSaveTask(WordSearchActivity wordSearchActivity, int action) {
        this.action = action;
        this.activity = wordSearchActivity;
    }
}
