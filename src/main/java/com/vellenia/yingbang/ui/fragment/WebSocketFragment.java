/*
 * Lets this phone pair with another over a WebSocket, in either role A or role B, using a shared
 * key. Role A fetches a key through NetWebSocket and shows it in keyText. Once paired, A answers a
 * status 1 event with an "info" Message listing MainActivity.chosenDevices and chosenGroups, and
 * passes later command messages to connected BLE devices by address. Role B connects with the key
 * typed into keyText, opens ControlActivity for the first device or group in an "info" message,
 * and hands "control" messages to MainActivity.instance.revCmd for devices it has stored. Both
 * roles call WebSocketManager's init and then setWebSocketListener.
 */
package com.vellenia.yingbang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.bean.ReBean;
import com.vellenia.yingbang.App;
import com.vellenia.yingbang.ble.SjtyBleDevice;
import com.vellenia.yingbang.databinding.FragmentWebSocketBinding;
import com.vellenia.yingbang.entity.DeviceInfo;
import com.vellenia.yingbang.entity.GroupInfo;
import com.vellenia.yingbang.net.NetWebSocket;
import com.vellenia.yingbang.ui.activity.ControlActivity;
import com.vellenia.yingbang.ui.activity.MainActivity;
import com.vellenia.yingbang.websocket.WebSocketManager;
import com.vellenia.yingbang.websocket.controlbean.Device;
import com.vellenia.yingbang.websocket.controlbean.EventPair;
import com.vellenia.yingbang.websocket.controlbean.Group;
import com.vellenia.yingbang.websocket.controlbean.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WebSocketFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final String TAG = "WebSocketFragment";
    private String mParam1;
    private String mParam2;
    FragmentWebSocketBinding binding;

    /**
     * Filled only by role B from the last "info" message. The "control" branch searches this list
     * by address, so a control message that arrives before any info message finds no match and is
     * dropped.
     */
    List<DeviceInfo> deviceInfoList = new ArrayList<>();
    List<GroupInfo> groupInfosList = new ArrayList<>();


    /**
     * Puts both strings in the arguments bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static WebSocketFragment newInstance(String param1, String param2) {
        WebSocketFragment fragment = new WebSocketFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        // initView must run after this line, since every listener it installs refers to binding.
        binding = FragmentWebSocketBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // Requests a pairing key asynchronously. On success the JSON reply is reduced to a string
        // by ReBean.getString and written to keyText, where both connect buttons read it.
        binding.pairaGetKey.setOnClickListener(v -> new NetWebSocket().create(new AbsRequestBack<JsonElement>() {

            @Override
            public void requestSuccessBack(JsonElement backData) {
                super.requestSuccessBack(backData);
                Log.e(TAG, "requestSuccessBack: " + backData);
                binding.keyText.setText(ReBean.getString(backData));
            }
        }));

        binding.pairaConn.setOnClickListener(v -> {
            // The key is read when the button is clicked, so text the user edits after fetching is
            // what gets used.
            String key = binding.keyText.getText().toString();
            connPairA(key);
        });

        binding.pairbConn.setOnClickListener(v -> {
            connPairB();
        });
    }


    private void connPairA(String key) {
        // Registers this side as "A" with the current key and a display name, plus the fixed
        // fourth argument. The listener set on the next line receives every event for this
        // session.
        WebSocketManager.getInstance().init("A", key, "A用户", "102");
        WebSocketManager.getInstance().setWebSocketListener(new WebSocketManager.WebSocketListener() {
            @Override
            public void onMessageReceived(EventPair json) {
                Log.e(TAG, "onMessageReceived A 收到消息: " + new Gson().toJson(json));

                // Status 1 is answered with an "info" message; the log marks it as carrying B's
                // device name. Devices or groups stay null when the chosen list is null or empty,
                // and B's null checks cover that case.
                if (json.status == 1) {
                    Log.e(TAG, " 收到B设备名称" + json.data.toString());
                    Message message = new Message();

                    message.commandType = "info";

                    // This local list shadows the field of the same name; role A never writes the
                    // field.
                    List<DeviceInfo> deviceInfoList = MainActivity.chosenDevices;
                    if (null != deviceInfoList && !deviceInfoList.isEmpty()) {
                        message.devices = new ArrayList<>();
                        for (DeviceInfo deviceInfo : deviceInfoList) {
                            Device device = Device.createDevice(deviceInfo);
                            message.devices.add(device);
                        }
                    }

                    List<GroupInfo> groupInfoList = MainActivity.chosenGroups;

                    if (null != groupInfoList && !groupInfoList.isEmpty()) {
                        message.groups = new ArrayList<>();
                        for (GroupInfo groupInfo : groupInfoList) {
                            Group group = Group.createGroup(groupInfo);
                            message.groups.add(group);
                        }
                    }

                    WebSocketManager.getInstance().sendMessage(message);
                } else if (json.status == EventPair.STATUS_MESSAGE) {

                    // Each id in deviceIds is looked up among connected BLE devices. An address
                    // with no connected device is logged and skipped, and every other device is
                    // cast to SjtyBleDevice and sent the command.
                    Message message = new Gson().fromJson(json.data.toString(), Message.class);
                    for (String address : message.deviceIds) {
                        BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(address);
                        if (baseDevice == null) {
                            Log.e(TAG, "设备不存在：" + address);
                        } else {
                            ((SjtyBleDevice) baseDevice).sendCommand(message.command, null);
                        }
                    }
                }

            }


            // While connected, the get-key and B-connect buttons are hidden and the key field is
            // locked, so the role cannot be switched mid-session. On disconnect they come back and
            // the key is cleared, so a new key must be fetched or typed.
            @Override
            public void onConnectionChanged(boolean isConnected) {
                Log.e(TAG, "onConnectionChanged: A 连接状态: " + isConnected);

                if (isConnected) {
                    binding.pairaGetKey.setVisibility(View.INVISIBLE);
                    binding.pairbConn.setVisibility(View.INVISIBLE);
                    binding.keyText.setEnabled(false);
                } else {
                    binding.pairaGetKey.setVisibility(View.VISIBLE);
                    binding.pairbConn.setVisibility(View.VISIBLE);
                    binding.keyText.setEnabled(true);
                    binding.keyText.setText("");
                }
            }
        });
    }


    private void connPairB() {
        String key = binding.keyText.getText().toString();

        // Registers as "B" with the typed key and a null fourth argument, unlike role A.
        WebSocketManager.getInstance().init("B", key, "B用户", null);
        WebSocketManager.getInstance().setWebSocketListener(new WebSocketManager.WebSocketListener() {
            @Override
            public void onMessageReceived(EventPair json) {
                Log.e(TAG, "onMessageReceived B 收到消息: " + new Gson().toJson(json));
                // Only STATUS_MESSAGE events are handled here; other statuses are only logged.
                if (json.status == EventPair.STATUS_MESSAGE) {

                    Message message = new Gson().fromJson(json.data.toString(), Message.class);
                    Log.e(TAG, "onMessageReceived B 收到Message: " + new Gson().toJson(message));
                    // Devices take precedence over groups, and only the first entry is used. For
                    // example, an info message with 3 devices and 1 group opens ControlActivity
                    // with devices[0] alone, and groupInfosList is emptied.
                    if ("info".equals(message.commandType)) {
                        if (message.devices != null && !message.devices.isEmpty()) {
                            Intent intent = new Intent(getActivity(), ControlActivity.class);
                            List<DeviceInfo> deviceInfos = new ArrayList<>();
                            deviceInfos.add(message.devices.get(0).createDeviceInfo());

                            deviceInfoList.clear();
                            deviceInfoList.addAll(deviceInfos);

                            groupInfosList.clear();

                            // ArrayList is Serializable, so the cast selects the putExtra(String,
                            // Serializable) overload. "one" and "control_websocket" mark a
                            // single-device session driven by the WebSocket.
                            intent.putExtra("device", (Serializable) deviceInfos);
                            intent.putExtra("one", true);
                            intent.putExtra("control_websocket", true);
                            startActivity(intent);

                        } else if (message.groups != null && !message.groups.isEmpty()) {
                            // The stored lists are replaced even when the group has no devices,
                            // but ControlActivity is opened only when the device list is
                            // non-empty.
                            GroupInfo groupInfo = message.groups.get(0).createGroupInfo();
                            List<DeviceInfo> deviceInfos = groupInfo.getDeviceList();

                            deviceInfoList.clear();
                            deviceInfoList.addAll(deviceInfos);

                            groupInfosList.clear();
                            groupInfosList.add(groupInfo);

                            if (!deviceInfos.isEmpty()) {
                                Intent intent = new Intent(getActivity(), ControlActivity.class);
                                intent.putExtra("device", (Serializable) deviceInfos);
                                intent.putExtra("group", groupInfo);
                                intent.putExtra("control_websocket", true);
                                startActivity(intent);
                            } else {
                                Log.e(TAG, "onMessageReceived: 设备列表为空");
                            }
                        } else {
                            Log.e(TAG, "onMessageReceived: 无设备或组");
                        }
                    } else if ("control".equals(message.commandType)) {
                        Log.e(TAG, "Message为收到A同步过来的设备信息 ");
                        //发送命令

                        for (String s : message.deviceIds) {
                            for (DeviceInfo deviceInfo : deviceInfoList) {
                                if (s.equals(deviceInfo.getAddress())) {

                                    MainActivity.instance.revCmd(deviceInfo, message.command, null);
                                    return;
                                }
                            }
                        }

                    } else {
                        Log.e(TAG, "onMessageReceived: 位置类型消息 ： " + message.commandType);
                    }
                }

            }

            // Mirrors role A's handler, but hides the A-connect button instead of the B one.
            @Override
            public void onConnectionChanged(boolean isConnected) {
                Log.e(TAG, "onConnectionChanged: B 连接状态: " + isConnected);
                if (isConnected) {
                    binding.pairaGetKey.setVisibility(View.INVISIBLE);
                    binding.pairaConn.setVisibility(View.INVISIBLE);
                    binding.keyText.setEnabled(false);
                } else {
                    binding.pairaGetKey.setVisibility(View.VISIBLE);
                    binding.pairaConn.setVisibility(View.VISIBLE);
                    binding.keyText.setEnabled(true);
                    binding.keyText.setText("");
                }
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart() ");

        // Only runs when this side is not role A, for example when returning from ControlActivity.
        // It resyncs the A controls with the current connection state, and a role-A session is
        // left as its own listener set it.
        if (!WebSocketManager.getInstance().isPairA()) {
            if (WebSocketManager.getInstance().isConnected()) {
                binding.pairaGetKey.setVisibility(View.INVISIBLE);
                binding.pairaConn.setVisibility(View.INVISIBLE);
                binding.keyText.setEnabled(false);
            } else {
                binding.pairaGetKey.setVisibility(View.VISIBLE);
                binding.pairaConn.setVisibility(View.VISIBLE);
                binding.keyText.setEnabled(true);
                binding.keyText.setText("");
            }
        }
    }
}
