package com.solrivo.android.main.activity;

final class ActivityRefreshCallback implements a0.a_2
{

  final DBhandlerActivity activity;

  public void a()
  {
    // Startup continues on the host once this callback fires.
    this.activity.continueStartup();
  }

  // Constructor
  ActivityRefreshCallback(DBhandlerActivity activity)
  {
    this.activity = activity;
  }
}
