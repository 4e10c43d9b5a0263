package cn.teltario.push;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Receives the answer to IAIDLInvoke.asyncCall.
 */
public interface IAIDLCallback extends IInterface {

    void onResult(DataBuffer result) throws RemoteException;
}
