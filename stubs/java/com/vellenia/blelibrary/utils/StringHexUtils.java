/*
 * Stand-in for the maker's BLE library (not served by any registry): hex helpers the app calls.
 */
package com.vellenia.blelibrary.utils;

import java.util.Locale;

public class StringHexUtils {

    /** Upper-case hex of the bytes, two characters each; null gives "". */
    public static String Bytes2HexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format(Locale.ROOT, "%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Bytes of an even-length hex string. */
    public static byte[] hexString2Bytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /** One byte of hex: the low 8 bits of the value. */
    public static String ten2SixteenOfOneByte(int value) {
        return String.format(Locale.ROOT, "%02X", value & 0xFF);
    }

    /** Two bytes of hex, high byte first. */
    public static String ten2SixteenOfTwoByte(int value) {
        return String.format(Locale.ROOT, "%04X", value & 0xFFFF);
    }
}
