/*
 * A single click listener for the floating popup, whose behaviour is picked by the action code
 * given at construction, so each button gets its own instance. The codes cover opening a tagged
 * entry, favourites, settings, closing, toggling text between 3 and 20 lines, drilling into a
 * one-line result, opening a listed word, history actions, search, toggling extra results and
 * clipboard undo/redo. Any other code starts speech. Closing actions remove the popup's layout
 * from the window manager and finish the host when the popup context is an Activity.
 */
package com.solrivo.android.main.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.ClipboardHelper;
import com.solrivo.android.main.utility.DictionaryUtils;

import model.WordItem2;

final class PopupClickListener implements View.OnClickListener {
    public final int action;
    final FloatingPopup popup;
    @Override
    public final void onClick(View v) {
        switch (action) {
        case 0:
            // The view is removed before openWithTag runs, and layout is cleared afterwards so
            // later clicks see the popup as closed.
            View closedLayout = popup.layout;
            try {
                if (popup.windowManager != null && closedLayout != null) {
                    popup.windowManager.removeView(closedLayout);
                    if (popup.context instanceof Activity)
                        ((Activity) popup.context).finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The clicked view's tag must be a String; it is passed as it is to openWithTag.
            String tag = (String) v.getTag();
            DictionaryUtils.openWithTag(popup.context, tag);
            popup.layout = null;
            break;
        case 1: // favorite_button
            popup.onFavClick(v);
            break;
        case 2: // settings
            View layout = popup.layout;
            try {
                if (popup.windowManager != null && layout != null) {
                    popup.windowManager.removeView(layout);
                    if (popup.context instanceof Activity)
                        ((Activity) popup.context).finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs only while popup.layout is set. removeView does not clear the field, so the
            // settings button's tag, which must be an Integer, can still be read from it.
            if (popup.layout != null) {
                Intent i = new Intent(popup.context, ActivitySettings.class);
                i.putExtra("tab", 2);
                int layoutId = (Integer) popup.layout.findViewById(R.id.settings).getTag();
                i.putExtra("layout_id", layoutId);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                popup.context.startActivity(i);
                popup.layout = null;
            }
            break;
        case 3: // close
            // Unlike cases 0 and 2, closing leaves popup.layout set.
            View layout2 = popup.layout;
            try {
                if (popup.windowManager != null && layout2 != null) {
                    popup.windowManager.removeView(layout2);
                    if (popup.context instanceof Activity)
                        ((Activity) popup.context).finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 4:
            TextView t = (TextView) v;
            // Toggles between a 3-line preview and up to 20 lines.
            if (t.getMaxLines() == 3)
                t.setMaxLines(20);
            else
                t.setMaxLines(3);
            break;
        case 5:
            TextView resultText = (TextView) v;
            // The line count is taken from popup.resultView. A single-line result is used as a
            // link and its first word is searched: "rain cloud" gives idx 4 and searches "rain".
            // If there is no space, idx -1 becomes the full length and the whole text is used.
            if (popup.resultView.getLineCount() == 1) {
                String def = resultText.getText().toString().trim();
                int idx = def.indexOf(' ');
                if (idx == -1) idx = def.length();
                def = def.substring(0, idx);
                popup.searchBox.setText(def);
                popup.searchBox.setSelection(def.length());
                FloatingPopup.search(popup);
            } else if (resultText.getMaxLines() == 3) {
                resultText.setMaxLines(20);
            } else {
                resultText.setMaxLines(3);
            }
            break;
        case 6:
            if (popup.adapter != null) {
                // The row's tag holds its adapter position as an Integer.
                Integer index = (Integer) v.getTag();
                WordItem2 item = popup.adapter.getItem(index);
                DictionaryUtils.showWordDetails(popup.context, item);
            }
            break;
        case 7: // on_history_actions
            int id = v.getId();
            // The history action that runs depends on the id of the clicked child view; any other
            // id does nothing.
            if (id == R.id.add)
                popup.onHistoryAddToFavoriteClick(v);
            else if (id == R.id.remove)
                popup.onRemoveFromFavoriteClick(v);
            else if (id == R.id.del)
                popup.onHistoryDelClick(v);
            break;
        case 9:
            FloatingPopup.search(popup);
            break;
        case 10: // expand
            try {
                //word mode
                int mode = popup.adapter.getMode();
                // In mode 1 the word (item 0) is opened and the extra results are not toggled.
                // Any exception is only printed.
                if (mode == 1) {
                    WordItem2 word = popup.adapter.getItem(0);
                    DictionaryUtils.showWordDetails(popup.context, word);
                    return;
                }

                // A visible view becomes gone with the double_down icon, otherwise it is shown
                // with double_up; v must be an ImageView.
                if (popup.extraResultsView.getVisibility() == View.VISIBLE) {
                    popup.extraResultsView.setVisibility(View.GONE);
                    DictionaryUtils.setDrawableFromRes(
                        popup.context,
                        (ImageView) v,
                        R.drawable.double_down);
                } else {
                    popup.extraResultsView.setVisibility(View.VISIBLE);
                    DictionaryUtils.setDrawableFromRes(
                        popup.context,
                        (ImageView) v,
                        R.drawable.double_up);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 11: // undo
            // Steps the shared clipboard history back one entry, and the popup then reloads its
            // text from it; case 12 differs only in direction.
            ClipboardHelper.getInstance().previous();
            popup.refreshFromHistory();
            break;
        case 12: //redo
            ClipboardHelper.getInstance().next();
            popup.refreshFromHistory();
            break;
        // Every code not listed above, including 8, starts speech.
        default:
            popup.onSpeakClick(null);
            break;
        }
    }
    public PopupClickListener(FloatingPopup popup, int action) {
        this.action = action;
        this.popup = popup;
    }
}
