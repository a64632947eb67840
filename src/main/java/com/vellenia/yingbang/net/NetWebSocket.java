package com.vellenia.yingbang.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetInterface;

/**
 * The pairing server's HTTP side: a new pairing key for phone A to share.
 */
public class NetWebSocket extends NetInterface {
    /** The key comes back as the answer's data. */
    public void create(AbsRequestBack<JsonElement> back) {
        post("/sjty/pair/create", new JsonObject(), back);
    }
}
