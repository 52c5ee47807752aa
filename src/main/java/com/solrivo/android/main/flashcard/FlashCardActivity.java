/*
 * Hosts the flash-card list. onCreate builds the layout, toolbar and banner. setupContent creates
 * the FlashCardAdapter, whose constructor opens the word database and starts the first card load,
 * and then starts a background ad request through FlashCardRunnable 0. The card source mode is an
 * int stored under the "k66" preference: the popup menu writes a new mode and asks the adapter to
 * reload, and the reload reads that value back. listView and emptyView are found in onCreate and
 * read by the adapter and CardLoader, so they must be set before setupContent runs.
 */
package com.solrivo.android.main.flashcard;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.DBhandlerActivity;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.DisplayConfig;

import ads.AdController;
import cardsource.CardSource;
import cardsource.CardSourceBuilder;
import prefs.PrefsHelper;

public class FlashCardActivity extends DBhandlerActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * List that shows the cards. reloadCards detaches the adapter from it, and FlashCardRunnable 1
     * attaches it again once the first page is loaded.
     */
    ListView listView;
    FlashCardAdapter adapter;
    /**
     * Layout that CardLoader shows when the chosen table has no words and hides otherwise.
     */
    View emptyView;
    /**
     * Text sizes used for the help dialog and for every card view the adapter builds.
     */
    DisplayConfig textSettings;

    @Override
    protected final void setupContent() {
        CardSourceBuilder cardBuilder = new CardSourceBuilder();
        cardBuilder.applyDefaults();
        CardSource cardSource = cardBuilder.build();
        // The adapter constructor calls reloadCards at once, and that call uses listView, so the
        // list must already exist here.
        adapter = new FlashCardAdapter(this, this, cardSource, new Handler(Looper.getMainLooper()));
        listView.setOnItemClickListener(new ActivityClickListener(this));
        // The ad request runs on its own thread so the UI thread is not held while it loads.
        new Thread(new FlashCardRunnable(0, this)).start();
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    @Override
    protected final void onCleanup() {
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }


    @Override
    protected final void refreshContent() {

    }

    @Override
    protected final void openDialog(int resultCode) {
    }

    @Override
    protected final void handleIntent(Intent data) {
    }

    @Override
    public final void onBackPressed() {
        // Back always closes the activity here.
        finish();
    }

    @Override
    protected final void onDataReady() {
    }

    @Override
    protected final String getCategoryKey() {
        return null;
    }


    /** Requests the full-screen ad off the UI thread (FlashCardRunnable 0). */
    final void loadInBackground() {
        AdController.getInstance().load();
    }

    /**
     * Any failure to reach the support action bar is printed rather than thrown. This method is
     * also called by the adapter during every reload.
     */
    public final void setActionBarTitle(String title) {
        try {
            getSupportActionBar().setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        DictionaryUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        textSettings = DisplayConfig.getInstance(this);
        DictionaryUtils.applyOrientation(this);
        setContentView(R.layout.activity_friends);
        listView = (ListView) findViewById(R.id.friends);
        emptyView = findViewById(R.id.layout_no_data);
        setActionBar((Toolbar) findViewById(R.id.toolbar));
        try {
            // Both action bar calls are wrapped, so a missing support action bar only prints a
            // stack trace.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupActionBar();
        loadBanner("ca-app-pub-0000000000000000/0000000000");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.flash_card, menu);
        DictionaryUtils.tintMenuIcons(this, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than the popup anchor and help finishes the activity, including the
        // home-as-up button.
        switch (item.getItemId()) {
            case R.id.scan_copy:
                // The popup is anchored to the view of the same menu item, looked up by its id.
                showPopup(this.findViewById(R.id.scan_copy));
                return true;
            case R.id.question:
                View wifiDialoglayout = showCustomDialog(R.layout.flash_card_help);
                TextView help_text = (TextView) wifiDialoglayout.findViewById(R.id.text_details);
                TextView help_title = (TextView) wifiDialoglayout.findViewById(R.id.title);
                // The help dialog text uses sizes from the same DisplayConfig that sizes the
                // cards.
                help_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSettings.searchItemExampleMeaningSize);
                help_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSettings.copyScanSize);
                return true;
            default:
                finish();
                return true;
        }
    }



    public void onFriendsInfoClick(View view) {
        DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "clicked");
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // adapter is only created in setupContent, so a choice made before that is refused with a
        // toast.
        if (adapter == null) {
            DictionaryUtils.showToast(this, Toast.LENGTH_LONG, "Please wait while loading data");
            return true;
        }
        int id = item.getItemId();

        // Each source choice first stores its mode under "k66" and only then reloads, because
        // reloadCards reads that preference to pick the table. The values 0 to 4 written here
        // match the branches in reloadCards.
        if (id == R.id.id_gre) {
            setActionBarTitle("FLash - GRE");
            PrefsHelper.putInt(this, 0, "k66");
            adapter.reloadCards();
            return true;
        } else if (id == R.id.id_favorite) {
            setActionBarTitle(this.getResources().getString(R.string.flash_card_from_favorite));
            PrefsHelper.putInt(this, 1, "k66");
            adapter.reloadCards();
            return true;
        } else if (id == R.id.id_history) {
            setActionBarTitle(this.getResources().getString(R.string.flash_card_from_history));
            PrefsHelper.putInt(this, 2, "k66");
            adapter.reloadCards();
            return true;
        } else if (id == R.id.id_log) {
            setActionBarTitle(this.getResources().getString(R.string.flash_card_from_log));
            PrefsHelper.putInt(this, 3, "k66");
            adapter.reloadCards();
            return true;
        } else if (id == R.id.id_random) {
            setActionBarTitle(this.getResources().getString(R.string.flash_card_from_random));
            PrefsHelper.putInt(this, 4, "k66");
            adapter.reloadCards();
            return true;
        } else if (id == R.id.create_shortcut) {
            // Shortcut id 2 is the same id that showPopup passes to hasShortcut and that
            // removeShortcut takes.
            DictionaryUtils.createShortcut(this, "Flash Card", R.drawable.ic_shortcut_flash, FlashCardActivity.class, 2);
            PrefsHelper.putBoolean(this, "b71", false);
            return true;
        } else if (id == R.id.remove_shortcut) {
            DictionaryUtils.removeShortcut(2, this, FlashCardActivity.class);
            PrefsHelper.putBoolean(this, "b71", true);
            return true;
        } else {
            // Other items only change the title; the stored mode and the loaded cards stay as they
            // are.
            setActionBarTitle(this.getResources().getString(R.string.flash_card_from_random));
            return true;
        }
    }

    public void showPopup(View v) {
        PopupMenu popup = DictionaryUtils.createPopupMenu(v, this);
        popup.setOnMenuItemClickListener(this);
        popup.getMenuInflater().inflate(R.menu.flash_card_popup, popup.getMenu());
        // pinned shortcuts are only offered on API 26 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above only the action that fits the current state remains: remove when
            // shortcut 2 exists, and create otherwise.
            if (DictionaryUtils.hasShortcut(this, 2)) {
                popup.getMenu().removeItem(R.id.create_shortcut);
            } else {
                popup.getMenu().removeItem(R.id.remove_shortcut);
            }
        } else {
            popup.getMenu().removeItem(R.id.create_shortcut);
            popup.getMenu().removeItem(R.id.remove_shortcut);

        }
        popup.show();
    }
}
