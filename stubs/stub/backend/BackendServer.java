// Stand-in for the app's backend server, which can't be had: a small HTTP server (JDK
// com.sun.net.httpserver) on 127.0.0.1 that answers every endpoint the app calls under
// /api/<EndpointName>, from the seed data in seed.json and from what earlier calls stored.
// Port: system property backend.port (default 8089). Seed: system property backend.seed (a file),
// else the class path resource stub/backend/seed.json, else stubs/stub/backend/seed.json.
// Also serves /img/<name>.png (placeholder PNG), /audio/<id>.mp3 (silent MP3), /files/<name>.pdf
// and /upload/<name> (files the app uploaded).
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static HttpServer server;
    private static ExecutorService pool;
    private static Api api;
    private static String baseUrl;
    private static final List<String> LOG = new ArrayList<>();

    private BackendServer() {}

    public static void main(String[] args) throws Exception {
        String url = start();
        System.out.println("Backend stand-in listening on " + url + " (endpoints under " + url + "/api/)");
    }

    /** Starts the server (once) and returns its base URL, e.g. http://127.0.0.1:8089. */
    public static synchronized String start() {
        if (server != null) return baseUrl;
        int port = Integer.getInteger("backend.port", 8089);
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot bind 127.0.0.1:" + port, e);
        }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        api = new Api(baseUrl);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", BackendServer::handle);
        server.start();
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
        pool = null;
        api = null;
    }

    public static synchronized String baseUrl() { return baseUrl; }

    /** Test hook: drops everything stored since the start and reloads the seed; clears the log. */
    public static synchronized void reset() {
        Api a = api;
        if (a != null) synchronized (a) { a.reset(); }
        synchronized (LOG) { LOG.clear(); }
    }

    /** Test hook: the last SMS code SendSMS issued for this phone (any form: +886..., 886..., 09...). */
    public static String lastSmsCode(String phone) {
        Api a = api;
        return a == null ? null : a.smsCode(phone);
    }

    /** Test hook: received requests as "METHOD /api/Name?query" in arrival order. */
    public static List<String> requests() {
        synchronized (LOG) { return new ArrayList<>(LOG); }
    }

    public static void clearRequests() {
        synchronized (LOG) { LOG.clear(); }
    }

    /**
     * Test hook: a copy of one stored list, as maps: members, subscriptions, favorites, purchases,
     * playlists, comments, points, listenRecords, tokens, giftOrders, audioUploads, corpClassMessages.
     */
    public static List<Map<String, Object>> stored(String name) {
        Api a = api;
        return a == null ? new ArrayList<>() : a.stored(name);
    }

    private static void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            String path = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            synchronized (LOG) {
                LOG.add(ex.getRequestMethod() + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
            }
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/api/")) {
                Req r = new Req(ex.getRequestMethod(), path.substring(5), rawQuery,
                        ex.getRequestHeaders().getFirst("Content-Type"), body);
                Api a = api;
                synchronized (a) {
                    resp = a.handle(r);
                }
            } else {
                resp = file(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.text(500, "error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(resp.status, head || resp.body.length == 0 ? -1 : resp.body.length);
        if (!head && resp.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) { os.write(resp.body); }
        }
        ex.close();
    }

    private static Resp file(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/img/")) return new Resp(200, "image/png", Media.png(name));
        if (path.startsWith("/audio/")) return new Resp(200, "audio/mpeg", Media.mp3());
        if (path.startsWith("/files/")) return new Resp(200, "application/pdf", Media.pdf(name));
        if (path.startsWith("/upload/")) {
            Api a = api;
            Req.Upload u;
            synchronized (a) { u = a.upload(name); }
            if (u != null) return new Resp(200, u.type, u.data);
        }
        return Resp.text(404, "not found");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** One reply: status, content type and bytes. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp json(Object v) {
            return new Resp(200, "application/json; charset=utf-8", Json.write(v).getBytes(StandardCharsets.UTF_8));
        }

        static Resp text(int status, String s) {
            return new Resp(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Resp html(int status, String s) {
            return new Resp(status, "text/html; charset=utf-8",
                    ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + s + "</body></html>")
                            .getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * One request. Parameters come from the query string, a form body and multipart fields (later
     * ones win). The code appends its query straight onto the endpoint string, so a piece without
     * "=" (or a path segment after the endpoint name) is kept as a positional value.
     */
    static final class Req {
        final String method, name, extra;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<String> positional = new ArrayList<>();
        final Map<String, Upload> files = new LinkedHashMap<>();

        static final class Upload {
            final String filename, type;
            final byte[] data;

            Upload(String filename, String type, byte[] data) {
                this.filename = filename;
                this.type = type;
                this.data = data;
            }
        }

        Req(String method, String rest, String rawQuery, String contentType, byte[] body) {
            this.method = method;
            int slash = rest.indexOf('/');
            this.name = slash < 0 ? rest : rest.substring(0, slash);
            this.extra = slash < 0 ? "" : decode(rest.substring(slash + 1));
            if (!extra.isEmpty()) positional.add(extra);
            if (rawQuery != null) parseForm(rawQuery);
            String ct = contentType == null ? "" : contentType.toLowerCase();
            if (ct.startsWith("multipart/")) {
                parseMultipart(contentType, body);
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (ct.contains("x-www-form-urlencoded") || text.contains("=")) parseForm(text.trim());
            }
        }

        private void parseForm(String s) {
            for (String piece : s.split("[&?]")) {
                if (piece.isEmpty()) continue;
                int eq = piece.indexOf('=');
                if (eq < 0) positional.add(decode(piece));
                else params.put(decode(piece.substring(0, eq)), decode(piece.substring(eq + 1)));
            }
        }

        private void parseMultipart(String contentType, byte[] body) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!m.find()) return;
            String delim = "--" + m.group(1);
            String all = new String(body, StandardCharsets.ISO_8859_1);
            int pos = all.indexOf(delim);
            while (pos >= 0) {
                int start = pos + delim.length();
                if (all.startsWith("--", start)) break;
                int next = all.indexOf(delim, start);
                if (next < 0) break;
                String part = all.substring(start, next);
                if (part.startsWith("\r\n")) part = part.substring(2);
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd >= 0) {
                    String heads = part.substring(0, headEnd);
                    String content = part.substring(headEnd + 4);
                    if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                    String fieldName = header(heads, "name");
                    String fileName = header(heads, "filename");
                    Matcher t = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(heads);
                    String type = t.find() ? t.group(1).trim() : "application/octet-stream";
                    byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
                    if (fieldName != null) {
                        if (fileName != null) files.put(fieldName, new Upload(fileName, type, data));
                        else params.put(fieldName, new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String header(String heads, String key) {
            Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(heads);
            return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
        }

        static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        /** The first parameter present among the names, else "". */
        String get(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null) return v.trim();
            }
            return "";
        }

        /** Like get, falling back to the first positional value (raw id appended to the string). */
        String id(String... names) {
            String v = get(names);
            if (v.isEmpty() && !positional.isEmpty()) v = positional.get(0).trim();
            return v;
        }

        /** A value the app URL-encoded itself before the transport encoded it again. */
        String text(String name) {
            return decode(params.getOrDefault(name, "")).trim();
        }

        Upload file(String... names) {
            for (String n : names) if (files.containsKey(n)) return files.get(n);
            return files.isEmpty() ? null : files.values().iterator().next();
        }
    }
}
