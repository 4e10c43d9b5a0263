/*
 * Each call writes the interface token and the flagged request into a fresh Parcel and transacts
 * it on the remote binder. syncCall waits for a reply and rethrows any exception the service wrote
 * into it. asyncCall sends one-way with the callback's binder attached. When transact reports the
 * code unhandled, both hand the call to the default implementation if one is set.
 */
package cn.teltario.push;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends IAIDLInvoke calls to a binder in another process.
 */
public class IAIDLInvoke$Stub$Proxy implements IAIDLInvoke {
    private static final String DESCRIPTOR = "cn.teltario.push.IAIDLInvoke";

    /**
     * Used when the remote side does not know a transaction; set through
     * IAIDLInvoke$Stub.setDefaultImpl.
     */
    public static IAIDLInvoke sDefaultImpl;

    private final IBinder mRemote;

    IAIDLInvoke$Stub$Proxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void syncCall(DataBuffer request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            writeBuffer(data, request);
            // Returns false when the remote binder does not handle this code; then the default
            // implementation takes the call and no reply is read.
            boolean handled = mRemote.transact(IAIDLInvoke$Stub.TRANSACTION_syncCall, data, reply, 0);
            if (!handled && IAIDLInvoke$Stub.getDefaultImpl() != null) {
                IAIDLInvoke$Stub.getDefaultImpl().syncCall(request);
                return;
            }
            // Rethrows an exception the service wrote into the reply; a normal reply passes
            // silently.
            reply.readException();
        } finally {
            // Both parcels are recycled whether the call returns, falls back or throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void asyncCall(DataBuffer request, IAIDLCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            writeBuffer(data, request);
            // A null callback goes out as a null binder in its place.
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // No reply parcel: with FLAG_ONEWAY the call returns without waiting for the service
            // to run it.
            boolean handled = mRemote.transact(IAIDLInvoke$Stub.TRANSACTION_asyncCall, data, null,
                    IBinder.FLAG_ONEWAY);
            if (!handled && IAIDLInvoke$Stub.getDefaultImpl() != null) {
                IAIDLInvoke$Stub.getDefaultImpl().asyncCall(request, callback);
            }
        } finally {
            data.recycle();
        }
    }

    /**
     * A leading 1 marks a buffer that follows, a 0 a null one, as the stub reads it.
     */
    private static void writeBuffer(Parcel data, DataBuffer buffer) {
        if (buffer != null) {
            data.writeInt(1);
            buffer.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
    }
}
