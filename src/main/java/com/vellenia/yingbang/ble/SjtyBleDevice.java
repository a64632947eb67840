/*
 * Builds hex command strings for a BLE device and writes them to a fixed GATT service, with one
 * opcode per control: power, fan, brightness, colour temperature, RGB, HSL, effects, mode speed,
 * yellow/white, rhythm, query and page. Each static getXxxCmd wraps an opcode and a hex payload in
 * SendData. The matching instance method passes the result to the four-argument sendCommand,
 * together with a callback that hands back the raw notification bytes. sendCommand forwards to
 * BaseDevice when a GATT exists and schedules one repeat 100 ms later on mHandler. Most setters
 * also stamp the shared static LAST_SEND_CHANGE_TIME, and setRhythm can chain a delayed F9 command
 * after its FC command.
 */
package com.vellenia.yingbang.ble;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.base.interfaces.AnalyticDataInterface;
import com.vellenia.blelibrary.base.interfaces.AnalyticDataInterface.ReturnDataInterface;
import com.vellenia.blelibrary.utils.StringHexUtils;
import com.vellenia.yingbang.App;
import com.vellenia.yingbang.utils.LogUploadUtil;

import java.util.stream.Stream;

/**
 * Concrete BaseDevice that fixes the service, write and notify characteristics and leaves every
 * incoming notification undecoded at device level.
 */
public class SjtyBleDevice extends BaseDevice {

    private static final String TAG = "SjtyBleDevice";
    /**
     * Flags kept for callers only; no command builder or send path in this class reads isOpenLight
     * or select.
     */
    private boolean isOpenLight;
    private boolean select;
    public static final int MIN_RSSI = -100;

    /**
     * The three literal names come first, followed by whatever SjtyYuntaiBleDevice.BLE_NAME_YUNTAI
     * contributes, in that order, so the array's length depends on that other constant.
     */
    public static final String[] BLE_NAME_WARM_COOL = Stream.concat(Stream.of("BLE transfer", "AC200W", "S50B"), Stream.of(SjtyYuntaiBleDevice.BLE_NAME_YUNTAI))
                        .toArray(String[]::new);

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isOpenLight() {
        return isOpenLight;
    }

    public void setOpenLight(boolean openLight) {
        isOpenLight = openLight;
    }

    public SjtyBleDevice(Context context, BluetoothGatt bluetoothGatt) {
        // The context argument is not forwarded; the base class always receives App.getInstance(),
        // so any Context works here, including one that is short-lived.
        super(App.getInstance(), bluetoothGatt);
        // Base-class send settings are fixed in the constructor, before any command can be issued,
        // so every opcode below is written with these same options.
        writeTypeNoResponse = true;
        logShowHexCmd = true;
        requestMtu = 512;
        sjtyDevicePass = true;
    }

    private boolean isOtaSelect;


    @Override
    public Object getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    protected Object initDeviceInfo() {
        return new Object();
    }

    @Override
    public boolean analysisData(String notifyUUID, byte[] data, BluetoothGatt bluetoothGatt) {
        return false;
    }

    @Override
    public String getServiceUUID() {
        // All three UUIDs use the Bluetooth base UUID form, with 16-bit values FFF0 for the
        // service, FFF3 for writes and FFF4 for notifications.
        return "0000FFF0-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String getWriteUUID() {
        return "0000FFF3-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String getNotifyUUID() {
        return "0000FFF4-0000-1000-8000-00805f9b34fb";
    }


    /**
     * Created with the no-argument constructor, it binds to the Looper of the thread that builds
     * the device, so the delayed repeats and the F9 follow-up run on that thread.
     */
    private final Handler mHandler = new Handler();

    //===========--（8 bit:0xF1）开关=============
    public static String getDeviceSwitchCmd(int power) {
        // Opcode F1 with a one-byte payload taken from power; all builders below are static, so
        // callers can get a command string without a connected device.
        SendData sendData = new SendData("F1");
        sendData.setContentStr(StringHexUtils.ten2SixteenOfOneByte(power));
        return sendData.getSendCmd();
    }

