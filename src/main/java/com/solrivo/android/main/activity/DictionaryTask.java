/*
 * Runs one of several jobs for a DictionaryActivity, picked by the action number given at
 * construction. Cases 0, 2 and 4 do their work on whatever thread calls run() and then post a
 * follow-up through runOnUiThread. Cases 3, 5, 6 and the default touch views, fragments or lists
 * directly, which Android allows only on the main thread. Case 5 advances the shared ttsStream
 * counter on the activity, so repeated runs walk through the current list one item at a time.
 */
package com.solrivo.android.main.activity;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

import app.adapters.ResultsAdapter;
import app.settings.DictionaryFragment;
import prefs.PrefsHelper;

final class DictionaryTask implements Runnable {
    final DictionaryActivity dictionary;
    public final int action;

    public DictionaryTask(DictionaryActivity activity, int action) {
        this.action = action;
        this.dictionary = activity;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                try {
                    // The title is built here and handed to UiTaskRunnable action 12 to apply on
                    // the UI thread; errors are printed and dropped.
                    String title = dictionary.getString(R.string.app_name) + " - List Attached";
                    this.dictionary.runOnUiThread(new UiTaskRunnable(12, this, title));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                try {
                    this.dictionary.reloadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                // The "a42" flag is written before UI step 22 is posted, so the write happens
                // first.
                PrefsHelper.putBoolean(dictionary, "a42", true);
                this.dictionary.runOnUiThread(new ActivityActionRunnable(22, this));
                return;
            case 3:
                DictionaryFragment sf = dictionary.getCurrentFragment();
                if(sf != null) {
                    sf.reload();
                }
                return;
            case 4:
                // The UI step is posted only after updateWordOfDay returns.
                DictionaryUtils.updateWordOfDay(this.dictionary, this.dictionary.getDatabase());
                dictionary.runOnUiThread(new ActivityActionRunnable(23, this));
                return;
            case 5:
                // Advances only while speech is active; ttsStream is a one-based position that
                // wraps around.
                if (DictionaryActivity.isSpeakingOf(this.dictionary)) {
                    this.dictionary.ttsStream++;
                    ResultsAdapter adapter = this.dictionary.getCurrentAdapter();
                    // With no current adapter, the counter has already moved, but nothing is
                    // scrolled or spoken.
                    if(adapter != null) {
                        // With 3 items, 3 becomes 4, which is more than the count, so it resets to
                        // 1 and position 0 is used.
                        if (this.dictionary.ttsStream > adapter.countItems())
                        {
                            this.dictionary.ttsStream = 1;
                        }
                        int position = this.dictionary.ttsStream - 1;
                        // Only the list of the visible tab scrolls; on any other tab the item is
                        // still spoken without scrolling.
                        if(this.dictionary.pager.getCurrentItem() == DictionaryActivity.TAB_HISTORY) {
                            this.dictionary.primaryList.smoothScrollToPosition(position);
                        } else if(this.dictionary.pager.getCurrentItem() == DictionaryActivity.TAB_FAVORITES) {
                            this.dictionary.secondaryList.smoothScrollToPosition(position);
                        } else if(this.dictionary.pager.getCurrentItem() == DictionaryActivity.TAB_LOG) {
                            this.dictionary.tertiaryList.smoothScrollToPosition(position);
                        }
                        DictionaryActivity.speakCurrentOf(this.dictionary);
                    }
                }
                return;
            case 6:
                try {
                    // A pending word is handed to the home fragment together with the
                    // search-pending flag, then cleared so a later run does not apply it again.
                    if (dictionary.pendingWord != null) {
                        dictionary.homeFragment.setSearchQuery(dictionary.pendingWord, dictionary.searchPending);
                        dictionary.pendingWord = null;
                    }
                    if (dictionary.wordDatabase != null) {
                        if (dictionary.homeFragment != null)
                            dictionary.homeFragment.checkAdapter();
                    }

                    // The flag is reset even when no word was pending.
                    dictionary.searchPending = false;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
                
            default:
                dictionary.refreshScreen();
        }
    }
}
