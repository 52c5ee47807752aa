/*
 * Copies the user word file into the export directory as "user_word.usr", then posts
 * ActivityActionRunnable action 21 to the UI thread. The copy runs on whatever thread calls run().
 */
package com.solrivo.android.main.activity;

import android.app.Activity;

import java.io.File;

import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;

final class UserWordExportTask implements Runnable {
    final DictionaryActivity dictionary;
    final String dirName;
    final String fileName;
    final String extra;
    final String sourcePath;

    UserWordExportTask(DictionaryActivity activity, String dirName, String fileName, String extra, String destName) {
        this.dictionary = activity;
        this.dirName = dirName;
        this.fileName = fileName;
        this.extra = extra;
        this.sourcePath = destName;
    }

    @Override
    public final void run() {
        Activity host = this.dictionary;
        String dest = AppConstants.getExportDir(host) + File.separator + "user_word.usr";

        try {
            File src = new File(AppConstants.getUserWordPath(host));
            File dst = new File(dest);

            // Copy failures are printed and swallowed.
            DictionaryUtils.copyFile(src, dst);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This step runs even after a failed copy, because the exception is caught above.
        host.runOnUiThread(new ActivityActionRunnable(21, this));
    }
}
