/*
 * Dispatches the zipped result of five requests. The string at index i goes to callback i+1 via
 * ValueUtil.createJson, so callers must zip the sources in the same order as the constructor
 * arguments.
 */
package com.prisavel.base.http.zip

import com.prisavel.base.http.BaseSubscriber
import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.http.ValueUtil

class ReqZip5Subscriber<T, R, H, S, X>(val callback1: ReqSubscriber<T>,val callback2: ReqSubscriber<R>,val callback3: ReqSubscriber<H>,val callback4: ReqSubscriber<S>,val callback5: ReqSubscriber<X>) :BaseSubscriber<Array<String>>() {

    override fun onNext(data: Array<String>) {
        // A size other than five skips dispatch entirely.
        if (data.size == 5) {
            ValueUtil.createJson(data[0], callback1)
            ValueUtil.createJson(data[1], callback2)
            ValueUtil.createJson(data[2], callback3)
            ValueUtil.createJson(data[3], callback4)
            ValueUtil.createJson(data[4], callback5)
        }
    }

    /**
     * Only callback1 is told of the failure, with its message or an empty string, and then
     * completed, after BaseSubscriber's own onError.
     */
    override fun onError(e: Throwable?) {
        super.onError(e)
        callback1.onError(e, e?.message ?: "")
        callback1.onComplete()
    }
}
