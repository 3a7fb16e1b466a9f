// Backend stand-in: endpoints of the main shell (free-VIP offer) and the websocket the shell keeps open (RFC 6455 text frames).
package com.vallazo.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class ShellApi {
    /** The free-VIP offer is asked on the post-background path, without a type. */
    public static final String FREE_VIP = StartApi.POST_BACKGROUND;
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** Per server state: whether the free-VIP offer is open, and the users made known on the websocket. */
    public static final class Store {
        public boolean freeVipOpen;
        public final Set<String> online = Collections.synchronizedSet(new LinkedHashSet<>());
    }

    private static final Map<State, Store> STORES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<ApiServer, ServerSocket> SOCKETS = Collections.synchronizedMap(new WeakHashMap<>());

    private ShellApi() {}

    public static void register(ApiServer s) {
        Handler background = s.routes.get(StartApi.POST_BACKGROUND);
        s.route(FREE_VIP, (p, r) -> {
            if (p.get("type") != null) return background.handle(p, r);
            Map<String, Object> u = Accounts.user(s, Accounts.current(p, r));
            boolean vip = u != null && ((Number) u.getOrDefault("is_vip", 0)).intValue() > 0;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_open_vip", store(s).freeVipOpen && !vip ? 1 : 0);
            return ApiServer.ok(200, data);
        });
        try {
            ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            SOCKETS.put(s, server);
            daemon("ws-stand-in", () -> {
                while (!server.isClosed()) {
                    try {
                        Socket c = server.accept();
                        daemon("ws-stand-in-conn", () -> serve(s, c));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
        } catch (IOException e) {
            throw new IllegalStateException("cannot open the websocket stand-in", e);
        }
    }

    public static Store store(ApiServer s) {
        return STORES.computeIfAbsent(s.state(), k -> {
            Store st = new Store();
            st.freeVipOpen = k.seed.getAsJsonObject("free_vip").get("open").getAsInt() == 1;
            return st;
        });
    }

    /** ws:// address of this server's websocket stand-in. */
    public static String wsUrl(ApiServer s) {
        return "ws://127.0.0.1:" + SOCKETS.get(s).getLocalPort() + "/";
    }

    /**
     * A text message {uuid} makes the user known, {uuid, type: "log_out"} forgets it; the answer is
     * {uuid, type: "online" | "log_out"} as the server now holds it.
     */
    static String message(ApiServer s, String text) {
        Map<?, ?> m = ApiServer.GSON.fromJson(text, Map.class);
        String uuid = m == null ? null : (String) m.get("uuid");
        if (uuid == null || uuid.isEmpty()) return null;
        Set<String> online = store(s).online;
        if ("log_out".equals(m.get("type"))) online.remove(uuid); else online.add(uuid);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("uuid", uuid);
        answer.put("type", online.contains(uuid) ? "online" : "log_out");
        return ApiServer.GSON.toJson(answer);
    }

    private static void serve(ApiServer s, Socket c) {
        try (c) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            String key = null;
            // The handshake reads header lines up to the blank line and needs only a
            // Sec-WebSocket-Key, unlike RFC 6455, which also requires a GET request with Upgrade,
            // Connection and Sec-WebSocket-Version headers.
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            if (key == null) return;
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((key + WS_GUID).getBytes(ISO_8859_1));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + Base64.getEncoder().encodeToString(sha1) + "\r\n\r\n").getBytes(ISO_8859_1));
            out.flush();
            while (true) {
                int b0 = in.read(), b1 = in.read();
                if (b0 < 0 || b1 < 0) return;
                long len = b1 & 0x7f;
                if (len == 126) len = (in.read() << 8) | in.read();
                else if (len == 127) {
                    len = 0;
                    for (int i = 0; i < 8; i++) len = (len << 8) | in.read();
                }
                // An unmasked client frame is accepted here, whereas RFC 6455 has the server close
                // the connection on one.
                byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
                byte[] data = in.readNBytes((int) len);
                if (mask != null) for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                // The FIN bit is never read and continuation frames (opcode 0) are dropped, so a
                // fragmented text message is not joined as RFC 6455 requires.
                int op = b0 & 0x0f;
                if (op == 8) {
                    frame(out, 8, data);
                    return;
                } else if (op == 9) {
                    frame(out, 10, data);
                } else if (op == 1) {
                    String answer;
                    synchronized (s.state()) { answer = message(s, new String(data, UTF_8)); }
                    if (answer != null) frame(out, 1, answer.getBytes(UTF_8));
                }
            }
        } catch (Exception e) {
            // the connection is gone
        }
    }

    private static void frame(OutputStream out, int op, byte[] data) throws IOException {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x80 | op);
        // Only the 7-bit and 16-bit length forms are written here, whereas RFC 6455 needs the
        // 64-bit form above 65535 bytes.
        if (data.length < 126) {
            f.write(data.length);
        } else {
            f.write(126);
            f.write(data.length >> 8);
            f.write(data.length & 0xff);
        }
        f.write(data);
        synchronized (out) {
            out.write(f.toByteArray());
            out.flush();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0 && b != '\n'; ) if (b != '\r') line.write(b);
        return line.toString(ISO_8859_1);
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }
}
