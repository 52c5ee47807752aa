/*
 * Runnable that does one of two follow-ups for a word-search save task, picked by kind. Kind 0
 * opens the name input on the owner's activity. Any other kind shows a long "Not a new record"
 * toast and then shows screen 0.
 */
package com.solrivo.android.main.activity;

import android.widget.Toast;

import com.solrivo.android.main.utility.DictionaryUtils;

final class DelayedActionTask implements Runnable {
    public final int kind;
    final WordSearchSaveTask owner;

    @Override
    public final void run() {

        switch (kind) {
            case 0: {

                owner.activity.openNameInput();
                return;
            }
            default: {

                DictionaryUtils.showToast(owner.activity,
                        Toast.LENGTH_LONG,
                        "Not a new record");
                owner.activity.showScreen(0);
                return;
            }
        }
    }

    public DelayedActionTask(WordSearchSaveTask owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

}
