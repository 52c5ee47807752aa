/*
 * Client-side binder proxy that marshals an install request into a Parcel and sends it to the
 * remote service, without waiting for a reply.
 */
package splitinstall;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public final class SplitInstallServiceProxy implements SplitInstallService, IInterface {
    private final IBinder binder;

    SplitInstallServiceProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final void startInstall(String packageName, ArrayList arrayList, Bundle bundle, SplitInstallCallback callback) throws RemoteException {
        // bundle must be non-null and callback must be an IBinder, or this throws before anything
        // is sent.
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.play.core.splitinstall.protocol.ISplitInstallService");
        obtain.writeString(packageName);
        obtain.writeTypedList(arrayList);
        int i = ParcelHelper.initMarker;
        // The 1 written before the bundle marks the bundle as present.
        obtain.writeInt(1);
        bundle.writeToParcel(obtain, 0);
        obtain.writeStrongBinder((IBinder) callback);
        try {
            // Transaction code 2 with flag 1 (FLAG_ONEWAY) and a null reply, so the call returns
            // without a result. The Parcel is recycled even if transact throws.
            this.binder.transact(2, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }
}
