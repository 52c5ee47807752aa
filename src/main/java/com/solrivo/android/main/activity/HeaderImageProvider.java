/*
 * Parallax refresh task whose only moving view is header_image from its header; each call builds a
 * new ParallaxViews list.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import com.bddroid.android.hausa.R;

final class HeaderImageProvider extends tasks.ParallaxRefreshTask {

  public tasks.ParallaxViews movingViews() {
    
    View v = getHeader().findViewById(R.id.header_image);

    tasks.ParallaxViews item = new tasks.ParallaxViews();

    item.add(v);
    
    return item;
  }
  
}
