/*
 * Drives live suggestions for the floating popup's search box. Each text change cancels the
 * running SuggestionTask and clears results when the box empties. It then starts a new task,
 * unless the change comes from picking a completion. The task is stored on the popup through
 * FloatingPopup.getSearchTask/setSearchTask, so only the newest task is kept. Its results come
 * back through a FloatingIconCallbacks whose owner is this watcher.
 */
package com.solrivo.android.main.service;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import com.solrivo.android.main.utility.AppConstants;

import prefs.PrefsHelper;
import search.SuggestionTask;

final class SearchTextWatcher implements TextWatcher {
    final FloatingPopup owner;
    final AutoCompleteTextView view;

    @Override
    public final void afterTextChanged(Editable s) {

    }
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
        	// Results of the older query are no longer wanted once the text changes, so that task
        	// is cancelled and forgotten first.
        	if (FloatingPopup.getSearchTask(owner) != null) {
        		FloatingPopup.getSearchTask(owner).cancel(true);
        		FloatingPopup.setSearchTask(owner, null);
        	}

            // Empty text only clears the results; the emptiness check below then returns before
            // any new search.
            if (s == null || s.length() == 0) FloatingPopup.clearResults(owner);
            // Skipped while the view fills in a chosen suggestion, so picking one does not start
            // another search.
            if (!view.isPerformingCompletion()) {
                String word = s.toString();
                if (word == null || word.isEmpty()) return;

                // drop a leading space or punctuation mark
                if (word.startsWith(" ") ||
                    word.startsWith("'") ||
                    word.startsWith("\"") ||
                    word.startsWith(";") ||
                    word.startsWith(",") ||
                    word.startsWith(":") ||
                    word.startsWith("?") ||
                    word.startsWith("!")) {
                    // Setting the shortened text fires onTextChanged again, so leading marks are
                    // removed one per call: "?!water" becomes "!water", then "water", which is
                    // then searched.
                    view.setText(word.substring(1));
                    return;
                }
                if (owner.database == null) return;
                // A value of -1 in "b44" turns suggestions off; any other value is passed on as
                // the suggestion limit.
                if (PrefsHelper.getInt(owner.context, AppConstants.DEFAULT_SUGGESTION_LIMIT, "b44") == -1) return;
                FloatingPopup.setSearchTask(owner, new SuggestionTask(
                	owner.database, view,
                    PrefsHelper.getInt(owner.context, AppConstants.DEFAULT_SUGGESTION_LIMIT, "b44"),
                    owner.suggestionList, owner.context,
                    new FloatingIconCallbacks(this)));
                FloatingPopup.getSearchTask(owner).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    SearchTextWatcher(FloatingPopup owner, AutoCompleteTextView view) {
        this.owner = owner;
        this.view = view;
    }
}
