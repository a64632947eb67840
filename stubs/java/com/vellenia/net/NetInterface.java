/*
 * Stand-in for the maker's network library: the HTTP base all requests share. Requests are JSON
 * posts to the server named by the system property "vellenia.server" (loopback by default); the
 * answer {"code":0,"msg":..,"data":..} reaches the caller's AbsRequestBack on the main thread.
 */
package com.vellenia.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellenia.net.bean.ReBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetInterface {
    public static final String SERVER_PROPERTY = "vellenia.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:9080";
    public static Handler handler = new Handler(Looper.getMainLooper());
    private static Context context;
    private static final List<Cookie> cookies = new ArrayList<>();
    private static final OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> list) {
            synchronized (cookies) {
                for (Cookie cookie : list) {
                    cookies.removeIf(c -> c.name().equals(cookie.name()));
                    cookies.add(cookie);
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            synchronized (cookies) {
                return new ArrayList<>(cookies);
            }
        }
    }).build();

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static boolean hasSession() {
        synchronized (cookies) {
            return !cookies.isEmpty();
        }
    }

    public static String server() {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }

    protected <T> void post(String path, Object body, AbsRequestBack<T> back) {
        Request request = new Request.Builder().url(server() + path)
                .post(RequestBody.create(ReBean.getDateGson().toJson(body), MediaType.get("application/json")))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> back.requestFailAlway(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                JsonObject json;
                try {
                    json = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    handler.post(() -> back.requestFailAlway("HTTP " + response.code()));
                    return;
                }
                JsonElement code = json.get("code");
                String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
                if (code != null && code.getAsInt() == 0) {
                    JsonElement data = json.get("data");
                    handler.post(() -> back.deliver(data));
                } else {
                    handler.post(() -> back.requestFailAlway(msg));
                }
            }
        });
    }
}
