/*
 * Listens for clipboard changes on behalf of DictionaryService. When clipboard scanning ("k67") is
 * on, it opens ShareActivity with type "scanning" so the copied text can be looked up. Changes are
 * ignored when the clipboard holds no text, when an app activity is visible or visibility can't be
 * checked, and when less than a second has passed since the last launch, which is tracked in the
 * service's lastShareTime.
 */
package com.solrivo.android.main.service;

import android.content.ClipboardManager;
import android.content.Intent;

import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.activity.ShareActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

import prefs.PrefsHelper;

final class ClipboardWatcher implements ClipboardManager.OnPrimaryClipChangedListener {
    @Override
    public final void onPrimaryClipChanged() {
        String content = DictionaryUtils.getClipboardText(service.getApplicationContext());
        if (content == null || content.isEmpty()) return;
        try {
            // Any failure while getting the application instance is treated like a visible
            // activity, and the event is dropped.
            if (DictionaryApplication.getInstance().isActivityVisible()) return;
        } catch (Exception e) {
            return;
        }
        if (PrefsHelper.getBoolean(service, "k67", false)) {
            // ignore changes less than a second after the last one
            long t = System.currentTimeMillis();
            // lastShareTime starts at 0, so the first change passes; a change 600 ms after the
            // previous launch is dropped.
            if (t - service.lastShareTime < 1000) return;
            service.lastShareTime = t;
            Intent i = new Intent(service, ShareActivity.class);
            i.setType("scanning");
            // NEW_TASK is needed because the activity is started from a service context rather
            // than an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(i);
        }
    }

    ClipboardWatcher(DictionaryService service) {
        this.service = service;
    }
    final DictionaryService service;
}
