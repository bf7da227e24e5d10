package com.briverel.base.https;

import com.briverel.base.Config;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The parts of an upload to app/attach/upload: each file as a "file" part with its name, and the
 * token when logged in. Not encrypted.
 */
public class UpFileParam {
    private final Map<String, RequestBody> map = new LinkedHashMap<>();

    public UpFileParam() {
        if (Config.isLogin && Config.token != null) {
            map.put("token", RequestBody.create(Config.token, MediaType.parse("text/plain; charset=utf-8")));
        }
    }

    public void putFile(File file) {
        // the part name carries the file name: form-data; name="file"; filename="..."
        map.put("file\"; filename=\"" + file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
    }

    public void putFile(String path) {
        putFile(new File(path));
    }

    /** A file sent as it is (the caller has not compressed it). */
    public void putNFile(String path) {
        putFile(new File(path));
    }

    public Map<String, RequestBody> getMap() {
        return map;
    }
}
