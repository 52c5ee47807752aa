/*
 * Lists the database types found in the asset pack as radio buttons and installs the chosen one,
 * or compacts the installed database. Slow work runs on threads. DbTypeLoadTask reads the types
 * into pendingItems and refreshViews shows them. An install reports to a ResultCallback, and
 * finishSetup returns RESULT_OK. While a job runs, a non-cancelable progress dialog shows the
 * seconds counted by startTimer. updateButtons keeps the two buttons enabled only when their job
 * can run.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;

import database.WordDatabase;

/**
 * Installs the dictionary database from the "on_demand_db" asset pack (one zip per database
 * type) and compacts it ("vacuum"). Started for result 107: by the startup when the database is
 * missing or older than version 16 (extra "first_time": the install starts at once, and "a43" is
 * set to 16 when it succeeds), and from the drawer ("Manipulte Data") and the settings.
 */
public class ActivityDBType extends BannerAppCompatActivity {

    static final String PACK_NAME = "on_demand_db";
    static final String DEFAULT_FILE = "dictionary.zip";

    /** The installed database, null when none is installed. */
    public WordDatabase database;
    /** Progress of the running install. */
    public Dialog progressDialog;
    /** Shows the seconds spent while an install or a vacuum runs. */
    public CountDownTimer downloadTask;
    /** Index in the type list of the database to install, -1 for none. */
    public int selectedType = -1;
    /** Database files found by DbTypeLoadTask, waiting to be shown. */
    public final ArrayList<String> pendingItems = new ArrayList<String>();
    /** True when the startup sent this screen (extra "first_time"). */
    public boolean isFirstLaunch;

