// Stand-in for Play Core's SplitInstallManager (obfuscated b_2; Play Feature Delivery is only on
// Google's Maven repository, not reachable here). This build ships no feature modules: none is
// installed, and every install request fails (MODULE_UNAVAILABLE) through the task's failure
// listeners. Members: a registerListener, b getInstalledModules, c startInstall,
// d unregisterListener.
package l4;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import tasks.Task;
import tasks.TaskCompletionSource;

public class b_2 {

    private final List<e_2> listeners = new ArrayList<>();

    b_2() {
    }

    /** registerListener */
    public synchronized void a(e_2 listener) {
        listeners.add(listener);
    }

    /** getInstalledModules */
    public Set<String> b() {
        return Collections.emptySet();
    }

    /** startInstall */
    public Task c(final c_2 request) {
        final TaskCompletionSource source = new TaskCompletionSource();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                source.setException(new Exception("Module unavailable: " + request.modules()));
            }
        });
        return source.getTask();
    }

    /** unregisterListener */
    public synchronized void d(e_2 listener) {
        listeners.remove(listener);
    }
}
