/*
 * One listener class serves several home-page controls, and the kind fixed at construction picks
 * the action in onClick. Every action needs the hosting activity to be a DictionaryActivity, and
 * each reads the clicked view's tag: text for the not-found buttons, an Integer position for the
 * order strip. Kind 5, and any kind not listed, falls to the speak branch.
 */
package app.settings;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.FragmentActivity;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

import prefs.PrefsHelper;

/**
 * Clicks on the home page, chosen by kind. Kinds 0, 1, 2 and 5 are the buttons of the not-found
 * panel (the view's tag is the word or text that was not found), 3 a row of the result-order strip
 * (tag = its position), 4 the floating button.
 */
final class ClickHandler implements View.OnClickListener {

    final HomeFragment homeFragment;
    public final int kind;

    ClickHandler(HomeFragment homeFragment, int kind) {
        this.homeFragment = homeFragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment home = this.homeFragment;
        FragmentActivity activity = home.getActivity();
        // Returns silently when the fragment is detached (a null activity fails instanceof) or is
        // hosted by another activity.
        if (!(activity instanceof DictionaryActivity)) {
            return;
        }
        DictionaryActivity dictionary = (DictionaryActivity) activity;
        Object tag = view.getTag();
        // A null tag gives null text. Kinds 0, 1 and the speak branch then do nothing, while kind
        // 2 skips only the clipboard copy.
        String text = tag == null ? null : tag.toString();
        switch (kind) {
            // Web Search
            case 0:
                if (text != null) DictionaryUtils.searchWeb(dictionary, text);
                return;
            // Edit to Search: the text goes back into the search box to be corrected.
            case 1: {
                AutoCompleteTextView input = home.searchInput;
                if (input == null || text == null) return;
                dictionary.showSearchInput();
                input.setText(text);
                // The cursor is put at the end of the restored text so typing continues after it.
                input.setSelection(input.getText().length());
                return;
            }
            // Translate Sentence: the sentence is put on the clipboard for the translator.
            case 2:
                if (text != null) DictionaryUtils.copyToClipboard(dictionary, text);
                dictionary.onTranslationClick(view);
                return;
            // Result-order strip: the list scrolls to the section of the tapped row.
            case 3:
                try {
                    int position = (Integer) tag;
                    // orderIndices holds section numbers as strings, and the tapped position picks
                    // one; for example, position 2 holding "5" scrolls to section 5's first row.
                    // Any cast or parse failure is caught and logged.
                    int section = Integer.parseInt((String) home.orderIndices.get(position));
                    int index = home.resultsAdapter.indexOfType(section);
                    // -1 means no row of that section is in the results, so the list stays put.
                    if (index != -1) {
                        home.basicVerbRecycler.smoothScrollToPosition(index + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            // Floating button: search (k77 on) or add a word.
            case 4:
                if (PrefsHelper.getBoolean(dictionary, "k77", false)) {
                    dictionary.showSearchInput();
                } else {
                    dictionary.onAddOrEditClick(view);
                }
                return;
            // Speak
            default:
                if (text == null || dictionary.ttsParams == null) return;
                // The utterance id is written into the shared ttsParams map, so it remains there
                // for later speak calls too.
                dictionary.ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
                dictionary.speak(text, dictionary.textToSpeech, dictionary.ttsParams);
        }
    }
}
