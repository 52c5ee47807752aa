/*
 * Jobs for the floating popup, picked by an action code. Action 0 shows the keyboard. Action 1
 * fills the search box from the clipboard and chooses between keyboard focus and a non-focusable
 * window. Action 2 records the current results in history when the auto-copy rules allow it.
 * Action 3 loads the meaning of a single result. Any other code loads the clipboard history.
 * Actions 2 and 3 hand their UI follow-ups to popup.handler as ResultTask or HideIconTask, which
 * reach the popup back through this task.
 */
package com.solrivo.android.main.service;

import android.view.WindowManager;

import com.solrivo.android.main.utility.ClipboardHelper;
import com.solrivo.android.main.utility.DictionaryUtils;

import model.WordItem2;

import java.util.List;

import prefs.PrefsHelper;

final class PopupTask implements Runnable {
    public final int action;
    final FloatingPopup popup;

    public PopupTask(FloatingPopup popup, int action) {
        this.action = action;
        this.popup = popup;
    }

    @Override
    public final void run() {
        switch (action) {
        case 0:
            DictionaryUtils.showKeyboard(popup.searchBox, popup.context);
            break;
        case 1: // set_text_from_clipboard
            String text = DictionaryUtils.getClipboardText(popup.context);
            popup.setSearchText(text);

            // Int preference "b40" defaults to 0. When it is 2, the keyboard is shown only for
            // empty clipboard text; otherwise the window stops taking focus, so the text is shown
            // without the keyboard.
            if (PrefsHelper.getInt(popup.context, 0, "b40") == 2) {
                if (text == null || text.equals("")) {
                    DictionaryUtils.showKeyboard(popup.searchBox, popup.context);
                } else {
                    popup.setWindowFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    popup.windowManager.updateViewLayout(popup.layout, popup.layoutParams);
                }
            } else if (FloatingPopup.shouldShowKeyboard(popup)) {
                DictionaryUtils.showKeyboard(popup.searchBox, popup.context);
            } else {
                popup.setWindowFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                popup.windowManager.updateViewLayout(popup.layout, popup.layoutParams);
            }
            break;
        case 2:
            if (popup.adapter != null) {
                List<WordItem2> words = popup.adapter.getItems();
                // Nothing is recorded without a handler, a database or at least one result.
                if (popup.handler == null || popup.database == null || words == null || words.size() == 0)
                    return;
                // "k79" defaults to true and "k86" to false, so with unchanged settings a single
                // result is recorded and several are not; for example, 3 results with "k86" off
                // return at the next check.
                boolean autoCopy = PrefsHelper.getBoolean(popup.context, "k79", true);
                if (words.size() == 1 && !autoCopy) return;
                boolean onMultipleWords = PrefsHelper.getBoolean(popup.context, "k86", false);
                if (words.size() > 1 && !onMultipleWords) return;

                for (WordItem2 word : words) {
                    try {
                        // Each word is written separately; a failing word is printed and the loop
                        // goes on.
                        DictionaryUtils.addToHistory(word.getWord(), word.getMeaning(), popup.database, popup.context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // After all history writes, ResultTask action 0 on the handler adds the same words
                // to the clipboard history and the recent-word list.
                popup.handler.post(new ResultTask(words, 0, this));
            }
            break;
        case 3:
            if (popup.handler == null || popup.adapter == null) return;
            List<WordItem2> words = popup.adapter.getItems();
            if (popup.database == null || words == null || words.size() == 0) return;

            // The extra results view is hidden first in every case; with several results the
            // expand icon is also reset and no meaning is loaded.
            popup.handler.post(new HideIconTask(this, 0));
            if (words.size() > 1) {
                popup.handler.post(new HideIconTask(this, 1));
                return;
            }
            // For exactly one result, its meaning is fetched and posted as ResultTask action 1,
            // which shows it or hides the definition view when it is null.
            try {
                String word = words.get(0).getWord();
                String def = DictionaryUtils.getMeaning(popup.database, word);
                popup.handler.post(new ResultTask(def, 1, this));
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            break;
        // Any code other than 0 to 3 loads the clipboard history; failures are only printed.
        default:
            try {
                ClipboardHelper.getInstance().load();
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }
}
