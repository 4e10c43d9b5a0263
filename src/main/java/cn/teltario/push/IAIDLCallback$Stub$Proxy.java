/*
 * Packs a DataBuffer into a Parcel behind the interface token and sends it as a one-way onResult
 * transaction to the remote binder, which IAIDLCallback$Stub.onTransact unpacks in the same order.
 */
package cn.teltario.push;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends IAIDLCallback answers, one-way, to a binder in another process.
 */
class IAIDLCallback$Stub$Proxy implements IAIDLCallback {
    private final IBinder mRemote;

    IAIDLCallback$Stub$Proxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void onResult(DataBuffer result) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(IAIDLCallback$Stub.DESCRIPTOR);
            if (result != null) {
                // The leading 1 or 0 tells the stub whether a buffer follows, matching its readInt
                // check.
                data.writeInt(1);
                result.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // With FLAG_ONEWAY no reply parcel is passed and the call returns without waiting for
            // the receiver.
            mRemote.transact(IAIDLCallback$Stub.TRANSACTION_onResult, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
