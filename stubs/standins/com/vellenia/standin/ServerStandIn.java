/*
 * Stand-in for the maker's server (not rebuilt), on loopback: accounts kept in memory, codes
 * bound to a session (written to this stand-in's log: there is no SMS here), login with the
 * hashed password, new pairing keys, and the pairing WebSocket /sjty/pair?key=..&pair=A|B&
 * showName=..[&id=..] that joins A and B by key, tells A (status 1, data = B's showName) when B
 * joins, relays status-0 messages to the other side and drops the pair on a negative status or a
 * close. start() points the app at it through the system properties "vellenia.server" and
 * "yingbang.pair.url".
 */
package com.vellenia.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ServerStandIn {
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** session id -> {account, code} */
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    private final Map<String, WebSocket[]> pairs = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private HttpServer http;
    private PairServer pairServer;

    public void start() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        pairServer = new PairServer(new InetSocketAddress("127.0.0.1", 0));
        pairServer.setReuseAddr(true);
        pairServer.start();
        while (pairServer.getPort() <= 0) {
            Thread.sleep(10);
        }
        System.setProperty("vellenia.server", "http://127.0.0.1:" + http.getAddress().getPort());
        System.setProperty("yingbang.pair.url", "ws://127.0.0.1:" + pairServer.getPort() + "/sjty/pair?");
    }

    public void stop() throws Exception {
        http.stop(0);
        pairServer.stop(1000);
    }

    /** The last code made for the account, as the log shows it. */
    public String codeFor(String account) {
        return lastCodes.get(account);
    }

    private String code() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String session = null;
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null && cookie.contains("SESSION=")) {
            session = cookie.substring(cookie.indexOf("SESSION=") + 8).split(";")[0];
        }
        String account = str(in, "contactKey");
        String password = str(in, "password");
        Object[] answer;
        switch (ex.getRequestURI().getPath()) {
            case "/auth/code":
                if (account == null || account.isEmpty()) {
                    answer = fail("No account given");
                    break;
                }
                if (session == null || !sessions.containsKey(session)) {
                    session = UUID.randomUUID().toString();
                    ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + session + "; Path=/");
                }
                String code = code();
                sessions.put(session, new String[]{account, code});
                lastCodes.put(account, code);
                System.out.println("[server stand-in] code for " + account + ": " + code);
                answer = ok("sent");
                break;
            case "/auth/register":
                if (!codeMatches(session, account, str(in, "code"))) {
                    answer = fail("Wrong code");
                } else if (passwords.containsKey(account)) {
                    answer = fail("This account exists already");
                } else {
                    passwords.put(account, password);
                    sessions.remove(session);
                    answer = ok(new JsonObject());
                }
                break;
            case "/auth/reset":
                if (!codeMatches(session, account, str(in, "code"))) {
                    answer = fail("Wrong code");
                } else if (!passwords.containsKey(account)) {
                    answer = fail("No such account");
                } else {
                    passwords.put(account, password);
                    sessions.remove(session);
                    answer = ok(new JsonObject());
                }
                break;
            case "/auth/login":
                answer = password != null && password.equals(passwords.get(account))
                        ? ok(UUID.randomUUID().toString()) : fail("Wrong account or password");
                break;
            case "/app/crash":
                System.out.println("[server stand-in] log: " + str(in, "content"));
                answer = ok(new JsonObject());
                break;
            case "/sjty/pair/create":
                String key = code();
                pairs.put(key, new WebSocket[2]);
                answer = ok(key);
                break;
            default:
                answer = null;
        }
        byte[] out = answer == null ? new byte[0] : gson.toJson(toMap(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private boolean codeMatches(String session, String account, String code) {
        String[] s = session == null ? null : sessions.get(session);
        return s != null && s[0].equals(account) && s[1].equals(code);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Object[] ok(Object data) {
        return new Object[]{0, "ok", data};
    }

    private static Object[] fail(String msg) {
        return new Object[]{1, msg, null};
    }

    private static Map<String, Object> toMap(Object[] answer) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", answer[0]);
        map.put("msg", answer[1]);
        map.put("data", answer[2]);
        return map;
    }

    private static Map<String, String> query(String resource) {
        Map<String, String> map = new HashMap<>();
        int q = resource.indexOf('?');
        if (q < 0) {
            return map;
        }
        for (String part : resource.substring(q + 1).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private String event(String pair, String key, int status, String message, Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("pair", pair);
        map.put("key", key);
        map.put("status", status);
        map.put("message", message);
        map.put("data", data);
        return gson.toJson(map);
    }

    private class PairServer extends WebSocketServer {
        PairServer(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            Map<String, String> q = query(handshake.getResourceDescriptor());
            String key = q.get("key");
            String side = q.get("pair");
            WebSocket[] pair = key == null ? null : pairs.get(key);
            int index = "A".equals(side) ? 0 : "B".equals(side) ? 1 : -1;
            if (pair == null || index < 0 || pair[index] != null) {
                conn.send(event(side, key, -2, "No such key", null));
                conn.close();
                return;
            }
            conn.setAttachment(new String[]{key, side});
            pair[index] = conn;
            if (index == 1 && pair[0] != null) {
                pair[0].send(event("A", key, 1, "B joined", q.get("showName")));
            }
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            String[] who = conn.getAttachment();
            if (who == null) {
                return;
            }
            WebSocket[] pair = pairs.get(who[0]);
            if (pair == null) {
                return;
            }
            JsonObject event = JsonParser.parseString(text).getAsJsonObject();
            int status = event.has("status") ? event.get("status").getAsInt() : 0;
            WebSocket other = pair["A".equals(who[1]) ? 1 : 0];
            if (status < 0) {
                end(who[0]);
            } else if (status == 0 && other != null) {
                other.send(text);
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            String[] who = conn.getAttachment();
            if (who != null) {
                end(who[0]);
            }
        }

        private void end(String key) {
            WebSocket[] pair = pairs.remove(key);
            if (pair == null) {
                return;
            }
            for (WebSocket side : pair) {
                if (side != null && side.isOpen()) {
                    side.send(event(null, key, -3, "Pair ended", null));
                    side.close();
                }
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            System.out.println("[server stand-in] pairing error: " + ex);
        }

        @Override
        public void onStart() {
        }
    }
}
