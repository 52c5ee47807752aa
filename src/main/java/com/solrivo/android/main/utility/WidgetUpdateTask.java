/*
 * Runs one of two pieces of main-thread UI work, chosen by kind. Kind 0, posted by
 * BackgroundLoadTask, shows one looked-up word in that task's RecyclerView through a new ListHost
 * and then triggers its share action. Kind 1 rebuilds a home-screen widget's RemoteViews from the
 * database and pushes them to the widget provider. The three Object fields hold different types
 * for each kind, as set by the two constructors.
 */
package com.solrivo.android.main.utility;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import app.adapters.ListHost;
import database.WordDatabase;

import java.util.HashMap;
import java.util.Map;

import model.ActionItem;

final class WidgetUpdateTask implements Runnable {
    public final int kind;
    final Object payload;
    final WordDatabase database;
    final Object extra;
    final Object owner;

    public WidgetUpdateTask(final BackgroundLoadTask loadTask, final WordDatabase database, final ActionItem actionItem, final HashMap sections) {
        this.kind = 0;
        this.owner = loadTask;
        this.database = database;
        this.payload = actionItem;
        this.extra = sections;
    }

    public WidgetUpdateTask(final Context context, final WordDatabase database, final AppWidgetManager appWidgetManager, final ComponentName componentName) {
        this.kind = 1;
        this.payload = context;
        this.database = database;
        this.extra = appWidgetManager;
        this.owner = componentName;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final Object extra = this.extra;
        final WordDatabase database = this.database;
        final Object owner = this.owner;
        final Object payload = this.payload;
        switch (kind) {
            // Handles kind 1; updateAppWidget with a ComponentName sets these views on every
            // widget instance of that provider.
            default: {
                final RemoteViews buildWidgetView = DictionaryUtils.buildWidgetView((Context) payload, database);
                ((AppWidgetManager) extra).updateAppWidget((ComponentName) owner, buildWidgetView);
                break;
            }
            case 0: {
                try {
                    ((RecyclerView) ((BackgroundLoadTask) owner).assetPath).setLayoutManager(new WrapContentLinearLayoutManager());
                    final ListHost listHost = new ListHost(((BackgroundLoadTask) owner).context, database, null);
                    listHost.setCollapsed();
                    listHost.addWordItem((ActionItem) payload);
                    ((RecyclerView) ((BackgroundLoadTask) owner).assetPath).setAdapter(listHost);
                    // extra is the section map that DictionaryUtils.buildResultSections built in
                    // BackgroundLoadTask.
                    DictionaryUtils.applySelectedGroups((Map) extra, listHost, ((BackgroundLoadTask) owner).context);
                    listHost.setRecyclerView((RecyclerView) ((BackgroundLoadTask) owner).assetPath);
                    listHost.onViewReady();
                    listHost.setSelectedWord((ActionItem) payload);
                    listHost.shareWord();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    break;
                }
                break;
            }
        }
    }
}
