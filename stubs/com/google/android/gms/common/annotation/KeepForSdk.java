// Stand-in for Google Play services' com.google.android.gms.common.annotation.KeepForSdk (Play
// services is only on Google's Maven repository, not reachable here): a marker annotation.
package com.google.android.gms.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface KeepForSdk {
}
