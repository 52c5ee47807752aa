/*
 * The popup is built with a flag that is true only for intent type "scanning". "floating", any
 * other type or none gives false. It is shown at once and released when the activity is destroyed.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;
import android.os.Bundle;

import com.solrivo.android.main.service.FloatingPopup;

/**
 * Transparent host of the look-up popup, started by the floating icon (type "floating") and by
 * clipboard scanning (type "scanning"). Closing the popup finishes it.
 */
public class ShareActivity extends Activity {

    FloatingPopup popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        popup = new FloatingPopup(this, "scanning".equals(getIntent().getType()));
        popup.show();
    }

    @Override
    protected void onDestroy() {
        // popup is set in onCreate, so it exists here. release pairs with the show call made
        // there.
        popup.release();
        super.onDestroy();
    }
}
