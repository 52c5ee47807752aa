/*
 * connect marks the instance ready and calls start, which only shows a long toast.
 */
package com.solrivo.android.main.activity;

import android.widget.Toast;

/**
 * Purchase check behind result 10001 (full version). This build has no billing service: the
 * connection is made at once and the purchase is reported as not made, so "a40" stays unset.
 */
final class TtsInstaller {

    final DBhandlerActivity activity;
    boolean ready;

    TtsInstaller(DBhandlerActivity activity) {
        this.activity = activity;
    }

    void connect() {
        // ready is set before start and nothing here resets it.
        ready = true;
        start();
    }

    void start() {
        // Every call shows the same message, whatever the state.
        Toast.makeText(activity, "The full version has not been purchased", Toast.LENGTH_LONG).show();
    }
}
