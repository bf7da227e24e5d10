// A small replacement for rxhttp's JsonParam (rxhttp.wrapper.param, not served), written from the app's callers.
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import rxhttp.wrapper.callback.JsonConverter;

/** Parameters sent as one JSON object in the body. */
public class JsonParam extends Param<JsonParam> {
    private final Map<String, Object> bodyParam = new LinkedHashMap<>();

    public JsonParam(String url, Method method) {
        super(url, method);
    }

    @Override
    public JsonParam add(String key, Object value) {
        bodyParam.put(key, value);
        return this;
    }

    public Map<String, Object> getBodyParam() {
        return bodyParam;
    }

    @Override
    public RequestBody getRequestBody() {
        return RequestBody.create(new JSONObject(bodyParam).toString(), JsonConverter.MEDIA_TYPE);
    }
}
