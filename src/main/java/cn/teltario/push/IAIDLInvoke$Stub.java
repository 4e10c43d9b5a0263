/*
 * Server-side binder stub for the IAIDLInvoke interface. onTransact reads the transaction code and
 * unpacks an optional DataBuffer, plus a callback binder for the async case, before calling the
 * abstract syncCall or asyncCall. asInterface gives callers either the local object or a proxy
 * around a remote binder. A single fallback implementation can be stored once in a static field on
 * the proxy class.
 */
package cn.teltario.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IAIDLInvoke$Stub extends Binder implements IAIDLInvoke {
    private static final String DESCRIPTOR = "cn.teltario.push.IAIDLInvoke";
    static final int TRANSACTION_asyncCall = 2;
    static final int TRANSACTION_syncCall = 1;

    /**
     * Registering this object under the descriptor lets asInterface find it through
     * queryLocalInterface when the binder is in the same process.
     */
    public IAIDLInvoke$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IAIDLInvoke asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // A null or foreign local interface means the binder belongs to another process, so calls
        // must go through a proxy.
        if (local == null || !(local instanceof IAIDLInvoke)) {
            return new IAIDLInvoke$Stub$Proxy(binder);
        }
        return (IAIDLInvoke) local;
    }

    public static IAIDLInvoke getDefaultImpl() {
        return IAIDLInvoke$Stub$Proxy.sDefaultImpl;
    }

    public static boolean setDefaultImpl(IAIDLInvoke impl) {
        // The default can be set only once; a second call, or a null argument, leaves it unchanged
        // and returns false.
        if (IAIDLInvoke$Stub$Proxy.sDefaultImpl != null || impl == null) {
            return false;
        }
        IAIDLInvoke$Stub$Proxy.sDefaultImpl = impl;
        return true;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_syncCall) {
            if (code != TRANSACTION_asyncCall) {
                // Reply with the descriptor so callers can check which interface this binder
                // serves.
                if (code == IBinder.INTERFACE_TRANSACTION) {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Reads must follow the writer's order: an int flag (nonzero means a DataBuffer
            // follows), then the buffer, then the callback binder; no reply is written here.
            asyncCall(data.readInt() != 0 ? DataBuffer.CREATOR.createFromParcel(data) : null, IAIDLCallback$Stub.asInterface(data.readStrongBinder()));
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        syncCall(data.readInt() != 0 ? DataBuffer.CREATOR.createFromParcel(data) : null);
        // Writing the no-exception header tells the sync caller the call succeeded.
        reply.writeNoException();
        return true;
    }
}
