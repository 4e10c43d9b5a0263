package com.fentevik.lggcb.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Runtime permission requests as an Observable. request emits one value, true when every asked
 * permission is granted, and completes. The system dialog is driven by a headless fragment added
 * to the activity, which receives the result.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissionsFragment";

    private final Activity activity;

    public RxPermissions(@NonNull Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks only for the permissions not yet granted; when none is missing, emits true at once.
     * The work starts on subscribe, on the main thread.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                doRequest(emitter, permissions);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> doRequest(emitter, permissions));
            }
        });
    }

    private void doRequest(ObservableEmitter<Boolean> emitter, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            emitter.onNext(true);
            emitter.onComplete();
            return;
        }
        if (activity.isFinishing()) {
            emitter.onNext(false);
            emitter.onComplete();
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment.request(missing.toArray(new String[0]), emitter);
    }

    /**
     * Headless fragment that asks the system and hands the answer to the waiting emitter. Each
     * request gets its own request code.
     */
    public static class PermissionsFragment extends Fragment {

        private final SparseArray<ObservableEmitter<Boolean>> pending = new SparseArray<>();
        private int nextCode = 1;

        public PermissionsFragment() {
            setRetainInstance(true);
        }

        void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
            int code = nextCode++ & 0xff;
            pending.put(code, emitter);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            ObservableEmitter<Boolean> emitter = pending.get(requestCode);
            if (emitter == null) {
                return;
            }
            pending.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            emitter.onNext(granted);
            emitter.onComplete();
        }
    }
}
