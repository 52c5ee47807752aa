/*
 * On boot, runs StartupTasks on a new thread. For every broadcast it receives, it starts the
 * dictionary service.
 */
package com.solrivo.android.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrivo.android.main.utility.DictionaryUtils;

/**
 * After boot: the startup maintenance (off the main thread) and the background service. The
 * service's own restart alarm (DictionaryService.onDestroy) lands here too and only restarts it.
 */
public class BootTimeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other intent skips the startup tasks but still starts the service.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // The receiver's own context is only valid during onReceive, so the thread gets the
            // application context.
            new Thread(new StartupTasks(context.getApplicationContext())).start();
        }
        DictionaryUtils.startDictionaryService(context.getApplicationContext());
    }
}
