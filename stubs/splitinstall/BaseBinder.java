// Stand-in for a Play Core internal (the Binder base of its AIDL stubs; Play Core is only on Google's
// Maven repository, not reachable here): a local Binder that is its own interface.
package splitinstall;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class BaseBinder extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
