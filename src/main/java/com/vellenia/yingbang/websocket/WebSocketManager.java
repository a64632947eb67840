/*
 * Holds one process-wide WebSocket pairing session with a server. init builds a query-string URL
 * for role A or B and opens the socket through OkHttp, whose callbacks run on OkHttp threads and
 * hand events to the main thread via mainHandler. Incoming text is parsed as an EventPair:
 * negative statuses tear the link down, and other statuses reach the registered listener.
 * Connection changes go to both the general and the control listener. disconnect sends a
 * disconnect notice, closes with code 1000 and clears the socket so that later callbacks from it
 * are ignored.
 */
package com.vellenia.yingbang.websocket;

import static com.vellenia.yingbang.websocket.controlbean.EventPair.PAIR_A;
import static com.vellenia.yingbang.websocket.controlbean.EventPair.PAIR_B;
import static com.vellenia.yingbang.websocket.controlbean.EventPair.STATUS_DISCONNECT;
import static com.vellenia.yingbang.websocket.controlbean.EventPair.STATUS_MESSAGE;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.vellenia.yingbang.websocket.controlbean.EventPair;
import com.vellenia.yingbang.websocket.controlbean.Message;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

public class WebSocketManager {
    private static final String TAG = "WebSocketManager";
    /**
     * The system property yingbang.pair.url can replace the base URL. getUrlA and getUrlB append
     * query parameters straight after it, so it must already end with '?' or '&'.
     */
    private final String webUrl = System.getProperty("yingbang.pair.url", "ws://192.168.2.3:9090/sjty/pair?");
    private static WebSocketManager instance;
    private Handler mainHandler = new Handler(Looper.getMainLooper()); // 运行在主线程的Handler
    /**
     * volatile because OkHttp callback threads write these while other threads read them in
     * sendMessage and disconnect.
     */
    private volatile WebSocket webSocket;
    private volatile boolean isConnected = false;
    private Gson gson = new Gson();
    /**
     * init sets pair and key, and every outgoing EventPair copies them, including the disconnect
     * notice.
     */
    private String pair;
    private String key;
    private WebSocketListener listener;
    /**
     * Receives only connection changes; incoming messages go to listener alone.
     */
    private WebSocketListener controlListener;
    private OkHttpClient client ;
    private String serverUrl ;

    public WebSocketManager() {

    }

    /**
     * Lazily creates the shared instance, and synchronized stops two threads from creating two.
     * The constructor stays public, so an instance built directly does not share this one's state.
     */
    public static synchronized WebSocketManager getInstance() {
        if (instance == null) {
            instance = new WebSocketManager();
        }
        return instance;
    }

    public boolean isPairA(){
        return PAIR_A.equals(pair);
    }

    /**
     * Role A adds an id parameter to the URL, and any other pair value gets the B URL. Each call
     * makes a new OkHttpClient. If a session is already connected, connect() only tears it down
     * and returns, so a second init on a live session ends it rather than reconnecting.
     */
    public void init(String pair, String key,String showName, String id) {
        this.pair = pair;
        this.key = key;
        if(PAIR_A.equals(pair)){
            serverUrl = getUrlA(key,showName, id);
        }else {
            serverUrl = getUrlB(key,showName);
        }
        Log.e(TAG, "init serverUrl: "+serverUrl );
        client = new OkHttpClient();
        connect();
    }

