// Backend stand-in: loopback HTTP server answering the app's API calls from in-memory state.
package com.vallazo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static ApiServer shared;

    public final Map<String, Handler> routes = new ConcurrentHashMap<>();
    public final List<Recorded> requests = new CopyOnWriteArrayList<>();
    /** String values starting with one of these are answered as absolute URLs of this server. */
    public final List<String> localPrefixes = new CopyOnWriteArrayList<>(List.of("/static/"));
    private final Map<String, Deque<Map<String, Object>>> failures = new HashMap<>();
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private volatile State state = State.fromSeed();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "api-stand-in"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        StartApi.register(this);
        HelpCheckAnswersApi.register(this);
        SearchApi.register(this);
        MessageApi.register(this);
        SearchBossApi.register(this);
        DiscuzApi.register(this);
        AccountApi.register(this);
        ShellApi.register(this); // after StartApi: answers its post-background path when asked without a type
        MonitorApi.register(this);
        HubApi.register(this);
        FeedApi.register(this);
        ChartApi.register(this);
        DialogsApi.register(this);
        MembershipApi.register(this); // after DialogsApi: builds on its plans and pay orders
        AiApi.register(this);
        CommonApi.register(this);
        QuoteProjectApi.register(this); // before QuoteDetailApi: its coin disclosure is filled in by it
        QuoteDetailApi.register(this); // after DiscuzApi (wraps its project posts) and after the project part (fills in its coin disclosure)
        HelpCheckApi.register(this); // after DiscuzApi: answers the problem list (the open requests; my orders for is_personal=2)
        QuoteHomeApi.register(this); // after SearchApi: answers its coin follow route, on its store, with the watch list's limit
        http.start();
    }

    public static ApiServer start() { return start(0); }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    /** One server per JVM, started on first use; points the app at it through system properties. */
    public static synchronized ApiServer shared() {
        if (shared == null) {
            shared = start();
        }
        // each Robolectric sandbox has its own copy of this class, and so its own server
        System.setProperty("vallazo.api.base", shared.baseUrl());
        System.setProperty("vallazo.chart.base", shared.chartUrl());
        System.setProperty("vallazo.ws.url", ShellApi.wsUrl(shared));
        return shared;
    }

    public int port() { return http.getAddress().getPort(); }
    public String rootUrl() { return "http://127.0.0.1:" + port(); }
    public String baseUrl() { return rootUrl() + "/index.php/"; }
    public String chartUrl() { return rootUrl() + "/chart/"; }
    /** Absolute URL on this server for a path such as /static/ad.png. */
    public String url(String path) { return rootUrl() + (path.startsWith("/") ? path : "/" + path); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        synchronized (ApiServer.class) { if (shared == this) shared = null; }
    }

    public State state() { return state; }

    /** Fresh state from the seed; clears recorded requests and pending failures. */
    public void reset() {
        state = State.fromSeed();
        requests.clear();
        synchronized (failures) { failures.clear(); }
    }

    public void route(String path, Handler h) { routes.put(normalise(path), h); }

    /** The next call of path answers {status, msg, data:null} (calls queue up). */
    public void failNext(String path, int status, String msg) {
        synchronized (failures) { failures.computeIfAbsent(normalise(path), k -> new ArrayDeque<>()).add(fail(status, msg)); }
    }

    public Recorded lastRequest(String path) {
        String p = normalise(path);
        for (int i = requests.size() - 1; i >= 0; i--) if (requests.get(i).path().equals(p)) return requests.get(i);
        return null;
    }

    public List<Recorded> requests(String path) {
        String p = normalise(path);
        List<Recorded> out = new ArrayList<>();
        for (Recorded r : requests) if (r.path().equals(p)) out.add(r);
        return out;
    }

    public static Map<String, Object> ok(int status, Object data) { return response(status, "ok", data); }

    public static Map<String, Object> fail(int status, String msg) { return response(status, msg, null); }

    public static Map<String, Object> response(int status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    /** "/index.php/apiv3/x/" and "apiv3/x" both give "apiv3/x". */
    public static String normalise(String path) {
        String p = path.replaceAll("/{2,}", "/");
        p = p.replaceFirst("^/+", "");
        if (p.equals("index.php") || p.startsWith("index.php/")) p = p.substring("index.php".length()).replaceFirst("^/+", "");
        return p.replaceFirst("/+$", "");
    }

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            String path = normalise(ex.getRequestURI().getPath());
            if (path.startsWith("static/") && ex.getRequestMethod().equalsIgnoreCase("GET")) {
                serveStatic(ex, path.substring("static/".length()));
                return;
            }
            Request req = parse(ex, path);
            requests.add(new Recorded(path, req.params, req));
            Object answer;
            Map<String, Object> failure;
            synchronized (failures) {
                Deque<Map<String, Object>> q = failures.get(path);
                failure = q == null ? null : q.poll();
            }
            Handler h = routes.get(path);
            if (failure != null) {
                answer = failure;
            } else if (h == null) {
                System.err.println("[api stand-in] no such endpoint: " + path + " " + req.params);
                answer = fail(404, "no such endpoint: " + path);
            } else {
                try {
                    State s = state;
                    synchronized (s) { answer = h.handle(req.params, req); }
                } catch (Exception e) {
                    System.err.println("[api stand-in] " + path + " failed:");
                    e.printStackTrace();
                    answer = fail(500, "server error: " + e);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(absolutise(GSON.toJsonTree(answer))).getBytes(UTF_8));
        }
    }

    private JsonElement absolutise(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) o.add(f.getKey(), absolutise(f.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolutise(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            for (String prefix : localPrefixes) if (s.startsWith(prefix)) return new JsonPrimitive(url(s));
        }
        return e;
    }

    private Request parse(HttpExchange ex, String path) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, Request.Upload> files = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase();
        if (lower.startsWith("multipart/")) parseMultipart(body, type, params, files);
        else if (lower.startsWith("application/x-www-form-urlencoded") || (type == null && body.length > 0))
            parseForm(new String(body, UTF_8), params);
        return new Request(ex.getRequestMethod(), path, ex.getRequestHeaders(), params, files, body);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    private static final Pattern DISPOSITION_ATTR = Pattern.compile("(name|filename)=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, Request.Upload> files) {
        Matcher bm = BOUNDARY.matcher(type);
        if (!bm.find()) return;
        String s = new String(body, ISO_8859_1), delim = "--" + bm.group(1);
        int pos = s.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (s.startsWith("--", start)) break;
            start = s.indexOf("\r\n", start) + 2;
            int end = s.indexOf("\r\n" + delim, start);
            int split = s.indexOf("\r\n\r\n", start);
            if (start < 2 || end < 0 || split < 0 || split > end) break;
            String name = null, filename = null, ctype = null;
            for (String line : s.substring(start, split).split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition:")) {
                    Matcher m = DISPOSITION_ATTR.matcher(line);
                    while (m.find()) if (m.group(1).equalsIgnoreCase("name")) name = m.group(2); else filename = m.group(2);
                } else if (l.startsWith("content-type:")) ctype = line.substring(line.indexOf(':') + 1).trim();
            }
            byte[] content = s.substring(split + 4, end).getBytes(ISO_8859_1);
            if (name != null) {
                String fn = filename == null ? null : new String(filename.getBytes(ISO_8859_1), UTF_8);
                if (fn != null) {
                    files.put(name, new Request.Upload(name, fn, ctype, content));
                    params.put(name, fn);
                } else params.put(name, new String(content, UTF_8));
            }
            pos = end + 2;
        }
    }

    private void serveStatic(HttpExchange ex, String name) throws IOException {
        if (name.endsWith(".html")) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                    + name + "</h1><p>Local stand-in page.</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(UTF_8));
        } else {
            send(ex, 200, "image/png", pngs.computeIfAbsent(name, ApiServer::png));
        }
    }

    /** A solid 64x64 PNG whose colour depends on the name. */
    static byte[] png(String name) {
        System.setProperty("java.awt.headless", System.getProperty("java.awt.headless", "true"));
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    /** Manual run: java ... com.vallazo.server.ApiServer [port] (default 8899). */
    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8899);
        System.out.println("API stand-in at " + s.baseUrl() + " (chart " + s.chartUrl() + ")");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.stop();
        }
    }
}
