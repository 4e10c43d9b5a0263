// Stand-in for XXPermissions (com.hjq.permissions), which no registry here serves.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runtime permission requests: {@code XXPermissions.with(ctx).permission(..).request(callback)}.
 * Permissions already held are reported at once. The others are asked of the user through the
 * activity's result registry (which calls ActivityCompat.requestPermissions), so the activity
 * must be a ComponentActivity; from any other context nothing can be asked and the missing
 * permissions are reported denied.
 */
public final class XXPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Context context;
    private final Fragment fragment;
    private final LinkedHashSet<String> permissions = new LinkedHashSet<>();

    private XXPermissions(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context, null);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.getContext(), fragment);
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            this.permissions.addAll(Arrays.asList(permissions));
        }
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        if (permissions != null) {
            this.permissions.addAll(permissions);
        }
        return this;
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    /**
     * Every permission is checked here with checkSelfPermission, as a runtime permission;
     * XXPermissions checks special permissions, such as SYSTEM_ALERT_WINDOW, through their own
     * system calls.
     */
    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request(OnPermissionCallback callback) {
        if (permissions.isEmpty()) {
            throw new IllegalArgumentException("no permission to request");
        }
        List<String> asked = new ArrayList<>(permissions);
        Context ctx = context;
        if (ctx == null && fragment != null) {
            ctx = fragment.getActivity();
        }
        if (ctx == null) {
            throw new IllegalStateException("the fragment is not attached");
        }
        List<String> missing = new ArrayList<>();
        for (String permission : asked) {
            // Special permissions are asked here like runtime ones; XXPermissions opens their
            // settings pages instead.
            if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        Activity activity = fragment != null ? fragment.getActivity() : findActivity(ctx);
        // In this stub a plain Activity that is not a ComponentActivity gets its permissions
        // reported without the user being asked; XXPermissions can ask from any Activity.
        if (missing.isEmpty() || !(activity instanceof ComponentActivity)) {
            report(null, ctx, asked, callback);
            return;
        }
        ActivityResultRegistry registry = ((ComponentActivity) activity).getActivityResultRegistry();
        final ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = registry.register("XXPermissions#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    report(activity, activity, asked, callback);
                });
        holder[0].launch(missing.toArray(new String[0]));
    }

    /**
     * Sorts the permissions by their current state and calls back. With the activity that just
     * asked, a denial the system will not ask about again counts as "never".
     */
    private static void report(Activity activity, Context ctx, List<String> asked, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : asked) {
            if (ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (callback == null) {
            return;
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            if (activity != null) {
                for (String permission : denied) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        never = true;
                        break;
                    }
                }
            }
            callback.onDenied(denied, never);
        }
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
