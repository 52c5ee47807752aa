package com.solrivo.android.main.activity;

import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

/** Host type of ActivityClickListener 1 ("k95"); nothing in the app starts it. */
public class ActivitySettingListItem extends BannerAppCompatActivity {
}
