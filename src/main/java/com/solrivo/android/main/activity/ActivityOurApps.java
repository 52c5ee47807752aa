/*
 * Shows a list of apps backed by a DrawerAdapter inside a banner screen. A row's button passes
 * that row's package to DictionaryUtils.openOrInstallApp.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.View;

import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

import app.adapters.DrawerAdapter;

public class ActivityOurApps extends BannerAppCompatActivity {

    /**
     * Kept as a field so the click handler can look up a row's package.
     */
    DrawerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new DrawerAdapter(this);
        WhatsNewActivity.showList(this, "Few great apps", adapter);
    }

    /** android:onClick of a row's button; its tag is the row index. */
    public void onOurAppClick(View view) {
        // The button's tag must hold the row index as an Integer. Any other tag makes the cast
        // fail.
        DictionaryUtils.openOrInstallApp(this, adapter.getPackageAt((Integer) view.getTag()));
    }
}
