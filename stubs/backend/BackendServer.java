/*
 * Stand-in for the app's own backend, which can't be had: a small HTTP server on this machine's
 * loopback (a free port chosen at start) with in-memory state seeded from stubs/backend/seed.json.
 *
 * It serves, on one port, what EnvConfig.onThisMachine points the app's hosts at (System property
 * "jigou.server"): the API at the root (envelope {code,msg,data}, success 200, the request encryption of
 * EncryptAndDecryptInterceptor), the OSS object calls of the real OSS SDK (path-style /<bucket>/<key>),
 * the static host (/static: public bucket objects, placeholder images), the resource host (/res) and plain
 * placeholder pages for the web hosts (/hybrid/, /h5/, /wechat/).
 *
 * Start: BackendServer.start() (idempotent; sets "jigou.server"), or `main` from a shell.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class BackendServer {
    private static BackendServer running;

    private final HttpCore http;
    private final TransportCrypto crypto = new TransportCrypto();
    private final Map<String, ApiCall.Endpoint> endpoints = new ConcurrentHashMap<>();
    private volatile BackendState state;
    private final String url;

    private BackendServer(BackendState state) throws IOException {
        this.state = state;
        CoreEndpoints.register(this);
        HomeTabsEndpoints.register(this);
        PushPayEndpoints.register(this);
        AccountEndpoints.register(this);
        OnlineClassEndpoints.register(this);
        TeachingEndpoints.register(this);
        CoursewareEndpoints.register(this);
        ScoreClassEndpoints.register(this);
        this.http = new HttpCore(this::handle);
        this.url = "http://" + http.host() + ":" + http.port();
    }

    // ---------------------------------------------------------------- the API for tests and the start command

    /** Starts the server once per process (later calls return the running one) and sets "jigou.server". */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                // Its threads are daemons: the server never keeps the JVM (tests, the start command) alive.
                running = new BackendServer(new BackendState(BackendState.loadSeed()));
            } catch (IOException e) {
                throw new IllegalStateException("backend could not start", e);
            }
        }
        System.setProperty("jigou.server", running.url);
        return running;
    }

    /** The running server, or null. */
    public static synchronized BackendServer running() {
        return running;
    }

    public static synchronized void stopRunning() {
        if (running != null) {
            running.http.close();
            running = null;
        }
    }

    /** e.g. http://127.0.0.1:40123 (what "jigou.server" is set to). */
    public String url() {
        return url;
    }

    /** Where EnvConfig.onThisMachine puts a host whose first label is `label` ("api", "hybrid", "res", "static", "h5"…). */
    public String hostUrl(String label, boolean trailingSlash) {
        return url + ("api".equals(label) ? "" : "/" + label) + (trailingSlash ? "/" : "");
    }

    public BackendState state() {
        return state;
    }

    /** Forgets everything the app stored: a fresh state from the seed (the keys stay). */
    public synchronized void reset() {
        state = new BackendState(BackendState.loadSeed());
    }

    public TransportCrypto crypto() {
        return crypto;
    }

    /** Adds (or replaces) an API endpoint; path without leading slash, e.g. "account/login". */
    public void route(String path, ApiCall.Endpoint endpoint) {
        endpoints.put(strip(path), endpoint);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start();
        System.out.println("backend stand-in listening on " + server.url());
        System.out.println("  run the app with -Djigou.server=" + server.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpCore.Exchange ex) {
        try {
            String path = ex.path;
            if (path == null || path.isEmpty()) {
                path = "/";
            }
            String first = path.length() > 1 ? path.substring(1).split("/", 2)[0] : "";
            if (first.equals("hybrid") || first.equals("h5") || first.equals("wechat")) {
                servePage(ex, first, path.substring(Math.min(path.length(), first.length() + 2)));
            } else if (first.equals("static") || first.equals("res")) {
                serveHostedObject(ex, first, path.substring(Math.min(path.length(), first.length() + 2)));
            } else if (!first.isEmpty() && state.objects().hasBucket(first)) {
                serveOss(ex, first, path.substring(Math.min(path.length(), first.length() + 2)));
            } else {
                serveApi(ex);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", envelope(500, "服务器内部错误", null).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    // ---------------------------------------------------------------- API (envelope + encryption)

    private void serveApi(HttpCore.Exchange ex) throws IOException {
        String method = ex.method;
        String rawPath = ex.rawPath;
        String path = strip(ex.path);
        Map<String, String> headers = ex.headers;
        Map<String, String> query = query(ex.rawQuery);
        byte[] body = ex.body;
        String bodyText = new String(body, StandardCharsets.UTF_8);
        BackendState.Session session = state.session(tokenOf(headers.get("authinfo")));
        String baseUrl = headers.getOrDefault("host", "") + rawPath;

        boolean encrypted = false;
        byte[] key = null;
        JsonObject params;
        JsonObject postBody = "POST".equals(method) ? jsonObject(bodyText) : null;
        if ("GET".equals(method) && query.containsKey("k") && query.containsKey("v")
                || postBody != null && postBody.size() == 2 && postBody.has("k") && postBody.has("v")) {
            String k = "GET".equals(method) ? query.get("k") : postBody.get("k").getAsString();
            String v = "GET".equals(method) ? query.get("v") : postBody.get("v").getAsString();
            String plain;
            try {
                key = crypto.unwrapRequestKey(k);
                plain = TransportCrypto.decrypt(key, v);
            } catch (RuntimeException e) {
                answerPlain(ex, method, path, new JsonObject(), false, session, 200, 599, "解密错误");
                return;
            }
            encrypted = true;
            if ("GET".equals(method)) {
                params = jsonObject(plain);
                String sign = removeSign(params);
                if (params == null || !signMatches(sign, salt -> TransportCrypto.getSign(baseUrl, salt, stringMap(params)), session)) {
                    answerPlain(ex, method, path, params == null ? new JsonObject() : params, true, session, 200, 599, "签名校验失败");
                    return;
                }
            } else {
                // The app appends ,"sign":"…"} to its body text; "{}" thus becomes "{,"sign":…}".
                params = jsonObject(plain.replaceFirst("^\\{\\s*,", "{"));
                String sign = removeSign(params);
                if (params == null || !signMatches(sign, salt -> TransportCrypto.postSign(baseUrl, salt, params), session)) {
                    answerPlain(ex, method, path, params == null ? new JsonObject() : params, true, session, 200, 599, "签名校验失败");
                    return;
                }
            }
        } else {
            params = new JsonObject();
            for (Map.Entry<String, String> e : query.entrySet()) {
                params.addProperty(e.getKey(), e.getValue());
            }
            if (postBody != null) {
                for (Map.Entry<String, JsonElement> e : postBody.entrySet()) {
                    params.add(e.getKey(), e.getValue());
                }
            }
            boolean carriesParams = !query.isEmpty() || postBody != null && postBody.size() > 0;
            boolean neverEncrypt = "true".equalsIgnoreCase(headers.get("x-never-encrypt"));
            if (carriesParams && !neverEncrypt && !plainPaths().contains("/" + path)) {
                // ERROR_ENCRYPT_REQUIRED: the app drops the path from its white-list and sends it encrypted.
                answerPlain(ex, method, path, params, false, session, 403, 403, "请求需要加密");
                return;
            }
        }

        ApiCall.Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            answer(ex, method, path, params, encrypted, key, session, 404, 404, "接口不存在", null, null);
            return;
        }
        ApiCall call = new ApiCall(this, method, path, params, headers, encrypted, session);
        Object data;
        try {
            data = endpoint.handle(call);
        } catch (ApiCall.ApiError e) {
            answer(ex, method, path, params, encrypted, key, session, 200, e.code, e.getMessage(), null, call.responseHeaders);
            return;
        }
        if (data instanceof ApiCall.Raw) {
            ApiCall.Raw raw = (ApiCall.Raw) data;
            record(method, path, params, encrypted, session, raw.status);
            send(ex, raw.status, raw.contentType, raw.body, call.responseHeaders);
            return;
        }
        // 202: this path needs no encryption; the app adds it to its white-list.
        int status = encrypted && plainPaths().contains("/" + path) ? 202 : 200;
        answer(ex, method, path, params, encrypted, key, session, status, 200, "success", data, call.responseHeaders);
    }

    private interface Signer {
        String sign(String salt);
    }

    /** The app salts its sign with the user id it believes is logged in; try the session's, then none, then each account's. */
    private boolean signMatches(String sign, Signer signer, BackendState.Session session) {
        if (sign == null) {
            return false;
        }
        Set<Integer> uids = new java.util.LinkedHashSet<>();
        if (session != null) {
            uids.add(session.userId);
        }
        uids.add(-1);
        for (BackendState.Account a : state.accounts()) {
            uids.add(a.userId);
        }
        for (int uid : uids) {
            if (sign.equalsIgnoreCase(signer.sign(TransportCrypto.salt(uid)))) {
                return true;
            }
        }
        return false;
    }

    private static String removeSign(JsonObject params) {
        if (params == null) {
            return null;
        }
        JsonElement sign = params.remove("sign");
        return sign == null || sign.isJsonNull() ? null : sign.getAsString();
    }

    private static Map<String, String> stringMap(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            m.put(e.getKey(), e.getValue().isJsonNull() ? "null" : e.getValue().getAsString());
        }
        return m;
    }

    private Set<String> plainPaths() {
        Set<String> set = new HashSet<>();
        JsonObject enc = state.object("encryption");
        if (enc.has("plainPaths")) {
            for (JsonElement e : enc.getAsJsonArray("plainPaths")) {
                set.add(e.getAsString());
            }
        }
        return set;
    }

    private void answerPlain(HttpCore.Exchange ex, String method, String path, JsonObject params, boolean encrypted,
                             BackendState.Session session, int status, int code, String msg) throws IOException {
        answer(ex, method, path, params, encrypted, null, session, status, code, msg, null, null);
    }

    private void answer(HttpCore.Exchange ex, String method, String path, JsonObject params, boolean encrypted, byte[] key,
                        BackendState.Session session, int status, int code, String msg, Object data,
                        Map<String, String> extraHeaders) throws IOException {
        String json = envelope(code, msg, data);
        if (key != null) {
            JsonObject pineapple = new JsonObject();
            pineapple.addProperty("pineapple", TransportCrypto.encrypt(key, json));
            json = pineapple.toString();
        }
        record(method, path, params, encrypted, session, code);
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8), extraHeaders);
    }

    private void record(String method, String path, JsonObject params, boolean encrypted, BackendState.Session session, int code) {
        BackendState.RecordedRequest r = new BackendState.RecordedRequest(method, path, params, encrypted,
                session == null ? null : session.userId, code);
        state.record(r);
        if (Boolean.getBoolean("jigou.backend.log")) {
            System.out.println("[backend] " + r);
        }
    }

    String envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : BackendState.GSON.toJsonTree(data));
        return BackendState.GSON.toJson(o);
    }

    /** Seed strings may name the hosts: {api}, {hybrid} (ends with /), {static}, {res}, {h5} (ends with /). */
    public JsonElement expand(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (!p.isString()) {
                return p;
            }
            String s = p.getAsString().replace("{api}", hostUrl("api", false)).replace("{hybrid}", hostUrl("hybrid", true))
                    .replace("{static}", hostUrl("static", false)).replace("{res}", hostUrl("res", false))
                    .replace("{h5}", hostUrl("h5", true));
            return new JsonPrimitive(s);
        }
        if (e.isJsonArray()) {
            com.google.gson.JsonArray a = new com.google.gson.JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(expand(x));
            }
            return a;
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            o.add(x.getKey(), expand(x.getValue()));
        }
        return o;
    }

    private static String tokenOf(String authInfo) {
        JsonObject o = jsonObject(authInfo);
        JsonElement t = o == null ? null : o.get("token");
        return t == null || t.isJsonNull() ? null : t.getAsString();
    }

    // ---------------------------------------------------------------- web (hybrid) pages

    private void servePage(HttpCore.Exchange ex, String host, String page) throws IOException {
        JsonObject pages = state.object("webPages");
        String title = pages.has(page) ? pages.get(page).getAsString() : page.isEmpty() ? host : page;
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(escape(title)).append("</title></head><body>")
                .append("<h1>").append(escape(title)).append("</h1>")
                .append("<p>").append(escape("/" + host + "/" + page)).append("</p>");
        Map<String, String> query = query(ex.rawQuery);
        if (!query.isEmpty()) {
            html.append("<ul>");
            for (Map.Entry<String, String> e : query.entrySet()) {
                html.append("<li>").append(escape(e.getKey())).append(" = ").append(escape(e.getValue())).append("</li>");
            }
            html.append("</ul>");
        }
        html.append("</body></html>");
        record(ex.method, host + "/" + page, new JsonObject(), false, null, 200);
        send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- static and resource hosts

    /** /static/<key>: the public bucket (placeholder images for missing image keys); /res/<key>: the private bucket. */
    private void serveHostedObject(HttpCore.Exchange ex, String host, String key) throws IOException {
        JsonObject hosts = state.object("oss").has("hosts") ? state.object("oss").getAsJsonObject("hosts") : new JsonObject();
        String bucket = hosts.has(host) ? hosts.get(host).getAsString() : null;
        ObjectStore.StoredObject o = bucket == null ? null : state.objects().get(bucket, key);
        // A missing image key on the static host gets a generated placeholder PNG with status 200
        // in this stub, unlike OSS, which answers a GET for a key that does not exist with a 404
        // NoSuchKey error.
        if (o == null && "static".equals(host) && key.matches("(?i).+\\.(png|jpe?g|webp|gif)$")) {
            byte[] png = placeholderPng(key);
            send(ex, 200, "image/png", png, null);
            return;
        }
        if (bucket == null) {
            ossError(ex, new ObjectStore.OssError(404, "NoSuchBucket", "The specified bucket does not exist."));
            return;
        }
        serveOss(ex, bucket, key);
    }

    /** A 48x48 solid PNG; the colour comes from the seed's staticImages (#RRGGBB) or from the key. */
    private byte[] placeholderPng(String key) throws IOException {
        JsonObject colours = state.object("staticImages");
        int rgb = colours.has(key) ? Integer.parseInt(colours.get(key).getAsString().replace("#", ""), 16) : key.hashCode() & 0xffffff;
        return solidPng(rgb, 48, 48);
    }

    /** A solid PNG of one colour (0xRRGGBB). */
    static byte[] solidPng(int rgb, int width, int height) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write((rgb >> 16) & 0xff);
                raw.write((rgb >> 8) & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(png, "IHDR", ihdr.array());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- OSS object calls

    private void serveOss(HttpCore.Exchange ex, String bucket, String key) throws IOException {
        String method = ex.method;
        Map<String, String> headers = ex.headers;
        Map<String, String> query = query(ex.rawQuery);
        byte[] body = ex.body;
        if (key.isEmpty()) {
            ossError(ex, new ObjectStore.OssError(400, "InvalidObjectName", "The object key is empty."));
            return;
        }
        try {
            state.objects().authorize(method, bucket, key, headers, query);
        } catch (ObjectStore.OssError e) {
            ossError(ex, e);
            return;
        }
        Map<String, String> out = new LinkedHashMap<>();
        out.put("x-oss-request-id", BackendState.randomToken(24));
        switch (method) {
            case "PUT": {
                Map<String, String> meta = new LinkedHashMap<>();
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    if (e.getKey().startsWith("x-oss-meta-")) {
                        meta.put(e.getKey(), e.getValue());
                    }
                }
                ObjectStore.StoredObject o = state.objects().put(bucket, key, body, headers.get("content-type"), meta);
                out.put("ETag", "\"" + o.etag + "\"");
                out.put("x-oss-hash-crc64ecma", o.crc64);
                record("PUT", bucket + "/" + key, new JsonObject(), false, null, 200);
                send(ex, 200, null, new byte[0], out);
                return;
            }
            case "GET":
            case "HEAD": {
                ObjectStore.StoredObject o = state.objects().get(bucket, key);
                if (o == null) {
                    ossError(ex, new ObjectStore.OssError(404, "NoSuchKey", "The specified key does not exist."));
                    return;
                }
                out.put("ETag", "\"" + o.etag + "\"");
                out.put("Last-Modified", ObjectStore.rfc822(o.lastModified));
                out.put("x-oss-hash-crc64ecma", o.crc64);
                out.put("x-oss-object-type", "Normal");
                out.put("Accept-Ranges", "bytes");
                out.putAll(o.userMeta);
                byte[] data = o.data;
                int status = 200;
                String range = headers.get("range");
                if (range != null && range.startsWith("bytes=") && data.length > 0) {
                    String[] r = range.substring(6).split("-", 2);
                    try {
                        long from = r[0].isEmpty() ? Math.max(0, data.length - Long.parseLong(r[1])) : Long.parseLong(r[0]);
                        long to = r[0].isEmpty() || r.length < 2 || r[1].isEmpty() ? data.length - 1 : Math.min(data.length - 1, Long.parseLong(r[1]));
                        if (from <= to && from < data.length) {
                            out.put("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
                            data = java.util.Arrays.copyOfRange(data, (int) from, (int) to + 1);
                            status = 206;
                        }
                    } catch (NumberFormatException ignored) {
                        // an unreadable range is ignored, as OSS does
                    }
                }
                record(method, bucket + "/" + key, new JsonObject(), false, null, status);
                if ("HEAD".equals(method)) {
                    out.put("Content-Length", Integer.toString(data.length));
                    send(ex, status, o.contentType, null, out);
                } else {
                    send(ex, status, o.contentType, data, out);
                }
                return;
            }
            case "DELETE":
                state.objects().delete(bucket, key);
                record("DELETE", bucket + "/" + key, new JsonObject(), false, null, 204);
                send(ex, 204, null, null, out);
                return;
            default:
                ossError(ex, new ObjectStore.OssError(405, "MethodNotAllowed", "The specified method is not allowed against this resource."));
        }
    }

    private void ossError(HttpCore.Exchange ex, ObjectStore.OssError e) throws IOException {
        String requestId = BackendState.randomToken(24);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + e.code + "</Code>\n  <Message>"
                + escape(e.getMessage()) + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>"
                + escape(ex.headers.getOrDefault("host", ""))
                + "</HostId>\n</Error>\n";
        Map<String, String> out = new LinkedHashMap<>();
        out.put("x-oss-request-id", requestId);
        record(ex.method, ex.path.substring(1), new JsonObject(), false, null, e.status);
        send(ex, e.status, "application/xml", xml.getBytes(StandardCharsets.UTF_8), out);
    }

    // ---------------------------------------------------------------- HTTP helpers

    private static void send(HttpCore.Exchange ex, int status, String contentType, byte[] body, Map<String, String> headers) {
        ex.respond(status, contentType, body, headers);
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> m = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return m;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String name = decode(i < 0 ? pair : pair.substring(0, i));
            String value = i < 0 ? "" : decode(pair.substring(i + 1));
            m.put(name, value);
        }
        return m;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static JsonObject jsonObject(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String strip(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }
}
