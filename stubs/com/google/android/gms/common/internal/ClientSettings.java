// Stand-in for Google Play services' com.google.android.gms.common.internal.ClientSettings (Play
// services is only on Google's Maven repository, not reachable here); used only as a parameter type.
package com.google.android.gms.common.internal;

public final class ClientSettings {
}
