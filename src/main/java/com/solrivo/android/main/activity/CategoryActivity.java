/*
 * Shows the word list of one category in a RecyclerView. For the single-letter categories v, i and
 * p it also shows a bar of letters A to Z. onCreate builds the views and the letter bar;
 * setupContent makes a WordListAdapter for the category, registers this screen as the adapter's
 * update listener and marks the letter that the adapter's prefix starts at. A database reset goes
 * through ActivityActionRunnable 15 to reloadCategories, which builds a new adapter. A refresh
 * goes through ActivityActionRunnable 17 with a CategoryListTask.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

import app.adapters.AdapterHost;
import app.adapters.ResultsAdapter;
import app.adapters.WordListAdapter;
import model.WordItem2;

/**
 * Words of one category (extra "category": a topic index from the word book, or "v" verbs, "i" idioms,
 * "p" prepositions, which a letter bar starts at a letter).
 */
public class CategoryActivity extends DBhandlerActivity implements AdapterHost {
    WordListAdapter adapter;
    private RecyclerView recyclerView;
    private ViewGroup letters;
    private String category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        category = getIntent().getStringExtra("category");
        // Without the extra the category is "w", which gets no letter bar.
        if (category == null) {
            category = "w";
        }
        updateTitle(getIntent().getStringExtra("title"));
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        letters = findViewById(R.id.letters);
        // Only categories contained in "vip" get the 26 letters. Each letter has 12 dp of padding
        // on every side and a CategoryClickListener of kind 1; the list's extra clicks use kind 0.
        if ("vip".contains(category)) {
            int pad = DictionaryUtils.dpToPx(getResources(), 12);
            for (char c = 'A'; c <= 'Z'; c++) {
                TextView letter = new TextView(this);
                letter.setText(String.valueOf(c));
                letter.setPadding(pad, pad, pad, pad);
                letter.setOnClickListener(new CategoryClickListener(this, 1));
                letters.addView(letter);
            }
        }
    }

    @Override
    protected void setupContent() {
        adapter = new WordListAdapter(null, this, handler, category, recyclerView);
        adapter.updateListener = this;
        adapter.setExtraClickListener(new CategoryClickListener(this, 0));
        // Must run after the adapter is assigned, since onLetterSelected reads adapter.prefix.
        onLetterSelected();
    }

    /** The database was installed again: a new list over it (ActivityActionRunnable 15). */
    void reloadCategories() {
        setupContent();
    }

    /** Marks the letter the list starts at. */
    void onLetterSelected() {
        for (int i = 0; i < letters.getChildCount(); i++) {
            TextView letter = (TextView) letters.getChildAt(i);
            // Only the letter whose text equals adapter.prefix is bold; when there is no letter
            // bar the loop does nothing.
            letter.setTypeface(null, letter.getText().equals(adapter.prefix) ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    void updateTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onAdapterUpdated(ResultsAdapter resultsAdapter) {
        // The list shows whichever adapter was last reported here.
        recyclerView.setAdapter(resultsAdapter);
    }

    @Override
    public void setSelectedItem(WordItem2 item) {
    }

    @Override
    protected void onReset() {
        runOnUiThread(new ActivityActionRunnable(15, this));
    }

    @Override
    protected void refreshContent() {
        // Before setupContent has made an adapter there is nothing to reload, so the refresh is
        // skipped.
        if (adapter != null) {
            runOnUiThread(new ActivityActionRunnable(17, new CategoryListTask(this)));
        }
    }

    @Override
    protected String getCategoryKey() {
        // Gives the base screen the category from the intent, or "w" when the intent has none.
        return category;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void openDialog(int whichdialog) {
    }

    @Override
    protected void onDataReady() {
    }
}
