package com.solrivo.android.main.activity;

import android.view.View;

import com.bddroid.android.hausa.R;

final class HeaderImageProvider extends i6.c_2 {

  /**
   * A new item wrapping the header_image view is created on every call.
   */
  public i6.b_2 f() {
    
    View v = a().findViewById(R.id.header_image);

    i6.b_2 item = new i6.b_2();

    item.b(v);
    
    return item;
  }
  
}
