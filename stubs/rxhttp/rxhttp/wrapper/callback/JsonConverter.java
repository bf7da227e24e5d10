// A small replacement for rxhttp's JSON converter (rxhttp.wrapper.callback, not served), written from the app's callers.
package rxhttp.wrapper.callback;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.Response;

import rxhttp.RxHttpPlugins;

public final class JsonConverter {
    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    private static final Gson GSON = new Gson();

    private JsonConverter() {
    }

    /** The response text, passed through the result decoder, as a String or parsed from JSON into type. */
    @SuppressWarnings("unchecked")
    public static <T> T convert(Response response, Type type) throws IOException {
        String text = RxHttpPlugins.decode(response.body().string());
        RxHttpPlugins.log(response.request().url() + " -> " + text);
        return type == String.class ? (T) text : GSON.fromJson(text, type);
    }
}
