/*
 * Hosts a banner ad: loadBanner builds a BannerAdManager over the view with id templateContainer,
 * and the pause, resume and destroy callbacks forward to it once it exists.
 */
package com.solrivo.android.main.ads.admob;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.hausa.R;

import banner.BannerAdManager;

public class BannerAppCompatActivity extends AppCompatActivity {

    private BannerAdManager banner;

    @Override
    protected void onDestroy() {
        // banner stays null until loadBanner runs, so each lifecycle hook checks it first.
        if (banner != null) {
            banner.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (banner != null) {
            banner.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (banner != null) {
            banner.resume();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Call after the content view is set, because before that findViewById finds no
     * templateContainer.
     */
    public final void loadBanner(String adCode) {
        banner = new BannerAdManager(this, adCode, (ViewGroup) findViewById(R.id.templateContainer));
    }

}
