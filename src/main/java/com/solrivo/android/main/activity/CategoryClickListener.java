/*
 * Handles clicks on the category screen in one of two ways, chosen by kind. Kind 0 opens a
 * full-screen dialog for the adapter item whose position is stored in the clicked view's tag. Any
 * other kind treats the view as a letter label, uses its text as the adapter's prefix filter,
 * reloads the page, and always tells the activity a letter was chosen.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.TextView;

import com.solrivo.android.main.utility.DictionaryUtils;

import app.adapters.WordListAdapter;

final class CategoryClickListener implements View.OnClickListener {

    public final int kind;
    final CategoryActivity activity;

    public CategoryClickListener(CategoryActivity categoryActivity, int kind) {
        this.kind = kind;
        activity = categoryActivity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                if (activity.adapter != null) {
                    // The clicked view's tag must be an Integer position, or the cast throws.
                    DictionaryUtils.showFullScreenDialog(activity, activity.adapter.getItem((Integer) v.getTag()));
                }
                break;
            default:
                TextView view = (TextView) v;
                if (activity.adapter != null && activity.adapter instanceof WordListAdapter) {
                    activity.adapter.prefix = view.getText().toString();
                    activity.adapter.refreshPage();
                }
                activity.onLetterSelected();
        }
    }
}
