/*
 * Connects one scanner request under the scanner's lock: it records the pending task, counts the
 * connection and then submits the follow-up callback, so these three steps never interleave with
 * another caller.
 */
package splitinstall;

import com.google.android.play.core.tasks.TaskCompletionSource;

final class ConnectTask extends FeatureCallback {
    final BackupScanner owner;
    final TaskCompletionSource task;
    final FeatureCallback next;

    @Override
    public final void perform() {
        synchronized (BackupScanner.getLock(owner)) {
            BackupScanner.addPendingTask(owner, task);
            // getAndIncrement returns the count before this call, so only the first caller sees 0
            // and skips the log line.
            if (BackupScanner.getConnectionCount(owner).getAndIncrement() > 0) {
                BackupScanner.getLogger(owner).logInfo("Already connected to the service.");
            }
            BackupScanner.submit(owner, next);
        }
    }

    /**
     * The first task goes to the superclass, while task3 is the one recorded as pending on the
     * scanner.
     */
    ConnectTask(BackupScanner scanner, TaskCompletionSource task, TaskCompletionSource task3, FeatureCallback next) {
        super(task);
        this.owner = scanner;
        this.task = task3;
        this.next = next;
    }
}
