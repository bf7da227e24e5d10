/*
 * Converts a stream of raw response strings into values of type K for one ReqSubscriber. Upstream
 * work runs on the io scheduler, and results are delivered on the Android main thread.
 */
package com.prisavel.base.http.compose

import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.http.ValueUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

class ResultObservableTransformer<K>(private val callback: ReqSubscriber<K>) :
    ObservableTransformer<String, K> {
    override fun apply(upstream: Observable<String>): ObservableSource<K> {
        return upstream
            .subscribeOn(Schedulers.io()).flatMap {
                // The callback's isUseParse flag, read for each string, decides whether
                // ValueUtil.json or ValueUtil.result builds the inner Observable that is flattened
                // into the output.
                if (callback.isUseParse) ValueUtil.json(callback, it) else ValueUtil.result(
                    callback,
                    it
                )
            }
            .observeOn(AndroidSchedulers.mainThread());

    }
}
