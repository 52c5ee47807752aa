/*
 * A quote group is only opened after SyncState has loaded its rows on a worker thread. A tap on a
 * quote stores its group and child position in this activity, then shows a popup whose actions go
 * to DbHandlerActionDispatcher kind 0. openQuote builds the editor sheet, wiring ADD and UPDATE to
 * a QuoteMeaningDialog and the text box to a QuoteMeaningWatcher.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

import app.adapters.QuoteListAdapter;

/** The quotes by group: a tap on a quote offers share, copy, favourite, unfavourite and edit; the menu adds a quote. */
public class QuotesActivity extends DBhandlerActivity implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener {
    QuoteListAdapter quoteList;
    ExpandableListView expandableListView;
    /**
     * Group and child of the last tapped quote. The popup listener is given only the activity, so
     * the choice travels through these two fields.
     */
    int selectedGroup;
    int selectedIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);
        expandableListView = findViewById(R.id.list);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
    }

    @Override
    protected void setupContent() {
        quoteList = new QuoteListAdapter(this, wordDatabase);
        expandableListView.setAdapter(quoteList);
    }

    /** A closed group is read first (SyncState), then opened. */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int group, long id) {
        // Returning false leaves an open group to the list's default handling, which collapses it.
        if (parent.isGroupExpanded(group)) {
            return false;
        }
        // Returning true consumes the click so the closed group does not open yet; SyncState opens
        // it after its rows are read.
        new Thread(new SyncState(this, group)).start();
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
        selectedGroup = group;
        selectedIndex = child;
        PopupMenu popup = DictionaryUtils.createPopupMenu(v, this);
        Menu menu = popup.getMenu();
        // Ids 0 to 4, also used as the order, tell the listener which action was chosen.
        menu.add(0, 0, 0, "Share");
        menu.add(0, 1, 1, "Copy");
        menu.add(0, 2, 2, "Add to Favorites");
        menu.add(0, 3, 3, "Remove from Favorites");
        menu.add(0, 4, 4, "Edit");
        popup.setOnMenuItemClickListener(new DbHandlerActionDispatcher(this, 0));
        popup.show();
        return true;
    }

    /** The quote editor sheet with the text (empty: a new quote). */
    static void openQuote(QuotesActivity activity, String text) {
        View sheet = activity.showSheet(R.layout.quote_editor);
        QuoteMeaningDialog dialog = new QuoteMeaningDialog(activity);
        TextView add = sheet.findViewById(R.id.tv_add);
        TextView update = sheet.findViewById(R.id.tv_update);
        add.setOnClickListener(dialog);
        update.setOnClickListener(dialog);
        EditText quote = sheet.findViewById(R.id.et_word);
        // The watcher is added before setText, so setting the initial text already runs a lookup.
        // With "" the lookup runs on an empty quote.
        quote.addTextChangedListener(new QuoteMeaningWatcher(dialog, add, update));
        quote.setText(text);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // There is one item and no id. onOptionsItemSelected does not check the item, so any
        // selected option opens an empty editor.
        menu.add("Add quote");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        openQuote(this, "");
        return true;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void openDialog(int whichdialog) {
    }

    @Override
    protected void refreshContent() {
    }

    @Override
    protected String getCategoryKey() {
        return null;
    }

    @Override
    protected void onDataReady() {
    }
}
