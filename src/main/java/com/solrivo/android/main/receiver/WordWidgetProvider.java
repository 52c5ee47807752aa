/*
 * Widget provider whose update callback ignores the ids it is given. It asks DictionaryUtils to
 * refresh the widgets, so one update covers every placed widget.
 */
package com.solrivo.android.main.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.solrivo.android.main.utility.DictionaryUtils;

/**
 * The home-screen widget: the word of the day and its meaning (DictionaryUtils.buildWidgetView).
 * Placing it, and each later update, refreshes every placed widget of the app.
 */
public class WordWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        DictionaryUtils.updateWidgets(context);
    }
}
