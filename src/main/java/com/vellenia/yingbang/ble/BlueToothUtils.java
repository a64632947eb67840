package com.vellenia.yingbang.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import com.vellenia.blelibrary.IBleCheck;

public class BlueToothUtils {
    /**
     * True when Bluetooth is on. When it is off, the user is asked to turn it on; the answer
     * comes back to the activity's onActivityResult as IBleCheck.REQUEST_OPEN_BLE.
     */
    public boolean checkBlue(Activity activity) {
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter != null && adapter.isEnabled()) {
            return true;
        }
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), IBleCheck.REQUEST_OPEN_BLE);
        return false;
    }
}
