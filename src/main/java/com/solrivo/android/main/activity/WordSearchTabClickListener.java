/*
 * Handles taps on the word-search option tabs. Each tab stores its option key, sets the screen
 * title from a string resource and switches to screen 2. The difficulty, help and word-combination
 * tabs also replace the topic names with their own list, while the topic tab keeps whatever list
 * was last set. An action outside 0 to 3 ignores the tap.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import com.bddroid.android.hausa.R;

final class WordSearchTabClickListener implements View.OnClickListener {
    public final int action;
    final WordSearchActivity activity;

    @Override
    public final void onClick(View view) {
        WordSearchActivity wordSearchActivity = this.activity;
        switch (this.action) {
            default: {
                break;
            }
            // The topic names are not replaced here, so screen 2 shows whatever names were last
            // set.
            case 0: {
                WordSearchActivity.setOptionKey(wordSearchActivity, "b15");
                WordSearchActivity.setTitleText(wordSearchActivity, wordSearchActivity.getResources().getString(R.string.tema));
                wordSearchActivity.showScreen(2);
                break;
            }
            // Every tab follows the same order: key, optional topic list, title, then
            // showScreen(2), so the screen opens with its data already in place.
            case 1: {
                WordSearchActivity.setOptionKey(wordSearchActivity, "b16");
                WordSearchActivity.setTopicNames(wordSearchActivity, WordSearchActivity.getDifficultyLevels(wordSearchActivity));
                WordSearchActivity.setTitleText(wordSearchActivity, wordSearchActivity.getResources().getString(R.string.dificultat));
                wordSearchActivity.showScreen(2);
                break;
            }
            case 2: {
                WordSearchActivity.setOptionKey(wordSearchActivity, "b18");
                WordSearchActivity.setTopicNames(wordSearchActivity, WordSearchActivity.getHelpOptions(wordSearchActivity));
                WordSearchActivity.setTitleText(wordSearchActivity, wordSearchActivity.getResources().getString(R.string.ajuda));
                wordSearchActivity.showScreen(2);
                break;
            }
            case 3: {
                WordSearchActivity.setOptionKey(wordSearchActivity, "b17");
                WordSearchActivity.setTopicNames(wordSearchActivity, WordSearchActivity.getCombinationOptions(wordSearchActivity));
                WordSearchActivity.setTitleText(wordSearchActivity, wordSearchActivity.getResources().getString(R.string.paraules));
                wordSearchActivity.showScreen(2);
            }
        }
    }

    public WordSearchTabClickListener(WordSearchActivity wordSearchActivity, int action) {
        this.action = action;
        this.activity = wordSearchActivity;
    }
}
