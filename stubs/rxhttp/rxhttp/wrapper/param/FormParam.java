// A small replacement for rxhttp's form and no-body params (rxhttp.wrapper.param, not served), written from the app's callers.
package rxhttp.wrapper.param;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import rxhttp.wrapper.entity.UpFile;

/**
 * Key/value parameters: in the query of a GET; in the body of a POST, as a url-encoded form, or
 * multipart once files or content Uris are added. Null values are left out.
 */
public class FormParam extends Param<FormParam> {
    private final List<Map.Entry<String, Object>> params = new ArrayList<>();
    private final List<MultipartBody.Part> parts = new ArrayList<>();
    private final boolean inQuery;

    public FormParam(String url, Method method) {
        super(url, method);
        inQuery = method == Method.GET;
    }

    @Override
    public FormParam add(String key, Object value) {
        if (value != null) params.add(new AbstractMap.SimpleEntry<>(key, value));
        return this;
    }

    public FormParam addFile(UpFile file) {
        String type = URLConnection.guessContentTypeFromName(file.getFilename());
        RequestBody body = RequestBody.create(file.getFile(), MediaType.parse(type == null ? "application/octet-stream" : type));
        parts.add(MultipartBody.Part.createFormData(file.getKey(), file.getFilename(), body));
        return this;
    }

    /** A part read from a content (or file) Uri when the request is written. */
    public FormParam addPart(Context context, String key, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String type = resolver.getType(uri);
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse(type == null ? "application/octet-stream" : type);
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                InputStream in = resolver.openInputStream(uri);
                if (in == null) throw new IOException("cannot read " + uri);
                try (Source source = Okio.source(in)) {
                    sink.writeAll(source);
                }
            }
        };
        parts.add(MultipartBody.Part.createFormData(key, uri.getLastPathSegment(), body));
        return this;
    }

    @Override
    protected HttpUrl getHttpUrl() {
        HttpUrl url = super.getHttpUrl();
        if (!inQuery) return url;
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, Object> e : params) builder.addQueryParameter(e.getKey(), e.getValue().toString());
        return builder.build();
    }

    @Override
    public RequestBody getRequestBody() {
        if (inQuery) return null;
        if (parts.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params) form.add(e.getKey(), e.getValue().toString());
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params) multipart.addFormDataPart(e.getKey(), e.getValue().toString());
        for (MultipartBody.Part part : parts) multipart.addPart(part);
        return multipart.build();
    }
}
