/*
 * Runs one of two deferred actions, chosen by kind. Kind 0 hands an item and the flag to a toggle
 * handler. Any other kind builds the history item popup menu, anchored to the view held by a
 * BannerActionRunnable. It then trims the menu's entries to suit the dictionary tab now showing
 * and the flag, and shows it.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

final class DeferredTask implements Runnable {

    public final int kind;
    final Runnable task;
    /**
     * For kind 0 this is passed to onItemToggled. Otherwise, outside the favorites tab, true
     * removes the add-to-favorites entry and false removes the delete-from-favorites entry.
     */
    final boolean flag;

    public DeferredTask(Runnable task, boolean flag, int kind) {
        this.kind = kind;
        this.task = task;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ItemToggleTask taskRunnable = (ItemToggleTask) task;
                taskRunnable.handler.onItemToggled(taskRunnable.item, flag);
                break;
            default:
                BannerActionRunnable actionRunnable = (BannerActionRunnable) task;
                DictionaryActivity dictionaryActivity = (DictionaryActivity) actionRunnable.activity;
                PopupMenu actionMenu =
                        DictionaryUtils.createPopupMenu((View) actionRunnable.second, dictionaryActivity);
                actionMenu.setOnMenuItemClickListener(dictionaryActivity);
                actionMenu.getMenuInflater().inflate(R.menu.history_item, actionMenu.getMenu());
                // On the favorites tab, adding to favorites and deleting history are both dropped,
                // whatever the flag is.
                if (dictionaryActivity.pager.getCurrentItem() == DictionaryActivity.TAB_FAVORITES) {
                    actionMenu.getMenu().removeItem(R.id.add_favorites);
                    actionMenu.getMenu().removeItem(R.id.del_history);
                }
                if (dictionaryActivity.pager.getCurrentItem() != DictionaryActivity.TAB_FAVORITES)
                    if (flag)
                        actionMenu.getMenu().removeItem(R.id.add_favorites);
                    else actionMenu.getMenu().removeItem(R.id.del_favorites);
                actionMenu.getMenu().findItem(R.id.add_update).setTitle("Modify Word");
                if (dictionaryActivity.pager.getCurrentItem() == DictionaryActivity.TAB_WORDS)
                    actionMenu.getMenu().findItem(R.id.del_history).setTitle("Delete Text");
                else if (dictionaryActivity.pager.getCurrentItem() == DictionaryActivity.TAB_LOG)
                    actionMenu.getMenu().findItem(R.id.del_history).setTitle("Delete Log");
                // A failure to show the menu is logged and otherwise ignored.
                try {
                    actionMenu.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
