/*
 * Receives the combined result of three zipped requests as a string array. It hands each element,
 * by position, to its own ReqSubscriber through ValueUtil.createJson.
 */
package com.prisavel.base.http.zip

import com.prisavel.base.http.BaseSubscriber
import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.http.ValueUtil

class ReqZip3Subscriber<T, R, H>(val callback1: ReqSubscriber<T>,val callback2: ReqSubscriber<R>,val callback3: ReqSubscriber<H>): BaseSubscriber<Array<String>>() {

    override fun onNext(data: Array<String>) {
        // An array of any other length is dropped silently and no callback runs.
        if (data.size == 3) {
            //对几个请求方法的返回值进行处理
            ValueUtil.createJson(data[0], callback1);
            ValueUtil.createJson(data[1], callback2);
            ValueUtil.createJson(data[2], callback3);
        }
    }

    /**
     * After the base handling, only callback1 receives the error, with its message or an empty
     * string, and then onComplete.
     */
    override fun onError(e: Throwable?) {
        super.onError(e)
        callback1.onError(e,e?.message ?: "");
        callback1.onComplete();
    }

}
