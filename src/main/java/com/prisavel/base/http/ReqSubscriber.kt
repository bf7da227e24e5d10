/*
 * Subscriber that ties request results to a BaseViewModel's loading state. Callers chain the
 * setters before subscribing. onStart calls the view model's start. Each outcome (success, empty
 * success, failure and error) updates the loading UI and then calls onComplete, which forwards to
 * the view model's onCompleted. Subclasses supply onSuccess.
 */
package com.prisavel.base.http

import com.prisavel.base.MVVMConfig
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.toast.ToastUtils

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class ReqSubscriber<T>() : BaseSubscriber<T>() {
    /**
     * Reads T from the direct generic superclass, so the cast needs a subclass, often anonymous,
     * that fixes T to a concrete type.
     */
    val modelType: Type by lazy {
        val type = javaClass.genericSuperclass
        ((type as ParameterizedType).actualTypeArguments[0])

    }

    private var viewModel: BaseViewModel? = null
    var isToast: Boolean = false
    var isPage: Boolean = false
    private var isPageToast: Boolean = false
    private var isHideUILoading:Boolean = true

    @set:JvmName("key") var key = "list"
    @set:JvmName("useParse") var isUseParse = true

    override fun onStart() {
        super.onStart()
        viewModel?.start()
    }

    override fun onNext(t: T) {
        onSuccess(t)
        // setHideUILoading turns off hiding only here. The empty-success and failure paths still
        // hide the loading UI.
        if (isHideUILoading) {
            viewModel?.hideUILoading()
        }
        onComplete()
    }


    override fun onSuccessNull() {
        onSuccess(null)
        viewModel?.hideUILoading()
        onComplete()
    }

    open fun setHideUILoading(): ReqSubscriber<T> {
        isHideUILoading = false
        return this
    }

    abstract fun onSuccess(data: T?)

    override fun onFailed(code: Int, msg: String?) {
        // If the global hook returns true, the failure is consumed. No toast is shown, the view
        // model is not told and onComplete is skipped.
        if (MVVMConfig.get().onFailed?.invoke(code, msg) == true) return
        if (isToast) {
            ToastUtils.show(msg)
        }
        viewModel?.hideUILoading()
        viewModel?.onFailed(code, msg)
        onComplete()
    }

    fun setPageToast(isPageToast: Boolean): ReqSubscriber<T> {
        this.isPageToast = isPageToast
        return this
    }


    override fun onError(e: Throwable?, str: String?) {
        if (isPageToast) {
            // The str message is not shown. The toast depends only on setPageToast.
            ToastUtils.show("加载失败，点击重试！")
        }
        viewModel?.errorUILoading()
        viewModel?.onError()
        onComplete()
    }

    override fun onComplete() {
        viewModel?.onCompleted()
    }

    fun setViewModel(viewModel: BaseViewModel): ReqSubscriber<T> {
        this.viewModel = viewModel
        return this
    }

    fun setNoToast(): ReqSubscriber<T> {
        isToast = false
        return this
    }

    fun setYesToast(): ReqSubscriber<T> {
        isToast = true
        return this
    }

    fun setPage(): ReqSubscriber<T> {
        isPage = true
        return this
    }

    fun setKey(key: String): ReqSubscriber<T> {
        this.key = key
        return this
    }

    fun setKey_2(key: String) = setKey(key)

    fun setUseParse(isUseParse: Boolean): ReqSubscriber<T> {
        this.isUseParse = isUseParse
        return this
    }

}
