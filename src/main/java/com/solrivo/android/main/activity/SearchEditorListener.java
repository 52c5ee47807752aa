/*
 * Handles submit actions from the dictionary search box. On the two dictionary tabs it only resets
 * the search bar and closes any open sheet. On other tabs it closes an open sheet, or otherwise
 * submits the capitalized query to the home fragment, at most once per second.
 */
package com.solrivo.android.main.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.solrivo.android.main.utility.DictionaryUtils;

final class SearchEditorListener implements TextView.OnEditorActionListener {

    long lastSearchTime;
    final DictionaryActivity activity;
    final EditText input;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        try {
            boolean handled = false;
            // event is null for plain IME actions, but || stops at the first match. The null is
            // only reached when actionId matches none of the listed actions; then getKeyCode
            // throws and the catch returns false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_GO || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (activity.pager.getCurrentItem() == DictionaryActivity.TAB_FIRST_DICT || activity.pager.getCurrentItem() == DictionaryActivity.TAB_SECOND_DICT) {
                    activity.resetSearchBar();
                    if (activity.isSheetShown())
                        activity.closeSheet();
                    return false;
                }
                if (activity.isSheetShown())
                    activity.closeSheet();
                else {
                    if (activity.homeFragment == null)
                        return false;
                    // Ignore repeated submits within one second
                    if ((System.currentTimeMillis() - lastSearchTime) < 1000)
                        return false;
                    lastSearchTime = System.currentTimeMillis();
                    activity.homeFragment.submitQuery(DictionaryUtils.capitalize(input.getText().toString()));
                }

            }
            // handled is never set to true, so every path returns false.
            return handled;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    SearchEditorListener(DictionaryActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

}
