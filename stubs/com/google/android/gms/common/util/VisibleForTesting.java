// Stand-in for Google Play services' com.google.android.gms.common.util.VisibleForTesting (Play
// services is only on Google's Maven repository, not reachable here): a marker annotation.
package com.google.android.gms.common.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface VisibleForTesting {
}