    private void connect() {
        // Acts as a toggle: a live session is closed and the listeners hear false, and no new
        // socket is opened.
        if(isConnected()){
            isConnected = false;
            mainHandler.post(() -> onConnectionChanged(false));
            disconnect();
            Log.e(TAG, "connect: 断开");
            return;
        }
        Request request = new Request.Builder().url(serverUrl).build();
        webSocket = client.newWebSocket(request, new okhttp3.WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // The flag is set before posting, so the log in onConnectionChanged already reads
                // true.
                isConnected = true;
                Log.d(TAG, "WebSocket 连接成功");
                mainHandler.post(() -> onConnectionChanged(true));
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                Log.d(TAG, "收到消息: " + text);
                try {
                    EventPair pair = gson.fromJson(text, EventPair.class);
                    // Statuses below STATUS_MESSAGE (0), meaning the error, broken and disconnect
                    // codes, end the session. For example, status -3 posts false and disconnects,
                    // while status 1 is forwarded like a normal message.
                    if (pair.status < STATUS_MESSAGE) {

                        if(isConnected){
                            isConnected = false;
                            mainHandler.post(() -> onConnectionChanged(false));
                        }
                        disconnect();
                    } else {
                        mainHandler.post(() -> onMessageReceived(pair));
                    }
                } catch (Exception e) {
                    // Malformed JSON is logged and dropped, and the connection stays up.
                    Log.e(TAG, "JSON 解析错误: " + e.getMessage());
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                Log.d(TAG, "开始连接关闭: " + reason);
                // Ignores callbacks from a socket that is no longer current. disconnect nulls the
                // field, so closes started by this app come back here and stop.
                if (webSocket != WebSocketManager.this.webSocket) return;
                if(isConnected) mainHandler.post(() -> onConnectionChanged(false));
                disconnect();
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                Log.d(TAG, "连接关闭: " + reason);
                if (webSocket != WebSocketManager.this.webSocket) return;
                if(isConnected){
                    isConnected = false;
                    mainHandler.post(() -> onConnectionChanged(false));
                }
                disconnect();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                Log.e(TAG, "连接失败: " + t.getMessage());
                if (webSocket != WebSocketManager.this.webSocket) return;
                if(isConnected){
                    isConnected = false;
                    mainHandler.post(() -> onConnectionChanged(false));
                }
                disconnect();
            }
        });
    }

    /**
     * Wraps the Message as a JSON string in the data field, so the receiver gets JSON nested
     * inside the EventPair JSON.
     */
    public void sendMessage(Message message) {
        sendMessage(new EventPair(pair,key,STATUS_MESSAGE,null,gson.toJson(message)));
    }

    public void sendMessage(EventPair pair) {
        // The local copy keeps the null check and the send on one reference, even if disconnect
        // clears the field concurrently.
        WebSocket webSocket = this.webSocket;
        // When not connected, the message is only logged as failed; it is not queued.
        if (webSocket != null && isConnected) {
            String jsonMessage = gson.toJson(pair);
            webSocket.send(jsonMessage); // 发送 JSON 格式消息
            Log.d(TAG, "发送消息: " + jsonMessage);
        } else {
            Log.e(TAG, "WebSocket 未连接，发送失败");
        }
    }

    public void disconnect() {
        WebSocket webSocket = this.webSocket;
        if (webSocket != null) {
            // The notice passes through sendMessage, so it goes out only while isConnected is
            // still true; a caller that clears the flag first closes without it.
            sendMessage(new EventPair(pair,key,STATUS_DISCONNECT,"App 主动关闭"));
            webSocket.close(1000, "App 主动关闭");
            // With the field nulled, the close callbacks of this socket fail the identity check
            // and return early.
            this.webSocket = null;
        }
        // Cleared even when there was no socket, so a second disconnect has no further effect.
        isConnected = false;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setWebSocketListener(WebSocketListener listener) {
        this.listener = listener;
    }
    public void setControlWebSocketListener(WebSocketListener listener) {
        this.controlListener = listener;
    }
    private void onMessageReceived(EventPair pair){
        if(listener!=null) listener.onMessageReceived(pair);

    }

    /**
     * Callers always post this to the main thread, so both listeners run there.
     */
    private void onConnectionChanged(boolean connected){
        if(listener!=null) {
            Log.e(TAG, "onConnectionChanged: this.isConnected = "+isConnected+"，isConnected = "+connected );
            listener.onConnectionChanged(connected);
        }
        if(controlListener!=null) controlListener.onConnectionChanged(connected);
    }
    public interface WebSocketListener {
        void onMessageReceived(EventPair pair);

        void onConnectionChanged(boolean isConnected);

    }
    /**
     * Example: key "a b", showName "x" and id "7" append key=a%20b&pair=A&showName=x&id=7.
     * Uri.encode escapes each value, while the parameter names are fixed.
     */
    public String getUrlA(String key,String showName, String id) {
        StringBuilder url = new StringBuilder(webUrl);
        url.append("key").append("=").append(Uri.encode(key))
                .append("&").append("pair").append("=").append(PAIR_A)
                .append("&").append("showName").append("=").append(Uri.encode(showName))
                .append("&").append("id").append("=").append(Uri.encode(id));

        return url.toString();
    }

    /**
     * Same as getUrlA but with pair=B and no id parameter.
     */
    public String getUrlB(String key,String showName) {
        StringBuilder url = new StringBuilder(webUrl);
        url.append("key").append("=").append(Uri.encode(key))
                .append("&").append("pair").append("=").append(PAIR_B)
                .append("&").append("showName").append("=").append(Uri.encode(showName));
        return url.toString();
    }
}
