/*
 * Base activity for the dictionary screens: it opens the word database, builds the navigation
 * drawer, sends drawer and button clicks to other screens, and manages text-to-speech, ads and
 * optional feature modules. Startup begins when the window first gains focus, or when the storage
 * permission is granted, which runs DbStartupTask 2 on a background thread. Later steps come back
 * through loadData on the UI thread, which builds the header background on its first pass and the
 * drawer and subclass content on a later pass. Drawer rows store the name of a public handler
 * method, which onDrawerItemClick calls by reflection. The preference count under k106 is raised
 * by setupHeaderBackground and gates pro-mode rows, the ads dialog and ad checks.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;

import app.adapters.DrawerAdapter;
import ads.AdController;
import callbacks.FontCallback;
import database.WordDatabase;
import models.DrawerItem;
import model.WordItem2;
import prefs.PrefsHelper;
import showcase.ScrollWatcher;
import showcase.ScrollWatcherBuilder;

import com.bddroid.android.hausa.R;
import com.game.tpcstld.GameActivity2048;
import com.rey.material.app.SimpleDialog;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.OnDemandGrammarManager;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.DisplayConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Random;
import java.util.Set;

/**
 * Subclasses supply their content, dialogs and category key through the abstract methods; this
 * class owns the database field, the main-thread handler, the drawer and the teardown of the
 * speech engines.
 */
public abstract class DBhandlerActivity extends BottomSheetActivity {
    /**
     * Bound to the main looper in onCreate and null before that; setupHeaderBackground and
     * scheduleAdCheck post startup tasks on it, and resetDatabase receives it.
     */
    protected Handler handler;
    public static final int DEFAULT_VALUE = 0;

    public FloatingActionButton fab;

    /**
     * May be null when opening fails; reloadDatabase, getDatabase and the request 107 result all
     * reassign it, and dialog 4's "Try Again" passes its current value to resetDatabase.
     */
    public WordDatabase wordDatabase;

    protected DrawerLayout drawerLayout;

    /**
     * Set in setupDrawer from the left drawer's header layout.
     */
    View headerView;
    DrawerAdapter drawerAdapter;
    /**
     * Registered for local broadcasts in setupDrawer and unregistered and cleared in onDestroy.
     */
    PrefChangeReceiver prefReceiver;
    /**
     * Created on the first request 10001 result and then reused, so a later result can start it
     * directly once it reports ready.
     */
    TtsInstaller ttsInstaller;
    SplitInstallStateUpdatedListener featureInstallListener;
    /**
     * Created on the first requireFeature call, so getFeatureRegistry returns null until a feature
     * row has been used.
     */
    private SplitInstallManager featureRegistry;

    protected ScrollWatcher progressController;
    protected View.OnClickListener clickListener = new ActivityClickListener(this, 4);

