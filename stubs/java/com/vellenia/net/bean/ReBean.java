/*
 * Stand-in for the maker's network library: the shared Gson and reading a plain value.
 */
package com.vellenia.net.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class ReBean {
    private static final Gson GSON = new Gson();

    public static Gson getDateGson() {
        return GSON;
    }

    /** The element as text: a string's own value, anything else as JSON. */
    public static String getString(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
