/*
 * Lets the user pick any file through the system picker, copies it into the export folder and
 * translates that copy on a background thread (UiTaskRunnable 2) while a progress dialog waits.
 * translate shows the name and opens the dialog, and onTranslationDone closes it; the dialog field
 * is the only state the screen and the worker share.
 */
package com.solrivo.android.main.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import database.WordDatabase;

/** Translates a chosen subtitle file word by word through the dictionary into a new file (UiTaskRunnable 2). */
public class ActivitySubtitle extends BannerAppCompatActivity {
    CheckBox optionCheckBox;
    TextView statusText;
    WordDatabase database;
    private AlertDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtitle);
        optionCheckBox = findViewById(R.id.option);
        statusText = findViewById(R.id.status);
        database = DictionaryUtils.openDatabase(this);
    }

    public void onPickFileClick(View view) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), 1);
    }

    /** The chosen file is copied into the app's export folder, where its translation is written too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, does nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String name = uri.getLastPathSegment();
        // Only the part after the last '/' or ':' is kept, so "primary:Subs/movie.srt" becomes
        // "movie.srt"; an existing file of that name in the folder is overwritten.
        File file = new File(AppConstants.getExportDir(this), name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf(':')) + 1));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // After any read or write failure the toast is shown and no translation starts.
            DictionaryUtils.showToast(this, 1, "Could not read the file");
            return;
        }
        translate(file);
    }

    void translate(File file) {
        statusText.setText(file.getName());
        // Kept in a field so onTranslationDone can close it when the worker finishes.
        progress = DictionaryUtils.showProgressDialog(this, null, "Translating " + file.getName(), false);
        new Thread(new UiTaskRunnable(2, this, file)).start();
    }

    /** Ends the wait (any thread). */
    static void onTranslationDone(ActivitySubtitle activity) {
        if (activity.progress != null) {
            activity.progress.dismiss();
        }
    }
}
