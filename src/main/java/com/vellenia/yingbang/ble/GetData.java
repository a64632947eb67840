package com.vellenia.yingbang.ble;

import com.vellenia.yingbang.constant.Constant;

/**
 * Reads a lamp's state frame: "BBFD" + content + "FF", the content in the order MainActivity.revCmd
 * reads it, one byte each unless noted: switch, fan, brightness, colour temperature (2 bytes), GM
 * (+100), hue (2 bytes), saturation, speed, then, in longer frames, colour temperature max and min
 * (2 bytes each), R, G, B, Y, W, the warm/cool effect and the RGB effect. A field the frame is too
 * short for reads as its default.
 */
public class GetData {
    private static final int CONTENT_START = 4;
    private String contentStr = "";

    public void setContentStr(String frame) {
        this.contentStr = frame.length() >= CONTENT_START + 2
                ? frame.substring(CONTENT_START, frame.length() - 2) : "";
    }

    /** The value of len bytes from byte offset, or def when the content is too short. */
    private int value(int offset, int len, int def) {
        int start = offset * 2;
        int end = start + len * 2;
        if (end > contentStr.length()) {
            return def;
        }
        return Integer.parseInt(contentStr.substring(start, end), 16);
    }

    public boolean getDeviceSwitch() {
        return value(0, 1, 0) == 1;
    }

    public boolean getDeviceFanSwitch() {
        return value(1, 1, 0) == 1;
    }

    public int getBrightness() {
        return value(2, 1, 0);
    }

    public int getColorTemp() {
        return value(3, 2, Constant.COLOR_TEMPERATURE);
    }

    public int getGM() {
        return value(5, 1, 100) - 100;
    }

    public int getHue() {
        return value(6, 2, 0);
    }

    public int getSaturation() {
        return value(8, 1, 0);
    }

    public int getSpeed() {
        return value(9, 1, 0);
    }

    public int getColorTempMax() {
        return value(10, 2, Constant.COLOR_TEMPERATURE_MAX);
    }

    public int getColorTempMin() {
        return value(12, 2, Constant.COLOR_TEMPERATURE_MIN);
    }

    /** {r, g, b, y, w}, or null when the frame does not hold them. */
    public int[] getRGBYW() {
        if (value(18, 1, -1) < 0) {
            return null;
        }
        return new int[]{value(14, 1, 0), value(15, 1, 0), value(16, 1, 0), value(17, 1, 0), value(18, 1, 0)};
    }

    public int getFx() {
        return value(19, 1, -1);
    }

    public int getFxRGB() {
        return value(20, 1, -1);
    }

    /**
     * {type, sub type} from the advertisement's manufacturer data (AD type FF: company id, type,
     * sub type); {0, 0} when the record holds none.
     */
    public static int[] getType(byte[] scanRecord) {
        int i = 0;
        while (scanRecord != null && i + 1 < scanRecord.length) {
            int len = scanRecord[i] & 0xFF;
            if (len == 0) {
                break;
            }
            if ((scanRecord[i + 1] & 0xFF) == 0xFF && len >= 5 && i + len < scanRecord.length) {
                return new int[]{scanRecord[i + 4] & 0xFF, scanRecord[i + 5] & 0xFF};
            }
            i += len + 1;
        }
        return new int[]{0, 0};
    }
}
