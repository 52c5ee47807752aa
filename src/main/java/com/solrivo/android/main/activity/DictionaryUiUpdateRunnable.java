/*
 * Carries out the UI-thread follow-ups of BannerActionRunnable's meaning edit, reading the word
 * from the parent's second field and the meaning from its first. Action 0 confirms the save and
 * resets the editor sheet. Actions 1 to 3 refresh the favorites, history or log list, and any
 * other value mails the change.
 */
package com.solrivo.android.main.activity;

import android.widget.EditText;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

final class DictionaryUiUpdateRunnable implements Runnable {
    public final int action;
    /**
     * Source of the activity, the word and the meaning; BannerActionRunnable action 2 is what
     * creates these.
     */
    final BannerActionRunnable parent;

    @Override
    public final void run() {
        BannerActionRunnable bannerActionRunnable = this.parent;
        switch (this.action) {
            // Reached with action 4 from BannerActionRunnable and passes the word, then the
            // meaning.
            default: {
                ((DictionaryActivity)bannerActionRunnable.activity).sendWordByMail("Updating", "updated", (String)bannerActionRunnable.second, (String)bannerActionRunnable.first);
                break;
            }
            case 0: {
                DictionaryUtils.showToast((DictionaryActivity)bannerActionRunnable.activity, 1, (String)bannerActionRunnable.second + " is updated successfully");
                DictionaryActivity dictionaryActivity = (DictionaryActivity)bannerActionRunnable.activity;
                dictionaryActivity.sheetView.findViewById(R.id.et_word).clearFocus();
                dictionaryActivity.sheetView.findViewById(R.id.et_meaning).clearFocus();
                dictionaryActivity.hideKeyboard(dictionaryActivity.sheetView.findViewById(R.id.et_meaning));
                ((EditText)dictionaryActivity.sheetView.findViewById(R.id.et_word)).setText("");
                break;
            }
            case 1: {
                DictionaryActivity.refreshFavorites((DictionaryActivity)bannerActionRunnable.activity);
                break;
            }
            case 2: {
                DictionaryActivity.refreshHistory((DictionaryActivity)bannerActionRunnable.activity);
                break;
            }
            case 3: {
                DictionaryActivity.refreshLog((DictionaryActivity)bannerActionRunnable.activity);
            }
        }
    }

    public DictionaryUiUpdateRunnable(BannerActionRunnable bannerActionRunnable, int action) {
        this.action = action;
        this.parent = bannerActionRunnable;
    }
}
