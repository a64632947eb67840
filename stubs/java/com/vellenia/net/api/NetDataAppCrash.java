/*
 * Stand-in for the maker's network library: uploads the app's log.
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetInterface;

public class NetDataAppCrash extends NetInterface {
    public void add(String content, AbsRequestBack<JsonElement> back) {
        JsonObject body = new JsonObject();
        body.addProperty("content", content);
        post("/app/crash", body, back);
    }
}
