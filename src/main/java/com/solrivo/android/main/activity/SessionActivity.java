package com.solrivo.android.main.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

import app.adapters.GameHistoryAdapter;
import prefs.PrefsHelper;
import u6.OnDataListener;

/** Study sessions ("bsession"; "a7" the current one): close the session, clear all. */
public class SessionActivity extends DBhandlerActivity implements OnDataListener {

    GameHistoryAdapter historyAdapter;

    @Override
    protected void setupContent() {
        historyAdapter = new GameHistoryAdapter(this, wordDatabase, this);
        WhatsNewActivity.showList(this, "Sessions", historyAdapter);
        historyAdapter.reload();
    }

    @Override
    public void onDataLoaded() {
        if (historyAdapter.f() == 0) {
            DictionaryUtils.showToast(this, 0, getString(R.string.listEmpty));
        }
    }

    public void onCloseSession(View view) {
        PrefsHelper.putLong(-1L, this, "a7");
        historyAdapter.setCurrentId(-1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "Close session");
        menu.add(0, 0, 0, "Clear all");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
