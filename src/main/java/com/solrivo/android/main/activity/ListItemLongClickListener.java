/*
 * Handles long clicks on GREListActivity rows. It looks up the row's word and, when one is found,
 * processes it on a new thread through UiTaskRunnable action 18.
 */
package com.solrivo.android.main.activity;

import android.view.View;

final class ListItemLongClickListener implements View.OnLongClickListener {
  
  final GREListActivity activity;

  public boolean onLongClick(View view) {
        // The tag must hold the row position as an Integer. The adapter is asked for position + 1,
        // so row 0 reads word 1.
        final int position = (Integer) view.getTag();
        
        final model.WordItem2 dbWord = this.activity.adapter.getWord(position + 1);
        if (dbWord == null) {
          return true;
        }
        
        try {
          Thread thread = new Thread(new UiTaskRunnable(18, this, dbWord));
          thread.start();
        } catch (Exception e) {
        }
        
        // The click always counts as consumed, even when no word is found.
        return true;
      }

  // Constructor

  /**
   * Create the instance of the listener
   * 
   * @param activity
   *          The activity's instance that owns this listener
   */
  ListItemLongClickListener(GREListActivity activity) {
    this.activity = activity;
  }
}
