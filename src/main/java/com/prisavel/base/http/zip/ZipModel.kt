/*
 * Pairs a raw string request with its ReqSubscriber and a BaseViewModel. submit gives the callback
 * the view model, converts responses through ResultObservableTransformer, scopes the subscription
 * to the view model with life, and subscribes the callback.
 */
package com.prisavel.base.http.zip

import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.http.compose.ResultObservableTransformer
import com.rxjava.rxlife.life

import io.reactivex.rxjava3.core.Observable

class ZipModel<T>(
    var observer: Observable<String>,
    var callback: ReqSubscriber<T>,
    var viewModel: BaseViewModel
) {
    /**
     * 提交订阅
     */
    fun submit() {
        val viewModel = this.viewModel
        if (viewModel != null) {
            callback.setViewModel(viewModel)
            observer.compose(ResultObservableTransformer(callback))
                .life(viewModel)
                .subscribe(callback)
        }
    }
}
