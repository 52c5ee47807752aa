package com.solrivo.android.main.utility;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import callbacks.DialogCallback;

class NewUtil$1 extends SimpleDialog.Builder {
    final DialogCallback callback;

    NewUtil$1(final int n, final DialogCallback callback) {
        super(n);
        this.callback = callback;
    }

    @Override
    public final void a(final DialogFragment dialogFragment) {
        super.a(dialogFragment);
    }

    /**
     * After the base handling, passes the value of k() to the callback. With no callback, only the
     * base handling runs.
     */
    @Override
    public final void b(final DialogFragment dialogFragment) {
        super.b(dialogFragment);
        int k;
        if (this.callback != null) {
            k = this.k();
            this.callback.onSelected(k);
        }
    }
}
