/*
 * Carries callbacks from favorites changes, key events and install operations back to the
 * dictionary activity, with kind choosing the variant. Kind 3 reports words added to favorites;
 * other kinds report removals and refresh the favorites view. When an operation completes, kind 0
 * launches a capture activity that returns a result, and other kinds open a translation activity.
 * Install errors show the same network toast whatever the kind.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.view.KeyEvent;

import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.List;

import listeners.FavoritesListener;
import callbacks.FontCallback;
import ui.ActionListener;

final class DictionaryCallback implements FontCallback, ActionListener, FavoritesListener {

    public final int kind;
    final DictionaryActivity activity;

    public DictionaryCallback(DictionaryActivity dictionaryActivity, int kind) {
        this.kind = kind;
        activity = dictionaryActivity;
    }

    @Override
    public void onFavoritesChanged(Object... o) {
        switch (kind) {
            case 3:
                // The first argument must be the List of affected words. It replaces the words
                // fragment's list and is also handed to the toast helper along with the action
                // text.
                List list = (List) o[0];
                activity.setWordsFragmentList(list);
                DictionaryActivity.showWordCountToast(activity, list, "added to favorite");
                break;
            default:
                list = (List) o[0];
                activity.setWordsFragmentList(list);
                DictionaryActivity.refreshFavorites(activity);
                DictionaryActivity.showWordCountToast(activity, list, "removed from favorite");
        }
    }

    @Override
    public void onError(Exception e) {
        switch (kind) {
            case 0:
                DictionaryUtils.showToast(activity, 1, "Failed to install. Please check network connection");
                break;
            default:
                DictionaryUtils.showToast(activity, 1, "Failed to install. Please check network connection");
        }
    }

    @Override
    public void onKeyBack(KeyEvent event) {
        try {
            // Only the back key resets the search bar; other keys are ignored.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                activity.resetSearchBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        switch (kind) {
            case 0:
                try {
                    Intent intent = new Intent();
                    intent.setClassName("com.example.android.hausa",
                            "com.google.android.gms.samples.vision.ocrreader.OcrCaptureActivity");

                    intent.putExtra("AutoFocus", true);
                    intent.putExtra("UseFlash", false);

                    // The capture activity's result comes back to the activity under request code
                    // 116.
                    activity.startActivityForResult(intent, 116);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Unlike the capture branch, a failure to launch here is swallowed without
                // logging.
                try {
                    Intent intent = new Intent();
                    intent.setClassName("com.example.android.hausa", "com.solrivo.android.module_translation.activity.TranslationActivity");
                    activity.startActivity(intent);

                } catch (Exception ignored) {
                }
        }

    }
}
