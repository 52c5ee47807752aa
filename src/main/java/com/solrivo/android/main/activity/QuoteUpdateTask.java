/*
 * Writes to the quotes table for QuotesActivity in the background. Action 0 runs a raw UPDATE and
 * posts ActivityActionRunnable 29. Any other action inserts a new quote and posts
 * QuoteRefreshRunnable 1 to the UI thread.
 */
package com.solrivo.android.main.activity;

import android.content.ContentValues;
import android.database.Cursor;

import com.solrivo.android.main.utility.DictionaryUtils;

final class QuoteUpdateTask implements Runnable {

  public final int action;
  final QuotesActivity activity;
  final String quote;
  final String author;

  public final void run() {
    String temp;

    switch (this.action) {
    case 0:
      StringBuilder sb = new StringBuilder("update quotes set author='");

      // single quotes are doubled so the value stays inside the SQL literal
      sb.append(String.valueOf(this.quote).replace("'", "''")).append("' where upper(quote) ='");

      // The match value goes through escapeSql and is then upper-cased to compare with
      // upper(quote), so the comparison ignores case.
      sb.append(DictionaryUtils.escapeSql(this.author).toUpperCase()).append("'");

      temp = sb.toString();

      // The UI step is posted only when a cursor comes back; the cursor is moved to its first row
      // and then closed.
      Cursor c = this.activity.wordDatabase.rawQuery(temp);
      if (c != null) {
        c.moveToFirst();
        c.close();
        this.activity.runOnUiThread(new ActivityActionRunnable(29, this));
      }
      break;
    default:
      database.WordDatabase db = this.activity.wordDatabase;

      String quote = DictionaryUtils.capitalize(this.quote);

      
      ContentValues values = new ContentValues();
      // New quotes are stored with capitalized text and a bookmark of 0.
      values.put("quote", quote);
      values.put("author", this.author);
      values.put("bookmark", 0);

      db.insert("quotes", values);
      
      this.activity.runOnUiThread(new QuoteRefreshRunnable(1, this));
    }

  }

  // Constructor
  public QuoteUpdateTask(QuotesActivity activity, String quote, String author, int action) {

    this.action = action;
    this.activity = activity;
    this.quote = quote;
    this.author = author;
  }
}
