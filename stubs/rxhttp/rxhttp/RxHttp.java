// A small replacement for rxhttp's generated RxHttp class (the library is not served), written from the app's callers.
package rxhttp;

import android.content.Context;
import android.net.Uri;

import com.prisavel.base.http.PostEncryptJsonParam;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rxhttp.wrapper.callback.JsonConverter;
import rxhttp.wrapper.callback.UriFactory;
import rxhttp.wrapper.entity.UpFile;
import rxhttp.wrapper.param.FormParam;
import rxhttp.wrapper.param.Method;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.parse.TypeParser;

/**
 * Builds one request (its params, its timeouts in milliseconds) and turns it into an Observable.
 * The params pass RxHttpPlugins' assembly hook when the Observable is made.
 */
public class RxHttp {
    private final Param<?> param;
    private long connectTimeout = -1, readTimeout = -1, writeTimeout = -1;

    RxHttp(Param<?> param) {
        this.param = param;
    }

    public static RxHttp get(String url) {
        return new RxHttp(new FormParam(url, Method.GET));
    }

    public static Form postForm(String url) {
        return new Form(new FormParam(url, Method.POST));
    }

    /** A JSON POST whose body PostEncryptJsonParam makes (plain, replaced or encrypted). */
    public static RxHttp postEJson(String url) {
        return new RxHttp(new PostEncryptJsonParam(url));
    }

    public RxHttp addAll(Map<String, ?> map) {
        param.addAll(map);
        return this;
    }

    public RxHttp connectTimeout(long millis) {
        connectTimeout = millis;
        return this;
    }

    public RxHttp readTimeout(long millis) {
        readTimeout = millis;
        return this;
    }

    public RxHttp writeTimeout(long millis) {
        writeTimeout = millis;
        return this;
    }

    /** The response text (through the result decoder) as a String, or parsed from JSON into type. */
    public <T> ObservableCall<T> toObservable(Class<T> type) {
        return toObservable(new TypeParser<T>(type) {
            @Override
            public T onParse(Response response) throws IOException {
                return JsonConverter.convert(response, types[0]);
            }
        });
    }

    public <T> ObservableCall<T> toObservable(TypeParser<T> parser) {
        RxHttpPlugins.onParamAssembly(param);
        return new ObservableCall<T>(client(), param) {
            @Override
            protected T read(Response response) throws IOException {
                return parser.onParse(response);
            }
        };
    }

    /**
     * Writes the response body to the Uri the factory names and emits that Uri. The factory names it
     * only once the response is in, so the body is always written whole (append has nothing to add to).
     */
    public ObservableCall<Uri> toDownloadObservable(UriFactory factory, boolean append) {
        RxHttpPlugins.onParamAssembly(param);
        return new ObservableCall<Uri>(client(), param) {
            @Override
            protected Uri read(Response response) throws IOException {
                Uri uri = factory.insert(response);
                ResponseBody body = response.body();
                long total = body.contentLength(), done = 0;
                try (InputStream in = body.byteStream();
                     OutputStream out = factory.context.getContentResolver().openOutputStream(uri)) {
                    if (out == null) throw new IOException("cannot write " + uri);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        progress(done += n, total);
                    }
                }
                return uri;
            }
        };
    }

    private OkHttpClient client() {
        OkHttpClient client = RxHttpPlugins.getClient();
        if (connectTimeout < 0 && readTimeout < 0 && writeTimeout < 0) return client;
        OkHttpClient.Builder builder = client.newBuilder();
        if (connectTimeout >= 0) builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        if (readTimeout >= 0) builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        if (writeTimeout >= 0) builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    /** A form POST that can carry files and content Uris. */
    public static class Form extends RxHttp {
        private final FormParam form;

        Form(FormParam form) {
            super(form);
            this.form = form;
        }

        public Form addParts(Context context, Map<String, Uri> uris) {
            for (Map.Entry<String, Uri> e : uris.entrySet()) form.addPart(context, e.getKey(), e.getValue());
            return this;
        }

        public Form addFiles(List<UpFile> files) {
            for (UpFile file : files) form.addFile(file);
            return this;
        }
    }
}
