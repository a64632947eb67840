/*
 * Stand-in for the XXPermissions library: checks Android permissions and asks the user for the
 * missing ones through the activity's result registry.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class XXPermissions {
    private static int requestCount;
    private final Activity activity;
    private List<IPermission> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public static boolean isGrantedPermissions(Context context, List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            if (context.checkSelfPermission(permission.getPermissionName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public XXPermissions permission(List<IPermission> permissions) {
        this.permissions = new ArrayList<>(permissions);
        return this;
    }

    /** Asks for what is missing; the callback gets the granted and the denied ones. */
    public void request(OnPermissionCallback callback) {
        List<String> names = new ArrayList<>();
        for (IPermission permission : permissions) {
            names.add(permission.getPermissionName());
        }
        ComponentActivity host = (ComponentActivity) activity;
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // This stub always launches the system request, even when every permission is already
        // granted; XXPermissions itself calls back at once with all of them granted and asks
        // nothing.
        launcher[0] = host.getActivityResultRegistry().register("XXPermissions#" + (requestCount++),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<IPermission> granted = new ArrayList<>();
                    List<IPermission> denied = new ArrayList<>();
                    for (IPermission permission : permissions) {
                        boolean ok = activity.checkSelfPermission(permission.getPermissionName()) == PackageManager.PERMISSION_GRANTED
                                || Boolean.TRUE.equals(result.get(permission.getPermissionName()));
                        (ok ? granted : denied).add(permission);
                    }
                    if (callback != null) {
                        callback.onResult(granted, denied);
                    }
                });
        launcher[0].launch(names.toArray(new String[0]));
    }
}
