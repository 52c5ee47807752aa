// Stand-in for a Play Core internal (the remote task of its service connection manager; Play Core is
// only on Google's Maven repository, not reachable here): a Runnable that does perform() and fails
// its task with whatever perform() throws.
package splitinstall;

import com.google.android.play.core.tasks.TaskCompletionSource;

abstract class FeatureCallback implements Runnable {

    private final TaskCompletionSource task;

    FeatureCallback(TaskCompletionSource task) {
        this.task = task;
    }

    abstract void perform();

    @Override
    public final void run() {
        try {
            perform();
        } catch (Exception e) {
            if (task != null) {
                task.setException(e);
            }
        }
    }
}
