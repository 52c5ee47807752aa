/*
 * Editor-action handler for two screens, chosen by mode. In mode 0, search, go, done or the Enter
 * key calls ActivitySettings.onSearchBackClick. Any other mode saves the user name in
 * ActivityWordMatching.
 */
package com.solrivo.android.main.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

  public final int mode;
  final BannerAppCompatActivity activity;

  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    switch (this.mode) {
    case 0:
      try {
        try {
          // The event can be null for IME actions; if no listed action matches and the event is
          // null, the key-code check throws and the exception is printed.
          if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_GO)
              || (actionId == EditorInfo.IME_ACTION_DONE) || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            try {
              ((ActivitySettings) this.activity).onSearchBackClick(null);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      } catch (Throwable e) {
      }

      // Mode 0 always returns false, so the editor's default handling still runs.
      break;
    default:
      if (actionId == EditorInfo.IME_ACTION_SEARCH ||
          actionId == EditorInfo.IME_ACTION_GO     ||
          actionId == EditorInfo.IME_ACTION_DONE) {
        ActivityWordMatching.saveUserName((ActivityWordMatching) this.activity);
        // True marks the action as handled; other action ids return false.
        return true;
      }

      return false;
    }

    return false;
  }

  /**
   * @param activity The activity instance containing the handler method
   * @param mode The mode that identifies the handler method
   */
  public SearchEditorActionListener(BannerAppCompatActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }
}
