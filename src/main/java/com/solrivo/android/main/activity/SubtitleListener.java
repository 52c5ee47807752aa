/*
 * Two callbacks, a file or a message; the interface holds no state.
 */
package com.solrivo.android.main.activity;

import java.io.File;

/** Told the end of a subtitle translation: the new file, or a message when it stopped. */
public interface SubtitleListener {
    void onTranslated(File file);

    void showMessage(String message);
}
