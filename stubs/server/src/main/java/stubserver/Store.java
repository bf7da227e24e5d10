// The server stand-in for the app's own HTTP API: its record store, read from store.json and changed by the requests.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;
import javax.crypto.Cipher;

/** Collections of JSON records ("users", "orders", ...), each record keyed by "id" (posts by "tid", replies by "pid"). */
final class Store {
    static final Gson GSON = new Gson();
    private static final SecureRandom RND = new SecureRandom();
    final JsonObject data;
    final String base;
    private final Path dir;
    private final PrivateKey rsa;

    Store(JsonObject data, String base, Path dir, PrivateKey rsa) {
        this.data = data;
        this.base = base;
        this.dir = dir;
        this.rsa = rsa;
    }

    // ---- values ----

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int n(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static boolean eq(JsonObject o, String k, Object v) {
        return v != null && String.valueOf(v).equals(s(o, k));
    }

    /** A JSON object from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) r.add((String) kv[i], json(kv[i + 1]));
        return r;
    }

    static JsonElement json(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            ((List<?>) v).forEach(x -> a.add(json(x)));
            return a;
        }
        return v == null ? com.google.gson.JsonNull.INSTANCE : GSON.toJsonTree(v);
    }

    /** Copies the given keys of src (those present) onto dst. */
    static JsonObject put(JsonObject dst, JsonObject src, String... keys) {
        for (String k : keys) if (src.has(k) && !src.get(k).isJsonNull()) dst.add(k, src.get(k));
        return dst;
    }

    /** Copies every parameter but the protocol's own onto dst. */
    static JsonObject merge(JsonObject dst, JsonObject p, String... skip) {
        List<String> no = new ArrayList<>(List.of("token", "timestamp", "id", "JSONArray"));
        no.addAll(List.of(skip));
        p.entrySet().forEach(e -> {
            if (!no.contains(e.getKey())) dst.add(e.getKey(), e.getValue());
        });
        return dst;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    /** A date as the app writes it, padded or not (2025-6-1, 2025-06-01 10:00:00; 2025-6 a month, 2025 a year): its first day, or its last. */
    static java.time.LocalDate day(String v, boolean last) {
        String[] p = v.trim().split("[ T]")[0].split("-");
        java.time.LocalDate first = java.time.LocalDate.of(Integer.parseInt(p[0]), p.length > 1 ? Integer.parseInt(p[1]) : last ? 12 : 1, 1);
        if (p.length > 2) return first.withDayOfMonth(Integer.parseInt(p[2]));
        return last ? first.withDayOfMonth(first.lengthOfMonth()) : first;
    }

    static String token() {
        byte[] b = new byte[16];
        RND.nextBytes(b);
        return java.util.HexFormat.of().formatHex(b);
    }

    static String code() {
        return String.format("%06d", RND.nextInt(1_000_000));
    }

    static boolean like(JsonObject r, String kw, String... keys) {
        if (kw == null || kw.isEmpty()) return true;
        for (String k : keys) if (String.valueOf(s(r, k)).contains(kw)) return true;
        return false;
    }

    /** A phone number with its middle hidden. */
    static String mosaic(String v) {
        return v == null || v.length() < 7 ? v : v.substring(0, 3) + "****" + v.substring(v.length() - 4);
    }

    // ---- records ----

    JsonArray arr(String c) {
        if (!data.has(c)) data.add(c, new JsonArray());
        return data.getAsJsonArray(c);
    }

    JsonObject obj(String c) {
        return data.getAsJsonObject(c);
    }

    List<JsonObject> rows(String c) {
        return StreamSupport.stream(arr(c).spliterator(), false).map(JsonElement::getAsJsonObject).collect(Collectors.toList());
    }

    List<JsonObject> rows(String c, Predicate<JsonObject> f) {
        return rows(c).stream().filter(f).collect(Collectors.toList());
    }

    static String idKey(String c) {
        return c.equals("posts") ? "tid" : c.equals("replies") ? "pid" : "id";
    }

    JsonObject find(String c, String k, Object v) {
        return rows(c).stream().filter(r -> eq(r, k, v)).findFirst().orElse(null);
    }

    JsonObject get(String c, Object id) {
        JsonObject r = find(c, idKey(c), id);
        if (r == null) throw new StubServer.Fail(10001, "记录不存在");
        return r;
    }

    String nextId(String c) {
        return String.valueOf(rows(c).stream().mapToLong(r -> (long) d(r, idKey(c))).max().orElse(0) + 1);
    }

    JsonObject insert(String c, JsonObject r) {
        if (!r.has(idKey(c))) r.addProperty(idKey(c), nextId(c));
        if (!r.has("createTime")) r.addProperty("createTime", now());
        arr(c).add(r);
        return r;
    }

    boolean delete(String c, Object id) {
        return arr(c).remove(find(c, idKey(c), id));
    }

    JsonObject user(Object id) {
        return find("users", "id", id);
    }

    /** The user of a token parameter: none, expired (12100) or replaced by a later login (12700). */
    JsonObject session(String token) {
        if (token == null || token.isEmpty()) return null;
        JsonObject u = find("users", "token", token);
        if (u != null) return u;
        if (rows("kicked").stream().anyMatch(r -> eq(r, "token", token))) throw new StubServer.Fail(12700, "账号已在其他设备登录");
        throw new StubServer.Fail(12100, "登录已过期，请重新登录");
    }

    /** A paged answer: the page of rows under "list" and "records" (the keys the app reads), with the counts. */
    static JsonObject page(StubServer.Req q, List<JsonObject> all) {
        int cur = Math.max(1, q.i("current", q.i("page", 1))), size = Math.max(1, q.i("size", 20));
        JsonArray a = new JsonArray();
        all.stream().skip((long) (cur - 1) * size).limit(size).forEach(a::add);
        return o("list", a, "records", a, "total", all.size(), "current", cur, "size", size, "pages", (all.size() + size - 1) / size);
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    // ---- files ----

    JsonObject saveUpload(String name, byte[] bytes) throws IOException {
        String id = nextId("files");
        String rel = "up/" + id + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        putFile(rel, bytes);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        return insert("files", o("id", id, "name", name, "filekey", rel, "url", base + "files/" + rel, "filesize", bytes.length, "ext", ext, "type", ext));
    }

    byte[] putFile(String rel, byte[] bytes) throws IOException {
        Path f = dir.resolve(rel.replace("files/", "")).normalize();
        if (!f.startsWith(dir)) throw new IOException("bad path");
        Files.createDirectories(f.getParent());
        Files.write(f, bytes);
        StubServer.log("stored " + rel + " (" + bytes.length + " bytes)");
        return new byte[0];
    }

    /** GET: a stored file under files/, or a page under h5/ (an order's or a post's, the addresses the detail screens load). */
    byte[] getFile(String path, String query) throws IOException {
        if (path.startsWith("h5/")) {
            String id = String.valueOf(query).replaceFirst(".*(?:^|&)id=([^&]*).*", "$1");
            JsonObject r = path.startsWith("h5/post") ? find("posts", "tid", id) : find("orders", "id", id);
            String body = r == null ? path : r.has("tid") ? s(r, "subject") + "</h3>" + s(r, "message")
                    : s(r, "orderNum") + "</h3><p>" + s(r, "customerAddr") + "</p><p>" + Api.STATUS_NAMES.get(s(r, "orderStatus")) + "</p>";
            return ("<html><body><h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        }
        Path f = dir.resolve(path.replaceFirst("^files/", "")).normalize();
        return f.startsWith(dir) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
    }

    /** Uploaded files by comma-separated ids (or a JSON array of ids / file objects). */
    List<JsonObject> files(String ids) {
        List<JsonObject> out = new ArrayList<>();
        if (ids == null || ids.isEmpty()) return out;
        if (ids.startsWith("[")) {
            for (JsonElement e : com.google.gson.JsonParser.parseString(ids).getAsJsonArray()) {
                JsonObject f = e.isJsonObject() ? e.getAsJsonObject() : find("files", "id", e.getAsString());
                if (f != null) out.add(f.has("url") || !f.has("id") ? f : find("files", "id", s(f, "id")));
            }
            out.removeIf(java.util.Objects::isNull);
            return out;
        }
        for (String id : ids.split(",")) {
            JsonObject f = find("files", "id", id.trim());
            if (f != null) out.add(f);
        }
        return out;
    }

    /** The text of an RSA-encrypted field when it was encrypted under this stand-in's key, else null. */
    String rsaText(String b64) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsa);
            return new String(c.doFinal(Base64.getMimeDecoder().decode(b64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Sends nothing: keeps the code for the number and writes it to the log. */
    String sms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new StubServer.Fail(10002, "手机号格式不正确");
        String code = code();
        JsonObject r = find("smsCodes", "mobile", mobile);
        if (r == null) r = insert("smsCodes", o("mobile", mobile));
        r.addProperty("code", code);
        StubServer.log("SMS to " + mobile + ": code " + code);
        return code;
    }

    void checkSms(String mobile, String code) {
        JsonObject r = find("smsCodes", "mobile", mobile);
        if (r == null || code == null || !eq(r, "code", code)) throw new StubServer.Fail(10003, "验证码错误");
    }

    static JsonPrimitive str(Object v) {
        return new JsonPrimitive(String.valueOf(v));
    }
}
