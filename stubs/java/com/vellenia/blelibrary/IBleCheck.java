/*
 * Stand-in for the maker's BLE library: the checks before a scan. Missing permissions are asked
 * for, Bluetooth is asked to be turned on, and location services are asked for where the system
 * needs them for a scan (before Android 12); then checkPrerequisiteCompletioned() runs.
 */
package com.vellenia.blelibrary;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

public interface IBleCheck {
    int REQUEST_OPEN_BLE = 0x0B1E;
    int REQUEST_OPEN_LOCATION = 0x10CA;

    int CHECK_DONE = 0;
    int CHECK_PERMISSION = 1;
    int CHECK_BLE_OFF = 2;
    int CHECK_LOCATION_OFF = 3;

    Activity getActivity();

    void checkPrerequisiteCompletioned();

    OnPermissionCallback getOnPermissionCallback();

    default String getBleAccessFindLocationDesc() {
        return "";
    }

    default List<IPermission> getBlePermissions() {
        List<String> names = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            names.add(android.Manifest.permission.BLUETOOTH_SCAN);
            names.add(android.Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            names.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            names.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        List<IPermission> permissions = new ArrayList<>();
        for (String name : names) {
            permissions.add(IPermission.of(name));
        }
        return permissions;
    }

    /** Runs the next missing step and returns which one it was, or CHECK_DONE. */
    default int checkPrerequisiteAndCompletion(Activity activity) {
        List<IPermission> permissions = getBlePermissions();
        if (!XXPermissions.isGrantedPermissions(activity, permissions)) {
            XXPermissions.with(activity).permission(permissions).request(getOnPermissionCallback());
            return CHECK_PERMISSION;
        }
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_OPEN_BLE);
            return CHECK_BLE_OFF;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            LocationManager location = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            if (location != null && !location.isLocationEnabled()) {
                if (!getBleAccessFindLocationDesc().isEmpty()) {
                    Toast.makeText(activity, getBleAccessFindLocationDesc(), Toast.LENGTH_SHORT).show();
                }
                activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_OPEN_LOCATION);
                return CHECK_LOCATION_OFF;
            }
        }
        checkPrerequisiteCompletioned();
        return CHECK_DONE;
    }

    /** The answer to the Bluetooth or location request: checks again, or reports the refusal. */
    default void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_OPEN_BLE) {
            if (resultCode == Activity.RESULT_OK) {
                checkPrerequisiteAndCompletion(getActivity());
            } else {
                openBleCancel();
            }
        } else if (requestCode == REQUEST_OPEN_LOCATION) {
            LocationManager location = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (location != null && location.isLocationEnabled()) {
                checkPrerequisiteAndCompletion(getActivity());
            } else {
                openLocaltionCancel();
            }
        }
    }

    default void openBleCancel() {
    }

    default void openLocaltionCancel() {
    }
}
