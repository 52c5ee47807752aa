// Stand-in for Play Core's SplitInstallManager (Play Feature Delivery is only on Google's Maven
// repository, not reachable here). This build ships no feature modules: none is installed, and every
// install request fails (MODULE_UNAVAILABLE) through the task's failure listeners.
package com.google.android.play.core.splitinstall;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class SplitInstallManager {

    private final List<SplitInstallStateUpdatedListener> listeners = new ArrayList<>();

    SplitInstallManager() {
    }

    public synchronized void registerListener(SplitInstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public Set<String> getInstalledModules() {
        // Always empty; Play Core returns the installed modules.
        return Collections.emptySet();
    }

    public Task startInstall(final SplitInstallRequest request) {
        final TaskCompletionSource source = new TaskCompletionSource();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Fails without opening a session, so registered listeners never get a state; Play
                // Core reports each session's progress to them.
                source.setException(new Exception("Module unavailable: " + request.getModuleNames()));
            }
        });
        return source.getTask();
    }

    public synchronized void unregisterListener(SplitInstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }
}
