// Stand-in for the com.rs.permission library, which no registry here serves.
package com.rs.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * {@link Permission} over an activity. Missing permissions are asked through the activity's
 * result registry (which calls ActivityCompat.requestPermissions), so it must be a
 * ComponentActivity; for any other activity nothing can be asked and they are reported denied.
 */
public class PermissionImpl implements Permission {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private Activity activity;

    public Permission initPermission(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public void checkSelfPermission(Action<List<String>> granted, Action<List<String>> denied, String... permissions) {
        if (activity == null) {
            throw new IllegalStateException("initPermission(activity) first");
        }
        final Activity host = activity;
        final List<String> all = Arrays.asList(permissions);
        List<String> missing = missing(host, all);
        if (missing.isEmpty() || !(host instanceof ComponentActivity)) {
            deliver(all, missing, granted, denied);
            return;
        }
        final ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = ((ComponentActivity) host).getActivityResultRegistry().register(
                "rs.permission#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    deliver(all, missing(host, all), granted, denied);
                });
        holder[0].launch(missing.toArray(new String[0]));
    }

    private static List<String> missing(Activity activity, List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private static void deliver(List<String> all, List<String> missing,
                                Action<List<String>> granted, Action<List<String>> denied) {
        if (missing.isEmpty()) {
            if (granted != null) {
                granted.onAction(new ArrayList<>(all));
            }
        } else if (denied != null) {
            denied.onAction(missing);
        }
    }
}
