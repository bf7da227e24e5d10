/*
 * Base RxJava observer that sorts each error into one of three hooks. A FailedException with code
 * -100 is treated as a success with no data through onSuccessNull. Any other FailedException goes
 * to onFailed with its code and message. Every other throwable goes to onError together with its
 * message. All the hooks and onComplete are empty here, so subclasses override only the paths they
 * need.
 */
package com.prisavel.base.http

import android.accounts.NetworkErrorException
import android.net.ParseException

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.prisavel.base.http.exception.FailedException
import com.prisavel.base.http.exception.NetErrorException
import briverel.common.utils.Logger

import io.reactivex.rxjava3.observers.DisposableObserver

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import javax.net.ssl.SSLHandshakeException

import org.json.JSONException

abstract class BaseSubscriber<T> : DisposableObserver<T>() {
    private fun msg(t: Throwable): String {
        return when (t) {
            is NetworkErrorException, is UnknownHostException, is ConnectException -> {
                Logger.d(t.message)
                "网络异常"
            }
            is SocketTimeoutException, is InterruptedIOException, is TimeoutException -> {
                Logger.d(t.message)
                "网络请求超时"
            }
            is JsonSyntaxException -> "请求不合法"
            is JsonParseException, is JSONException, is ParseException -> "解析错误"
            is SSLHandshakeException -> "证书验证失败"
            is NullPointerException -> "空指针异常"
            is NetErrorException -> "${t.code}---${t.msg ?: ""}"
            else -> ""
        }
    }

    override fun onError(e: Throwable?) {
        if (e is FailedException) {
            // -100 is the one failure code that counts as an empty success rather than a failure.
            if (e.code == -100) {
                onSuccessNull()
            } else {
                onFailed(e.code, e.msg)
            }
        } else {
            // e may be null, in which case the message passed on is also null.
            onError(e, e?.message)
        }
    }

    override fun onComplete() {

    }

    /**
     * Receives every error that is not a FailedException, including network and parsing
     * exceptions.
     */
    open fun onError(e: Throwable?, str: String?) {

    }

    open fun onFailed(code: Int, msg: String?) {

    }

    open fun onSuccessNull() {

    }
}
