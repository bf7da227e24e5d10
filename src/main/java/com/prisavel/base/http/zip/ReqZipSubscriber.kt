/*
 * Receives the pair built by a two-way zip, such as BaseFunction's array. It forwards the first
 * string to callback1 and the second to callback2 through ValueUtil.createJson.
 */
package com.prisavel.base.http.zip

import com.prisavel.base.http.BaseSubscriber
import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.http.ValueUtil

class ReqZipSubscriber<T, R>(val callback1: ReqSubscriber<T>,val callback2: ReqSubscriber<R>): BaseSubscriber<Array<String>>() {

    override fun onNext(data: Array<String>) {
        // Any other array size is ignored.
        if (data.size == 2) {
            //对几个请求方法的返回值进行处理
            ValueUtil.createJson(data[0], callback1);
            ValueUtil.createJson(data[1], callback2);
        }
    }

    /**
     * Following the base handling, only callback1 receives the error, with its message or an empty
     * string, and then onComplete.
     */
    override fun onError(e: Throwable?) {
        super.onError(e)
        callback1.onError(e,e?.message ?: "");
        callback1.onComplete();
    }

}
