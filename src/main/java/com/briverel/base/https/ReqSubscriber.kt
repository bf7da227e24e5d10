package com.briverel.base.https

import com.briverel.base.Config
import com.briverel.base.rxbus.RxBus
import com.prisavel.base.MVVMConfig
import com.prisavel.base.http.ValueUtil
import com.prisavel.base.utils.JsonUtils
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Decrypts a response and hands its envelope to com.prisavel.base.http.ValueUtil (code 200,
 * subCode 10000, the result text or its paging field), then parses the result into the callback's
 * type. Failures go through the app's failure hook (MVVMConfig.onFailed: token expiry) before
 * reaching the callback; 13100 (access token invalid) is posted on RxBus.
 */
class ReqSubscriber<T> @JvmOverloads constructor(
    private val callBack: ReqCallBack<T>,
    private val disposables: CompositeDisposable? = null
) : Observer<ResponseBody> {

    override fun onSubscribe(d: Disposable) {
        disposables?.add(d)
    }

    override fun onNext(body: ResponseBody) {
        callBack.end(deliver(body))
    }

    override fun onError(e: Throwable) {
        callBack.onError(e)
        callBack.end(ReqCallBack.ERROR)
    }

    override fun onComplete() {
    }

    /** Parses the body and calls OnSuccess, OnFailed or onError; returns the request state. */
    private fun deliver(body: ResponseBody): Int {
        val envelope = Envelope()
        try {
            var text = body.string()
            if (!Config.isTestDev) text = AESHexEncrypt.decrypt(text, AESHexEncrypt.KEY)
            if (callBack.isPaging) envelope.setPage()
            callBack.key?.let { envelope.key = it }
            ValueUtil.json(envelope, text).subscribe(envelope)
        } catch (e: Exception) {
            envelope.onError(e, e.message)
        }
        return envelope.state
    }

    private inner class Envelope : com.prisavel.base.http.ReqSubscriber<String>() {
        var state = ReqCallBack.ERROR

        @Suppress("UNCHECKED_CAST")
        override fun onSuccess(data: String?) {
            val type = callBack.type
            val model = try {
                when {
                    type == String::class.java -> data ?: ""
                    data.isNullOrEmpty() -> null
                    type == JSONObject::class.java -> JSONObject(data)
                    type == JSONArray::class.java -> JSONArray(data)
                    else -> JsonUtils.formFastJsonByType<T>(data, type)
                } as T
            } catch (e: Exception) {
                onError(e, e.message)
                return
            }
            state = ReqCallBack.SUCCESS
            try {
                callBack.OnSuccess(model)
            } catch (e: NullPointerException) {
                // no result for a callback that takes a non-null model
                if (model != null) throw e
            }
        }

        override fun onFailed(code: Int, msg: String?) {
            state = ReqCallBack.FAILED
            if (code == 13100) RxBus.instance().post(13100, msg)
            if (MVVMConfig.get().onFailed?.invoke(code, msg) != true) callBack.OnFailed(code, msg ?: "")
        }

        override fun onError(e: Throwable?, str: String?) {
            state = ReqCallBack.ERROR
            callBack.onError(e)
        }

        override fun onComplete() {
        }
    }

    companion object {
        /** Delivers two zipped responses, each to its own callback; errors and the end go to the first. */
        @JvmStatic
        fun <A, B> zip(first: ReqCallBack<A>, second: ReqCallBack<B>): Observer<Array<ResponseBody>> {
            val a = ReqSubscriber(first)
            val b = ReqSubscriber(second)
            return object : Observer<Array<ResponseBody>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(bodies: Array<ResponseBody>) {
                    val state = a.deliver(bodies[0])
                    b.deliver(bodies[1])
                    first.end(state)
                }

                override fun onError(e: Throwable) = a.onError(e)

                override fun onComplete() {}
            }
        }
    }
}
