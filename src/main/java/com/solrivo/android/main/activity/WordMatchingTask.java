/*
 * Does word-matching work by action: snapshotting the grid, loading the game's word dictionary, or
 * loading a game. Results return through the activity's handler as ActivityActionRunnable actions
 * 12 (show the snapshot and shrink the screen) and 10 (start the game). The snapshot is kept in
 * the activity's bitmap field, which action 12 reads.
 */
package com.solrivo.android.main.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import wordgame.SpellDictionary;

final class WordMatchingTask implements Runnable {
    public final int action;
    final ActivityWordMatching matching;

    @Override
    public final void run() {
        ActivityWordMatching activityWordMatching = this.matching;
        switch (this.action) {
            // Any action other than 0 and 1 takes a snapshot; the old bitmap is recycled first, so
            // only the new one is kept.
            default: {
                if (activityWordMatching.bitmap != null && !activityWordMatching.bitmap.isRecycled()) {
                    activityWordMatching.bitmap.recycle();
                }
                // Snapshot of the grid, shown while the game screen animates
                View view = activityWordMatching.findViewById(R.id.grid);
                byte[] arr = DictionaryUtils.keyBytes;
                Bitmap bitmap;
                try {
                    // Uses the grid's measured size; a view not yet measured has size 0,
                    // Bitmap.createBitmap then throws, and the bitmap stays null so action 12
                    // skips it.
                    bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    view.draw(canvas);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                    bitmap = null;
                }
                activityWordMatching.bitmap = bitmap;
                // Posted even when the capture failed, since action 12 still runs the shrink
                // animation.
                ActivityWordMatching.getUiHandler(activityWordMatching).post(new ActivityActionRunnable(12, this));
                break;
            }
            case 0: {
                try {
                    // The dictionary is read only once; when it is already present, nothing is
                    // posted.
                    if (ActivityWordMatching.getWordDictionary(activityWordMatching) != null) break;
                    ActivityWordMatching.setWordDictionary(activityWordMatching, SpellDictionary.read(new DataInputStream(new FileInputStream(AppConstants.getGameDataPath(activityWordMatching)))));
                    ActivityWordMatching.getUiHandler(activityWordMatching).post(new ActivityActionRunnable(10, this));
                }
                catch (IOException iOException) {
                    // A read failure is printed and the game is not started.
                    iOException.printStackTrace();
                }
                break;
            }
            case 1: {
                activityWordMatching.loadGame();
            }
        }
    }

    public WordMatchingTask(ActivityWordMatching activityWordMatching, int action) {
        this.action = action;
        this.matching = activityWordMatching;
    }
}
