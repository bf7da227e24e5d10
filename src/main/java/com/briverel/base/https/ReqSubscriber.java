package com.briverel.base.https;

import com.briverel.base.Config;
import com.briverel.base.rxbus.RxBus;
import com.prisavel.base.MVVMConfig;
import com.prisavel.base.http.ValueUtil;
import com.prisavel.base.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function2;
import okhttp3.ResponseBody;

/**
 * Decrypts a response and hands its envelope to com.prisavel.base.http.ValueUtil (code 200,
 * subCode 10000, the result text or its paging field), then parses the result into the callback's
 * type. Failures go through the app's failure hook (MVVMConfig.onFailed: token expiry) before
 * reaching the callback; 13100 (access token invalid) is posted on RxBus.
 */
public class ReqSubscriber<T> implements Observer<ResponseBody> {
    private final ReqCallBack<T> callBack;
    private final CompositeDisposable disposables;

    public ReqSubscriber(ReqCallBack<T> callBack) {
        this(callBack, null);
    }

    public ReqSubscriber(ReqCallBack<T> callBack, CompositeDisposable disposables) {
        this.callBack = callBack;
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (disposables != null) disposables.add(d);
    }

    @Override
    public void onNext(ResponseBody body) {
        callBack.end(deliver(body));
    }

    @Override
    public void onError(Throwable e) {
        callBack.onError(e);
        callBack.end(ReqCallBack.ERROR);
    }

    @Override
    public void onComplete() {
    }

    /** Parses the body and calls OnSuccess, OnFailed or onError; returns the request state. */
    int deliver(ResponseBody body) {
        Envelope envelope = new Envelope();
        try {
            String text = body.string();
            if (!Config.isTestDev) text = AESHexEncrypt.decrypt(text, AESHexEncrypt.KEY);
            if (callBack.isPaging) envelope.setPage();
            if (callBack.key != null) envelope.setKey(callBack.key);
            ValueUtil.INSTANCE.json(envelope, text).subscribe(envelope);
        } catch (Exception e) {
            envelope.onError(e, e.getMessage());
        }
        return envelope.state;
    }

    /** Delivers two zipped responses, each to its own callback; errors and the end go to the first. */
    public static <A, B> Observer<ResponseBody[]> zip(ReqCallBack<A> first, ReqCallBack<B> second) {
        ReqSubscriber<A> a = new ReqSubscriber<>(first);
        ReqSubscriber<B> b = new ReqSubscriber<>(second);
        return new Observer<ResponseBody[]>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody[] bodies) {
                int state = a.deliver(bodies[0]);
                b.deliver(bodies[1]);
                first.end(state);
            }

            @Override
            public void onError(Throwable e) {
                a.onError(e);
            }

            @Override
            public void onComplete() {
            }
        };
    }

    private class Envelope extends com.prisavel.base.http.ReqSubscriber<String> {
        int state = ReqCallBack.ERROR;

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(String result) {
            Type type = callBack.getType();
            T model;
            try {
                if (type == String.class) model = (T) (result == null ? "" : result);
                else if (result == null || result.isEmpty()) model = null;
                else if (type == JSONObject.class) model = (T) new JSONObject(result);
                else if (type == JSONArray.class) model = (T) new JSONArray(result);
                else model = JsonUtils.INSTANCE.formFastJsonByType(result, type);
            } catch (Exception e) {
                onError(e, e.getMessage());
                return;
            }
            state = ReqCallBack.SUCCESS;
            try {
                callBack.OnSuccess(model);
            } catch (NullPointerException e) {
                // no result for a callback that takes a non-null model
                if (model != null) throw e;
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            state = ReqCallBack.FAILED;
            if (code == 13100) RxBus.instance().post(13100, msg);
            Function2<Integer, String, Boolean> hook = MVVMConfig.Companion.get().getOnFailed();
            if (hook == null || !hook.invoke(code, msg)) callBack.OnFailed(code, msg == null ? "" : msg);
        }

        @Override
        public void onError(Throwable e, String str) {
            state = ReqCallBack.ERROR;
            callBack.onError(e);
        }

        @Override
        public void onComplete() {
        }
    }
}
