// Stand-in for Play Core's com.google.android.play.core.tasks.OnFailureListener (Play Core is only
// on Google's Maven repository, not reachable here).
package tasks;

public interface FailureListener {
    void onFailure(Exception e);
}
