// A small replacement for rxhttp's RxHttpPlugins (the library is not served), written from the app's callers.
package rxhttp;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;

import rxhttp.wrapper.param.Param;

/** The one client every request goes through, and the hooks applied to each request and response. */
public final class RxHttpPlugins {
    private static final RxHttpPlugins plugins = new RxHttpPlugins();
    private OkHttpClient client;
    private boolean debug;
    private Function1<Param<?>, Unit> onParamAssembly;
    private Function1<String, String> resultDecoder;

    private RxHttpPlugins() {
    }

    public static RxHttpPlugins init(OkHttpClient client) {
        plugins.client = client;
        return plugins;
    }

    /** With debug on, each response text is logged. */
    public RxHttpPlugins setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Runs on every request's params once they are all added, before it is sent. */
    public RxHttpPlugins setOnParamAssembly(Function1<Param<?>, Unit> onParamAssembly) {
        this.onParamAssembly = onParamAssembly;
        return this;
    }

    /** Turns each response text into the text that is parsed. */
    public RxHttpPlugins setResultDecoder(Function1<String, String> resultDecoder) {
        this.resultDecoder = resultDecoder;
        return this;
    }

    static synchronized OkHttpClient getClient() {
        if (plugins.client == null) plugins.client = new OkHttpClient();
        return plugins.client;
    }

    static void onParamAssembly(Param<?> param) {
        if (plugins.onParamAssembly != null) plugins.onParamAssembly.invoke(param);
    }

    public static String decode(String text) {
        return plugins.resultDecoder == null ? text : plugins.resultDecoder.invoke(text);
    }

    public static void log(String message) {
        if (plugins.debug) Log.d("RxHttp", message);
    }
}
