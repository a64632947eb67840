/*
 * Turns control changes for power, fan, brightness, colour temperature, GM, HSL, RGB, speed,
 * effects, rhythm and page into device commands, either one websocket control message or BLE
 * writes. Slider-style setters pair a leading-edge throttle with a trailing debounce: a call sends
 * at once if more than 100 ms have passed since the last immediate send, and it also reschedules a
 * delayed handler message that later resends the latest value, read from Constant or from the
 * red/green/blue fields. On the selected-device path, several senders also write the new value
 * into the stored DeviceInfo and into every GroupInfo that lists that address, and only then issue
 * BLE writes. Routing reads the static isControlWebsocket, deviceInfos and groupInfo of
 * ControlActivity at the moment each command is built.
 */
package com.vellenia.yingbang.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.yingbang.App;
import com.vellenia.yingbang.ble.SjtyBleDevice;
import com.vellenia.yingbang.constant.Constant;
import com.vellenia.yingbang.database.MMLEDRepository;
import com.vellenia.yingbang.entity.DeviceInfo;
import com.vellenia.yingbang.entity.GroupInfo;
import com.vellenia.yingbang.ui.activity.ControlActivity;
import com.vellenia.yingbang.websocket.WebSocketManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Static entry points for light and fan commands. They go through the websocket when
 * ControlActivity.isControlWebsocket is set, and otherwise over BLE to the devices in
 * ControlActivity.deviceInfos, or to every connected device when that list is null.
 */
public class DeviceUtils {
    /**
     * Log tag shared by every log call in this class.
     */
    private static String TAG = "DeviceUtils";

