// The server stand-in for the app's own HTTP API: one local port answers the "app/..." and "v1/app/..." paths and uploads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Speaks the app's protocol (tools/PROTOCOL.md): bodies AES/ECB/PKCS5 as lowercase hex under the per-launch key
 * that app/access/getAccessToken brings under RSA; answers {code, msg, data:{subCode, subMsg, result}} under that key.
 */
public final class StubServer {
    private static final String TOKEN_PATH = "app/access/getAccessToken";
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Store db;
    private final Map<String, Api.H> routes;
    private final PrivateKey rsa;
    private final Map<String, String> keys = new ConcurrentHashMap<>();
    private volatile String lastKey;

    private StubServer(int port) throws Exception {
        String pem = new String(resource("rsa_private.b64"), StandardCharsets.UTF_8).lines()
                .filter(l -> !l.startsWith("#")).reduce("", String::concat);
        rsa = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(pem)));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        db = new Store(JsonParser.parseString(new String(resource("store.json"), StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject(),
                base, Files.createTempDirectory("stubserver"), rsa);
        routes = Api.routes(db);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        log("listening on " + db.base + " (" + routes.size() + " paths)");
    }

    /** Starts the stand-in on 127.0.0.1:port (in-process, for tests). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code "sent" to a number (the one written to the log), or null. */
    public String smsCode(String mobile) {
        synchronized (db) {
            return Store.s(db.find("smsCodes", "mobile", mobile), "code");
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18980);
    }

    static void log(String s) {
        System.out.println("[stub-server] " + s);
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/" + name)) {
            return in.readAllBytes();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] in = ex.getRequestBody().readAllBytes();
            String method = ex.getRequestMethod();
            if (!"POST".equals(method)) {
                byte[] out = "PUT".equals(method) ? db.putFile(path, in) : db.getFile(path, ex.getRequestURI().getQuery());
                if ("PUT".equals(method)) ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(in)) + "\"");
                ex.sendResponseHeaders(out == null ? 404 : 200, out == null || out.length == 0 ? -1 : out.length);
                if (out != null && out.length > 0) ex.getResponseBody().write(out);
                return;
            }
            String header = ex.getRequestHeaders().getFirst("accessToken");
            String key = header == null ? null : keys.get(header);
            int code = 200, sub = 10000;
            String msg = "success";
            Object result = null;
            try {
                Req q = new Req(path, db);
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (ct.startsWith("multipart/")) {
                    synchronized (db) {
                        multipart(in, ct.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), q);
                    }
                } else {
                    String text = new String(in, StandardCharsets.UTF_8).trim();
                    if (path.endsWith(TOKEN_PATH) && !text.startsWith("{")) {
                        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                        c.init(Cipher.DECRYPT_MODE, rsa);
                        text = new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
                    } else if (!text.isEmpty() && !text.startsWith("{") && !text.startsWith("[")) {
                        if (key == null) key = keyOf(text);
                        if (key == null) throw new Fail(13100, "accessToken无效");
                        text = aes(Cipher.DECRYPT_MODE, text, key);
                    }
                    JsonElement body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                    if (body.isJsonArray()) {
                        q.p.add("JSONArray", body);
                    } else {
                        body.getAsJsonObject().entrySet().forEach(e -> q.p.add(e.getKey(), e.getValue()));
                    }
                }
                if (path.endsWith(TOKEN_PATH)) {
                    key = q.s("aesKey");
                    if (key == null || key.length() != 16) throw new Fail(13100, "aesKey无效");
                    String token = Store.token();
                    keys.put(token, key);
                    lastKey = key;
                    result = token;
                } else {
                    if (header != null && !keys.containsKey(header)) throw new Fail(13100, "accessToken无效");
                    Api.H h = routes.get(path);
                    if (h == null) {
                        code = 404;
                        msg = "no such path: " + path;
                    } else {
                        synchronized (db) {
                            q.user = db.session(q.s("token"));
                            result = h.run(q);
                        }
                    }
                }
            } catch (Fail f) {
                sub = f.code;
                msg = f.getMessage();
            } catch (Exception e) {
                code = 500;
                msg = e.toString();
                e.printStackTrace();
            }
            JsonObject data = new JsonObject();
            data.addProperty("subCode", sub);
            data.addProperty("subMsg", msg);
            data.addProperty("result", result == null ? "" : result instanceof JsonElement ? result.toString() : String.valueOf(result));
            JsonObject env = new JsonObject();
            env.addProperty("code", code);
            env.addProperty("msg", msg);
            env.add("data", data);
            if (key == null) key = lastKey;
            log("POST " + path + " -> " + code + "/" + sub + (sub == 10000 ? "" : " " + msg));
            byte[] out = (key == null ? env.toString() : aes(Cipher.ENCRYPT_MODE, env.toString(), key)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/plain;charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            log("failed: " + e);
        }
    }

    /** Without an accessToken header: the session key (newest first) that decrypts the body to JSON. */
    private String keyOf(String hex) {
        List<String> all = new ArrayList<>(keys.values());
        if (lastKey != null) all.add(0, lastKey);
        for (String k : all) {
            try {
                String t = aes(Cipher.DECRYPT_MODE, hex, k).trim();
                if (t.startsWith("{") || t.startsWith("[")) return k;
            } catch (Exception ignored) {
                // not this session's key
            }
        }
        return null;
    }

    private static String aes(int mode, String text, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) return HexFormat.of().formatHex(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        return new String(c.doFinal(HexFormat.of().parseHex(text)), StandardCharsets.UTF_8);
    }

    /** multipart/form-data: text parts become parameters, file parts are stored and listed in q.files. */
    private void multipart(byte[] in, String boundary, Req q) throws IOException {
        String all = new String(in, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String body = part.substring(head + 4).replaceFirst("\r\n$", "");
            String name = headers.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                String file = new String(headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1")
                        .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                q.files.add(db.saveUpload(file, body.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                q.p.addProperty(name, new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** A failure answered as subCode/subMsg. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its parameters, the logged-in user (by the token parameter) and uploaded files. */
    static final class Req {
        final String path;
        final JsonObject p = new JsonObject();
        final List<JsonObject> files = new ArrayList<>();
        final Store db;
        JsonObject user;

        Req(String path, Store db) {
            this.path = path;
            this.db = db;
        }

        String s(String k) {
            return Store.s(p, k);
        }

        String s(String k, String def) {
            String v = s(k);
            return v == null || v.isEmpty() ? def : v;
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The logged-in user, or 12100 (token expired: log in again). */
        JsonObject me() {
            if (user == null) throw new Fail(12100, "请先登录");
            return user;
        }

        JsonArray arr(String k) {
            JsonElement e = p.get(k);
            if (e != null && e.isJsonPrimitive() && e.getAsString().trim().startsWith("[")) e = JsonParser.parseString(e.getAsString());
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        JsonObject obj(String k) {
            JsonElement e = p.get(k);
            if (e != null && e.isJsonPrimitive() && e.getAsString().startsWith("{")) e = JsonParser.parseString(e.getAsString());
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }
}
