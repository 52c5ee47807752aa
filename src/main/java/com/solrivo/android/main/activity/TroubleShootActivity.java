/*
 * Shows the troubleshoot rows. Back does not return to the previous screen but starts the one
 * named by "source" again.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

/** Troubleshooting tips; the screen that opened it ("source" 1 word book, 2 category) has finished. */
public class TroubleShootActivity extends BannerAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WhatsNewActivity.showRows(this, "Troubleshoot", R.array.troubleshoot_rows);
    }

    @Override
    public void onBackPressed() {
        int source = getIntent().getIntExtra("source", 0);
        // "source" 1 opens WordBookActivity and 2 opens CategoryActivity. Any other value,
        // including 0 when the extra is missing, opens DictionaryActivity.
        Intent intent = new Intent(this, source == 1 ? WordBookActivity.class
                : source == 2 ? CategoryActivity.class : DictionaryActivity.class);
        // The category is passed on unchanged and is null when the intent had none.
        intent.putExtra("category", getIntent().getStringExtra("category"));
        startActivity(intent);
        // super.onBackPressed is not called; this activity finishes after starting the new screen,
        // so back does not come here again.
        finish();
    }
}
