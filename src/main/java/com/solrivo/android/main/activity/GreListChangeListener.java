/*
 * Tab and data listener for GREListActivity. A tab click detaches the list's adapter and asks the
 * adapter to load that page, and onDataLoaded reattaches the adapter and refreshes it.
 */
package com.solrivo.android.main.activity;

final class GreListChangeListener implements
    com.astuetz.PagerSlidingTabStrip.OnTabClickListener,
    listeners.OnDataListener,
    app.adapters.PairCallback {

  final GREListActivity activity;

  public final void onTabClick(int position) {
    activity.recyclerView.setAdapter(null);
    activity.adapter.loadPage(position);
  }

  public final void onDataLoaded() {

    // Skipped when the recycler view is null; errors from attaching or refreshing are printed.
    if (activity.recyclerView != null) {
      try {
        activity.recyclerView.setAdapter(activity.adapter);
        activity.adapter.notifyDataSetChanged();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Results are ignored.
   */
  public final void onResult(String cmd, String params) {
  }

  // Constructor

  GreListChangeListener(GREListActivity activity) {
    this.activity = activity;
  }
}
