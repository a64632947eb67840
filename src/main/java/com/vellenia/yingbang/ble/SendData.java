package com.vellenia.yingbang.ble;

/**
 * One command to a lamp, as a hex string: header AA, the command code (F1..FE), the content and
 * the end byte FF. The lamp answers in the same form with header BB (see GetData).
 */
public class SendData {
    public static final String HEAD = "AA";
    public static final String END = "FF";
    private final String code;
    private String contentStr = "";

    public SendData(String code) {
        this.code = code;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public String getSendCmd() {
        return HEAD + code + contentStr + END;
    }
}
