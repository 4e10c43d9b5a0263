package cn.teltario.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub that unpacks incoming transactions and hands them to syncCall or asyncCall, which
 * subclasses implement.
 */
public abstract class IAIDLInvoke$Stub extends Binder implements IAIDLInvoke {
    private static final String DESCRIPTOR = "cn.teltario.push.IAIDLInvoke";
    static final int TRANSACTION_asyncCall = 2;
    static final int TRANSACTION_syncCall = 1;

    public IAIDLInvoke$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Same-process callers get the local object itself; only a remote binder, or one not
     * implementing IAIDLInvoke, is wrapped in a proxy.
     */
    public static IAIDLInvoke asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (queryLocalInterface == null || !(queryLocalInterface instanceof IAIDLInvoke)) {
            return new IAIDLInvoke$Stub$Proxy(binder);
        }
        return (IAIDLInvoke) queryLocalInterface;
    }

    public static IAIDLInvoke getDefaultImpl() {
        return IAIDLInvoke$Stub$Proxy.sDefaultImpl;
    }

    /**
     * Only the first non-null default is stored; later calls return false.
     */
    public static boolean setDefaultImpl(IAIDLInvoke iAIDLInvoke) {
        if (IAIDLInvoke$Stub$Proxy.sDefaultImpl != null || iAIDLInvoke == null) {
            return false;
        }
        IAIDLInvoke$Stub$Proxy.sDefaultImpl = iAIDLInvoke;
        return true;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            if (i != 2) {
                // This is IBinder.INTERFACE_TRANSACTION: reply with the descriptor so callers can
                // check which interface this binder serves.
                if (i == 1598968902) {
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                }
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel.enforceInterface(DESCRIPTOR);
            // A zero int means a null DataBuffer. Unlike syncCall, nothing is written to the
            // reply.
            asyncCall(parcel.readInt() != 0 ? DataBuffer.CREATOR.createFromParcel(parcel) : null, IAIDLCallback$Stub.asInterface(parcel.readStrongBinder()));
            return true;
        }
        parcel.enforceInterface(DESCRIPTOR);
        syncCall(parcel.readInt() != 0 ? DataBuffer.CREATOR.createFromParcel(parcel) : null);
        parcel2.writeNoException();
        return true;
    }
}
