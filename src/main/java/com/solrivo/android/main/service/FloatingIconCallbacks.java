/*
 * One callback class serves three roles, and the meaning of owner depends on the role. As the
 * floating icon listener, owner is a DictionaryService; for back-key handling it is a
 * FloatingPopup; as a suggestion result listener it is a SearchTextWatcher. Each method casts
 * owner to the type its role expects, so a wrong owner type throws ClassCastException, which is
 * caught only in onKeyBack. Icon clicks open ShareActivity in "floating" mode, long clicks open
 * settings, and destroying the icon turns the feature preference off.
 */
package com.solrivo.android.main.service;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.activity.ShareActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

import floating.FloatingIconListener;
import ui.ActionListener;
import prefs.PrefsHelper;
import search.ResultListener;

import java.util.List;

final class FloatingIconCallbacks implements FloatingIconListener, ResultListener, ActionListener {
    final Object owner;

    @Override
    public final void onIconDestroyed() {
        ((DictionaryService) owner).floatingIcon = null;
        PrefsHelper.putBoolean((DictionaryService) owner, "k108", false);
        DictionaryUtils.showToast((DictionaryService) owner, 1,
            "Floating icon is destroyed, to view again please move to " +
                "Settings->Background Features tab");
    }
    @Override
    public final void onKeyBack(KeyEvent keyEvent) {
        try {
            // On Back, the keyboard is hidden and the popup window is made non-focusable while
            // still watching outside touches. The layout is then re-applied so the window manager
            // picks up the new flags.
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                DictionaryUtils.hideKeyboard(
                    ((FloatingPopup) owner).searchBox, ((FloatingPopup) owner).context);
                ((FloatingPopup) owner).setWindowFlags(
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                ((FloatingPopup) owner).windowManager.updateViewLayout(
                    ((FloatingPopup) owner).layout, ((FloatingPopup) owner).layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void onIconLongClick() {
        Intent i = new Intent(((DictionaryService) owner).getApplicationContext(), ActivitySettings.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Extras "layout_id" 34 and "tab" 2 go to ActivitySettings; the popup's settings button
        // uses the same tab 2.
        i.putExtra("layout_id", 34);
        i.putExtra("tab", 2);
        ((DictionaryService) owner).startActivity(i);
    }
    @Override
    public final void onIconClick() {
        //Open popup activity
        Intent i = new Intent((DictionaryService) owner, ShareActivity.class);
        // The type "floating" marks the mode for ShareActivity, in the same way ClipboardWatcher
        // sets "scanning".
        i.setType("floating");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((DictionaryService) owner).startActivity(i);
    }
    @Override
    public final void onResults(List words) {
        // Results go to the popup that owns the text watcher which started the search.
        FloatingPopup.showSuggestions(((SearchTextWatcher) owner).owner, words);
    }

    public FloatingIconCallbacks(Object owner) {
        this.owner = owner;
    }
}
