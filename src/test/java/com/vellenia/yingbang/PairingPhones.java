/*
 * Shared fixture for the pairing tests, giving each test its own ServerStandIn, one lamp, an
 * OkHttp client and Gson, with Bluetooth permissions granted and consent marked agreed. otherPhone
 * opens the peer's WebSocket and records each message into heard. newKey asks the server for a
 * pairing key, and lastMessage decodes the payload of the newest heard event.
 */
package com.vellenia.yingbang;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.vellenia.standin.LampStandIn;
import com.vellenia.standin.ServerStandIn;
import com.vellenia.yingbang.websocket.controlbean.EventPair;
import com.vellenia.yingbang.websocket.controlbean.Message;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** Remote control of a lamp through the pairing server; the other phone is a plain client. */
public abstract class PairingPhones {
    protected final ServerStandIn server = new ServerStandIn();
    protected final LampStandIn lamp = new LampStandIn("S50B-7", "A4:C1:38:00:00:07", 5, 0);
    protected final OkHttpClient http = new OkHttpClient();
    protected final Gson gson = new Gson();
    /**
     * OkHttp calls WebSocket listeners on its own thread while the test thread reads and clears
     * this list, hence the copy-on-write list.
     */
    protected final List<EventPair> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        LampStandIn.bluetoothOn();
        // Writes the same agreed flag that ScreensTest sets before opening MainActivity without
        // answering the consent dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("dialog_py", 0).edit().putBoolean("agreed", true).commit();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The other phone: a plain client of the pairing server. */
    protected WebSocket otherPhone(String key, String side) {
        // The property is used as a prefix with key= appended directly, so it must already end in
        // ? or &; side B gives showName=Bphone.
        String url = System.getProperty("yingbang.pair.url") + "key=" + key + "&pair=" + side + "&showName=" + side + "phone";
        return http.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                heard.add(gson.fromJson(text, EventPair.class));
            }
        });
    }

    protected String newKey() throws Exception {
        Request request = new Request.Builder().url(System.getProperty("vellenia.server") + "/sjty/pair/create")
                .post(RequestBody.create("{}", MediaType.get("application/json"))).build();
        try (Response response = http.newCall(request).execute()) {
            // The key is the data field of the JSON reply; try-with-resources closes the response
            // body.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("data").getAsString();
        }
    }

    protected Message lastMessage() {
        // Throws when heard is empty, so callers wait for a message first; data holds the Message
        // as JSON text and is parsed a second time.
        return gson.fromJson(heard.get(heard.size() - 1).data.toString(), Message.class);
    }
}
