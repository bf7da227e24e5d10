package com.briverel.base.https;

import com.briverel.base.utils.ToastUtils;

import org.json.JSONException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

/**
 * The outcome of a request: OnSuccess with the result parsed into T (the type argument of the
 * subclass), OnFailed with the server's code and message, or onError; then onCompleted.
 */
public abstract class ReqCallBack<T> {
    /** Request states reported to the screen that issued the request. */
    public static final int SUCCESS = 0, SUCCESS_KEEP_UI = 1, FAILED = 2, ERROR = 3;

    /** The screen whose loading dialog and loading page follow the request. */
    public interface UiHost {
        void onRequestEnd(int state);
    }

    boolean isPaging;
    String key;
    private boolean isToast = true;
    private boolean isHideUILoading = true;
    private UiHost host;

    public abstract void OnSuccess(T model);

    public void OnFailed(int code) {
    }

    public void OnFailed(int code, String msg) {
        if (isToast) ToastUtils.showToast(msg);
        OnFailed(code);
    }

    public void onError(Throwable e) {
        if (!isToast) return;
        if (e instanceof SocketTimeoutException) ToastUtils.showToast("网络请求超时");
        else if (e instanceof IOException) ToastUtils.showToast("网络异常");
        else if (e instanceof JSONException || e instanceof com.alibaba.fastjson.JSONException) ToastUtils.showToast("解析错误");
    }

    public void onCompleted() {
    }

    /** The result is a field of the result object: "list", or the one setKey names. */
    public ReqCallBack<T> setIspaging() {
        isPaging = true;
        return this;
    }

    public ReqCallBack<T> setKey(String key) {
        this.key = key;
        return this;
    }

    public ReqCallBack<T> setNoToast() {
        isToast = false;
        return this;
    }

    /** Keeps the loading page after success, for a screen that loads in more than one step. */
    public ReqCallBack<T> setHideUILoading() {
        isHideUILoading = false;
        return this;
    }

    public ReqCallBack<T> setHost(UiHost host) {
        this.host = host;
        return this;
    }

    Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    void end(int state) {
        onCompleted();
        if (host != null) host.onRequestEnd(state == SUCCESS && !isHideUILoading ? SUCCESS_KEEP_UI : state);
    }
}
