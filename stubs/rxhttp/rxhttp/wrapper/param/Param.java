// A small replacement for rxhttp's Param (rxhttp.wrapper.param, not served), written from the app's callers.
package rxhttp.wrapper.param;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The url, method, headers and parameters of one request; subclasses say how the parameters travel.
 */
public abstract class Param<P extends Param<P>> {
    private final String url;
    private final Method method;
    private final Headers.Builder headers = new Headers.Builder();

    public Param(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public P addHeader(String key, String value) {
        headers.add(key, value);
        return self();
    }

    public abstract P add(String key, Object value);

    public P addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> e : map.entrySet()) add(e.getKey(), e.getValue());
        return self();
    }

    /** The body of the request, null for a GET. */
    public abstract RequestBody getRequestBody();

    protected HttpUrl getHttpUrl() {
        return HttpUrl.get(url);
    }

    public Request buildRequest() {
        return new Request.Builder().url(getHttpUrl()).headers(headers.build())
                .method(method.name(), getRequestBody()).build();
    }

    @SuppressWarnings("unchecked")
    protected P self() {
        return (P) this;
    }
}
