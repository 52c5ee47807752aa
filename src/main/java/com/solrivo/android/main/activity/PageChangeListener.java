/*
 * Page listener shared by two tabbed screens: mode 0 drives ActivitySettings and any other mode
 * drives DictionaryActivity, so the host must be that type or the cast fails. Each scroll tick
 * resets the tab strip's vertical offset to zero. Selecting a page restyles the tabs for the new
 * position.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

final class PageChangeListener implements
    ViewPager.OnPageChangeListener {

  public final int mode;
  final BannerAppCompatActivity activity;

  public final void onPageScrolled(int position, float percentage, int positionOffsetPixels) {

    switch (this.mode) {
    case 0:
      ((ActivitySettings) this.activity).tabStrip.setTranslationY(0.0F);

      break;
    default:
      ((DictionaryActivity) this.activity).tabStrip.setTranslationY(0.0F);
    }
  }

  public final void onPageScrollStateChanged(int state) {
  }

  public final void onPageSelected(int position) {

    switch (this.mode) {
    case 0: {
      ActivitySettings activity = (ActivitySettings) this.activity;
      DictionaryUtils.updateTabStyles(position, ActivitySettings.getTabStripLayout(activity), false, activity);

      // Only settings page 5 shows the preview_changer view; every other page hides it with GONE.
      if (position == 5) 
        activity.findViewById(R.id.preview_changer).setVisibility(View.VISIBLE);
      else {
        activity.findViewById(R.id.preview_changer).setVisibility(View.GONE);
      }

      return;
    }
    default: {
      DictionaryActivity activity = (DictionaryActivity) this.activity;

      // The dictionary styles its tabs using its messengerMode flag, then refreshes the chosen tab
      // and redraws the tab icons.
      DictionaryUtils.updateTabStyles(position, DictionaryActivity.getTabsLayoutOf(activity), activity.messengerMode, activity);
      DictionaryActivity.refreshTab(activity, position);
      DictionaryActivity.updateTabIcons(activity);
    }
    }
  }

  /**
   * @param activity The activity instance containing the handler method
   * @param mode The mode that identifies the handler method
   */
  public PageChangeListener(BannerAppCompatActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }
}
