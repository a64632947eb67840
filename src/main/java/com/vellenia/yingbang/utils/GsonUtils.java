/*
 * Wraps Gson for converting objects to JSON and parsing JSON into beans, lists and maps. Most
 * helpers share the static gson instance; jsonToList builds its own and tolerates empty input and
 * single objects.
 */
package com.vellenia.yingbang.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    private static Gson gson = new Gson();

    private GsonUtils() {

    }

    /**
     * 转成json
     */
    public static String GsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }


    /**
     * 转成list 中有泛型是不可用
     */
    public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        List<T> list = null;
        if (gson != null) {
            // TypeToken.getParameterized builds List<cls> at runtime, so Gson knows the element
            // type despite erasure. It cannot express a cls that is itself generic, which is the
            // limit the note above refers to.
            list = gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
        }
        return list;
    }

    /**
     * 支持指定泛型的list 转换
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = Collections.synchronizedList(new ArrayList<T>());
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        JsonParser parser = new JsonParser();
        JsonElement jsonElement = parser.parse(json);
        if (jsonElement.isJsonArray()) {
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            for (JsonElement element : jsonArray) {
                if (!element.isJsonNull() && element.isJsonObject()) {
                    list.add(gson.fromJson(element, cls));
                }
            }
        } else {
            if (!jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                list.add(gson.fromJson(jsonElement, cls));
            }
        }
        return list;
    }

    public static <T> List<Map<String, T>> GsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            // T cannot be resolved inside this anonymous TypeToken, so Gson treats values as
            // Object. Numbers arrive as Double and nested objects as maps, whatever T the caller
            // names; the same holds for GsonToMaps.
            list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }

    public static <T> Map<String, T> GsonToMaps(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }
}
