package cn.teltario.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of IAIDLCallback: unpacks incoming answers and hands them to onResult, which
 * subclasses implement.
 */
public abstract class IAIDLCallback$Stub extends Binder implements IAIDLCallback {
    static final String DESCRIPTOR = "cn.teltario.push.IAIDLCallback";
    static final int TRANSACTION_onResult = 1;

    public IAIDLCallback$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * The local object itself for a binder of this process, otherwise a proxy to the remote one.
     */
    public static IAIDLCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IAIDLCallback) {
            return (IAIDLCallback) local;
        }
        return new IAIDLCallback$Stub$Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_onResult:
                data.enforceInterface(DESCRIPTOR);
                onResult(data.readInt() != 0 ? DataBuffer.CREATOR.createFromParcel(data) : null);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
