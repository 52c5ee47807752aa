/*
 * Drives live lookup as the user types in the dictionary search box. Each change cancels the
 * pending suggestion task and updates the clear and back icons. It then either passes the text to
 * the current dictionary tab's fragment, or starts a new SuggestionTask on the suggestion
 * database, whose results return through a ResultCallback of kind 5.
 */
package com.solrivo.android.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;


import com.solrivo.android.main.utility.DictionaryUtils;

import search.SuggestionTask;

final class SearchTextWatcher implements TextWatcher {


    final DictionaryActivity activity;
    final AutoCompleteTextView searchBox;

    SearchTextWatcher(DictionaryActivity dictionaryActivity, AutoCompleteTextView view) {
        activity = dictionaryActivity;
        searchBox = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            if (activity.suggestionTask != null) {
                // Stopping the older task first keeps a stale query's suggestions from arriving
                // after a newer query starts.
                activity.suggestionTask.cancel(true);
                activity.suggestionTask = null;
            }
            if (s == null || s.length() == 0) {
                activity.clearView.setVisibility(View.INVISIBLE);
                activity.rightBackView.setVisibility(View.VISIBLE);
                // start 0 with before 1 on an empty box means the last remaining character was
                // just deleted; only then are suggestions refreshed.
                if (start == 0 && before == 1)
                    DictionaryActivity.refreshSuggestionsOf(activity);
                return;
            } else {
                activity.rightBackView.setVisibility(View.INVISIBLE);
                // Text filled in by choosing a completion is not treated as new typing.
                if (searchBox.isPerformingCompletion()) return;
                String txt = s.toString();
                if (txt == null || txt.isEmpty()) return;
                // Leading spaces and punctuation are stripped from the query
                if (txt.startsWith(" ") || txt.startsWith("'") || txt.startsWith("\"") ||
                        txt.startsWith(";") || txt.startsWith(",") ||
                        txt.startsWith(":") || txt.startsWith("?") || txt.startsWith("!")) {
                    // Setting the text fires this watcher again, so each call strips one leading
                    // character; for example, " ,cat" becomes ",cat" and then "cat".
                    searchBox.setText(txt.substring(1));
                    return;
                }
                activity.clearView.setVisibility(View.VISIBLE);
                if (DictionaryActivity.getSuggestionTypeOf(activity) == -1) return;
                if (txt.length() < 1) return;

                if (activity.pager == null) return;

                if (activity.pager.getCurrentItem() == DictionaryActivity.TAB_FIRST_DICT) {
                    if (activity.firstDictFragment != null)
                        activity.firstDictFragment.searchFor(txt);
                    return;
                }
                if (activity.pager.getCurrentItem() == DictionaryActivity.TAB_SECOND_DICT) {
                    if (activity.secondaryFragment != null)
                        activity.secondaryFragment.searchFor(txt);
                    return;
                }

                // The suggestion database is opened on first use and kept on the activity. If
                // opening fails, no search starts.
                if (activity.suggestionSource == null)
                    activity.suggestionSource = DictionaryUtils.openDatabase(activity.getApplicationContext());
                if (activity.suggestionSource == null) return;

                if (DictionaryActivity.getSuggestionTypeOf(activity) == -1) return;
                activity.suggestionTask = new SuggestionTask(activity.suggestionSource, searchBox, DictionaryActivity.getSuggestionTypeOf(activity), activity.searchOptions,
                        activity, new ResultCallback(5, this));
                activity.suggestionTask.execute(new Void[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
