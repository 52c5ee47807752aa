/*
 * Builds API clients of type T from a context, looper, client settings, an options object of type
 * O and connection callbacks. The deprecated overload only adapts its GoogleApiClient callback
 * types and forwards to the newer overload, which throws unless a subclass overrides it.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.util.VisibleForTesting;

@KeepForSdk
@VisibleForTesting
public abstract class Api$AbstractClientBuilder<T extends Api$Client, O> extends Api$BaseClientBuilder<T, O> {
    @Deprecated
    @NonNull
    @KeepForSdk
    public T buildClient(@NonNull Context context, @NonNull Looper looper, @NonNull ClientSettings clientSettings, @NonNull O object, @NonNull GoogleApiClient$ConnectionCallbacks connectionCallbacks, @NonNull GoogleApiClient$OnConnectionFailedListener onConnectionFailedListener) {
        // Each cast throws ClassCastException if the listener does not also implement the internal
        // interface; the call goes through this, so a subclass override of the newer overload
        // receives it.
        return this.buildClient(context, looper, clientSettings, object, ((ConnectionCallbacks)connectionCallbacks), ((OnConnectionFailedListener)onConnectionFailedListener));
    }

    @NonNull
    @KeepForSdk
    public T buildClient(@NonNull Context context, @NonNull Looper looper, @NonNull ClientSettings clientSettings, @NonNull O object, @NonNull ConnectionCallbacks connectionCallbacks, @NonNull OnConnectionFailedListener onConnectionFailedListener) {
        // Subclasses must override this overload, since both entry points end here.
        throw new UnsupportedOperationException("buildClient must be implemented");
    }
}
