/*
 * Shows the help page: WhatsNewActivity.showRows fills this banner screen with the help title and
 * the rows of R.array.help_rows.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

public class ActivityHelpAndFeedBack extends BannerAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WhatsNewActivity.showRows(this, getString(R.string.help), R.array.help_rows);
    }
}
