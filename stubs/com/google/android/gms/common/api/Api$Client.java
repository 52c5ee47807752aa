// Stand-in for Google Play services' Api.Client (Play services is only on Google's Maven repository,
// not reachable here). The first commit's Api$AbstractClientBuilder.java declares the nested
// Api.AbstractClientBuilder as a top-level class named Api$AbstractClientBuilder, so the types it
// names are declared the same way.
package com.google.android.gms.common.api;

/**
 * Lacks the library's connect, disconnect and isConnected.
 */
public interface Api$Client {
}
