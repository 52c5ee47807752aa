/*
 * The current session id is kept in two places, preference "a7" (with -1 meaning none) and the
 * adapter's current id, and every change writes both. Row buttons find their session through the
 * adapter position stored in the view's tag. Menu choices go to DbHandlerActionDispatcher kind 9
 * once the adapter exists. Data changes end with reload.
 */
package com.solrivo.android.main.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

import app.adapters.GameHistoryAdapter;
import prefs.PrefsHelper;
import listeners.OnDataListener;

/** Study sessions ("bsession"; "a7" the current one): choose, delete or close a session, clear all. */
public class SessionActivity extends DBhandlerActivity implements OnDataListener {

    GameHistoryAdapter historyAdapter;

    @Override
    protected void setupContent() {
        // The activity passes itself as the OnDataListener, and onDataLoaded shows the empty-list
        // notice.
        historyAdapter = new GameHistoryAdapter(this, wordDatabase, this);
        WhatsNewActivity.showList(this, "Sessions", historyAdapter);
        historyAdapter.reload();
    }

    @Override
    public void onDataLoaded() {
        if (historyAdapter.getItemCount() == 0) {
            DictionaryUtils.showToast(this, 0, getString(R.string.listEmpty));
        }
    }

    public void onCloseSession(View view) {
        // Both the preference and the adapter are set to -1, so they agree that no session is
        // current.
        PrefsHelper.putLong(-1L, this, "a7");
        historyAdapter.setCurrentId(-1);
    }

    /** A row's round button: the tag holds the row's position; its session becomes the current one. */
    public void onCurrentSessionClick(View view) {
        // The tag must be an Integer; it is unboxed to pick the row.
        long id = historyAdapter.getItem((Integer) view.getTag()).getId();
        PrefsHelper.putLong(id, this, "a7");
        historyAdapter.setCurrentId(id);
    }

    /** A row's delete icon: the session goes and its history rows are detached (session_id -1). */
    public void onDeleteSessionClick(View view) {
        long id = historyAdapter.getItem((Integer) view.getTag()).getId();
        String[] args = {String.valueOf(id)};
        // The delete and the update share one argument array, so both act on the same session id.
        wordDatabase.getDatabase().delete("bsession", "_id=?", args);
        ContentValues values = new ContentValues();
        values.put("session_id", -1);
        wordDatabase.getDatabase().update("wn_history_new", values, "session_id=?", args);
        // The check uses the adapter's current id. If the deleted session was current, it is
        // closed so "a7" does not keep the id of a removed row.
        if (id == historyAdapter.getCurrentId()) {
            onCloseSession(view);
        }
        historyAdapter.reload();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items have order 0, so they keep the order they were added in; ids 1 and 0 tell
        // them apart.
        menu.add(0, 1, 0, "Close session");
        menu.add(0, 0, 0, "Clear all");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before setupContent the adapter is null, so the click is ignored but still reported as
        // handled.
        if (historyAdapter != null) {
            new DbHandlerActionDispatcher(this, 9).onMenuItemClick(item);
        }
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
