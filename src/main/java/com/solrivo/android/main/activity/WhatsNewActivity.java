/*
 * showRows and showList are static helpers: SessionActivity, SuggestionTypeActivity and
 * TroubleShootActivity use them to show a titled RecyclerView as their whole screen. onCreate only
 * picks which string array to show.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

import app.adapters.FaqAdapter;

/** Questions and answers, or the change history ("data_type" 2), under the "title" extra. */
public class WhatsNewActivity extends BannerAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any data_type other than 2, including a missing extra, shows the questions and answers.
        boolean news = getIntent().getIntExtra("data_type", 0) == 2;
        showRows(this, getIntent().getStringExtra("title"), news ? R.array.whats_new_rows : R.array.faq_rows);
    }

    /** Shows a string array of heading, text, heading, text... as the screen's rows. */
    static void showRows(Activity activity, CharSequence title, int rows) {
        String[] items = activity.getResources().getStringArray(rows);
        // Integer division pairs the items. With 5 items there are 2 rows and the last item is not
        // shown.
        String[] headings = new String[items.length / 2];
        String[] texts = new String[headings.length];
        for (int i = 0; i < headings.length; i++) {
            // Row i takes items 2i and 2i+1, so row 1 uses items 2 and 3.
            headings[i] = items[2 * i];
            texts[i] = items[2 * i + 1];
        }
        showList(activity, title, new FaqAdapter(headings, texts));
    }

    static void showList(Activity activity, CharSequence title, RecyclerView.Adapter adapter) {
        activity.setTitle(title);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(1));
        list.setAdapter(adapter);
        // The list made in code becomes the whole content view and replaces any layout set before.
        activity.setContentView(list);
    }
}
