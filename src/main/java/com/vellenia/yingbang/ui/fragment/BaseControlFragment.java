/*
 * Base for control-page fragments. It holds a DeviceInfo that starts as an empty instance and is
 * replaced by the hosting ControlActivity's current device when refreshDeviceInfo runs.
 */
package com.vellenia.yingbang.ui.fragment;

import androidx.fragment.app.Fragment;

import com.vellenia.yingbang.entity.DeviceInfo;
import com.vellenia.yingbang.ui.activity.ControlActivity;

public abstract class BaseControlFragment extends Fragment {
    protected DeviceInfo deviceInfo = new DeviceInfo();

    protected void refreshDeviceInfo() {
        if(getActivity() == null || !(getActivity() instanceof ControlActivity)){
            return;
        }
        // A different host or a null result keeps the previous object, so this method never sets
        // deviceInfo to null.
        DeviceInfo deviceInfo = ((ControlActivity) getActivity()).getCurrentDeviceInfo();
        if (deviceInfo == null) {
            return;
        }
        this.deviceInfo = deviceInfo;
    }

    public abstract int getDevicePageNum();
}
