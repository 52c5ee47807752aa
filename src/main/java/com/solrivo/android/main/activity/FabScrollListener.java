/*
 * Hides the floating action button when a list scrolls down and shows it when the list scrolls up.
 */
package com.solrivo.android.main.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.fab.FloatingActionButton;

final class FabScrollListener extends RecyclerView.OnScrollListener {

  final FloatingActionButton button;

  public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    int threshHold = 4;

    // Only moves larger than 4 pixels count: dy 10 hides the button, dy -10 shows it, and dy 3
    // leaves it as it is.
    if (Math.abs(dy) > threshHold) {
      if (dy > 0)
        this.button.hide(true);
      else {
        this.button.show(true);
      }
    }
  }

  // Constructor
  FabScrollListener(FloatingActionButton button) {
      
    this.button = button;
  }
}
