/*
 * Builds and caches Retrofit services for three base URLs chosen by initEnvironment. request runs
 * their RxJava calls on the IO scheduler, delivers results on the main thread, applies the
 * caller's lifecycle and hands each response to a ReqSubscriber. The shared OkHttpClient adds the
 * token header when each request is sent, so a token set after the client was built still applies.
 * initEnvironment must run before any create*Service call, because those read the URL fields it
 * sets.
 */
package com.briverel.base.https;

import com.briverel.base.Config;
import com.briverel.base.https.fileload.FileHttpProvider;
import com.prisavel.base.utils.PropertiesUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The HTTP client of the MVP screens: the PHP back end ("app/..." paths), the Java back end
 * ("v1/app/...") and the upload server, whose addresses per environment (0 dev, 1 test,
 * 2 pre-release, 3 release) are the settings env.N.php / env.N.java / env.N.upload of
 * assets/appConfig.properties. Requests carry the access token in the accessToken header.
 */
public class HttpProvider {
    private static final HttpProvider http = new HttpProvider();
    private static final Map<String, Retrofit> retrofits = new HashMap<>();
    /**
     * Config.token_access is read anew for each request. When it is null or empty no header is
     * added; otherwise header() replaces any accessToken header already on the request.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                if (Config.token_access != null && !Config.token_access.isEmpty()) {
                    request = request.newBuilder().header("accessToken", Config.token_access).build();
                }
                return chain.proceed(request);
            })
            .build();
    /**
     * Set only by initEnvironment and null until it runs.
     */
    private static String phpUrl, javaUrl, loadingUrl;

    public interface PService {
        @POST
        Observable<ResponseBody> post(@Url String url, @Body RequestBody body);
    }

    public interface UpService {
        @Multipart
        @POST
        Observable<ResponseBody> upFile(@Url String url, @PartMap Map<String, RequestBody> parts);
    }

    public interface LoadService {
        @Streaming
        @GET
        Observable<ResponseBody> loadFile(@Url String url);

        @Streaming
        @GET
        Observable<ResponseBody> loadFile(@Url String url, @QueryMap Map<String, Object> query);
    }

    public static void initEnvironment(int index) {
        Properties settings = PropertiesUtils.INSTANCE.getProperties();
        // A missing setting leaves its URL null, and Retrofit then rejects it when the service is
        // built. Retrofit also requires a base URL whose path ends in "/".
        phpUrl = settings.getProperty("env." + index + ".php");
        javaUrl = settings.getProperty("env." + index + ".java");
        loadingUrl = settings.getProperty("env." + index + ".upload");
    }

    public static String getPhpUrl() {
        return phpUrl;
    }

    public static String getJavaUrl() {
        return javaUrl;
    }

    public static String getLoadingUrl() {
        return loadingUrl;
    }

    public static HttpProvider getHttp() {
        return http;
    }

    /** A request to the PHP back end that no screen follows. */
    public <T> void postP(String url, Params params, ReqCallBack<T> callBack) {
        // With no host and an identity transformer, the request is tied to no screen's lifecycle
        // and clears no loading UI.
        request(createPService().post(url, params.getBody(url)), callBack, null, call -> call);
    }

    /** Runs a request whose end clears host's loading UI; lifecycle ends it with its screen. */
    public static <T> void request(Observable<ResponseBody> call, ReqCallBack<T> callBack, ReqCallBack.UiHost host,
                                   ObservableTransformer<ResponseBody, ResponseBody> lifecycle) {
        // The host is set on the callback before subscribing, so the end of the request can report
        // to it. Passing a null host replaces any host set earlier on this callback.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle)
                .subscribe(new ReqSubscriber<>(callBack.setHost(host)));
    }

    /** Downloads from baseUrl, reporting progress as FileLoadModel events on RxBus. */
    public LoadService createDownloadService(String baseUrl) {
        return retrofit(baseUrl, FileHttpProvider.INSTANCE.getClient()).create(LoadService.class);
    }

    public static PService createPService() {
        return retrofit(phpUrl, client).create(PService.class);
    }

    public static PService createJService() {
        return retrofit(javaUrl, client).create(PService.class);
    }

    public static UpService createUpService() {
        return retrofit(loadingUrl, client).create(UpService.class);
    }

    /**
     * The cache key joins the base URL with the client's hash, so the shared client and the
     * download client get separate Retrofit instances for the same URL. Synchronized keeps two
     * threads from building one twice.
     */
    static synchronized Retrofit retrofit(String baseUrl, OkHttpClient client) {
        String key = baseUrl + client.hashCode();
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
            retrofits.put(key, retrofit);
        }
        return retrofit;
    }
}
