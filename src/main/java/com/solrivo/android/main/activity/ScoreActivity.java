/*
 * The adapter is built with the highlighted id from the intent and the game key "wrd_matching". It
 * is attached to a vertical RecyclerView before loadSessions fills it.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

import app.adapters.GameHistoryAdapter;

/**
 * The word-matching high-score table, newest first; the row whose id came as extra "highlighted"
 * is shaded.
 */
public class ScoreActivity extends BannerAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the inflated views use
        // it.
        DictionaryUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        // -1 is used when the intent has no "highlighted" extra.
        GameHistoryAdapter adapter = new GameHistoryAdapter(getIntent().getLongExtra("highlighted", -1L), this, "wrd_matching");
        RecyclerView list = (RecyclerView) findViewById(R.id.score_list);
        list.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
        list.setAdapter(adapter);
        // Loading starts only after the adapter is attached, so the list shows rows as soon as
        // they arrive.
        adapter.loadSessions("wrd_matching");
    }
}
