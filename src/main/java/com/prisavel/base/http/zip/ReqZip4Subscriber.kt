/*
 * Receives the zipped result of four requests as a string array. Element i goes to callback i+1
 * through ValueUtil.createJson, so the zip order must match the constructor order.
 */
package com.prisavel.base.http.zip

import com.prisavel.base.http.BaseSubscriber
import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.http.ValueUtil

class ReqZip4Subscriber<T, R, H, S>(
    val callback1: ReqSubscriber<T>,
    val callback2: ReqSubscriber<R>,
    val callback3: ReqSubscriber<H>,
    val callback4: ReqSubscriber<S>
): BaseSubscriber<Array<String>>() {

    override fun onNext(data: Array<String>) {
        // Only an array of exactly four elements is dispatched; any other size invokes no
        // callback.
        if (data.size == 4) {
            //对几个请求方法的返回值进行处理
            ValueUtil.createJson(data[0], callback1);
            ValueUtil.createJson(data[1], callback2);
            ValueUtil.createJson(data[2], callback3);
            ValueUtil.createJson(data[3], callback4);
        }
    }

    /**
     * The base class handles the error first; then only callback1 is given the error, with its
     * message or an empty string, and onComplete.
     */
    override fun onError(e: Throwable?) {
        super.onError(e)
        callback1.onError(e,e?.message ?: "");
        callback1.onComplete();
    }

}
