/*
 * Binder interface with a single install request: a package name, a list, a bundle and a callback.
 */
package splitinstall;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface SplitInstallService extends IInterface {
    public abstract void startInstall(String str, ArrayList arrayList, Bundle bundle, SplitInstallCallback splitInstallCallback) throws RemoteException;
}
