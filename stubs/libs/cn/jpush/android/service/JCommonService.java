// Stand-in for the JPush SDK's JCommonService (library not served): the service the push core binds to; with no core here nothing binds.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's push service.
 */
public class JCommonService extends Service {

    /**
     * No push core runs here to bind, so binding is refused.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
