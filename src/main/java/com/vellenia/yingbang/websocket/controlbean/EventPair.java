/*
 * Describes the JSON envelope exchanged over the pairing socket: a role (A, B or S), a session
 * key, a status code, an optional text message and an arbitrary data payload. Negative statuses
 * mark errors or teardown, and zero marks an ordinary message. WebSocketManager ends the session
 * on any status below zero.
 */
package com.vellenia.yingbang.websocket.controlbean;

import java.io.Serializable;

public class EventPair implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String PAIR_A = "A";
    public static final String PAIR_B = "B";
    public static final String PAIR_S = "S";

    public static final int STATUS_BUSINESS_ERR = -2;
    public static final int STATUS_SERVICE_ERR = -1;
    public static final int STATUS_BROKEN = -3;
    public static final int STATUS_DISCONNECT = -4;
    public static final int STATUS_MESSAGE = 0;
    public static final int STATUS_CONNECTED = 1;
    public String key;
    public String pair;
    public int status;
    public String message;
    public Object data;

    public EventPair(String pair, String key, int status, String message) {
        this(pair, key,status, message,null);
    }

    public EventPair(String pair, String key, int status, String message, Object data) {
        this.pair = pair;
        this.key = key;
        this.status = status;
        this.message = message;
        this.data = data;
    }
    /**
     * Leaves message null, which Gson omits from its output by default.
     */
    public EventPair(String pair, String key, Object data) {
        this.pair = pair;
        this.key = key;
        this.status = STATUS_MESSAGE;
        this.data = data;
    }

}
