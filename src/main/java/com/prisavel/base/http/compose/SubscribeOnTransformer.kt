/*
 * Passes items through unchanged. It subscribes the upstream on the io scheduler and moves items,
 * errors and completion to the Android main thread, so subscribers can touch UI state.
 */
package com.prisavel.base.http.compose

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

public class SubscribeOnTransformer<K> : ObservableTransformer<K,K>{
    override fun apply(upstream: Observable<K>): ObservableSource<K> {
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