    /**
     * Last colour passed to DeviceRGB. Handler message 1 carries no payload, so the trailing
     * resend reads these fields to send the newest colour, not the one current when the message
     * was queued.
     */
    static int red;
    static int green;
    static int blue;
    /**
     * Wall-clock times in milliseconds of the last immediate send, one per throttled control. They
     * start at 0, so the first call of each control always passes the "more than 100 ms" test and
     * sends at once.
     */
    static long lastRgbTime;
    static long lastHslTime;
    static long lastBrightnessTime;
    static long lastColorTempTime;
    static long lastGmTime;
    static long lastSpeedTime;

    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class.
     * That thread must have a Looper, as the main thread does, or constructing the handler throws.
     * All delayed resends and the rhythm follow-up then run on that thread.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message code picks the control: 0 HSL, 1 RGB, 2 brightness, 3 colour
            // temperature, 4 GM, 5 speed. Every case except RGB reads its value from Constant, so
            // callers must store the latest value there. The argument given to the public setter
            // is used only for the immediate send.
            switch (msg.what) {
                case 0:
                    sendHSL(Constant.HUE, Constant.SATURATION, Constant.BRIGHTNESS);
                    break;
                case 1:
                    sendRGB(red, green, blue);
                    break;
                case 2:
                    sendBrightness(Constant.BRIGHTNESS);
                    break;
                case 3:
                    sendColorTemp(Constant.COLOR_TEMPERATURE);
                    break;
                case 4:
                    Log.e(TAG, "handler sendGM: gm :" + Constant.GM);
                    sendGM(Constant.GM);
                    break;
                case 5:
                    sendSpeed(Constant.SPEED);
                    break;
            }

        }
    };

    /**
     * Switches the fan. In websocket mode it sends one message for the whole selection. Otherwise
     * it records fanStatus in each device's stored record, and in each group that lists the
     * device, before writing to that device over BLE.
     */
    public static void DeviceFanSwitch(boolean fanOpen) {
        //消息指令
        if (ControlActivity.isControlWebsocket) {
            // The command, like the BLE call below, takes the flag as an int: 1 for on, 0 for off.
            String cmd = SjtyBleDevice.getDeviceFanSwitchCmd(fanOpen ? 1 : 0);
            WebSocketManager.getInstance().sendMessage(getControlMessage(cmd));
            return;
        }

        //蓝牙指令
        if (ControlActivity.deviceInfos == null) {
            // The double cast goes through the raw Collection type so the connected list can be
            // iterated as SjtyBleDevice. Each element is checked by the implicit cast in the loop,
            // so any connected device of another type throws ClassCastException there.
            Collection<SjtyBleDevice> connectList = (Collection<SjtyBleDevice>) (Collection) DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
            for (SjtyBleDevice device : connectList) {
                // The record is looked up by the device's MAC and saved before the BLE write, so
                // the stored state changes even if the write later fails.
                DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(device.mMac);
                deviceInfo.setFanStatus(fanOpen);
                MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);
                if (device != null) {
                    device.deviceFanSwitch(fanOpen ? 1 : 0, null);
                }
            }

        } else {
            for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                // Selected devices are looked up by address among connected devices. One that is
                // not connected comes back null and is skipped, with neither its record nor any
                // group updated.
                BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                SjtyBleDevice sjtyDevice = (SjtyBleDevice) baseDevice;
                if (sjtyDevice == null) continue;
                DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(sjtyDevice.mMac);
                deviceInfo.setFanStatus(fanOpen);
                MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);

                // Every group is loaded and its device list is parsed. On an address match, that
                // entry is changed and the whole list is serialized back with Gson into the group
                // before it is saved. The break ends the scan of one group only, so a device
                // listed in three groups causes three group saves.
                List<GroupInfo> allGroup = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                for (GroupInfo groupInfo : allGroup) {
                    List<DeviceInfo> deviceList = groupInfo.getDeviceList();
                    for (DeviceInfo deviceInfo1 : deviceList) {
                        if (deviceInfo1.getAddress().equals(baseDevice.mMac)) {
                            deviceInfo1.setFanStatus(fanOpen);
                            groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceList));
                            MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            break;
                        }
                    }
                }

                // Unlike the other senders, the fan write goes out inside the loop, right after
                // that device's records are saved, rather than after all records are done.
                sjtyDevice.deviceFanSwitch(fanOpen ? 1 : 0, null);
            }
        }
    }

    /**
     * Switches the light on or off, with the same websocket-or-BLE routing and the same record and
     * group updates as the fan switch, but on the status field.
     */
    public static void DeviceSwitch(boolean isOpen) {
        if (ControlActivity.isControlWebsocket) {
            String cmd = SjtyBleDevice.getDeviceSwitchCmd(isOpen ? 1 : 0);
            WebSocketManager.getInstance().sendMessage(getControlMessage(cmd));
            return;
        }

        //蓝牙指令
        if (ControlActivity.deviceInfos == null) {
            Collection<SjtyBleDevice> connectList = (Collection<SjtyBleDevice>) (Collection) DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
            for (SjtyBleDevice device : connectList) {
                DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(device.mMac);
                deviceInfo.setStatus(isOpen);
                MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);
                if (device != null) {
                    device.deviceSwitch(isOpen ? 1 : 0, null);
                }
            }

        } else {
            // Connected selected devices are collected first, so every record and group save
            // finishes before the first BLE write. The writes then go out back to back in
            // selection order.
            List<SjtyBleDevice> needSendDevices = new ArrayList<>();
            for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                SjtyBleDevice sjtyDevice = (SjtyBleDevice) baseDevice;
                if (sjtyDevice == null) continue;
                needSendDevices.add(sjtyDevice);

                DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(sjtyDevice.mMac);
                deviceInfo.setStatus(isOpen);
                MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);

                List<GroupInfo> allGroup = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                for (GroupInfo groupInfo : allGroup) {
                    List<DeviceInfo> deviceList = groupInfo.getDeviceList();
                    for (DeviceInfo deviceInfo1 : deviceList) {
                        if (deviceInfo1.getAddress().equals(baseDevice.mMac)) {
                            deviceInfo1.setStatus(isOpen);
                            groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceList));
                            MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            break;
                        }
                    }
                }

            }
            // An empty list here means no selected device was connected, so nothing is written
            // over BLE, and no records were changed either.
            if (!needSendDevices.isEmpty()) {
                for (SjtyBleDevice device : needSendDevices) {
                    device.deviceSwitch(isOpen ? 1 : 0, null);
                }
            }
        }
    }

    /**
     * Throttled brightness setter. Example: a call at t=1000 with the last send at 0 sends at once
     * and sets the last send to 1000. A call at 1050 (50 ms later) sends nothing but moves message
     * 2 to 1150. A call at 1080 moves it to 1180. If the slider stops, the handler sends
     * Constant.BRIGHTNESS at 1180.
     */
    public static void DeviceBrightness(int value) {
        // Removing the pending message first keeps at most one trailing resend queued, always 100
        // ms after the newest call.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 100);
        if (System.currentTimeMillis() - lastBrightnessTime > 100) {
            sendBrightness(value);
            // The time is read again after the send returns, so a slow send pushes back the next
            // immediate send.
            lastBrightnessTime = System.currentTimeMillis();
        }
    }

    /**
     * Builds the websocket payload from the addresses of all selected devices, in list order, plus
     * the group id, or null when no group is set. It walks ControlActivity.deviceInfos directly,
     * so websocket mode expects a selection list to be present.
     */
    private static com.vellenia.yingbang.websocket.controlbean.Message getControlMessage(String cmd) {
        List<String> macLists = new ArrayList<>();
        for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
            macLists.add(ControlActivity.deviceInfos.get(i).getAddress());
        }
        return com.vellenia.yingbang.websocket.controlbean.Message.getControlMessage(cmd, ControlActivity.groupInfo == null ? null : ControlActivity.groupInfo.getId(), macLists);
    }

    /**
     * Shared by the immediate send in DeviceBrightness and the trailing resend from handler
     * message 2, so both go through the same routing and saves.
     */
    private static void sendBrightness(int value) {
        if (ControlActivity.isControlWebsocket) {
            String cmd = SjtyBleDevice.getBrightnessCmd(value);
            WebSocketManager.getInstance().sendMessage(getControlMessage(cmd));
            return;
        }

        //蓝牙指令
        if (ControlActivity.deviceInfos == null) {
            // When nothing is selected, every connected device gets the brightness write, and no
            // record or group is saved.
            Collection<SjtyBleDevice> connectList = (Collection<SjtyBleDevice>) (Collection) DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
            for (SjtyBleDevice device : connectList) {
                if (device != null) {
                    device.setLightBrightness(value, null);

                }
            }

        } else {
            List<SjtyBleDevice> needSendDevices = new ArrayList<>();
            //蓝牙指令
            for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                SjtyBleDevice sjtyDevice = (SjtyBleDevice) baseDevice;
                if (sjtyDevice == null) continue;
                needSendDevices.add(sjtyDevice);

                DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(sjtyDevice.mMac);

                // Only the record of a device that is currently connected is updated. Stored
                // brightness for disconnected selected devices keeps its old value.
                deviceInfo.setBrightness(value);
                MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);

                List<GroupInfo> allGroup = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                for (GroupInfo groupInfo : allGroup) {
                    List<DeviceInfo> deviceList = groupInfo.getDeviceList();
                    for (DeviceInfo deviceInfo1 : deviceList) {
                        if (deviceInfo1.getAddress().equals(baseDevice.mMac)) {
                            deviceInfo1.setBrightness(value);
                            groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceList));
                            MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            break;
                        }
                    }
                }
            }
            if (!needSendDevices.isEmpty()) {
                for (SjtyBleDevice device : needSendDevices) {
                    device.setLightBrightness(value, null);
                }
            }
        }
    }

    /**
     * Throttled colour-temperature setter with the same 100 ms pattern as brightness, using
     * message 3. The trailing resend reads Constant.COLOR_TEMPERATURE.
     */
    public static void DeviceColorTemp(int value) {
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 100);
        if (System.currentTimeMillis() - lastColorTempTime > 100) {
            sendColorTemp(value);
            lastColorTempTime = System.currentTimeMillis();
        }
    }

    /**
     * Shared by the immediate send and handler message 3. On the selected path it saves colorTemp
     * in records and groups before the BLE writes.
     */
    private static void sendColorTemp(int value) {
        Log.e(TAG, "色温 sendColorTemp: " + value);

        if (ControlActivity.isControlWebsocket) {
            String cmd = SjtyBleDevice.getSendColorTempCmd(value);
            WebSocketManager.getInstance().sendMessage(getControlMessage(cmd));
            return;
        }

        //蓝牙指令
        if (ControlActivity.deviceInfos == null) {
            // With no selection, the colour temperature goes to all connected devices without
            // being saved.
            Collection<SjtyBleDevice> connectList = (Collection<SjtyBleDevice>) (Collection) DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
            for (SjtyBleDevice device : connectList) {
                if (device != null) {
                    device.setColorTemperature(value, null);
                }
            }

        } else {
            List<SjtyBleDevice> needSendDevices = new ArrayList<>();
            for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                SjtyBleDevice sjtyDevice = (SjtyBleDevice) baseDevice;
                if (sjtyDevice == null) continue;
                needSendDevices.add(sjtyDevice);

                DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(sjtyDevice.mMac);
                deviceInfo.setColorTemp(value);
                Log.e(TAG, "色温 保存: " + deviceInfo.getColorTemp());
                MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);

                List<GroupInfo> allGroup = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                for (GroupInfo groupInfo : allGroup) {
                    List<DeviceInfo> deviceList = groupInfo.getDeviceList();
                    for (DeviceInfo deviceInfo1 : deviceList) {
                        if (deviceInfo1.getAddress().equals(baseDevice.mMac)) {
                            deviceInfo1.setColorTemp(value);
                            Log.e(TAG, "色温 group 保存: " + deviceInfo.getColorTemp());
                            groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceList));
                            MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            break;
                        }
                    }
                }
            }
            if (!needSendDevices.isEmpty()) {
                for (SjtyBleDevice device : needSendDevices) {
                    device.setColorTemperature(value, null);
                }
            }
        }
    }

    /**
     * 绿品
     * @param value
     */
    public static void DeviceGM(int value) {
        // Throttled GM setter with the same pattern, using message 4. The trailing resend reads
        // Constant.GM.
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 100);
        if (System.currentTimeMillis() - lastGmTime > 100) {
            sendGM(value);
            lastGmTime = System.currentTimeMillis();
        }
    }

    /**
     * The websocket command gets the value unchanged, while the BLE writes add 100. Records and
     * groups store the unshifted value. Example: a value of -20 is saved as -20, sent as -20 over
     * the websocket and as 80 over BLE.
     */
    private static void sendGM(int value) {
        if (ControlActivity.isControlWebsocket) {
            String cmd = SjtyBleDevice.getColorGMCmd(value);
            WebSocketManager.getInstance().sendMessage(getControlMessage(cmd));
            return;
        }

        //蓝牙指令
        if (ControlActivity.deviceInfos == null) {
            Collection<SjtyBleDevice> connectList = (Collection<SjtyBleDevice>) (Collection) DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
            for (SjtyBleDevice device : connectList) {
                if (device != null) {
                    Log.e(TAG, "sendGM: gm :" + value);

                    // The same +100 offset is applied on both BLE paths, so the stored and
                    // websocket values never carry it.
                    device.setColorGM(value + 100, null);
                }
            }

        } else {
            List<SjtyBleDevice> needSendDevices = new ArrayList<>();

            for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                SjtyBleDevice sjtyDevice = (SjtyBleDevice) baseDevice;
                if (sjtyDevice == null) continue;
                needSendDevices.add(sjtyDevice);

                DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(sjtyDevice.mMac);
                // The value saved here is the caller's value, before the BLE offset.
                deviceInfo.setGm(value);
                MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);

                List<GroupInfo> allGroup = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                for (GroupInfo groupInfo : allGroup) {
                    List<DeviceInfo> deviceList = groupInfo.getDeviceList();
                    for (DeviceInfo deviceInfo1 : deviceList) {
                        if (deviceInfo1.getAddress().equals(baseDevice.mMac)) {
                            deviceInfo1.setGm(value);
                            groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceList));
                            MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            break;
                        }
                    }
                }

            }
            if (!needSendDevices.isEmpty()) {
                for (SjtyBleDevice device : needSendDevices) {
                    Log.e(TAG, "needSendDevices sendGM: gm :" + value);

                    device.setColorGM(value + 100, null);
                }
            }
        }
    }

    /**
     * Unlike the other throttled setters, the trailing resend (message 0) is queued only when
     * _colorPickActionUp is true. During a drag every call cancels any pending resend, so only the
     * throttled sends go out. On release one more send follows 100 ms later, built from
     * Constant.HUE, SATURATION and BRIGHTNESS.
     */
    public static void DeviceHSL(int h, int s, int l, boolean _colorPickActionUp) {
        handler.removeMessages(0);
        if (_colorPickActionUp) {
            handler.sendEmptyMessageDelayed(0, 100);
        }
        if (System.currentTimeMillis() - lastHslTime > 100) {
            sendHSL(h, s, l);
            lastHslTime = System.currentTimeMillis();
        }
    }

    /**
     * Shared by the immediate send and handler message 0. All three components go to the devices,
     * but only the hue is written into the stored records and groups.
     */
    private static void sendHSL(int h, int s, int l) {
        if (ControlActivity.isControlWebsocket) {
            String cmd = SjtyBleDevice.getHSLCmd(h, s, l);
            WebSocketManager.getInstance().sendMessage(getControlMessage(cmd));
            return;
        }

        //蓝牙指令
        if (ControlActivity.deviceInfos == null) {
            // With no selection, every connected device receives the HSL write, and nothing is
            // saved.
            Collection<SjtyBleDevice> connectList = (Collection<SjtyBleDevice>) (Collection) DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
            for (SjtyBleDevice device : connectList) {
                if (device != null) {
                    device.setHSL(h, s, l, null);
                }
            }

        } else {

            List<SjtyBleDevice> needSendDevices = new ArrayList<>();

            for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                SjtyBleDevice sjtyDevice = (SjtyBleDevice) baseDevice;
                if (sjtyDevice == null) continue;
                needSendDevices.add(sjtyDevice);

                DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(sjtyDevice.mMac);
                // Only hue is saved. Saturation and lightness live only in the command sent below.
                deviceInfo.setHue(h);
                MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);

                List<GroupInfo> allGroup = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                for (GroupInfo groupInfo : allGroup) {
                    List<DeviceInfo> deviceList = groupInfo.getDeviceList();
                    for (DeviceInfo deviceInfo1 : deviceList) {
                        if (deviceInfo1.getAddress().equals(baseDevice.mMac)) {
                            deviceInfo1.setHue(h);
                            groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceList));
                            MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            break;
                        }
                    }
                }

            }
            if (!needSendDevices.isEmpty()) {
                for (SjtyBleDevice circleDevice : needSendDevices) {
                    circleDevice.setHSL(h, s, l, null);
                }
            }
        }
    }

    /**
     * Throttled speed setter with the same pattern, using message 5. The trailing resend reads
     * Constant.SPEED.
     */
    public static void DeviceSpeed(int value) {
        handler.removeMessages(5);
        handler.sendEmptyMessageDelayed(5, 100);
        if (System.currentTimeMillis() - lastSpeedTime > 100) {
            sendSpeed(value);
            lastSpeedTime = System.currentTimeMillis();
        }
    }

    /**
     * Shared by the immediate send and handler message 5. On the selected path it saves speed in
     * records and groups before the BLE writes.
     */
    private static void sendSpeed(int value) {
        if (ControlActivity.isControlWebsocket) {
            String cmd = SjtyBleDevice.getModeSpeedCmd(value);
            WebSocketManager.getInstance().sendMessage(getControlMessage(cmd));
            return;
        }

        //蓝牙指令
        if (ControlActivity.deviceInfos == null) {
            Collection<SjtyBleDevice> connectList = (Collection<SjtyBleDevice>) (Collection) DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
            for (SjtyBleDevice device : connectList) {
                if (device != null) {
                    device.setModeSpeed(value, null);
                }
            }

        } else {

            List<SjtyBleDevice> needSendDevices = new ArrayList<>();

            for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                SjtyBleDevice sjtyDevice = (SjtyBleDevice) baseDevice;
                if (sjtyDevice == null) continue;
                needSendDevices.add(sjtyDevice);

                DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(sjtyDevice.mMac);
                deviceInfo.setSpeed(value);
                MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);

                List<GroupInfo> allGroup = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                for (GroupInfo groupInfo : allGroup) {
                    List<DeviceInfo> deviceList = groupInfo.getDeviceList();
                    for (DeviceInfo deviceInfo1 : deviceList) {
                        if (deviceInfo1.getAddress().equals(baseDevice.mMac)) {
                            deviceInfo1.setSpeed(value);
                            groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceList));
                            MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            break;
                        }
                    }
                }
            }


            if (!needSendDevices.isEmpty()) {
                for (SjtyBleDevice device : needSendDevices) {
                    device.setModeSpeed(value, null);
                }
            }
        }
    }

    /**
     * Sends at once on every call, with no throttle or trailing resend. On the selected path it
     * saves fx1 in records and groups before the BLE writes.
     */
    public static void DeviceFX1(int value) {
        if (ControlActivity.isControlWebsocket) {
            String cmd = SjtyBleDevice.getFX1Cmd(value);
            WebSocketManager.getInstance().sendMessage(getControlMessage(cmd));
            return;
        }

        //蓝牙指令
        if (ControlActivity.deviceInfos == null) {
            // With no selection, the FX1 value goes to all connected devices and nothing is saved.
            Collection<SjtyBleDevice> connectList = (Collection<SjtyBleDevice>) (Collection) DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
            for (SjtyBleDevice device : connectList) {
                if (device != null) {
                    device.setFX1(value, null);
                }
            }

        } else {

            List<SjtyBleDevice> needSendDevices = new ArrayList<>();
            for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                SjtyBleDevice sjtyDevice = (SjtyBleDevice) baseDevice;
                if (sjtyDevice == null) continue;
                needSendDevices.add(sjtyDevice);

                DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(sjtyDevice.mMac);
                deviceInfo.setFx1(value);
                MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);

                List<GroupInfo> allGroup = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                for (GroupInfo groupInfo : allGroup) {
                    List<DeviceInfo> deviceList = groupInfo.getDeviceList();
                    for (DeviceInfo deviceInfo1 : deviceList) {
                        if (deviceInfo1.getAddress().equals(baseDevice.mMac)) {
                            deviceInfo1.setFx1(value);
                            groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceList));
                            MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            break;
                        }
                    }
                }
            }
            if (!needSendDevices.isEmpty()) {
                for (SjtyBleDevice device : needSendDevices) {
                    device.setFX1(value, null);
                }
            }
        }
    }

    /**
     * Same flow as DeviceFX1, but it builds the FX2 command and saves the fx2 field.
     */
    public static void DeviceFX2(int value) {
        if (ControlActivity.isControlWebsocket) {
            String cmd = SjtyBleDevice.getFX2Cmd(value);
            WebSocketManager.getInstance().sendMessage(getControlMessage(cmd));
            return;
        }

        //蓝牙指令
        if (ControlActivity.deviceInfos == null) {
            // With no selection, the FX2 value goes to all connected devices and nothing is saved.
            Collection<SjtyBleDevice> connectList = (Collection<SjtyBleDevice>) (Collection) DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
            for (SjtyBleDevice device : connectList) {
                if (device != null) {
                    device.setFX2(value, null);
                }
            }

        } else {

            List<SjtyBleDevice> needSendDevices = new ArrayList<>();

            for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                SjtyBleDevice sjtyDevice = (SjtyBleDevice) baseDevice;
                if (sjtyDevice == null) continue;
                needSendDevices.add(sjtyDevice);

                DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(sjtyDevice.mMac);
                deviceInfo.setFx2(value);
                MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);

                List<GroupInfo> allGroup = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                for (GroupInfo groupInfo : allGroup) {
                    List<DeviceInfo> deviceList = groupInfo.getDeviceList();
                    for (DeviceInfo deviceInfo1 : deviceList) {
                        if (deviceInfo1.getAddress().equals(baseDevice.mMac)) {
                            deviceInfo1.setFx2(value);
                            groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceList));
                            MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            break;
                        }
                    }
                }
            }

            if (!needSendDevices.isEmpty()) {

                for (SjtyBleDevice device : needSendDevices) {
                    device.setFX2(value, null);
                }
            }
        }
    }

    /**
     * The colour is stored in the static fields before anything else, so a resend from message 1
     * always carries the newest colour, even when this call is throttled.
     */
    public static void DeviceRGB(int r, int g, int b) {
        red = r;
        green = g;
        blue = b;
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 100);
        // The immediate send reads the fields just set, which hold the same values as the
        // arguments.
        if (System.currentTimeMillis() - lastRgbTime > 100) {
            sendRGB(red, green, blue);
            lastRgbTime = System.currentTimeMillis();
        }
    }

    /**
     * Shared by the immediate send and handler message 1. Neither BLE path saves the colour to
     * records or groups.
     */
    private static void sendRGB(int r, int g, int b) {
        if (ControlActivity.isControlWebsocket) {
            String cmd = SjtyBleDevice.getRGBCmd(r, g, b);
            WebSocketManager.getInstance().sendMessage(getControlMessage(cmd));
            return;
        }

        //蓝牙指令
        if (ControlActivity.deviceInfos == null) {
            Collection<SjtyBleDevice> connectList = (Collection<SjtyBleDevice>) (Collection) DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
            for (SjtyBleDevice device : connectList) {
                if (device != null) {
                    device.setRGB(r, g, b, null);
                }
            }

        } else {
            // Each connected selected device gets the RGB write directly, and disconnected ones
            // are skipped.
            for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                SjtyBleDevice sjtyDevice = (SjtyBleDevice) DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                if (sjtyDevice == null) continue;
                sjtyDevice.setRGB(r, g, b, null);
            }
        }
    }

    /**
     * Sends the yellow and white levels at once on every call, with no throttle and nothing saved.
     */
    public static void DeviceLightYW(int yellow, int white) {
        if (ControlActivity.isControlWebsocket) {
            String cmd = SjtyBleDevice.getLightYWCmd(yellow, white);
            WebSocketManager.getInstance().sendMessage(getControlMessage(cmd));
            return;
        }

        //蓝牙指令
        if (ControlActivity.deviceInfos == null) {
            Collection<SjtyBleDevice> connectList = (Collection<SjtyBleDevice>) (Collection) DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
            for (SjtyBleDevice device : connectList) {
                if (device != null) {
                    device.setLightYW(yellow, white, null);
                }
            }

        } else {
            // Disconnected selected devices are skipped. The rest get the write in selection
            // order.
            for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                SjtyBleDevice sjtyDevice = (SjtyBleDevice) DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                if (sjtyDevice == null) continue;
                sjtyDevice.setLightYW(yellow, white, null);
            }
        }
    }

    /**
     * Sends the rhythm status and sensitivity at once, with no throttle and nothing saved.
     */
    public static void DeviceRhythm(int status, int sound_sensitivity) {
        if (ControlActivity.isControlWebsocket) {
            String cmd = SjtyBleDevice.getRhythmCmd(status, sound_sensitivity);
            WebSocketManager.getInstance().sendMessage(getControlMessage(cmd));
            //状态不为1时，延时补发一条指令
            if (status != 0x01) {
                // In websocket mode, a status other than 1 also posts a second command, built by
                // getRhythmCmdNot1, 50 ms later on the handler. The lambda captures status and
                // sensitivity, but getControlMessage reads the selection when it runs, so a
                // selection change within those 50 ms sends the follow-up to the new selection.
                // The BLE path sends one write only.
                handler.postDelayed(()->{
                    String cmd2 = SjtyBleDevice.getRhythmCmdNot1(status, sound_sensitivity);
                    WebSocketManager.getInstance().sendMessage(getControlMessage(cmd2));
                },50);
            }
            return;
        }

        //蓝牙指令
        if (ControlActivity.deviceInfos == null) {
            // With no selection, every connected device gets the rhythm write.
            Collection<SjtyBleDevice> connectList = (Collection<SjtyBleDevice>) (Collection) DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
            for (SjtyBleDevice device : connectList) {
                if (device != null) {
                    device.setRhythm(status, sound_sensitivity, null);
                }
            }

        } else {
            // Disconnected selected devices are skipped.
            for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                SjtyBleDevice sjtyDevice = (SjtyBleDevice) DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                if (sjtyDevice == null) continue;
                sjtyDevice.setRhythm(status, sound_sensitivity, null);
            }
        }
    }

    /**
     * DevicePage drops any call made less than 500 ms after this time. It starts at 0, so calls
     * pass until it is set to a recent time.
     */
    public static long lastRePageTime = 0;
    /**
     * Sends a page number to the selection or to all connected devices. A negative page is only
     * logged and is still sent.
     */
    public static void DevicePage(int page) {
        if (page < 0){
            Log.e(TAG, "DevicePage: page < 0 " );
            Log.e(TAG, "DevicePage: page < 0 " );
            Log.e(TAG, "DevicePage: page < 0 " );
            Log.e(TAG, "DevicePage: page < 0 " );
            Log.e(TAG, "DevicePage: page < 0 " );
        }
        // Example: with lastRePageTime at 10000, a call at 10300 returns without sending, and a
        // call at 10600 goes through.
        if (System.currentTimeMillis() - lastRePageTime < 500){
            return;
        }

        if (ControlActivity.isControlWebsocket) {
            String cmd = SjtyBleDevice.getPageCmd(page);
            WebSocketManager.getInstance().sendMessage(getControlMessage(cmd));
            return;
        }

        //蓝牙指令
        if (ControlActivity.deviceInfos == null) {
            // With no selection, every connected device gets the page write.
            Collection<SjtyBleDevice> connectList = (Collection<SjtyBleDevice>) (Collection) DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
            for (SjtyBleDevice device : connectList) {
                if (device != null) {
                    device.setPage(page, null);
                }
            }

        } else {
            // Disconnected selected devices are skipped, and the others get the write in selection
            // order.
            for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                SjtyBleDevice sjtyDevice = (SjtyBleDevice) DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                if (sjtyDevice == null) continue;
                sjtyDevice.setPage(page, null);
            }
        }
    }
}
