package com.briverel.base.https;

import com.briverel.base.Config;
import com.prisavel.base.utils.JsonUtils;
import com.prisavel.base.utils.PropertiesUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The parameters of a request, sent as one JSON object with the token (when logged in), the
 * timestamp in seconds and a page size of 20 for paged requests. The body is AES hex text, plain
 * JSON for the Java back end ("v1/app") and app/generateVR2, or RSA Base64 text when encrypt is
 * "RSA" (the AES key sent to app/access/getAccessToken).
 */
public class Params {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final JSONObject json = new JSONObject();
    private String encrypt;

    public Params() {
    }

    public Params(int type) {
    }

    public Params(JSONObject object) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, object.opt(key));
        }
    }

    /** A null value leaves the key out; lists and models go in as JSON. */
    public Params put(String key, Object value) {
        try {
            if (value == null || value == JSONObject.NULL || value instanceof JSONObject || value instanceof org.json.JSONArray
                    || value instanceof String || value instanceof Number || value instanceof Boolean) {
                json.put(key, value);
            } else {
                json.put(key, new JSONTokener(JsonUtils.INSTANCE.toJson(value)).nextValue());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
        return this;
    }

    public void set(String key, Object value) {
        put(key, value);
    }

    public void putList(String key, List<?> list) {
        put(key, list);
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    /** The body for the PHP back end ("app/..." paths). */
    public RequestBody getBody() {
        return getBody("");
    }

    public RequestBody getBody(String url) {
        try {
            JSONObject body = new JSONObject(json.toString());
            if ("RSA".equals(encrypt)) {
                String key = PropertiesUtils.INSTANCE.getProperties().getProperty("rsa.publicKey");
                return RequestBody.create(RSAEncrypt.encrypt(body.toString(), RSAEncrypt.getPublicKey(key)), TEXT);
            }
            if ((body.has("current") || body.has("page")) && !body.has("size")) body.put("size", 20);
            if (Config.isLogin) body.put("token", Config.token);
            body.put("timestamp", System.currentTimeMillis() / 1000);
            if (Config.isTestDev || url.contains("v1/app") || url.contains("app/generateVR2")) {
                return RequestBody.create(body.toString(), JSON);
            }
            return RequestBody.create(AESHexEncrypt.encrypt(body.toString(), AESHexEncrypt.KEY), TEXT);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
