// Stand-in for Play Core's com.google.android.play.core.tasks.OnCompleteListener (Play Core is only
// on Google's Maven repository, not reachable here).
package com.google.android.play.core.tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
