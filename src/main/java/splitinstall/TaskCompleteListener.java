/*
 * Once the task it is attached to finishes, successfully or not, removes the task it was built
 * with from the scanner's pending tasks.
 */
package splitinstall;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskCompletionSource;

public final class TaskCompleteListener implements OnCompleteListener {
    public final BackupScanner scanner;
    public final TaskCompletionSource task;

    public TaskCompleteListener(BackupScanner backupScanner, TaskCompletionSource _task) {
        scanner = backupScanner;
        task = _task;
    }

    @Override
    public final void onComplete(Task task) {
        // The stored task is removed, not the completed task passed in.
        this.scanner.removePendingTask(this.task);
    }
}