    static {
        // Runs once when the class loads, before any subclass inflates a layout, so vector
        // drawables referenced from resources can be inflated on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Marks the full version under a40, which hides the full-version drawer row and lets request
     * 10001 skip the speech installer. When no saved setting exists, k106 goes back to 0, which
     * turns off pro mode and the ad check until the counter rises again. The row is removed only
     * if the drawer has been built.
     */
    static void applyFullVersion(DBhandlerActivity activity) {
        PrefsHelper.putBoolean(activity, "a40", true);
        if (!DictionaryUtils.hasSavedSetting(activity)) {
            PrefsHelper.putInt(activity, 0, "k106");
        }
        com.google.android.gms.internal.consent_sdk.WordIndexCache.recount(activity);
        activity.refreshContent();
        DrawerAdapter adapter = activity.drawerAdapter;
        if (adapter != null) {
            adapter.removeset_list();
        }
    }

    /**
     * The assignment happens inside the test, so a failed open leaves the field null for
     * openDatabase to detect. Startup task 3 is posted only after a successful open.
     */
    static void reloadDatabase(DBhandlerActivity activity) {
        if ((activity.wordDatabase = DictionaryUtils.openDatabase(activity.getApplicationContext())) != null) {
            activity.runOnUiThread(new DbStartupTask(activity, 3));
        }
    }

    /**
     * Static accessor for package classes; returns null before the first requireFeature call.
     */
    static SplitInstallManager getFeatureRegistry(DBhandlerActivity activity) {
        return activity.featureRegistry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything posts to the handler, because setupHeaderBackground and
        // scheduleAdCheck use it without a null check.
        handler = new Handler(Looper.getMainLooper());
        // Created for every screen so the wallpaper-removal path always has a dialog to show.
        progressDialog = new ProgressDialog(this);
    }

    @Override
    protected final void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any failure here, including a null controller instance, is ignored so that resuming the
        // screen never fails because of ads.
        try {
            AdController.getInstance().resume();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        // Only stops speech that is in progress; the engine is kept for when the screen returns
        // and is shut down only in onDestroy.
        TextToSpeech engine = this.textToSpeech;
        if (engine != null) {
            engine.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Each teardown step has its own try block, so a failure in the ad controller or one
        // speech engine does not skip the others or the call to super.
        try {
            AdController.getInstance().destroy();
        } catch (Exception e) {
        }
        TextToSpeech engine = this.textToSpeech;
        if (engine != null) {
            try {
                engine.stop();
                // Stop comes before shutdown so that an utterance in progress ends before the
                // engine is released.
                engine.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TextToSpeech secondEngine = this.secondTextToSpeech;
        if (secondEngine != null) {
            try {
                secondEngine.stop();
                secondEngine.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Cleared after unregistering so the receiver is unregistered only once.
            if (prefReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(prefReceiver);
                prefReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Released before super.onDestroy, while the activity is still valid.
        OnDemandGrammarManager.getInstance().release();
        super.onDestroy();
    }

    protected abstract void handleIntent(Intent intent);

    /**
     * Called once per activity instance from loadData, after the drawer and progress controller
     * exist.
     */
    protected abstract void setupContent();

    /**
     * This class opens ids 4, 9 and 12; configureDialog and the two handlers below answer ids 3,
     * 4, 9, 10 and 12, so a subclass can pass those on.
     */
    protected abstract void openDialog(int whichdialog);

    /**
     * Called after the full version is applied, so the subclass can redraw without ads or limits.
     */
    protected abstract void refreshContent();

    /**
     * Read for the troubleshoot screen and for back handling on CategoryActivity; a null key makes
     * back finish normally.
     */
    protected abstract String getCategoryKey();

    /**
     * Called last in the first full loadData pass, after setupContent.
     */
    protected abstract void onDataReady();

    /**
     * Runs before setupContent on the first full pass; empty by default.
     */
    protected void onPrepare() {

    }

    /**
     * Runs instead of the full build when loadData is called again after the content is ready, for
     * example after the database is installed again.
     */
    protected void onReset() {

    }

    protected void onCleanup() {

    }

    /**
     * Opens the database lazily and tries again on every call while it is still null, so callers
     * must still handle a null result when opening keeps failing.
     */
    public final WordDatabase getDatabase() {
        if (wordDatabase == null) {
            wordDatabase = DictionaryUtils.openDatabase(getApplicationContext());
        }
        return wordDatabase;
    }

    public final Handler getHandler() {
        return handler;
    }

    /** Progress shown while the live wallpaper is removed (ActivityActionRunnable 18). */
    public ProgressDialog progressDialog;

    /** Set once setupContent has run, so a later loadData only reports the reloaded data. */
    boolean contentReady;

    /**
     * Opens the word database. When it opens, startup task 3 continues with loadData on the UI
     * thread; otherwise the data error dialog (4, "Try Again" resets the database) is shown.
     */
    final void openDatabase() {
        reloadDatabase(this);
        // reloadDatabase sets the field before it returns and only posts the next step, so this
        // check sees the result of the open.
        if (wordDatabase == null) {
            openDialog(4);
        }
    }

    /**
     * Runs on the UI thread once the database is open (startup task 3). The first pass builds the
     * header tile, whose startup task 5 checks the database version and comes back here through
     * openDatabase; the second pass builds the drawer and the content once. Later passes (the
     * database was installed again) only call onReset.
     */
    final void loadData() {
        // A screen that is already closing, for example one sent to the demo screen, builds
        // nothing.
        if (isFinishing()) {
            return;
        }
        if (contentReady) {
            onReset();
            return;
        }
        // A null header background marks the first pass; setupHeaderBackground creates it and
        // posts startup task 5, which later leads back here.
        if (headerBackground == null) {
            setupHeaderBackground();
            return;
        }
        // Set before the builders run, so any later pass takes the onReset branch and the drawer,
        // progress controller and content are built only once.
        contentReady = true;
        // The drawer must come after setupHeaderBackground, because it puts headerBackground and
        // bottomBackground on the drawer views.
        setupDrawer();
        setupProgressController();
        onPrepare();
        setupContent();
        onDataReady();
    }

    /**
     * Called by startup task 2 off the UI thread when the data file is valid: the startup goes on
     * with loadData on the UI thread.
     */
    static void launchDictionary(DBhandlerActivity activity) {
        activity.runOnUiThread(new DbStartupTask(activity, 3));
    }

    /**
     * Called when the drawer has closed. A row that opened another screen closes the drawer, so
     * the ad check runs as it does after opening a category.
     */
    final void continueStartup() {
        scheduleAdCheck();
    }

    /** The wallpaper row's title follows whether the app's live wallpaper is set. */
    final void updateWallpaperRow() {
        if (drawerAdapter != null) {
            // If the row or the wallpaper check throws, the error is printed and the list is still
            // refreshed below.
            DrawerItem wallpaperRow = drawerAdapter.findSetLwpItem();
            try {
                if (DictionaryUtils.isLiveWallpaperActive(DBhandlerActivity.this)) {
                    wallpaperRow.setTitle("Remove Wallpaper");
                } else {
                    wallpaperRow.setTitle("Live Wallpaper");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            drawerAdapter.notifyDataSetChanged();
        }
    }

    /** The ad container (templateContainer) is shown only while an ad is there. */
    private void showAdContainer(boolean shown) {
        // Subclass layouts may have no templateContainer, so a missing view is skipped.
        View container = findViewById(R.id.templateContainer);
        if (container != null) {
            container.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Ad callbacks control the container's visibility: a loaded ad or a created ad view shows it,
     * and a failed load hides it.
     */
    final void handleAdLoaded() {
        showAdContainer(true);
    }

    final void handleAdViewCreated() {
        showAdContainer(true);
    }

    final void handleAdFailed() {
        showAdContainer(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 107 comes from the ActivityDBType screen started by onDataResetClick. The
        // database is reopened whatever the result code was, and startup task 3 is posted only
        // when the open succeeds.
        if (requestCode == 107) {
            wordDatabase = DictionaryUtils.openDatabase(getApplicationContext());

            if ((wordDatabase = DictionaryUtils.openDatabase(getApplicationContext())) != null) {
                runOnUiThread(new DbStartupTask(this, 3));
            }

            return;
        }

        // Request 103 comes from the settings tabs and from the live wallpaper picker. Display
        // settings are reloaded and the wallpaper row title is updated, because the user may have
        // set or removed the wallpaper there.
        if (requestCode == 103) {
            DisplayConfig.getInstance(this).reload(this);
            updateWallpaperRow();
            return;
        }

        // When a40 is set, the full version is already active, so the content is refreshed and the
        // full-version row removed; otherwise the speech installer is started if ready, or
        // connected first.
        if (requestCode == 10001) {
            if (PrefsHelper.getBoolean(this, "a40", false)) {
                refreshContent();

                if (drawerAdapter != null) {
                    drawerAdapter.removeset_list();
                }

                return;
            }

            if (ttsInstaller == null) {
                ttsInstaller = new TtsInstaller(this);
            }

            if (ttsInstaller.ready) {
                ttsInstaller.start();
                return;
            }

            ttsInstaller.connect();
            return;
        }

        // Only request 101 with TextToSpeech.Engine's missing-volume, missing-data or bad-data
        // check code continues. Requests 105, 106 and any other code end here.
        if (requestCode != 101 || (resultCode != TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME
                && resultCode != TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA
                && resultCode != TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA)) {
            return;
        }

        // Without a network connection only a message is shown and no install is attempted. Each
        // of the three messages depends on a16, which defaults to true.
        if (!DictionaryUtils.isConnected(this)) {
            if (PrefsHelper.getBoolean(this, "a16", true)) {
                DictionaryUtils.showToast(DBhandlerActivity.this, 1, "You need to install text to speech engine, Please do it next time when you have network access");
            }

            return;
        }

        // If no activity handles ACTION_INSTALL_TTS_DATA, startActivity throws and the message
        // asking for a manual install is shown instead.
        try {
            Intent installIntent = new Intent();
            installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            startActivity(installIntent);

            if (PrefsHelper.getBoolean(this, "a16", true)) {
                DictionaryUtils.showToast(DBhandlerActivity.this, 1, "You need to install text to speech engine");
            }
        } catch (Exception e) {
            if (PrefsHelper.getBoolean(this, "a16", true)) {
                DictionaryUtils.showToast(DBhandlerActivity.this, 1, "You need to install text to speech engine, We did not find it. Please install it manually");
            }
        }
    }

    protected final boolean redirectToDemoIfNeeded() {
        // Returns false and changes nothing once k76 is set; otherwise the screen finishes, the
        // demo screen opens, and true tells the caller to stop its own setup.
        if (PrefsHelper.getBoolean(this, "k76", false)) {
            return false;
        }

        // The startup path (window focus) must not run on this finishing screen.
        focusHandled = true;
        finish();

        Intent intent = new Intent(this, DemoActivity.class);
        startActivity(intent);
        return true;
    }

    protected final void setupProgressController() {
        // Built with code 5, no title or message, colour 0 for both and dismissible; the
        // DeletionViewHolder listener receives its events. Called once per activity, from
        // loadData.
        ScrollWatcherBuilder builder = new ScrollWatcherBuilder(5);
        builder.setTitle(null);
        builder.setTitleColor(0);
        builder.setMessage(null);
        builder.setMessageColor(0);
        builder.setDismissible();

        progressController = builder.build();
        progressController.setListener(new DeletionViewHolder(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 comes from the OK button of dialog 3, and only the first result is
        // checked, which is the write permission. Any other outcome, including other request codes
        // or an empty result, shows the message, opens the app's settings page and closes the
        // screen.
        if (requestCode == 1 && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new Thread(new DbStartupTask(this, 2)).start();
            return;
        }

        DictionaryUtils.showToast(DBhandlerActivity.this, 1, getString(R.string.app_name) + " will work only if you grant the storage permission");
        DictionaryUtils.openAppSettings(DBhandlerActivity.this);
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus changes many times in a screen's life (dialogs, drawer, returning from other
        // screens); the flag lets the startup task run only once per instance.
        // redirectToDemoIfNeeded also sets it so a closing screen never starts it.
        if (!focusHandled) {
            focusHandled = true;
            new Thread(new DbStartupTask(this, 2)).start();
        }
    }

    boolean focusHandled;

    public final void setupDrawer() {
        try {
            // A layout without a drawer throws here and the method returns early, leaving
            // drawerAdapter null, which the other drawer methods check for.
            drawerLayout = findViewById(R.id.drawer_layout);
            drawerLayout.findViewById(R.id.stub_left_drawer).setVisibility(View.VISIBLE);

        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        }

        DictionaryUtils.hasSavedSetting(this);
        TextView tvName = findViewById(R.id.user_email_name);

        try {
            // The version name is read from the package manager; if the package lookup fails the
            // error is printed and the version text is left as it was.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;

            TextView email = findViewById(R.id.user_email_address);
            if (email != null) {
                email.setText(getResources().getString(R.string.version) + ": " + version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (tvName != null) {
            tvName.setText(getString(R.string.app_name));
        }

        // The label lets a failed header lookup skip the header, logo, bottom view and drawer
        // listener while the item list is still built.
        headerSetup:
        if (drawerLayout != null) {
            try {
                headerView = drawerLayout.findViewById(R.id.left_drawer).findViewById(R.id.header_layout);
            } catch (Exception e) {
                e.printStackTrace();
                break headerSetup;
            }

            // loadData makes sure headerBackground exists before this method runs.
            headerView.setBackground(headerBackground);

            ImageView shadowView = drawerLayout.findViewById(R.id.left_header_image);
            byte[] inizializedBytes = DictionaryUtils.keyBytes;
            shadowView.setImageResource(R.drawable.logo_header);

            View bottomView = drawerLayout.findViewById(R.id.left_drawer).findViewById(R.id.bottom_item);
            bottomView.setVisibility(View.VISIBLE);
            bottomView.setBackground(bottomBackground);

            this.drawerLayout.addDrawerListener(new ActivityRefreshCallback(this));
        }

        // k106 rises by one each time setupHeaderBackground runs. After six runs it holds 6, which
        // is above 5, so the APK share, app manager, iPhone rows, a separator and the change
        // history row are added.
        boolean proMode = PrefsHelper.getInt(this, 0, "k106") > 5;

        ArrayList<Object> items = new ArrayList<>();

        // Each row's third argument is the name of the public method that onDrawerItemClick
        // invokes; if a handler is renamed without updating the row, the click only prints
        // NoSuchMethodException.
        items.add(new DrawerItem(R.drawable.ic_search_black_24dp, getString(R.string.search), "onHomeClick"));

        // Only the main dictionary screen offers word editing.
        if (this instanceof DictionaryActivity) {
            items.add(new DrawerItem(R.drawable.ic_mode_edit_white_24dp, "Modify Word", "onAddOrEditClick"));
        }

        items.add(new DrawerItem(R.drawable.more_apps, "Few great apps", "onShowOurApps"));

        items.add(new DrawerItem(R.drawable.share_history, "Direct Share Data", "onDirectShareClick"));
        items.add(new DrawerItem(R.drawable.ic_grammar, "Advance Grammar", "onAdvanceGrammarClick"));

        // A plain Object separates groups of drawer items
        items.add(new Object());

        if (proMode) {
            items.add(
                    new DrawerItem(
                            R.drawable.ic_share_black_18dp, getString(R.string.app_name) + " Apk",
                            "onShareApkClick"
                    )
            );

            items.add(new DrawerItem(R.drawable.setting_icon, "Manage All Apps", "onManageAppsClick"));

            items.add(new DrawerItem(R.drawable.ic_file_download_black_24dp, "Download for iPhone", "onIphoneVersionClick"));
            items.add(new Object());
        }

        items.add(new DrawerItem(R.drawable.ic_grammar, "Grammar", "onGrammarClick"));
        items.add(new DrawerItem(R.drawable.ic_linear_scale_white_24dp, "Homophones", "onHomophones"));
        items.add(new DrawerItem(R.drawable.ic_group_work_white_24dp, "Homonyms", "onHomonym"));

        // The Word Category row opens WordBookActivity, so it is left out there and on category
        // screens.
        if (!(this instanceof WordBookActivity) && !(this instanceof CategoryActivity)) {
            items.add(new DrawerItem(R.drawable.commong_notification, "Word Category", "onCategory"));
        }

        items.add(new Object());

        items.add(new DrawerItem(R.drawable.ic_flashcard, "Flash Card", "onFlashCardClick"));
        items.add(new DrawerItem(R.drawable.mutiple_coice_icon, "MCQ", "onMCQClick"));
        items.add(new DrawerItem(R.drawable.ic_quiz_24dp, "Quiz", "onQuizClick"));
        items.add(new DrawerItem(R.drawable.ic_comment_white_24dp, "Quotes", "onQuoteClick"));

        items.add(new Object());

        items.add(new DrawerItem(R.drawable.word_serarch, "Word Search Game", "onWordSearchGame"));

        items.add(new DrawerItem(R.drawable.ic_gamepad_white_24dp, "Word Finder", "onGameClick"));
        items.add(new DrawerItem(R.drawable.ic_spellcheck_black_24dp, "Spell Checker", "onSpellingGameClick"));
        items.add(new DrawerItem(R.drawable.game_2048, "2048", "onGame2048Click"));

        items.add(new DrawerItem(R.drawable.ic_record_voice_over_white_24dp, "Pronunciation Test", "onGameProntestClick"));

        items.add(new Object());
        items.add(new DrawerItem(R.drawable.data_base_setting_bddroid, "Manipulte Data", "onDataResetClick"));

        items.add(new DrawerItem(R.drawable.ic_settings_backup_restore_white_24dp, getString(R.string.backup_restore), "onBackupAndRestoreClick"));
        items.add(new DrawerItem(R.drawable.ic_translate_black_24dp, "Subtitle Translator", "onTranslateClick"));
        items.add(new DrawerItem(R.drawable.ic_library_books_black_24dp, "Study " + getString(R.string.article), "onArticleClick"));
        items.add(new DrawerItem(R.drawable.ic_equalizer_white_24dp, "Usage Graph", "onChartClick"));

        items.add(new Object());

        items.add(new DrawerItem(R.drawable.verb_drawer, "Verbs", "onVerbDrawerItemsClick"));
        items.add(new DrawerItem(R.drawable.idiom_and_phases_drawer, "Idioms and Phrases", "onIdiomsClick"));
        items.add(new DrawerItem(R.drawable.preposition_drawer, "Prepositions", "onPrepositionClick"));

        items.add(new Object());

        // The starting title is replaced right away; it stays only if the wallpaper check throws.
        DrawerItem liveWallpaper = new DrawerItem(R.drawable.ic_wallpaper_black_24dp, "Reset Wallpaper", "onSetLWPClick");
        items.add(liveWallpaper);

        try {
            if (DictionaryUtils.isLiveWallpaperActive(this)) {
                liveWallpaper.setTitle("Remove Wallpaper");
            } else {
                liveWallpaper.setTitle("Live Wallpaper");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        items.add(new DrawerItem(R.drawable.ic_settings_black_24dp, "Settings", "onSettingClick"));

        items.add(new Object());

        items.add(new DrawerItem(R.drawable.ic_highlight_off_black_24dp, "Troubleshoot", "onTroubleShootClick"));
        items.add(new DrawerItem(R.drawable.ic_help_outline_black_24dp, "Questions & Answers", "onFaqClick"));

        items.add(new Object());

        if (proMode) {
            items.add(new DrawerItem(R.drawable.ic_new_releases_black_24dp, "Change History", "onWhatsNewClick"));
        }

        // Listed only until a40 is set; applyFullVersion and request 10001 remove it later through
        // removeset_list.
        if (!PrefsHelper.getBoolean(this, "a40", false)) {
            items.add(new DrawerItem(R.drawable.ic_remove_ads, "ADS | Download Full Version", "onFullVersionClick"));
        }

        items.add(new DrawerItem(R.drawable.ic_help_black_24dp, getString(R.string.help), "onHelpAndFeedBackClick"));
        items.add(new DrawerItem(R.drawable.ic_info_black_24dp, getString(R.string.about_app), "onInfoClick"));

        RecyclerView leftDrawList = drawerLayout.findViewById(R.id.all_item);

        leftDrawList.setLayoutManager(new LinearLayoutManager(1));
        byte[] inizializedBytes = DictionaryUtils.keyBytes;
        // The item list mixes DrawerItem rows and plain Object separators.
        drawerAdapter = new DrawerAdapter(items, DisplayConfig.getInstance(this));
        leftDrawList.setAdapter(drawerAdapter);

        // Screens opened with the from_app extra set to true skip creating and loading the ad
        // controller.
        boolean isFromApp = getIntent().getBooleanExtra("from_app", false);
        if (!isFromApp) {
            AdController.create(new DbHandlerActionDispatcher(this, 6)).load();
        }

        DictionaryUtils.startDictionaryService(this);

        // The ads dialog 12 appears only when neither a40 nor b45 is set, k106 is above 3 and the
        // screen was opened from the launcher. Its button sets b45 in handleDialogAction, so it is
        // shown at most until acknowledged.
        if (!PrefsHelper.getBoolean(this, "a40", false) && !PrefsHelper.getBoolean(this, "b45", false)) {
            if (
                    PrefsHelper.getInt(this, 0, "k106") > 3
                            && getIntent().getCategories() != null
                            && getIntent().getCategories().contains(Intent.CATEGORY_LAUNCHER)
            ) {
                openDialog(12);
            }
        }

        // Preference changes and word-of-the-day updates reach the screen as local broadcasts with
        // these actions.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("preference_change");
        intentFilter.addAction("wordoftheday");

        if (prefReceiver == null) {
            prefReceiver = new PrefChangeReceiver(this);
        }

        LocalBroadcastManager.getInstance(this)
                .registerReceiver(prefReceiver, intentFilter);

        // The bottom sheet is set up last, after the drawer views and the receiver exist.
        setupBottomSheet();
    }

    /**
     * Positive-button actions for the dialogs this class configures; returns false for other ids
     * so the subclass can handle them.
     */
    protected final boolean handleDialogAction(int whichDialog, int which) {
        switch (whichDialog) {
            case 9: {
                // a11 records whether which is -1 and is read by onBackPressed to decide whether
                // the exit dialog appears again.
                PrefsHelper.putBoolean(this, "a11", which == -1);
                finish();
                return true;
            }
            case 10: {
                // k105 is stored as true when which is 0, and the share sheet opens in either
                // case.
                PrefsHelper.putBoolean(this, "k105", which == 0);
                onShareClick(null);
                return true;
            }
            // OK on the data error dialog closes the screen; "Try Again" is handled in
            // handleDialogNegative.
            case 4: {
                finish();
                return true;
            }
            case 3: {
                // Both storage permissions are requested together under code 1, which
                // onRequestPermissionsResult answers.
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                requestPermissions(permissions, 1);
                return true;
            }
            case 12: {
                PrefsHelper.putBoolean(this, "b45", true);
                return true;
            }
            default: {
                return false;
            }
        }
    }

    protected final void handleDialogNegative(int whichDialog, int which) {
        if (whichDialog == 4) {
            // "Try Again" on dialog 4 resets the database, passing the current field, which may be
            // null, and the main-thread handler.
            DictionaryUtils.resetDatabase(this, wordDatabase, handler);
        } else if (whichDialog == 9) {
            // The negative buttons of dialogs 9 and 10 store the same preferences as their
            // positive buttons, so the checkbox choice is kept whichever button is pressed.
            PrefsHelper.putBoolean(this, "a11", which == -1);
        } else if (whichDialog == 10) {
            PrefsHelper.putBoolean(this, "k105", which == 0);
        }
    }


    /**
     * Fills the builder for ids 3, 4, 9, 10 and 12 and returns true; any other id returns false
     * and leaves the builder to the subclass.
     */
    protected final boolean configureDialog(int dialogId, SimpleDialog.Builder b) {
        switch (dialogId) {
            case 3: {
                byte[] inizializedBytes = DictionaryUtils.keyBytes;
                b.m("All the application data including application database and your backup, history" +
                        " and other information are saved on SD card. Without the access app will not be able to operate.");
                b.j("App need access to your sd card");
                b.i("OK");
                return true;
            }
            case 4: {
                b.m("There is a problem with data. Please ensure that your device storage is not " +
                        "full and has some space to manipulate Application data. Please try again later." +
                        " Sorry for the inconvenience.");
                b.j("Application data not found!!!");
                b.i("OK");
                b.e("Try Again");
                return true;
            }
            case 9: {
                b.n(new CharSequence[]{"Don't show this dialog again"}, -1);
                b.j("DO YOU REALLY WANT TO EXIT " + getString(R.string.app_name) + "?");
                b.i("EXIT");
                b.e("CANCEL");
                return true;
            }
            case 10: {
                b.n(new CharSequence[]{"Don't show this dialog again"}, -1);
                b.j("Please share " + getString(R.string.app_name) + " with friends");
                b.i("SHARE");
                b.e("CANCEL");
                return true;
            }
            case 12: {
                b.m("We know.. But this is the only way we can earn some and support free apps.\n\nPlease do not provide bad review because of ads.\n\nYou kindly share the apps with your friends. If user increases, we  will definitely decrease the frequency of ads.");
                b.j("ADS ARE ANNOYING");
                b.i("OK, Understood");
                return true;
            }
            default: {
                return false;
            }
        }
    }


    public void onEmailClick(View view) {
        closeDrawerIfOpen();
        DictionaryUtils.sendMail(this, AppConstants.CONTACT_EMAIL, getString(R.string.app_name), "");
    }

    public void onRateClick(View view) {
        closeDrawerIfOpen();
        DictionaryUtils.rateApp(this);
    }

    public void onInfoClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivityAboutApp.class));
    }

    public void onBackupAndRestoreClick(View view) {
        closeDrawerIfOpen();
        // Each feature row names a split module and a DbHandlerActionDispatcher code; the
        // dispatcher runs when the module is installed, possibly after a confirmation dialog.
        requireFeature("dynamic_backup", new DbHandlerActionDispatcher(this, 3));
    }

    public void onFavClick(View view) {
        openCategory("f", "Favorites");
    }

    public void onWebSearchClick(View view) {
        String query;
        try {
            // A null view throws here and the click is ignored; a null tag becomes the text null
            // through string concatenation.
            query = "define " + view.getTag();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        DictionaryUtils.searchWeb(this, query);
    }

    public void onHelpAndFeedBackClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivityHelpAndFeedBack.class));
    }


    public void onGrammarClick(View view) {
        closeDrawerIfOpen();
        requireFeature("dynamic_grmr", new DbHandlerActionDispatcher(this, 0));
        // The ad notice is sent as soon as the module check starts, even while the install
        // confirmation dialog is still showing.
        notifyAdsShown();
    }

    public void onChartClick(View view) {
        closeDrawerIfOpen();

        requireFeature("dynamic_ocr", new DbHandlerActionDispatcher(this, 2));
    }

    public void onArticleClick(View view) {
        closeDrawerIfOpen();

        requireFeature("dynamic_ocr", new DbHandlerActionDispatcher(this, 1));
    }

    public void onIdiomsClick(View view) {
        closeDrawerIfOpen();
        openCategory("i", "Idioms & Phrases");
    }


    public void onPrepositionClick(View view) {
        closeDrawerIfOpen();
        openCategory("p", "Prepositions");
    }


    /**
     * The click handlers pass one-letter keys (f, i, p, v) that CategoryActivity reads; the ad
     * check runs after the new screen starts.
     */
    protected final void openCategory(String category, String title) {
        Intent intent = new Intent(this, CategoryActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("title", title);
        startActivity(intent);
        scheduleAdCheck();
    }


    public void onVerbDrawerItemsClick(View view) {
        closeDrawerIfOpen();
        openCategory("v", "Verbs");
    }


    public void onFaqClick(View view) {
        closeDrawerIfOpen();

        Intent intent = new Intent(this, WhatsNewActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("title", "Frequently Asked Questions");
        startActivity(intent);

        notifyAdsShown();
    }


    public void onTroubleShootClick(View view) {
        closeDrawerIfOpen();

        Intent intent = new Intent(this, TroubleShootActivity.class);

        // The troubleshoot screen gets source 1 from WordBookActivity, or 2 plus the category key
        // from CategoryActivity, and no source from other screens; this screen then finishes.
        if (this instanceof WordBookActivity) {
            intent.putExtra("source", 1);
        } else if (this instanceof CategoryActivity) {
            intent.putExtra("source", 2);
            intent.putExtra("category", getCategoryKey());
        }

        startActivity(intent);

        notifyAdsShown();
        finish();
    }


    public void onSessionClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, SessionActivity.class));
    }

    public void onGameClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivityWordMatching.class));
    }


    public void onSetLWPClick(View view) {
        // When no live wallpaper is active, the picker opens under request 103, whose result
        // updates the wallpaper row.
        if (!DictionaryUtils.isLiveWallpaperActive(this)) {
            DictionaryUtils.startLiveWallpaper(this, 103);
            return;
        }

        ((TextView) view).setText("Removing..");
        new Thread(new DbStartupTask(this, 0)).start();
    }


    public void onSettingClick(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, ActivitySettings.class);
        // Settings tabs used here: 0 general, 1 display, 3 live wallpaper, 4 tab order, 5 theme;
        // all of them return through request 103.
        intent.putExtra("tab", 0);
        startActivityForResult(intent, 103);
        notifyAdsShown();
    }

    public void onSearchClick(View view) {
        closeDrawerIfOpen();
        DictionaryUtils.openDeveloperPage(this);
    }

    public void onHomeClick(View view) {
        startActivity(new Intent(this, DictionaryActivity.class));
    }

    public void onDictionarySearchClick(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, DictionaryActivity.class);
        byte[] inizializedBytes = DictionaryUtils.keyBytes;

        startActivity(intent);
    }


    public void openSubtitles() {
        startActivity(new Intent(this, ActivitySubtitle.class));
    }


    public void openOrDownload(View view) {
        byte[] inizializedBytes = DictionaryUtils.keyBytes;
        DictionaryUtils.openOrInstallApp(this, "com.bddroid.android." + DictionaryUtils.getAppName());
    }


    public void onFlashCardClick(View view) {
        closeDrawerIfOpen();

        Intent intent = new Intent();
        // The flash card screen is started by explicit class name, and its result code 105 leads
        // to no action in onActivityResult.
        intent.setClassName("com.bddroid.android.hausa", "com.solrivo.android.main.flashcard.FlashCardActivity");

        startActivityForResult(intent, 105);
        notifyAdsShown();
    }

    /**
     * Returns true only when it actually closed an open drawer, so back handling can consume the
     * press.
     */
    protected final boolean closeDrawerIfOpen() {
        if (drawerLayout == null) {
            return false;
        }

        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
            return true;
        }

        return false;
    }

    protected boolean consumeBackPress() {
        try {
            if (closeDrawerIfOpen()) {
                return true;
            }

            // Only the screen whose class is the launcher activity handles back here; on any other
            // screen this returns false and the screen finishes.
            if (!DictionaryUtils.findLauncherActivity(this).equals(getClass().getName())) {
                return false;
            }

            if (this instanceof WordBookActivity) {
                return false;
            }

            if (this instanceof CategoryActivity) {
                String category = getCategoryKey();

                // A category screen with a null key or key w lets back finish the screen; any
                // other key opens a plain CategoryActivity and consumes the press.
                if (category == null || category.equals("w")) {
                    return false;
                }

                Intent intent = new Intent(this, CategoryActivity.class);
                startActivity(intent);

                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        if (consumeBackPress()) {
            return;
        }

        try {
            // a11 defaults to false, so the exit dialog appears only after it is set and only on a
            // screen opened from the launcher.
            boolean shouldShowExitDialog = PrefsHelper.getBoolean(this, "a11", false);

            if (shouldShowExitDialog) {
                Set<String> categories = getIntent().getCategories();
                if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                    openDialog(9);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The screen finishes directly instead of calling super.onBackPressed.
        finish();
    }

    public void onCategory(View view) {
        closeDrawerIfOpen();

        startActivity(new Intent(this, WordBookActivity.class));
    }


    public void onMCQClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, MCQActivity.class));
    }


    public void onWordSearchGame(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, WordSearchActivity.class);
        intent.putExtra("title", "Word Search");
        startActivity(intent);
        notifyAdsShown();
    }


    public void onQuizClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, QuizActivity.class));
        notifyAdsShown();
    }

    public void onGame2048Click(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, GameActivity2048.class));
        notifyAdsShown();
    }

    public void onQuoteClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, QuotesActivity.class));
        notifyAdsShown();
    }

    public void onShareClick(View view) {
        closeDrawerIfOpen();
        DictionaryUtils.shareApp(this);
    }

    public void onSpellingGameClick(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, ActivitySpellingTest.class);
        startActivity(intent);
        notifyAdsShown();
    }


    public void onGameProntestClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivityProntest.class));
        notifyAdsShown();
    }


    public void onFullVersionClick(View view) {
        // Startup task 1 runs on a background thread while the full-version package is opened or
        // its install page is shown.
        new Thread(new DbStartupTask(this, 1)).start();
        DictionaryUtils.openOrInstallApp(this, "com.mobtop.android." + DictionaryUtils.getAppName());
    }


    public void onAdsFreeClick(View view) {
        new Thread(new DbStartupTask(this, 1)).start();
        DictionaryUtils.openOrInstallApp(this, "com.mobtop.android." + DictionaryUtils.getAppName());
    }


    public void onEarnCoinClick(View view) {
        closeDrawerIfOpen();
        DictionaryUtils.openUrl(this, "http://419.win.qureka.com");
    }

    public void onIphoneVersionClick(View view) {
        DictionaryUtils.openUrl(this, "https://apps.apple.com/us/app/dictionary-all-in-one/id1618458986");
    }


    public void onManageAppsClick(View view) {
        closeDrawerIfOpen();

        requireFeature("dynamic_ocr", new DbHandlerActionDispatcher(this, 7));
    }


    public void onShowOurApps(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivityOurApps.class));
    }

    public void onShareApkClick(View view) {
        try {
            byte[] inizializedBytes = DictionaryUtils.keyBytes;
            PackageManager pm = getPackageManager();
            // Finds the installed APK of this package and sends it with ACTION_SEND; if no app can
            // receive it, a message points to the view's tag.
            String path = DictionaryUtils.getApkPath(pm, "com.bddroid.android.hausa");

            DictionaryUtils.shareFile(this, path, Intent.ACTION_SEND);
        } catch (ActivityNotFoundException e) {
            DictionaryUtils.showToast(this, 1, "We encountered a problem while trying to open the file. Please open it manually from " + view.getTag());
        }
    }


    public void onListShareClick(View view) {
        WordItem2 item = (WordItem2) view.getTag();
        if (item == null) {
            return;
        }

        shareWordItem(item);
    }


    public void onMicClick(View view) {
        // Without an engine only a message is shown; the view's tag must hold the WordItem2 to
        // speak.
        if (textToSpeech == null) {
            DictionaryUtils.showToast(this, 1, "You need to install text to speech engine, Please do it to get this function working properly");
            return;
        }

        WordItem2 item = (WordItem2) view.getTag();
        if (item == null) {
            return;
        }

        String text = item.getWord();

        // With b4 set, the utterance id carries the word's meaning after "couple:", otherwise it
        // is "dead_end". The id is stored in the shared ttsParams map, so each call replaces the
        // previous one.
        if (PrefsHelper.getBoolean(this, "b4", false)) {
            ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "couple:" + item.getMeaning());
        } else {
            ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
        }

        speak(text, textToSpeech, ttsParams);
    }


    public void onAdvanceGrammarClick(View view) {
        closeDrawerIfOpen();
        requireFeature("dynamic_grmr", new DbHandlerActionDispatcher(this, 8));
        notifyAdsShown();
    }


    public void onDirectShareClick(View view) {
        closeDrawerIfOpen();

        Intent intent = new Intent(this, DataSharingActivity.class);
        // Request 106 returns with no action in onActivityResult.
        startActivityForResult(intent, 106);
    }

    public void onThemeChangeClick(View view) {
        closeDrawerIfOpen();

        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 5);
        startActivityForResult(intent, 103);
        notifyAdsShown();
    }

    public void onTabReorderClick(View view) {
        closeDrawerIfOpen();

        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 4);
        startActivityForResult(intent, 103);
        notifyAdsShown();
    }


    public void onDisplaySettingClick(View view) {
        closeDrawerIfOpen();

        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 1);
        startActivityForResult(intent, 103);
        notifyAdsShown();
    }


    public void onLWPSettingsClick(View view) {
        closeDrawerIfOpen();

        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 3);
        startActivityForResult(intent, 103);
        notifyAdsShown();
    }


    public void onDataResetClick(View view) {
        // The database screen returns under request 107, which reopens the database.
        Intent intent = new Intent(this, ActivityDBType.class);
        startActivityForResult(intent, 107);
    }


    public void onTranslateClick(View view) {
        closeDrawerIfOpen();

        openSubtitles();
        notifyAdsShown();
    }


    public void onWhatsNewClick(View view) {
        byte[] inizializedBytes = DictionaryUtils.keyBytes;
        int count = PrefsHelper.getInt(this, 0, "k106");
        // Uses the same k106 threshold as the drawer row: with k106 at 5 nothing happens, with 6
        // the change history opens.
        if (!(count > 5)) {
            return;
        }

        closeDrawerIfOpen();

        Intent intent = new Intent(this, WhatsNewActivity.class);
        intent.putExtra("title", "Whats New");
        intent.putExtra("data_type", 2);
        startActivity(intent);

        notifyAdsShown();
    }

    public void onHamClick(View view) {
        if (drawerLayout == null) {
            return;
        }

        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    public void onHideBottomSheet(View view) {
        closeSheet();
    }

    // Drawer rows carry the name of the handler method to call in their tag
    public void onDrawerItemClick(View view) {
        // The tag holds a handler method name from setupDrawer.
        String methodName = view.getTag().toString();

        try {
            // getMethod finds only public methods, inherited ones included, which take exactly one
            // View argument.
            Method method = getClass().getMethod(methodName, View.class);
            // The row's description view is passed to the handler; onSetLWPClick relies on it to
            // change the row text.
            View data = view.findViewById(R.id.description);

            method.invoke(this, data);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts startup task 6 only when the controller exists and is ready, ads are enabled, no intro
     * is pending, the app has been installed at least one day and k106 is above 5. With k106 at 5
     * nothing is posted; at 6 it is.
     */
    public final void scheduleAdCheck() {
        AdController controller = AdController.getInstance();
        if (controller == null) {
            return;
        }
        if (controller.isReady()) {
            if (!DictionaryApplication.getInstance().isAdsEnabled()) {
                return;
            }
            if (DictionaryUtils.shouldShowIntro(this)) {
                return;
            }
            int openCount = PrefsHelper.getInt(this, 0, "k106");
            if (DictionaryUtils.isInstalledForDays(this, 1) && openCount > 5) {
                try {
                    // A zero delay still queues the task behind the current UI work instead of
                    // running it inline.
                    handler.postDelayed(new DbStartupTask(this, 6), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void notifyAdsShown() {
        try {
            // Any failure, including a missing controller instance, is ignored.
            AdController.getInstance().onScreenOpened();
        } catch (Exception e) {
        }
    }

    public void onHomophones(View view) {
        closeDrawerIfOpen();
        requireFeature("dynamic_ocr", new DbHandlerActionDispatcher(this, 5));
    }

    public void onHomonym(View view) {
        closeDrawerIfOpen();
        requireFeature("dynamic_ocr", new DbHandlerActionDispatcher(this, 4));
    }

    protected int defaultValue = 4;

    /**
     * Null until setupHeaderBackground runs; loadData treats null as the sign that the first
     * startup pass has not happened yet.
     */
    BitmapDrawable headerBackground;
    /**
     * A second drawable on the same bitmap, so the header and bottom views each have their own
     * drawable.
     */
    BitmapDrawable bottomBackground;

    public final void setupHeaderBackground() {
        Bitmap bitmap;

        File file = AppConstants.getHeaderBackgroundFile(this);
        // With no saved header image, a noise tile is generated from the accent colour and saved
        // for later runs.
        if (file == null || !file.exists()) {
            int color = DictionaryUtils.getAccentColor(this);

            // Splits the packed ARGB accent colour into its 8-bit red, green and blue channels.
            int red = (color >> 16) & 0xFF;
            int green = (color >> 8) & 0xFF;
            int blue = (color & 0xFF);
            int variationFactor = 30;
            int lower = 15;

            // Each channel is lowered by 30 when it is 225 or more and by 15 otherwise, then
            // clamped at 0. Random noise adds 0 to 29, so the result stays within 255: red 240
            // gives 210 to 239, red 100 gives 85 to 114, red 10 gives 0 to 29.
            if (red + variationFactor >= 255) {
                red -= variationFactor;
            } else {
                red -= lower;
            }

            if (green + variationFactor >= 255) {
                green -= variationFactor;
            } else {
                green -= lower;
            }

            if (blue + variationFactor >= 255) {
                blue -= variationFactor;
            } else {
                blue -= lower;
            }

            if (red < 0) {
                red = 0;
            }

            if (green < 0) {
                green = 0;
            }

            if (blue < 0) {
                blue = 0;
            }

            // A 100 by 40 tile is enough because both drawables repeat it in both directions.
            int width = 100, y, height = 40;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Random random = new Random();
            for (int x = 0; x < width; x++) {
                for (y = 0; y < height; y++) {
                    bitmap.setPixel(x, y, Color.rgb(random.nextInt(variationFactor) + red, random.nextInt(variationFactor) + green, random.nextInt(variationFactor) + blue));
                }
            }

            FileOutputStream stream = null;
            try {
                file = AppConstants.getHeaderBackgroundFile(this);
                if (file != null) {
                    // The parent folders are created before writing. A failed save is only printed
                    // and the generated bitmap is still used this time; the next run generates a
                    // new tile.
                    file.getParentFile().mkdirs();
                    stream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // A saved image is decoded as ARGB_8888, the same format as a generated tile.
            bitmap = BitmapFactory.decodeFile(AppConstants.getHeaderBackgroundFile(this).getAbsolutePath(), o);
        }

        headerBackground = new BitmapDrawable(getResources(), bitmap);
        headerBackground.setTileModeX(Shader.TileMode.REPEAT);
        headerBackground.setTileModeY(Shader.TileMode.REPEAT);

        bottomBackground = new BitmapDrawable(getResources(), bitmap);
        bottomBackground.setTileModeX(Shader.TileMode.REPEAT);
        bottomBackground.setTileModeY(Shader.TileMode.REPEAT);

        // k106 counts the calls to this method. The stored value before this call is 0 only the
        // first time, since count minus 1 equals -1 only when count is 0, and that is when the
        // word index is recounted.
        int count = PrefsHelper.getInt(this, 0, "k106");
        PrefsHelper.putInt(this, count + 1, "k106");

        if (count - 1 == -1) {
            com.google.android.gms.internal.consent_sdk.WordIndexCache.recount(this);
        }

        // Posted on the main handler with a 250 ms delay, so onCreate must already have set the
        // handler.
        handler.postDelayed(new DbStartupTask(this, 5), 250);
    }

    protected final void requireFeature(final String featureName, FontCallback callback) {
        // The split install manager is created on first use and reused after that.
        if (featureRegistry == null) {
            featureRegistry = SplitInstallManagerFactory.create(this);
        }

        // An installed module runs the callback at once on the calling thread; otherwise a
        // confirmation dialog passes the callback and module name to FeatureDownloadAction.
        if (featureRegistry.getInstalledModules().contains(featureName)) {
            callback.onComplete();
            return;
        }

        DictionaryUtils.showSimpleDialog(this, "This is optional feature", "If you install this, it will increase the application size.", "Continue", "Cancel", new FeatureDownloadAction(this, callback, featureName));
    }

    public void onShowAdsClick(View view) {
        try {
            // Shows an ad on demand; any failure, including a missing controller, is ignored.
            AdController.getInstance().show();
        } catch (Exception e) {
        }
    }
}
