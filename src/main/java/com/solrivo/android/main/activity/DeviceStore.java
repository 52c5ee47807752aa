/*
 * Wraps DataSharingActivity's device adapter for the known peers and writes the summary status.
 * Every call touches views, so all of them belong on the UI thread.
 */
package com.solrivo.android.main.activity;

import model.DeviceInfo;

/** The peer devices met, kept in the device list (UI thread, BannerActionRunnable 1); close() reports them. */
final class DeviceStore {
    final DataSharingActivity activity;

    DeviceStore(DataSharingActivity activity) {
        this.activity = activity;
    }

    boolean exists(DeviceInfo device) {
        return activity.deviceAdapter.contains(device);
    }

    void addDevice(DeviceInfo device) {
        activity.deviceAdapter.addDevice(device);
    }

    void updateDevice(DeviceInfo device) {
        activity.deviceAdapter.updateDevice(device);
    }

    void close() {
        // Shows the number of devices the adapter holds, the arrived count of the last exchange
        // only, and the listening port, e.g. 2 device(s), 5 row(s), port 5000.
        activity.statusText.setText("Lists exchanged with " + activity.deviceAdapter.getItemCount() + " device(s); " + activity.arrived + " row(s) arrived; listening on port " + activity.serverSocket.getLocalPort());
    }
}
