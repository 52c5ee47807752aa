/*
 * A UI follow-up posted by PopupTask, which carries its payload in data and reaches the popup
 * through the parent task. Action 1 expects data to be a String meaning or null. It shows the
 * meaning in the definition view, capped at three lines, and switches the expand button back to
 * its plain icon. Any other action expects a list of WordItem2 and adds each word to the clipboard
 * history and the recent-word list.
 */
package com.solrivo.android.main.service;

import android.view.View;
import android.widget.ImageView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.ClipboardHelper;
import com.solrivo.android.main.utility.WordHistory;

import model.WordItem2;

import java.util.List;

final class ResultTask implements Runnable {
    public final int action;
    final Runnable parent;
    final Object data;

    @Override
    public final void run() {
        switch (action) {
        case 1:
            PopupTask task = (PopupTask) parent;
            View layout = task.popup.layout;
            // Skipped once the popup has been closed and its layout cleared.
            if (layout != null) {
                ImageView expand = layout.findViewById(R.id.expand);
                expand.setImageResource(R.drawable.expand);
                String s = (String) data;
                // A null meaning hides the definition row instead of showing empty text.
                if (s != null) {
                    task.popup.definitionView.setVisibility(View.VISIBLE);
                    task.popup.definitionView.setText(s);
                    task.popup.definitionView.setMaxLines(3);
                } else {
                    task.popup.definitionView.setVisibility(View.GONE);
                }
            }
            break;
        default:
            try {
                // A wrong payload type fails inside the try and is only printed; words already
                // added before a failure stay added.
                @SuppressWarnings("unchecked") List<WordItem2> l =
                    (List<WordItem2>) data;
                for (WordItem2 w : l) {
                    ClipboardHelper.getInstance().add(w.getWord());
                    WordHistory.getInstance(
                        ((PopupTask) parent).popup.context).addRecentWord(w.getWord());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            break;
        }
    }

    public ResultTask(Object data, int action, Runnable parent) {
        this.action = action;
        this.parent = parent;
        this.data = data;
    }
}
