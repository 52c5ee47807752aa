/*
 * Receiver held by DictionaryService. It destroys the current floating icon and then reruns the
 * service's start command with the intent it received.
 */
package com.solrivo.android.main.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A floating icon setting changed ("k109", "k111"): the icon is built again with the new settings.
 */
final class ServiceUpdateReceiver extends BroadcastReceiver {

    final DictionaryService service;

    ServiceUpdateReceiver(DictionaryService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (service.floatingIcon != null) {
            // The field is nulled after destroy, so onStartCommand runs with no icon set.
            service.floatingIcon.destroy();
            service.floatingIcon = null;
        }
        // The flags and startId are both passed as 0.
        service.onStartCommand(intent, 0, 0);
    }
}
