/*
 * Drawer listener that resumes the host activity's startup by calling continueStartup once the
 * drawer has finished closing.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

final class ActivityRefreshCallback extends DrawerLayout.SimpleDrawerListener
{

  final DBhandlerActivity activity;

  @Override
  public void onDrawerClosed(View drawerView)
  {
    this.activity.continueStartup();
  }

  // Constructor
  ActivityRefreshCallback(DBhandlerActivity activity)
  {
    this.activity = activity;
  }
}
