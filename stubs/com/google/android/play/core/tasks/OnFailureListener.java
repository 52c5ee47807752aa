// Stand-in for Play Core's OnFailureListener (Play Core is only
// on Google's Maven repository, not reachable here).
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