    /**
     * The types currently shown. A type's index here is its selectedType value and its radio
     * button id minus one.
     */
    final ArrayList<String> types = new ArrayList<String>();
    /**
     * Holds -1 while the word count is unknown; refreshViews then omits the number.
     */
    int wordCount = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db_type);
        isFirstLaunch = getIntent().getBooleanExtra("first_time", false);
        findViewById(R.id.bt_install).setOnClickListener(new ActivityClickListener(this, 0));
        ((RadioGroup) findViewById(R.id.db_types)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio button ids are the type index + 1.
                if (checkedId > 0) {
                    // Ids start at 1, so checkedId > 0 skips the -1 that RadioGroup reports when
                    // the selection is cleared.
                    selectedType = checkedId - 1;
                    updateButtons(ActivityDBType.this);
                }
            }
        });
        // The types are not loaded yet, so install starts disabled. Optimize is enabled only if a
        // database is already set.
        updateButtons(this);

        // The dialog is indeterminate and non-cancelable and is handed to the loading thread, so
        // reading the types does not block the UI thread.
        Dialog dialog = ProgressDialog.show(this, "Please wait", "Reading the database types", true, false);
        new Thread(new DbTypeLoadTask(this, dialog, 0)).start();
    }

    @Override
    protected void onDestroy() {
        if (downloadTask != null) {
            // Stopping the timer keeps its ticks from writing to a dialog that is gone.
            downloadTask.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            // Dismissing a dialog that is still showing avoids leaking its window when the
            // activity is destroyed.
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /** Shows the installed state and, when DbTypeLoadTask found some, the database types. */
    static void refreshViews(ActivityDBType activity) {
        TextView status = (TextView) activity.findViewById(R.id.db_status);
        if (activity.database == null) {
            status.setText("No dictionary database is installed.");
        } else if (activity.wordCount >= 0) {
            status.setText("Installed dictionary database: " + activity.wordCount + " words.");
        } else {
            status.setText("A dictionary database is installed.");
        }

        // The radio buttons are rebuilt only when pendingItems has entries, so a load that finds
        // nothing keeps the list already shown.
        if (!activity.pendingItems.isEmpty()) {
            activity.types.clear();
            activity.types.addAll(activity.pendingItems);
            RadioGroup group = (RadioGroup) activity.findViewById(R.id.db_types);
            group.removeAllViews();
            for (int i = 0; i < activity.types.size(); i++) {
                RadioButton button = new RadioButton(activity);
                // The ids follow the index plus one. For example, types ["a.zip", "b.zip"] get ids
                // 1 and 2.
                button.setId(i + 1);
                button.setText(AppConstants.MESSENGER_LEFT_LABEL + " - " + AppConstants.MESSENGER_RIGHT_LABEL
                        + " dictionary (" + activity.types.get(i) + ")");
                group.addView(button);
            }
        }
        if (activity.types.isEmpty()) {
            // Added below the status text, so the installed state is still shown.
            status.append("\nThe application has no database to install.");
        }
    }

    static void applySelection(ActivityDBType activity, int type) {
        activity.selectedType = type;
        // Only a valid index checks a button. Checking it fires the change listener, which sets
        // selectedType again and calls updateButtons.
        if (type >= 0 && type < activity.types.size()) {
            ((RadioGroup) activity.findViewById(R.id.db_types)).check(type + 1);
        }
    }

    /** Install needs a chosen type; vacuum needs an installed database. */
    static void updateButtons(ActivityDBType activity) {
        activity.findViewById(R.id.bt_install).setEnabled(
                activity.selectedType >= 0 && activity.selectedType < activity.types.size());
        activity.findViewById(R.id.bt_optimize).setEnabled(activity.database != null);
    }

    /**
     * Installs the chosen type: the pack's zip is extracted to the database path and checked, then
     * ResultCallback 0 reports to ActivityActionRunnable 2 (success) or UiTaskRunnable 1 (failure).
     */
    static void onDbTypeSelected(ActivityDBType activity) {
        // A missing or out-of-range choice does nothing, the same rule that keeps the install
        // button disabled.
        if (activity.selectedType < 0 || activity.selectedType >= activity.types.size()) {
            return;
        }
        activity.progressDialog = ProgressDialog.show(activity, "Please wait",
                "Installing the dictionary database", true, false);
        // The timer starts before the pack is looked up, so the elapsed seconds cover the whole
        // install.
        startTimer(activity, (ProgressDialog) activity.progressDialog, "Installing the dictionary database");

        ResultCallback callback = new ResultCallback(0, activity);
        // getPackLocation gives null when the pack is not on the device, and then nothing is
        // extracted.
        AssetPackLocation location = AssetPackManagerFactory.getInstance(activity).getPackLocation(PACK_NAME);
        if (location == null) {
            // A missing pack goes through the same callback as a failed install, so both end on
            // the same failure path.
            callback.onError(new Exception("Pack not found: " + PACK_NAME));
            return;
        }
        // The file is replaced, so the open database is closed first.
        if (activity.database != null) {
            activity.database.close();
            activity.database = null;
        }
        // The source is the pack's assets folder joined with the chosen file name, for example
        // "<assets path>/a.zip" for type "a.zip".
        DictionaryUtils.installDatabase(activity, callback,
                location.getAssetsPath() + "/" + activity.types.get(activity.selectedType));
    }

    /** The install succeeded: back to the screen that asked for it (result 107). */
    static void finishSetup(ActivityDBType activity) {
        if (activity.downloadTask != null) {
            // The timer is cancelled before finishing, so it does not keep ticking for a dialog
            // that will be gone.
            activity.downloadTask.cancel();
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /** Compacts the installed database off the UI thread (UiTaskRunnable 0, then ActivityActionRunnable 1). */
    public void onOptimizeClick(View view) {
        // Without an installed database there is nothing to compact, so the click is ignored; the
        // button is also disabled in that state.
        if (database == null) {
            return;
        }
        ProgressDialog dialog = ProgressDialog.show(this, "Please wait", "Optimizing the database", true, false);
        startTimer(this, dialog, "Optimizing the database");
        // The compaction runs on a new thread with the dialog, so the UI thread keeps drawing the
        // seconds.
        new Thread(new UiTaskRunnable(0, this, dialog)).start();
    }

    /** Counts the seconds of the running job in its progress dialog, for at most ten minutes. */
    private static void startTimer(ActivityDBType activity, final ProgressDialog dialog, final String message) {
        if (activity.downloadTask != null) {
            // Only one timer runs at a time: starting a job cancels the timer of the previous one.
            activity.downloadTask.cancel();
        }
        // 600000 ms in steps of 1000 ms gives 600 ticks, which is ten minutes.
        activity.downloadTask = new CountDownTimer(600000L, 1000L) {
            private int seconds;

            @Override
            public void onTick(long millisUntilFinished) {
                // CountDownTimer ticks once right at start, when seconds is 0, so the message
                // stays plain. Later ticks show "(1 s)", "(2 s)" and so on.
                if (seconds > 0) {
                    dialog.setMessage(message + " (" + seconds + " s)");
                }
                seconds++;
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }
}
