// Stand-in for Google Play services' GoogleApiClient.OnConnectionFailedListener (Play services is
// only on Google's Maven repository, not reachable here), declared as a top-level class named
// GoogleApiClient$OnConnectionFailedListener like the first commit's Api$AbstractClientBuilder that
// uses it.
package com.google.android.gms.common.api;

/**
 * Lacks the library's onConnectionFailed callback.
 */
public interface GoogleApiClient$OnConnectionFailedListener {
}
