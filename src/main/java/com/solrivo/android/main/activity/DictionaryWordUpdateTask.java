package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.DictionaryUtils;

final class DictionaryWordUpdateTask implements Runnable {
    final DictionaryActivity activity;
    final String word;
    final String meaning;
    final int status;

    @Override
    public final void run() {
        DictionaryActivity dictionaryActivity = this.activity;
        DictionaryUtils.migrateUserData(dictionaryActivity, ((DBhandlerActivity) dictionaryActivity).wordDatabase);
        DictionaryUtils.insertWordRow(((DBhandlerActivity) dictionaryActivity).wordDatabase, DictionaryUtils.capitalize(this.word), this.meaning, this.status);
    }

    DictionaryWordUpdateTask(DictionaryActivity dictionaryActivity, String string2, String string3, int n) {
        this.activity = dictionaryActivity;
        this.word = string2;
        this.meaning = string3;
        this.status = n;
    }
}
