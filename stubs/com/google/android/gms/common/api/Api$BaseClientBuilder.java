// Stand-in for Google Play services' Api.BaseClientBuilder (Play services is only on Google's Maven
// repository, not reachable here), declared as a top-level class named Api$BaseClientBuilder like
// the first commit's Api$AbstractClientBuilder that extends it.
package com.google.android.gms.common.api;

public abstract class Api$BaseClientBuilder<T extends Api$Client, O> {
}
