// Stand-in for Google Play services' com.google.android.gms.common.api.internal.ConnectionCallbacks
// (Play services is only on Google's Maven repository, not reachable here); used only as a type.
package com.google.android.gms.common.api.internal;

public interface ConnectionCallbacks {
}
