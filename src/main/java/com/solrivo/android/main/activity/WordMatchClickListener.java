/*
 * Handles taps on the word-matching screen. Action 0 looks up the tapped word's meaning and shows
 * it in a toast; any other action opens the details of the tapped history row.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.TextView;

import com.solrivo.android.main.utility.DictionaryUtils;

import app.adapters.ResultsAdapter;
import database.WordDatabase;

final class WordMatchClickListener implements View.OnClickListener {
    final ActivityWordMatching matching;
    public final int action;

    public WordMatchClickListener(ActivityWordMatching activity, int action) {
        this.action = action;
        this.matching = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                try {
                    String rawWord = ((TextView) v).getText().toString();
                    // The lookup key has its first letter capitalised and the rest lower-cased, so
                    // "hELLO" is looked up as "Hello" while the toast shows "hELLO - …". Empty
                    // text makes substring throw, and the catch below silently ignores it.
                    String word = rawWord.substring(0, 1).toUpperCase() + rawWord.substring(1).toLowerCase();
                    WordDatabase database = DictionaryUtils.openDatabase(this.matching);
                    String result = rawWord + " - " + DictionaryUtils.lookupMeaning(database, word);
                    DictionaryUtils.showToast(matching, 0, result);
                } catch (Exception e) {
                }
                return;
            default:
                ResultsAdapter adapter = this.matching.historyAdapter;
                // Without a history adapter, the click does nothing.
                if(adapter !=null ) {
                    // The row view gives its position in the history adapter.
                    Integer wordIdentifier = androidx.recyclerview.widget.RecyclerView.T(v);
                    DictionaryUtils.showWordDetails(this.matching, adapter.getItem(wordIdentifier));
                }
        }
    }
}
