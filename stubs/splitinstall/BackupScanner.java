// Stand-in for a Play Core internal (its service connection manager; Play Core is only on Google's
// Maven repository, not reachable here): keeps the tasks waiting on the service under one lock,
// counts the connected callers, and runs the submitted remote tasks.
package splitinstall;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.android.play.core.tasks.TaskCompletionSource;

public final class BackupScanner {

    private final Object lock = new Object();
    private final Set<TaskCompletionSource> pendingTasks = new HashSet<>();
    private final AtomicInteger connectionCount = new AtomicInteger();
    private final TaggedLogger logger;

    BackupScanner(TaggedLogger logger) {
        this.logger = logger;
    }

    static Object getLock(BackupScanner scanner) {
        return scanner.lock;
    }

    static void addPendingTask(BackupScanner scanner, TaskCompletionSource task) {
        synchronized (scanner.lock) {
            scanner.pendingTasks.add(task);
        }
    }

    static AtomicInteger getConnectionCount(BackupScanner scanner) {
        return scanner.connectionCount;
    }

    static TaggedLogger getLogger(BackupScanner scanner) {
        return scanner.logger;
    }

    static void submit(BackupScanner scanner, FeatureCallback callback) {
        callback.run();
    }

    public final void removePendingTask(TaskCompletionSource task) {
        synchronized (lock) {
            pendingTasks.remove(task);
        }
    }
}
