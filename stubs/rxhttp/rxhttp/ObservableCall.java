// A small replacement for rxhttp's ObservableCall (the library is not served), written from the app's callers.
package rxhttp;

import java.io.IOException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.param.Param;

/**
 * One request per subscription, sent asynchronously on OkHttp's threads: emits what read() makes of
 * a successful response, then completes. Disposing cancels the call.
 */
public abstract class ObservableCall<T> extends Observable<T> {
    private final OkHttpClient client;
    private final Param<?> param;
    private Function1<Progress, Unit> progress;
    private int lastPercent = -1;

    ObservableCall(OkHttpClient client, Param<?> param) {
        this.client = client;
        this.param = param;
    }

    protected abstract T read(Response response) throws IOException;

    /** Upload progress (of the request body) or download progress, in percent, on the main thread. */
    public ObservableCall<T> onMainProgress(Function1<Progress, Unit> progress) {
        this.progress = progress;
        return this;
    }

    protected void progress(long done, long total) {
        if (progress == null || total <= 0) return;
        int percent = (int) (done * 100 / total);
        if (percent <= lastPercent) return;
        lastPercent = percent;
        AndroidSchedulers.mainThread().scheduleDirect(() -> progress.invoke(new Progress(percent)));
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Call call;
        try {
            Request request = param.buildRequest();
            if (progress != null && request.body() != null) {
                request = request.newBuilder().method(request.method(), counting(request.body())).build();
            }
            call = client.newCall(request);
        } catch (Throwable e) {
            observer.onSubscribe(Disposable.disposed());
            observer.onError(e);
            return;
        }
        Disposable disposable = Disposable.fromAction(call::cancel);
        observer.onSubscribe(disposable);
        if (disposable.isDisposed()) return;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!disposable.isDisposed()) observer.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T value;
                try (Response r = response) {
                    // A failed status gives a plain IOException here, where rxhttp throws its
                    // HttpStatusCodeException.
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code() + " " + r.message());
                    value = read(r);
                    if (value == null) throw new NullPointerException("no value parsed from " + r.request().url());
                } catch (Throwable e) {
                    if (!disposable.isDisposed()) observer.onError(e);
                    return;
                }
                if (disposable.isDisposed()) return;
                observer.onNext(value);
                observer.onComplete();
            }
        });
    }

    private RequestBody counting(RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength();
                BufferedSink counted = Okio.buffer(new ForwardingSink(sink) {
                    private long done;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        progress(done += byteCount, total);
                    }
                });
                body.writeTo(counted);
                counted.flush();
            }
        };
    }
}
