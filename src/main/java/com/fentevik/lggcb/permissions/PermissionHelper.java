package com.fentevik.lggcb.permissions;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Callback form of the permission requests.
 */
public class PermissionHelper {

    public interface IPermissionListener {
        void onNext(boolean hasPermission);
    }

    /**
     * Asks for all the permissions; the listener gets true only when every one is granted.
     */
    public static void requestPermissionGrant(FragmentActivity activity, IPermissionListener listener, String... permissions) {
        new RxPermissions(activity).request(permissions).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean granted) {
                if (listener != null) {
                    listener.onNext(granted);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onNext(false);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The listener gets true when the system would still show its dialog for one of the
     * permissions (it was denied without "don't ask again"), false when only the app settings can
     * grant them.
     */
    public static void shouldShowRequestPermissionRationale(FragmentActivity activity, IPermissionListener listener, String... permissions) {
        boolean canAsk = false;
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                canAsk = true;
                break;
            }
        }
        if (listener != null) {
            listener.onNext(canAsk);
        }
    }
}
