/*
 * Handles clicks on list rows and controls, dispatching on action. Code 0 looks up the tapped
 * word, and codes 1 and 2 step ClipboardHelper back or forward, then reload the word of the day.
 * Code 3 toggles expansion of the row whose index is the view tag, and code 4 toggles a section
 * and scrolls to it. Any other code opens ActivitySettings on tab 1, with a layout id chosen from
 * the tag.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.ClipboardHelper;
import com.solrivo.android.main.utility.DictionaryUtils;

import model.ActionItem;

final class RowClickListener implements View.OnClickListener {
    public final int action;
    final ListHost host;

    public RowClickListener(ListHost host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        String word;
        switch (this.action) {
            case 0:
                try {
                    // The word comes from the view's tag first and falls back to the TextView's
                    // text when the tag is null or empty; a non-TextView view makes the cast
                    // throw, which the catch below prints.
                    Object tag = view.getTag();
                    if (tag != null) {
                        word = tag.toString();
                    } else {
                        word = null;
                    }
                    if (word == null || word.isEmpty()) {
                        word = ((TextView) view).getText().toString();
                    }
                    if (word != null && !word.isEmpty()) {
                        String query2 = word.trim();
                        // loadWordAsync gets false only when containsLetters finds no letters in
                        // the trimmed word and isEnglish is false; whenever isEnglish is true, the
                        // word goes with true.
                        if (!DictionaryUtils.containsLetters(this.host.context, query2) && !DictionaryUtils.isEnglish()) {
                            ListHost activityHost = this.host;
                            activityHost.loadWordAsync(query2, false);
                            return;
                        }
                        ListHost activityHost2 = this.host;
                        activityHost2.loadWordAsync(query2, true);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                ClipboardHelper.getInstance().previous();
                this.host.reloadWordOfDay();
                return;
            case 2:
                ClipboardHelper.getInstance().next();
                this.host.reloadWordOfDay();
                return;
            case 3:

                try {
                    this.host.toggleExpand((Integer) view.getTag());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;

            case 4:
                if (ListHost.presenterOf(host) != null) {
                    ListHost.presenterOf(this.host).dismiss();
                }
                int position = (Integer) view.getTag();
                try {
                    this.host.toggleSection(position);
                } catch (Exception e) {
                    // A failed toggle is rethrown as a RuntimeException that carries the header
                    // item at index 0 and the host's counts and limits, so the crash report shows
                    // the list's state; a null header gives a shorter message.
                    String message = e.getMessage();
                    ActionItem item = (ActionItem) this.host.items.get(0);
                    if (item == null) {
                        throw new RuntimeException("list meaning header null\n" + message);
                    }
                    throw new RuntimeException("For Word: " + item.getTitle() + ":" + item.getType() + ":" + item.getSubtitle() + ":" + item.getSource() + ("\ntotal Count" + this.host.counts.toString()) + ("\nvisible count" + this.host.limits.toString()) + "\n" + message);
                }
                if (ListHost.recyclerViewOf(host) != null) {
                    // The scroll target is one past the tag's index, e.g. tag 4 scrolls to
                    // position 5.
                    ListHost.recyclerViewOf(this.host).getLayoutManager().smoothScrollToPosition(ListHost.recyclerViewOf(this.host), null, position + 1);
                    return;
                }
                return;
            default:
                Intent intent = new Intent(this.host.context, ActivitySettings.class);
                intent.putExtra("tab", 1);
                int position3 = (Integer) view.getTag();
                // Tag 3 maps to layout_id 27, 2 to 26, 1 to 25, and any other value to 24.
                intent.putExtra("layout_id", position3 == 3 ? 27 : position3 == 2 ? 26 : position3 == 1 ? 25 : 24);
                try {
                    Context context = this.host.context;
                    // An Activity context starts settings with request code 103, so its
                    // onActivityResult receives the outcome; other contexts start it without a
                    // result.
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, 103);
                    } else {
                        context.startActivity(intent);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }
}
