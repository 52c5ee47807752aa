/*
 * Keeps an in-memory list of recently searched words, newest first, loaded once from the
 * wn_history_new table and updated by addRecentWord. The size limit is (K28 + 1) * 5, read from
 * preferences both at load time and on each add.
 */
package com.solrivo.android.main.utility;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import database.WordDatabase;
import prefs.PrefsHelper;

public final class WordHistory {
    private static WordHistory instance;
    private final ArrayList recentWords;
    Context context;

    /**
     * The first caller's context is kept and used for every later preference read.
     */
    public static WordHistory getInstance(Context context) {
        if (WordHistory.instance == null) {
            synchronized (WordDatabase.class) {
                if (WordHistory.instance == null) {
                    WordHistory.instance = new WordHistory(context);
                }
            }
        }
        return WordHistory.instance;
    }

    private WordHistory(Context context) {
        this.context = context;
        this.recentWords = new ArrayList();
        final WordDatabase database = WordDatabase.getInstance(context);

        // Without a database the list stays empty, and addRecentWord still works on it.
        if (database == null) {

            return;
        }
        // With K28 at 0 the query returns up to 5 words; with K28 at 2 it returns up to 15.
        final int n = (PrefsHelper.getInt(this.context, 0, "K28") + 1) * 5;
        Cursor query = null;
        try {
            query = database.rawQuery("select word from wn_history_new order by ins_time desc limit " + n);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (query != null) {
            try {
                while (query.moveToNext()) {
                    this.recentWords.add(query.getString(0));
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
                return;
            }
            query.close();
        }
    }

    public final void addRecentWord(final String s) {
        if (s == null || s.trim().isEmpty()) {
            return;
        }
        final ArrayList recentWords = this.recentWords;
        if (recentWords == null) {
            return;
        }
        final int n = (PrefsHelper.getInt(this.context, 0, "K28") + 1) * 5;
        try {
            // move the word to the front and drop whatever falls past the limit
            recentWords.remove(s);
            recentWords.add(0, s);
            // remove(int) drops index n: with n = 5, a list of 5 grows to 6 after the add and then
            // loses its oldest word; a shorter list makes this call throw, and the empty catch
            // leaves the list as it is.
            recentWords.remove(n);
        } catch (Exception ex) {
        }

    }

    public final ArrayList getRecentWords() {
        return this.recentWords;
    }
}
