/*
 * Binder interface through which install progress, results, and session and module events are
 * reported back to the caller.
 */
package splitinstall;

import android.os.Bundle;
import android.os.IInterface;

public interface SplitInstallCallback extends IInterface {
     void onStateChanged(int i);

    void onResult(Bundle bundle);

    void onProgress(int i);

    void onSessionStarted(int i);

    void onSessionCancelled();

    void onSessionCompleted();

    void onSessionFailed();

    void onSessionInstalled();

     void onModuleRequested(int i);

    public abstract void onModuleReady();

    void onModuleDownloaded();

    void onModuleFailed();
}
