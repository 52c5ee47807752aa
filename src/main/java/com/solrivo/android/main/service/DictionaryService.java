/*
 * A started, unbound background service that hosts two optional features, clipboard scanning and a
 * draggable floating icon. Each feature is switched by a preference and re-applied on every start
 * command. onCreate registers a local receiver for "com.example.servicecomponent.updated".
 * onStartCommand attaches or detaches the clipboard listener (below Android 10 only) and creates
 * or destroys the floating icon. onDestroy undoes all of this and, if either feature is still
 * enabled, schedules BootTimeReceiver five seconds later. The clipboard listener and the icon
 * callbacks write back into the package-visible fields lastShareTime and floatingIcon.
 */
package com.solrivo.android.main.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import com.rey.material.widget.ImageView;
import com.solrivo.android.main.receiver.BootTimeReceiver;
import com.solrivo.android.main.utility.DictionaryUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import floating.FloatingIcon;
import floating.FloatingIconBuilder;
import prefs.PrefsHelper;

public class DictionaryService extends Service {
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // Only an existing icon is refreshed; nothing happens when the feature is off.
        if (floatingIcon != null) floatingIcon.refresh();
    }
    @Override
    public final void onCreate() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.servicecomponent.updated");
        // Created lazily; onDestroy unregisters it and clears the field.
        if (updateReceiver == null) updateReceiver = new ServiceUpdateReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, filter);
    }
    @Override
    public final void onDestroy() {
        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Wrapped in try so that a failure here does not stop the cleanup that follows.
            cm.removePrimaryClipChangedListener(clipListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If scanning or the floating icon is still enabled, an alarm for BootTimeReceiver is set
        // 5000 ms ahead with request code 0.
        if (PrefsHelper.getBoolean(getApplicationContext(), "k67", false)
                || PrefsHelper.getBoolean(getApplicationContext(), "k108", false)) {
            Intent i = new Intent(this, BootTimeReceiver.class);
            DictionaryUtils.scheduleAlarm(getBaseContext(), System.currentTimeMillis() + 5000L, i, 0);
        }
        if (floatingIcon != null) {
            floatingIcon.destroy();
            floatingIcon = null;
        }
        try {
            if (updateReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
                updateReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Only below Android 10 (Q), since newer versions limit clipboard access for apps in the
        // background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Removing the listener first keeps repeated start commands from registering it twice.
            // It is re-added only when "k67" is on, so turning the preference off takes effect on
            // the next start.
            cm.removePrimaryClipChangedListener(clipListener);
            if (PrefsHelper.getBoolean(DictionaryService.this, "k67", false)) {
                cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.addPrimaryClipChangedListener(clipListener);
            }
        }

        if (PrefsHelper.getBoolean(DictionaryService.this, "k108", false)) {
            // The icon is built only once; later start commands with "k108" on leave the existing
            // icon as it is.
            if (floatingIcon == null) {
                ImageView icon = new ImageView(DictionaryService.this);
                // The icon's appearance comes from int preference "a1", which defaults to 50.
                DictionaryUtils.setupFloatingIcon(DictionaryService.this, icon, PrefsHelper.getInt(
                    DictionaryService.this, 50, "a1"));

                FloatingIconBuilder builder = new FloatingIconBuilder(DictionaryService.this);
                builder.setView(icon);
                builder.setListener(new FloatingIconCallbacks(DictionaryService.this));
                builder.setDraggable();
                builder.setSnapToEdge();
                builder.setRemovable();
                builder.setClickable();
                builder.setLongClickable();
                // The initial Y is the screen height minus 50, which places the icon near the
                // bottom edge.
                builder.setInitialY(DictionaryUtils.getScreenHeight(getApplicationContext()) - 50);

                floatingIcon = builder.build();
                floatingIcon.show();
            }
        } else {
            // Turning "k108" off removes an existing icon and clears the field, so a later start
            // can rebuild it.
            if (floatingIcon != null) {
                floatingIcon.destroy();
                floatingIcon = null;
            }
        }
        DictionaryUtils.handleServiceStart(DictionaryService.this);
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again with a null intent.
        return START_STICKY;
    }
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Created with the instance, so the same listener object is added and removed across calls.
     */
    private final ClipboardManager.OnPrimaryClipChangedListener clipListener = new ClipboardWatcher(this);

    /**
     * Written only by ClipboardWatcher, and 0 until the first launch.
     */
    long lastShareTime;
    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    FloatingIcon floatingIcon;
    BroadcastReceiver updateReceiver;
}
