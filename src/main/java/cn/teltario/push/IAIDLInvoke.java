package cn.teltario.push;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Calls into the push service across processes. IAIDLInvoke$Stub receives them and
 * IAIDLInvoke$Stub$Proxy sends them.
 */
public interface IAIDLInvoke extends IInterface {

    /**
     * Hands the request over and returns once the service has handled it.
     */
    void syncCall(DataBuffer request) throws RemoteException;

    /**
     * One-way: returns at once; the service answers through callback.
     */
    void asyncCall(DataBuffer request, IAIDLCallback callback) throws RemoteException;
}