    /**
     * Static, so it is shared by every instance: it holds the wall-clock time of the last change
     * command from any device. setQuery, setPage, setRhythm and the two-argument sendCommand do
     * not update it.
     */
    public static long LAST_SEND_CHANGE_TIME = 0;
    public <T> void deviceSwitch(int power, ReturnDataInterface<T> returnDataInterface) {
        String cmd = getDeviceSwitchCmd(power);
        // Same callback shape as in every setter: no header bytes, the notify UUID of this device,
        // and the raw notification bytes returned as T through an unchecked cast, so callers
        // should type T as byte[] or Object.
        sendCommand(cmd, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }
        }, true);
        // Taken right after the first write is issued, not after the repeat, so it trails the
        // final write by about 100 ms.
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "notifyValueCallBack: ===deviceSwitch:开关:power: " + power + " ===发送指令: " + cmd);
    }

    // Sends the command; when isSendTwo is set, it is sent once more after 100 ms
    protected <T> boolean sendCommand(String cmdString, ReturnDataInterface<T> returnDataInterface, AnalyticDataInterface<T> analyticDataInterface, boolean isSendTwo) {
        boolean ret = false;
        // With no GATT the first write is skipped and ret stays false, yet the repeat is still
        // posted; the repeat checks the GATT again on its own.
        if (getBluetoothGatt() != null) {
            ret = super.sendCommand(cmdString, returnDataInterface, analyticDataInterface);
        }
        // The repeat passes isSendTwo false and so schedules nothing more: a call at time t writes
        // at t and t+100 ms. The return value reflects only the first attempt.
        if (isSendTwo) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only repeats are added to the uploaded log, tagged with this device's mMac.
                    LogUploadUtil.addLog("发送指令: " + mMac + " cmd:" + cmdString, false);
                    sendCommand(cmdString, returnDataInterface, analyticDataInterface, false);
                }
            }, 100);
        }
        return ret;
    }

    //===========--（8 bit:0xF2）风扇开关=============
    public static String getDeviceFanSwitchCmd(int power) {
        // Opcode F2, one-byte payload from power, the same layout as F1.
        SendData sendData = new SendData("F2");
        sendData.setContentStr(StringHexUtils.ten2SixteenOfOneByte(power));
        return sendData.getSendCmd();
    }

    public <T> void deviceFanSwitch(int power, ReturnDataInterface<T> returnDataInterface) {
        String cmd = getDeviceFanSwitchCmd(power);
        sendCommand(cmd, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===deviceFanSwitch:开关:power: " + power + " ===发送指令: " + cmd);
    }


    //===========--（8 bit:0xF3）灯光亮度=============
    public static String getBrightnessCmd(int brightness) {
        // Opcode F3 with brightness as a single payload byte.
        SendData sendData = new SendData("F3");
        sendData.setContentStr(StringHexUtils.ten2SixteenOfOneByte(brightness));
        return sendData.getSendCmd();
    }
    public <T> void setLightBrightness(int brightness, ReturnDataInterface<T> returnDataInterface) {
        String cmd = getBrightnessCmd(brightness);
        sendCommand(cmd, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===setLightBrightness:灯光亮度:brightness: " + brightness + " ===发送指令: " + cmd);
    }



    //===========--（16 bit:0xF4）色温设置=============
    public static String getSendColorTempCmd(int temp) {
        // Opcode F4 is the only single-value command with a two-byte payload, so temp can exceed
        // the one-byte range that the other setters use.
        SendData sendData = new SendData("F4");
        sendData.setContentStr(StringHexUtils.ten2SixteenOfTwoByte(temp));
        return sendData.getSendCmd();
    }
    public <T> void setColorTemperature(int temp, ReturnDataInterface<T> returnDataInterface) {
        String cmd = getSendColorTempCmd(temp);
        sendCommand(cmd, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===setColorTemperature:色温设置:temp: " + temp + " ===发送指令: " + cmd);
    }



    //===========--（8 bit:0xF5）RGB颜色设置=============
    public static String getColorGMCmd(int gm) {
        // Opcode F5 with gm as one payload byte.
        SendData sendData = new SendData("F5");
        sendData.setContentStr(StringHexUtils.ten2SixteenOfOneByte(gm));
        return sendData.getSendCmd();
    }
    public <T> void setColorGM(int gm, ReturnDataInterface<T> returnDataInterface) {
        String cmd = getColorGMCmd(gm);
        sendCommand(cmd, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===setColorTemperature:RGB颜色设置:gm: " + gm + " ===发送指令: " + cmd);
    }



    //===========--（8 bit:0xF6）*（8 bit:RGB）=============
    public static String getRGBCmd(int r, int g, int b) {
        SendData sendData = new SendData("F6");
        // Payload is three one-byte fields in the order r, g, b, so the device reads red first.
        sendData.setContentStr(
                StringHexUtils.ten2SixteenOfOneByte(r) +
                StringHexUtils.ten2SixteenOfOneByte(g) +
                StringHexUtils.ten2SixteenOfOneByte(b));
        return sendData.getSendCmd();
    }
    public <T> void setRGB(int r, int g, int b, ReturnDataInterface<T> returnDataInterface) {
        String cmd = getRGBCmd(r, g, b);
        sendCommand(cmd, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===setRGB:RGB颜色设置:" + "red: " + r +
                " ===green: " + g + " ===blue: " + b + " ===发送指令: " + cmd);
    }



    //===========--（8 bit:0xF7）*（8 bit:冷暖灯光特效）=============
    public static String getFX1Cmd(int flashingSpeedIndex) {
        // Opcode F7 with the single byte passed to setFX1 as fx1.
        SendData sendData = new SendData("F7");
        sendData.setContentStr(StringHexUtils.ten2SixteenOfOneByte(flashingSpeedIndex));
        return sendData.getSendCmd();
    }
    public <T> void setFX1(int fx1, ReturnDataInterface<T> returnDataInterface) {
        String cmd = getFX1Cmd(fx1);
        sendCommand(cmd, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===setRGB:冷暖灯光特效:" + "fx1: " + fx1 + " ===发送指令: " +cmd);
    }



    //===========--（8 bit:0xF8）*（8 bit:RGB灯光特效）=============
    public static String getFX2Cmd(int fx2) {
        // Opcode F8 with fx2 as one payload byte.
        SendData sendData = new SendData("F8");
        sendData.setContentStr(StringHexUtils.ten2SixteenOfOneByte(fx2));
        return sendData.getSendCmd();
    }
    public <T> void setFX2(int fx2, ReturnDataInterface<T> returnDataInterface) {
        String cmd = getFX2Cmd(fx2);
        sendCommand(cmd, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===setRGB:RGB灯光特效:" + "fx2: " + fx2 +  " ===发送指令: " +cmd);
    }




    //===========--（8 bit:0xF9）模式速度=============
    public static String getModeSpeedCmd(int modeSpeed) {
        // Opcode F9 with modeSpeed as one byte; getRhythmCmdNot1 reuses the same opcode.
        SendData sendData = new SendData("F9");
        sendData.setContentStr(StringHexUtils.ten2SixteenOfOneByte(modeSpeed));
        return sendData.getSendCmd();
    }
    public <T> void setModeSpeed(int modeSpeed, ReturnDataInterface<T> returnDataInterface) {
        String cmd = getModeSpeedCmd(modeSpeed);
        sendCommand(cmd, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===setModeSpeed:设置模式速度:speed: " + modeSpeed + " ===发送指令: " +cmd);
    }




    //===========--（8 bit:0xFA）模式:*HSL（色相16 bit、饱和度8 bit、亮度8 bit）===============
    public static String getHSLCmd(int r, int g, int b) {
        // setHSL passes hue, saturation and lightness into the parameters named r, g and b.
        SendData sendData = new SendData("FA");
        // The first field is two bytes and the next two are one byte each, giving a four-byte
        // payload: hue, then saturation, then lightness.
        sendData.setContentStr(
                StringHexUtils.ten2SixteenOfTwoByte(r) +
                StringHexUtils.ten2SixteenOfOneByte(g) +
                StringHexUtils.ten2SixteenOfOneByte(b));
        return sendData.getSendCmd();
    }
    public <T> void setHSL(int hue, int saturation, int lightness, ReturnDataInterface<T> returnDataInterface) {
        String cmd = getHSLCmd(hue, saturation, lightness);
        sendCommand(cmd, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===setHSV:模式:" + "hue: " + hue +
                " saturation: " + saturation +
                " brightness: " + lightness +  " ===发送指令: " +cmd);
    }




    //===========--（8 bit:0xFB）模式:*黄光 白光===============
    public static String getLightYWCmd(int Y, int W) {
        SendData sendData = new SendData("FB");
        // Two one-byte fields, Y first and then W.
        sendData.setContentStr(
                StringHexUtils.ten2SixteenOfOneByte(Y) +
                        StringHexUtils.ten2SixteenOfOneByte(W));
        return sendData.getSendCmd();
    }
    public <T> void setLightYW(int Y, int W, ReturnDataInterface<T> returnDataInterface) {
        String cmd = getLightYWCmd(Y, W);
        sendCommand(cmd, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===setLightYW:设置黄/白光:" + "yellow: " + Y +
                " white: " + W +  " ===发送指令: " +cmd);
    }


    //===========--（8 bit:0xFC）音乐模式-音乐节奏===============
    public static String getRhythmCmd(int flag, int rhythm) {
        // Opcode FC; the payload below puts the flag byte first.
        SendData sendData = new SendData("FC");
        String f = StringHexUtils.ten2SixteenOfOneByte(flag);
        String rhythmStr = StringHexUtils.ten2SixteenOfOneByte(rhythm);
        if (rhythm > 33) {
            StringHexUtils.ten2SixteenOfOneByte(rhythm - 1);
        } else {
            StringHexUtils.ten2SixteenOfOneByte(rhythm + 1);
        }
        // The payload is flag followed by rhythm exactly as passed: flag 1 and rhythm 40 encode 1
        // and then 40.
        sendData.setContentStr(f + rhythmStr);
        return sendData.getSendCmd();
    }

    /**
     * Builds the F9 follow-up that setRhythm sends when the flag is not 1. Rhythm comes before the
     * flag here, the reverse of the FC layout.
     */
    public static String getRhythmCmdNot1(int flag, int rhythm) {
        SendData sendData = new SendData("F9");
        String f = StringHexUtils.ten2SixteenOfOneByte(flag);
        String rhythmStr = StringHexUtils.ten2SixteenOfOneByte(rhythm);
        // Rhythm is moved one step toward 33 before encoding. For example, 40 is sent as 39, 34 as
        // 33, 33 as 34 and 0 as 1.
        if (rhythm > 33) {
            rhythmStr = StringHexUtils.ten2SixteenOfOneByte(rhythm - 1);
        } else {
            rhythmStr = StringHexUtils.ten2SixteenOfOneByte(rhythm + 1);
        }

        sendData.setContentStr(rhythmStr + f);
        return sendData.getSendCmd();
    }
    /**
     * Sends the FC command and, for any flag other than 1, chains the F9 variant. With a flag of 0
     * the writes go out roughly at t (FC), t+50 ms (F9), t+100 ms (FC repeat) and t+150 ms (F9
     * repeat).
     */
    public <T> void setRhythm(int flag, int rhythm, ReturnDataInterface<T> returnDataInterface) {
        String cmd = getRhythmCmd(flag, rhythm);
        sendCommand(cmd, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }
        }, true);
        // Copied into a local so the delayed Runnable can capture it.
        int music_switch = flag;
        if (music_switch != 1) {
            // 发送F9的指令
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Built inside the Runnable, so the F9 string is computed when the delay
                        // expires, from the flag and rhythm that were captured at call time.
                        String cmdNot1 = getRhythmCmdNot1(music_switch, rhythm);
                        sendCommand(cmdNot1, returnDataInterface, new AnalyticDataInterface<T>() {
                            @Override
                            public byte[] getTopString() {
                                return "".getBytes();
                            }

                            @Override
                            public String notifiUuId() {
                                return getNotifyUUID();
                            }

                            @Override
                            public T analyticData(byte[] bytes) {
                                return (T) bytes;
                            }
                        }, true);
                    }
                }, 50);
        }
        Log.e(TAG, "===setRhythm:音乐模式-音乐节奏:" + "rhythm: " + rhythm +  " ===发送指令: " +cmd);
    }



    //===========--（8 bit:0xFD）查询===============
    public static String getQueryCmd(int query) {
        // Opcode FD with the query value as one payload byte; any reply comes back raw through the
        // callback's analyticData.
        SendData sendData = new SendData("FD");
        sendData.setContentStr(StringHexUtils.ten2SixteenOfOneByte(query));
        return sendData.getSendCmd();
    }
    /**
     * Unlike the change setters, this does not stamp LAST_SEND_CHANGE_TIME, so a query does not
     * count as a recent change.
     */
    public <T> void setQuery(int query, ReturnDataInterface<T> returnDataInterface) {
        Log.d(TAG, "setQuery: notifyValueCallBack: ");
        String cmd = getQueryCmd(query);
        sendCommand(cmd, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }
        }, true);
        Log.e(TAG, "===setSync:查询:sync: " + query +  " ===发送指令: " +cmd);
    }




    //===========--（8 bit:0xFE）页面同步===============
    public static String getPageCmd(int page) {
        // Opcode FE with page as one payload byte.
        SendData sendData = new SendData("FE");
        sendData.setContentStr(StringHexUtils.ten2SixteenOfOneByte(page));
        return sendData.getSendCmd();
    }
    /**
     * Like setQuery, this leaves LAST_SEND_CHANGE_TIME unchanged.
     */
    public <T> void setPage(int page, ReturnDataInterface<T> returnDataInterface) {
        String cmd = getPageCmd(page);
        sendCommand(cmd, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }
        }, true);
        Log.e(TAG, "===setPage:页面同步:page: " + page +  " ===发送指令: " +cmd);
    }




    /**
     * Public entry point for an already-built command string: it attaches the default raw-bytes
     * callback and the 100 ms repeat, but does not touch LAST_SEND_CHANGE_TIME.
     */
    public <T> void sendCommand(String cmdString, ReturnDataInterface<T> returnDataInterface) {
        sendCommand(cmdString, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }
        }, true);
        Log.e(TAG, "===sendCommand: ===发送指令: " +cmdString);
    }

}
